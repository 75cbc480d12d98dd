/*
 * Common base for the app's activities. Each instance is registered with CrashApplication in
 * onCreate and removed in onDestroy. A touch outside the focused EditText hides the soft keyboard,
 * and the toolbar home item notifies every BaseFragment before finishing. A single lazily built
 * popup is shown by showPopup and closed by dismissPopup or onDestroy.
 */
package com.valnovo.ccifamily.activity.base;

import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.util.CommonUtil;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    private PopupWindow popupWindow;

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns the first visible BaseFragment in fragment manager order, or null when none is
     * visible.
     */
    public final BaseFragment getVisibleFragment() {
        List<BaseFragment> fragments = getBaseFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (BaseFragment fragment : fragments) {
                if (fragment.isVisible()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so moves and lifts never hide the keyboard; every event is
        // still passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                // The comparisons are strict, so a touch on an edge counts as outside. For
                // example, a field at (100, 200) sized 300x50 spans x 100 to 400, and a touch at x
                // 100 hides the keyboard.
                int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                        + v.getWidth();
                // 触点在输入框外时收起软键盘
                boolean isEmpty = !(ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom);
                if (isEmpty) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps only BaseFragment instances, in manager order. Null is returned only when the
     * manager's list itself is null.
     */
    public List<BaseFragment> getBaseFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        } else {
            List<BaseFragment> baseFragments = new ArrayList();
            for (Fragment fm : fragments) {
                if (fm instanceof BaseFragment) {
                    baseFragments.add((BaseFragment) fm);
                }
            }
            return baseFragments;
        }
    }

    /**
     * A null token falls back to the focused view's window token. HIDE_NOT_ALWAYS leaves a
     * keyboard that was forced open.
     */
    public void hideKeyboard(IBinder token) {
        if (token == null) {
            token = getCurrentFocus().getWindowToken();
        }
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The popup is inflated once from window_nwchange at full width, with animation style 0, which
     * means no animation. Each call shows it at the top of the content view, 70 dp (converted to
     * pixels) down.
     */
    public void showPopup() {
        if (popupWindow == null) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.window_nwchange, null, false);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.update();
            popupWindow.setAnimationStyle(0);
        }
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.TOP, 0, CommonUtil.dpToPx(getApplicationContext(), 70.0F));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When an action bar exists, it shows the up arrow without the home icon.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((CrashApplication) this.getApplication()).addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CrashApplication) this.getApplication()).removeActivity(this);
        // The popup is dismissed here so that it does not outlive the activity window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For the home item, every BaseFragment gets onHomeSelected before finish. Any item is
        // then still passed to super, and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            List<BaseFragment> fragments = getBaseFragments();
            if (fragments != null && fragments.size() > 0) {
                for (BaseFragment fragment : fragments) {
                    fragment.onHomeSelected();
                }
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
