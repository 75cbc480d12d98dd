/*
 * Shows a WebPageFragment full screen beneath a transparent status bar, locked to landscape when
 * the "type" extra is 1 and to portrait otherwise. On first creation the page's url, param,
 * pageType and clearCache come from the intent extras. When there are no extras, they come from
 * the query parameters of a VIEW link. The fragment gets a WebPageActivityKeywordCallback, through
 * which a searched keyword is returned to the caller and the activity finishes. Activity results
 * and key presses are handed to that fragment.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;
import com.valnovo.ccifamily.util.ActivityStyleUtil;

public class WebPageActivity extends FragmentActivity {
    /**
     * Set in onCreate, either from the container or as a new instance. onActivityResult and
     * onKeyDown rely on it being a non-null WebPageFragment.
     */
    private Fragment fragment;
    private int screenType;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that results of activities the page started reach the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so this runs before the
        // layout is inflated below.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        screenType = getIntent().getIntExtra("type", 0);
        if (screenType == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (getIntent().getExtras() != null) {
            String noPrintScreen = getIntent().getStringExtra("noPrintScreen");
            // Only the exact value "Y" sets FLAG_SECURE, which blocks screenshots and keeps the
            // window out of screen recordings.
            if (getWindow() != null && ("Y".equals(noPrintScreen))) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        Window window = getWindow();
        // Lays the content out under the status bar and makes that bar transparent, so the page
        // fills the whole screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pub_h5web_default_page);
        ActivityStyleUtil.applyStyle(this);
        FragmentManager fm = getSupportFragmentManager();
        // A fragment restored by the manager is kept as is, so the extras are not read again and
        // no second fragment is added.
        fragment = fm.findFragmentById(R.id.fragmentContainer);
        String url="";
        String param="";
        String pageType="";
        String clearCache="";
        if (fragment == null) {

            Intent intent = getIntent();
            String action = intent.getAction();
            screenType = 0;
            if(getIntent().getExtras()!=null) {
                url = getIntent().getStringExtra("url");
                param = getIntent().getStringExtra("param");
                pageType = getIntent().getStringExtra("pageType");
                clearCache = getIntent().getStringExtra("clearCache");
                screenType = getIntent().getIntExtra("type", 0);
                String jsonParam = getIntent().getStringExtra("jsonParam");
                // A non-empty jsonParam replaces param, so param "a=1" with jsonParam "b=2" sends
                // "b=2".
                if(jsonParam!=null && !jsonParam.equals(""))
                    param=jsonParam;
                Log.i("url---2---0",url+"");
            }
            else
            // Opened from a shared link: the page is built from the link's query parameters
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = intent.getData();
                if (data != null) {
                    String isShare = data.getQueryParameter("isGroupShare");
                    // Only isGroupShare=Y opens the group detail page; any other value, or none at
                    // all, opens the bonus detail page.
                    if (isShare != null && "Y".equals(isShare)) {

                        String groupGoodsId = data.getQueryParameter("groupGoodsId");
                        url = Urls.base.getValue() + "grouponNau/groupDetailWelcome.action";
                        param = "isMessage=Y&titleColor=456da9&groupGoodsId=" + groupGoodsId;
                        pageType = data.getQueryParameter("pageType");
                        Log.i("url---2---1",url+"");
                    } else {

                        String bonusId = data.getQueryParameter("bonusId");
                        url = Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp";
                        param = "isMessage=Y&titleColor=456da9&bonusId=" + bonusId;
                        pageType = data.getQueryParameter("pageType");
                        Log.i("url---2---2",url+"");
                    }
                }

            }
            Log.i("url---2----3",(url+"")+"--"+param);
            // Only a clearCache extra equal to "true" passes true; null, "TRUE" or "1" all pass
            // false.
            fragment =WebPageFragment.newInstanceWithListener(url, param, pageType, "true".equals(clearCache),
                        new WebPageActivityKeywordCallback(this));
            fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super result is ignored, and the fragment's handleKeyDown alone decides whether the
        // event counts as handled.
        super.onKeyDown(keyCode, event);
        WebPageFragment webPageFragment = (WebPageFragment) fragment;
        return webPageFragment.handleKeyDown(keyCode);
    }
}
