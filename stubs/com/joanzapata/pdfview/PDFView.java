// Stand-in for android-pdfview PDFView: shows one page of a PDF file at a time, rendered with the
// platform's android.graphics.pdf.PdfRenderer instead of the library's native VuDroid code.
// fromFile(file) returns a Configurator (default page, page listener) whose load() opens the file;
// jumpTo(page) shows another page. Pages are 1-based in the API, getCurrentPage() is 0-based.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

public class PDFView extends ImageView {

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** 0-based index of the page shown. */
    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Shows the given 1-based page (clamped to the document). */
    public void jumpTo(int page) {
        showPage(page - 1);
    }

    private void open(File file, int defaultPage, OnPageChangeListener listener) {
        recycle();
        this.onPageChangeListener = listener;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException e) {
            Log.e("PDFView", "cannot open " + file, e);
            recycle();
        }
        showPage(defaultPage - 1);
    }

    private void showPage(int index) {
        if (pageCount == 0) {
            currentPage = 0;
            return;
        }
        currentPage = Math.max(0, Math.min(index, pageCount - 1));
        try {
            PdfRenderer.Page page = renderer.openPage(currentPage);
            // The page is drawn once into a bitmap at the view's width when it is shown, or at the
            // page's own size if the view is not laid out yet, and is not redrawn later; the
            // library instead supports zoom and redraws pages as they are scrolled or zoomed.
            int width = getWidth() > 0 ? getWidth() : page.getWidth();
            int height = Math.max(1, Math.round((float) page.getHeight() * width / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            setImageBitmap(bitmap);
        } catch (RuntimeException e) {
            Log.e("PDFView", "cannot render page " + (currentPage + 1), e);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, pageCount);
        }
    }

    public void recycle() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException ignored) {
                // already closed
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            descriptor = null;
        }
        pageCount = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** Collects the load options for one file. */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public void load() {
            open(file, defaultPage, onPageChangeListener);
        }
    }
}
