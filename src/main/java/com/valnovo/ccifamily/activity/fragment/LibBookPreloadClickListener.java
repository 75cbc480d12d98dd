/*
 * Click handler for a library search row's pre-loan button. It finds the fragment through the row
 * adapter and builds a POST to the preloanBook URL, with the book's code as "bookCode" and the
 * user's token. The HTTP helper then runs the request with "加载中" as the progress text.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Button;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkLiber;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

import app.common.UiHelper;

class LibBookPreloadClickListener implements View.OnClickListener {

    final Button button;
    final BkLiber liber;
    final LibrarySearchInfoFragment.LibBookAdapter adapter;

    LibBookPreloadClickListener(LibrarySearchInfoFragment.LibBookAdapter adapter, BkLiber liber, Button button) {
        this.adapter = adapter;
        this.liber = liber;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        LibrarySearchInfoFragment fragment = adapter.fragment;
        // liber is fixed when the listener is made for a row, so each button posts the code of its
        // own book.
        String code = liber.getCode();
        RequestType type = RequestType.POST;
        String value = Urls.preloanBook.getValue();
        // The request body holds this single key only.
        HashMap map = UiHelper.singletonMap("bookCode", code);
        String token = AppUtil.getToken(fragment.getActivity());
        // The row's button goes to AppointedButtonCallback so the reply can update that same button.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true, type, value, map, token,
                new AppointedButtonCallback(fragment, this.button));
        HttpRequestHelper.executeRequest(fragment.getActivity(), options);
    }
}
