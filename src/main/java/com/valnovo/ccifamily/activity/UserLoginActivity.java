/*
 * Hosts the login fragment and ends the whole process when the back key is pressed. createFragment
 * records this activity in SystemUtil.currentActivity. Instance-state saving and this restore
 * overload have empty bodies, so nothing is stored or restored through them.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.UserLoginFragment;
import com.valnovo.ccifamily.util.SystemUtil;

public class UserLoginActivity extends SingleFragmentActivity {

    /**
     * Handler created with the activity, used to defer back-key handling to a later message.
     */
    private Handler mainHandler = new Handler();

    @Override
    protected Fragment createFragment() {
        SystemUtil.currentActivity = this;
        return new UserLoginFragment();
    }

    /**
     * There is no super call, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The check runs later from the handler, while onKeyDown returns the super result at once,
        // before the check runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // If MainActivity.instance exists, it is finished and the process exits
                        // there, so the lines after this block run only when it is null.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.finish();
                            System.exit(0);
                        }
                        UserLoginActivity.this.finish();
                        System.exit(0);
                    }
                } catch (Exception e) {

                }
            }
        });
        return super.onKeyDown(keyCode, event);
    }
}
