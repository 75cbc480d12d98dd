/*
 * Acts as the launch screen. It shows a FirstFragment full-screen, registers itself as
 * SystemUtil.currentActivity, and posts a FirstLoadTask to the current thread's Handler queue, so
 * that task runs after createFragment returns. It also offers fetch helpers that issue GET
 * requests through HttpRequestHelper. Those helpers either store the response text as config
 * strings (CategoryAnnounce, MainFlowImages) or hand it to ValidVersionCallback and
 * ReadAdvertCallback. Pressing back exits the whole application through CrashApplication instead
 * of finishing only this activity.
 */
package com.valnovo.ccifamily.activity;

import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.FirstFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;

import java.util.HashMap;

public class FirstActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        new Handler().post(new FirstLoadTask(this));
        SystemUtil.currentActivity = this;
        return new FirstFragment();
    }

    @Override
    public void initData() {
        // requestWindowFeature only takes effect before content is set, so initData has to run
        // before the content view is attached. The flags hide both the title bar and the status
        // bar.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // The cast requires the application object to be a CrashApplication; any other type would
        // throw here.
        CrashApplication application = (CrashApplication) getApplicationContext();
        application.exitApp();
    }

    public void loadCategoryAnnounce() {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryCategoryPubs.getValue();
        String token = AppUtil.getToken(this);

        HashMap<String, Object> params = new HashMap<>();
        // Asks for the first page of up to 15 announcements for menu fjzjgonghui_gg and passes the
        // user token. A failed request leaves the stored CategoryAnnounce value unchanged.
        params.put("menuNo", "fjzjgonghui_gg");
        params.put("page", 1);
        params.put("pageSize", 15);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (success) {
                    AppUtil.saveConfigString(FirstActivity.this, "CategoryAnnounce", result);
                }
            }
        });
        HttpRequestHelper.request(this, httpJsonAsyncOptions);
    }

    public void loadMainFlowImages() {
        String site = AppUtil.getSiteNo(this);
        RequestType requestType = RequestType.GET;
        String url = Urls.queryAdvertByPosition.getValue();

        HashMap<String, Object> params = new HashMap<>();
        params.put("position", "D");
        params.put("siteNo", site);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, requestType, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (success) {
                    // A result that contains [] anywhere after its first character, such as an
                    // empty list field, is stored as null instead of the text. indexOf returns 0
                    // when the text starts with [], so a bare [] response is saved as it is.
                    if(result.indexOf("[]") > 0)
                        result = null;
                    AppUtil.saveConfigString(FirstActivity.this, "MainFlowImages", result);
                }
            }
        });
        HttpRequestHelper.request(this, httpJsonAsyncOptions);
    }

    /**
     * Static and given the activity explicitly, so ValidVersionCallback keeps that reference.
     */
    static void queryAppVersion(FirstActivity activity) {
        String url = Urls.queryVersion.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("versionFlag", Urls.base.getVersionFlag());
        // Uses the shorter options constructor with no token, like loadMainFlowImages; only
        // loadCategoryAnnounce sends a token.
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url, params, new ValidVersionCallback(activity));
        HttpRequestHelper.request(activity, httpJsonAsyncOptions);
    }

    /**
     * Requests position "E" adverts for the site, handled by ReadAdvertCallback.
     */
    static void queryPositionEAdverts(FirstActivity activity) {
        String site = AppUtil.getSiteNo(activity);
        String url = Urls.queryAdvertByPosition.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", "E");
        params.put("siteNo", site);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url, params, new ReadAdvertCallback(activity));
        HttpRequestHelper.request(activity, httpJsonAsyncOptions);
    }
}
