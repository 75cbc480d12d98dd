/*
 * Returns a keyword from the web page fragment to the landscape activity's caller as a "keyword"
 * extra with RESULT_OK, then finishes the activity.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.app.Activity;
import android.content.Intent;

import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;

class LandScapeKeywordCallback implements WebPageFragment.SearchListener {
    final WebPageLandScapeActivity activity;

    LandScapeKeywordCallback(WebPageLandScapeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        if (keyword != null) {
            Intent intent = new Intent();
            intent.putExtra("keyword", keyword);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Runs for a null keyword too, closing the page without setting a result.
        activity.finish();
    }
}
