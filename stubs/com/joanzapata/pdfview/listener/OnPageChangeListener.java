// Stand-in for android-pdfview OnPageChangeListener: told the shown page (1-based) and the page
// count whenever the page changes.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
