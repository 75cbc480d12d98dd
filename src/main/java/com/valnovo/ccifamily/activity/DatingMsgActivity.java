package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMsgFragment;

/**
 * Message screen that exposes its live instance through a static field. It is set in
 * createFragment and cleared in onDestroy, so other code can call refreshMessages while the screen
 * exists. refreshMessages asks the DatingMsgFragment to reload its waiting count. Before the
 * fragment exists, the call does nothing.
 */
public class DatingMsgActivity extends SingleFragmentActivity {
    private DatingMsgFragment msgFragment;

    private static DatingMsgActivity instance;

	public static DatingMsgActivity getInstance() {
		return instance;
	}

	@Override
    protected Fragment createFragment() {
        instance = this;
        msgFragment = new DatingMsgFragment();

        return msgFragment;
    }

    public void refreshMessages(){
        if(msgFragment != null){
            msgFragment.reloadWaitNum();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
