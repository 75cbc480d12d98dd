/*
 * When a row of the e-book record list is clicked, looks up the clicked BkEbook in the fragment's
 * adapter. It then sends a POST asking for that book's download path, with the book id and the
 * user's token. The reply goes to an EbookDownloadCallback built with the fragment and the same
 * book.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.librarybean.BkEbook;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class LibraryEbookItemClickListener2 implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final LibraryEbookRecordFragment fragment;

    LibraryEbookItemClickListener2(LibraryEbookRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int viewType) {
        // The second argument is used as the item's position in the adapter, and the item is cast
        // to BkEbook.
        BkEbook obj = (BkEbook) this.fragment.adapter.getItem(viewType);
        LibraryEbookRecordFragment fragment = this.fragment;
        RequestType type = RequestType.POST;
        String url = Urls.queryEbookDownloadPath.getValue();
        HashMap<String, Object> params = new HashMap<>();
        // Only the book id is sent; the book object itself travels to the callback so the reply
        // can be matched to it.
        params.put("bookId", obj.getEbookId());
        String token = AppUtil.getToken(fragment.getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true, type, url, params, token,
                new EbookDownloadCallback(fragment, obj));
        HttpRequestHelper.execute(fragment.getActivity(), options);
    }
}
