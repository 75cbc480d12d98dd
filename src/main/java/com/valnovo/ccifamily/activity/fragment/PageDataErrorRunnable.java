/*
 * Runnable that shows a short toast saying the page data is abnormal and the page should be
 * reopened, using MainActivity.instance as context; the fragment it holds is not read.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.ccifamily.activity.MainActivity;

class PageDataErrorRunnable implements Runnable {
    final PersonTelephoneInfosDetailFragment fragment;

    PageDataErrorRunnable(PersonTelephoneInfosDetailFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        Toast.makeText(MainActivity.instance, "页面数据异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
    }
}
