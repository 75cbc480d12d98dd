/*
 * Runs the start-up loading for FirstActivity once a token is present. In order, it queries the
 * app version, the positioned adverts and the floating adverts (a GET whose body
 * AllFloatAdvertCallback saves), then loads the main flow images and the category announcements.
 */
package com.valnovo.ccifamily.activity;

import android.util.Log;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

class FirstLoadTask implements Runnable {
    final FirstActivity activity;

    FirstLoadTask(FirstActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            String token = AppUtil.getToken(this.activity);
            Log.i("getToken----0-First", token);
            // A null token or one of length 0 or 1 skips every load.
            if (token != null && token.length() > 1) {
                FirstActivity.queryAppVersion(this.activity);
                FirstActivity.queryPositionEAdverts(this.activity);
                FirstActivity firstActivity = this.activity;
                String value = Urls.queryAllFloatAdvert.getValue();
                HttpRequestHelper.sendRequest(firstActivity, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, value, new HashMap(), new AllFloatAdvertCallback(firstActivity)));
                this.activity.loadMainFlowImages();
                this.activity.loadCategoryAnnounce();
            }
        } catch (Exception ex) {
        }
    }
}
