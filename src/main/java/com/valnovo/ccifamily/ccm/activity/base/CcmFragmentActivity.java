/*
 * Base activity for the course screens. On create it registers itself with the application object
 * and makes the action bar's home button act as up. Both the back key and that button call
 * handleBackPress on every attached CcmFragment and then finish the activity. It also owns one
 * network-warning popup, built on first use, whose text opens the system wireless settings. On
 * destroy it unregisters itself, dismisses the popup and clears the download manager's custom
 * listener.
 */
package com.valnovo.ccifamily.ccm.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.util.CommonUtil;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment支持Activity
 */
public abstract class CcmFragmentActivity extends AppCompatActivity {

    /**
     * Stays null until the first showNetworkPopup call, then the same popup is reused for the life
     * of the activity.
     */
    private PopupWindow networkPopup;

    public CcmFragmentActivity() {
        new Handler();
    }

    /**
     * 清除Dialog
     */
    public void dismissNetworkPopup() {
        // If the popup was never built, this only logs an error; the log tag is the package string
        // joined with the activity's simple name.
        if (networkPopup == null) {
            Log.e("com.valnovo.ccifamily.ccm.activity.base".concat(CommonUtil.getSimpleName(this)), "清除Dialog-Dialog不存在");
            return;
        }

        if (networkPopup.isShowing()) {
            networkPopup.dismiss();
        }
    }

    /**
     * 显示网络提示窗，点击后打开无线设置
     */
    public void showNetworkPopup() {
        // Built only once; the inflated layout must contain txt1, which gets the click handler
        // that opens wireless settings.
        if (networkPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View view = inflater.inflate(R.layout.window_nwchange, null, false);
            networkPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
            networkPopup.update();
            networkPopup.setAnimationStyle(0);

            if (networkPopup != null) {
                ((TextView) networkPopup.getContentView().findViewById(R.id.txt1)).setOnClickListener(new WirelessSettingsListener(this));
            }
        }

        // A popup that is already visible is left as is, so repeated calls do not show it twice.
        if (networkPopup.isShowing()) {
            return;
        }

        // With NO_GRAVITY the popup sits at x 0 and 70dp down from the top of the content root; an
        // exception is printed and the popup stays hidden.
        try {
            networkPopup.showAtLocation((View) findViewById(android.R.id.content),
                    Gravity.NO_GRAVITY, 0, CommonUtil.dpToPx(getApplicationContext(), 70));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前Activity中所有CcmFragment列表
     */
    public final List<CcmFragment> getCcmFragments(){
        // Returns null only when the manager returns null, so callers must check for it; other
        // fragment types are left out.
        List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
        if(fragments == null) return null;
        List<CcmFragment> ccmFrgs = new ArrayList<>();
        for(Fragment f : fragments){
            if(f instanceof CcmFragment){
                ccmFrgs.add((CcmFragment) f);
            }
        }
        return ccmFrgs;
    }

    /**
     * Every CcmFragment is told in list order, and then the activity finishes whatever they do. No
     * fragment can stop the close, and the fragment back stack is not popped through super.
     */
    @Override
    public void onBackPressed() {
        List<CcmFragment> ccmFrgs = this.getCcmFragments();
        if(ccmFrgs != null && ccmFrgs.size() > 0){
            for(CcmFragment ccmFrg : ccmFrgs){
                ccmFrg.handleBackPress();
            }
        }
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application class must be CrashApplication, or this cast throws.
        CrashApplication app = ((CrashApplication) getApplicationContext());
        app.addCcmActivity(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CrashApplication app = ((CrashApplication) getApplicationContext());
        app.removeCcmActivity(this);
        this.dismissNetworkPopup();

        app.getDownloadManager().clearCustmDownloadListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button follows the same path as back: fragments are told, the activity
        // finishes, and the item is still passed on to super.
        switch(item.getItemId()){
            case android.R.id.home:
                List<CcmFragment> ccmFrgs = this.getCcmFragments();
                if(ccmFrgs != null && ccmFrgs.size() > 0){
                    for(CcmFragment ccmFrg : ccmFrgs){
                        ccmFrg.handleBackPress();
                    }
                }
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
