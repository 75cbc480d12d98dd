/*
 * Displays a PDF whose server-relative path arrives as an intent extra. The file is looked for
 * under external storage in cczj/pdf and opened at once if it is there. Otherwise, when a network
 * is connected, it is downloaded to that place from the server's resources/download/ path while a
 * mask is shown, and an OpenPdfDownloadCallback gets the mask and the file name. openPdf rebuilds
 * the same directory path before loading the file into the PDFView.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.view.CustomMask;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

import app.common.UiHelper;

public class OpenPDFBySrcActivity extends BaseActivity {

	private PDFView pdfView;
	/**
	 * Created and started in onCreate and quit in onDestroy, so it lives as long as the activity.
	 */
	private FileDownloader downloader;
	private String fileName;
	private String srcPath;
    AlertDialog.Builder alertBuilder;

	@Override
	public void finish() {
	    super.finish();
	}

	@Override
	public void onDestroy() {
	    downloader.quit();
	    super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		downloader = new FileDownloader(new Handler());
		downloader.start();
   		downloader.getLooper();

        alertBuilder = new AlertDialog.Builder(this);
        srcPath = getIntent().getStringExtra("com.valnovo.ccifamily.activity.OpenPDFBySrcActivity");
        if (srcPath != null) {
            // Keeps the text after the last slash, so "docs/2/a.pdf" gives "a.pdf". With no slash,
            // lastIndexOf returns -1 and the whole string is kept.
            fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1, srcPath.length());
        }
		
	    setContentView(R.layout.activity_pdf_by_src);
	    
		pdfView = (PDFView)findViewById(R.id.pdfView);
		
		//pdf files are saved under cczj/pdf.
		  String fi = this.fileName;
		  StringBuilder pathBuilder = new StringBuilder();
		  UiHelper.appendExternalStoragePath(pathBuilder);
		  UiHelper.appendFour(pathBuilder, File.separator, "cczj", File.separator, "pdf");
		  
		  // The trailing separator lets the file name be joined on directly to make the full path.
		  String dirPath = pathBuilder.append(File.separator).toString();
		  File dirFile = new File(dirPath);
		  //pdf file directory not exists, it will be created.
		  if (!dirFile.exists()) {
			  boolean dirMade = dirFile.mkdirs();
			  // If the directory cannot be created, the method stops after the toast, so nothing
			  // is opened or downloaded.
			  if (!dirMade) {
				  Toast.makeText(this, "文件创建失败", Toast.LENGTH_SHORT).show();
				  return;
			  }
		  }
		  
		  final File file = new File(UiHelper.concatStrings(dirPath, fi));
		  if (file.exists()) {
			openPdf(fi);
		  } else {
			//判断网络是否可用，can't open file when net's unavailable.
	        boolean avail = com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(this);
	        if (!avail) {
				Toast.makeText(this, "网络连接不存在", Toast.LENGTH_SHORT).show();
	        } else { //can be downloaded when net available.
	            // The whole srcPath is appended, not just the file name: for example, base +
	            // "resources/download/" + "docs/a.pdf".
	            final String url = Urls.base.getImageValue().concat("resources/download/").concat(srcPath);
	            CustomMask mask = CustomMask.mask(this, "文档下载中...");
		        downloader.download(file.getAbsolutePath(), url,
                                new OpenPdfDownloadCallback(OpenPDFBySrcActivity.this, mask, fi));
	        }
		  }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
        case android.R.id.home:
            finish();
        	return true;
        default:
            return super.onOptionsItemSelected(item);
	    }
	}

	/**
	 * Rebuilds the same cczj/pdf path as onCreate. If the file is missing, it shows a toast with
	 * fileName and closes the activity; otherwise it loads the file into the PDFView.
	 */
	final void  openPdf(String fi) {
        StringBuilder filePathBuilder = new StringBuilder();
        UiHelper.appendExternalStoragePath(filePathBuilder);
        UiHelper.appendFour(filePathBuilder, File.separator, "cczj", File.separator, "pdf");
        String filePath = UiHelper.appendTwo(filePathBuilder, File.separator, fi);
        final File file = new File(filePath);

        if (!file.exists()) {
            Toast.makeText(this, fileName + "不存在", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            //open pdf
            pdfView.fromFile(file).load();
        }
    }
}
