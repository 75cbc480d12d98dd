package com.valnovo.ccifamily.activity;

import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.WeatherFragment;

public class WeatherActivity extends SingleFragmentActivity {

    private WeatherFragment weatherFragment;

    @Override
    protected Fragment createFragment() {
        weatherFragment = new WeatherFragment();
        return weatherFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back first steps through WebView history. Back with no history left finishes
            // the screen; any other key is passed to the system.
            if (keyCode == KeyEvent.KEYCODE_BACK && weatherFragment.getWebView().canGoBack()) {
                weatherFragment.getWebView().goBack();
                return true;
            }
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return super.onKeyDown(keyCode, event);
            }
            finish();
        } catch (Exception e) {
            // Any exception during this handling only shows a toast.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
        // Returned when back finished the screen, or when handling failed.
        return false;
    }
}
