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
            // Back first steps through WebView history. Any other key, or back with no history
            // left, finishes the screen.
            if (keyCode == KeyEvent.KEYCODE_BACK && weatherFragment.getWebView().canGoBack()) {
                weatherFragment.getWebView().goBack();
                return true;
            }
            finish();
        } catch (Exception e) {
            // Any exception during this handling only shows a toast.
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
        // Returned whenever the key did not go back in WebView history.
        return false;
    }
}
