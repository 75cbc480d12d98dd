package com.valnovo.ccifamily.ccm.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Shows a downloaded courseware PDF (external storage cczj/pdf/&lt;file name&gt;), page below page.
 * The file stays open while the screen lives; each page is drawn when the list shows it, so only
 * the visible pages' bitmaps are held.
 */
public class PDFViewActivity extends AppCompatActivity {
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fileName = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity");
        setTitle(fileName);
        ListView pages = new ListView(this);
        setContentView(pages);

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "cczj" + File.separator + "pdf" + File.separator + fileName);
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            pages.setAdapter(new PageAdapter());
        } catch (Exception e) {
            // the renderer closes the file once it has it; before that it is closed here
            try {
                if (fd != null && renderer == null) {
                    fd.close();
                }
            } catch (IOException ignored) {
            }
            Toast.makeText(this, "文件打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }

    /** One row a page, drawn full width when shown (one page may be open at a time: open, render, close). */
    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(PDFViewActivity.this);
            imageView.setAdjustViewBounds(true);
            int width = getResources().getDisplayMetrics().widthPixels;
            PdfRenderer.Page page = renderer.openPage(position);
            int height = page.getWidth() > 0 ? width * page.getHeight() / page.getWidth() : width;
            Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            imageView.setImageBitmap(bitmap);
            return imageView;
        }
    }
}
