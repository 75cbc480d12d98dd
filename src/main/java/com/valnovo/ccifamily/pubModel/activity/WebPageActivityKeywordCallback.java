/*
 * Hands a keyword found by the web page fragment back to WebPageActivity's caller as a "keyword"
 * extra with RESULT_OK, logging it first, and then finishes that activity.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

class WebPageActivityKeywordCallback implements WebPageFragment.SearchListener {
    final WebPageActivity activity;

    WebPageActivityKeywordCallback(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        Log.i("url---2----4",keyword+"");
        if (keyword != null) {
            Intent intent = new Intent();
            intent.putExtra("keyword", keyword);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // A null keyword still closes the page, just without a result.
        activity.finish();
    }
}
