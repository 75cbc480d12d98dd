/*
 * Opens a locally stored PDF for an e-book passed as a JSON extra, offers to jump to the last read
 * page, and reports reading progress to the server when the screen closes. onCreate parses the
 * BkEbook, picks the file name and may send a click-count update. It then loads the file, or
 * finishes at once when the file is missing. finish() is overridden so that every exit, including
 * the home button and the missing-file case, computes the page reached. When an e-book exists and
 * the network is up, finish() also posts that page with the e-book.
 */
package com.valnovo.ccifamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.joanzapata.pdfview.PDFView;

import app.common.UiHelper;

import java.io.File;
import java.util.HashMap;

public class LibPDFViewActivity extends BaseActivity implements com.joanzapata.pdfview.listener.OnPageChangeListener {

	private BkEbook ebook;
	private PDFView pdfView;
	/**
	 * Page passed to the PDF configurator when loading; the saved page is reached only through the
	 * dialog.
	 */
	private Integer defaultPage = 1;
	private String fileName;
	private int currentPage;
	/**
	 * Read rate saved in the e-book; finish() never reports a page lower than this value.
	 */
	private int lastReadPage;

	/**
	 * Sets the title to the file name followed by page/total on each page change.
	 */
	@Override
	public void onPageChanged(int page, int pageCount) {
		this.setTitle(fileName + "    " + page + "/" + pageCount);
	}

	@Override
	public void finish() {
		this.setResult(RESULT_OK);
		if (ebook != null && com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(this)) {
			// One is added to the view's current page. Example: view page 4 gives 5, but with
			// lastReadPage 9 the reported rate stays 9.
			currentPage = pdfView.getCurrentPage() + 1;
			if(currentPage < lastReadPage) {
				currentPage = lastReadPage;
			}
			ebook.setReadRate(currentPage);
			// When the e-book has no link name, the first file's link name is filled in before the
			// upload.
			if (ebook.getLinkName() == null && ebook.geteBookFileList() != null
					&& !ebook.geteBookFileList().isEmpty()) {
				fileName = this.ebook.geteBookFileList().get(0).getLinkname();
				ebook.setLinkName(fileName);
			}
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			String url = Urls.saveEbookReadRate.getValue();
			String token = AppUtil.getToken(this);
			JSONObject params = new JSONObject();
			// The e-book is serialized with the dated Gson, then re-parsed by fastjson, so it
			// nests as a JSON object under "bkEbook".
			params.put("bkEbook", JSON.parse(gson.toJsonTree(ebook)
					.getAsJsonObject().toString()));
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,
					null, false, RequestType.POST, url, null, params, token,
					new LibPDFProgressCallback(this));
			HttpRequestHelper.sendRequest(this, options);
		}else {
			currentPage = pdfView.getCurrentPage() + 1;
			if(currentPage < lastReadPage) {
				currentPage = lastReadPage;
			}
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		this.ebook = JSON.parseObject(intent
				.getStringExtra("com.valnovo.ccifamily.activity.PDF_fileinfo_ebookStr"),
				BkEbook.class);
        
		// When ebook is null, fileName stays null and neither the dialog nor the click update
		// happens.
		if (this.ebook != null) {
			// The first entry in the e-book's file list takes precedence over the e-book's own
			// link name.
			if(this.ebook.geteBookFileList() != null && !this.ebook.geteBookFileList().isEmpty()) {
				this.fileName = this.ebook.geteBookFileList().get(0)
						.getLinkname();
			}else {
				this.fileName = this.ebook.getLinkName();
			}
			
			lastReadPage = this.ebook.getReadRate();
			// Only a saved page above 1 brings up the prompt. The dialog is built before pdfView
			// is assigned, but pdfView is set by the time a button can be pressed.
			if (lastReadPage > 1) {
				new AlertDialog.Builder(this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("温馨提示")
						.setMessage("    是否跳转至上次浏览页？")
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

									}
								})
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										pdfView.jumpTo(lastReadPage);
									}
								}).show();
			}
			// The click count is sent only for e-books that have an id, once per opening of this
			// screen.
			if (this.ebook.getBkEbookId() != null){
				HashMap<String, Object> params = new HashMap<>();
				params.put("bookId", ebook.getBkEbookId());
				String url = Urls.updateEbookClickNum.getValue();
				String token = AppUtil.getToken(this);
				HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
						false, null, true, RequestType.POST, url, params,
						token, new LibPDFClickCountCallback(this));
				HttpRequestHelper.sendRequest(this, options);
			}
		}
		this.setContentView(R.layout.activity_pdf);
		this.pdfView = (PDFView) this.findViewById(R.id.pdfView);
		this.setTitle(this.fileName);
        
         // UiHelper assembles the path from the external-storage prefix and the pieces separator,
         // "cczj", separator, "pdf", separator and the file name.
         StringBuilder pathBd = new StringBuilder();
         UiHelper.appendExternalStoragePath(pathBd);
         String folder1 = File.separator;
         String folder2 = "cczj";
         String folder3 = File.separator;
         String folder4 = "pdf";
         UiHelper.appendFour(pathBd, folder1, folder2, folder3, folder4);
         String folder5 = File.separator;
         String filePath = UiHelper.appendTwo(pathBd, folder5, fileName);

		File file = new File(filePath);
		// A missing file ends the screen through the overridden finish(), so progress is still
		// computed and may be posted.
		if (!file.exists()) {
			Toast.makeText(this, this.fileName + "不存在", Toast.LENGTH_SHORT)
					.show();
			this.finish();
		} else {
			PDFView.Configurator configurator = this.pdfView.fromFile(file);
			configurator.defaultPage(defaultPage);
			configurator.onPageChange(this);
			configurator.load();
		}
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
