/*
 * Hosts a NoticeFragment and exposes the live activity through a static reference, so other code
 * can ask it to reload the unread count. The reference is set when the fragment is created and
 * cleared in onDestroy.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.NoticeFragment;

public class NoticeActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment and reset to null in onDestroy, so getInstance returns null when no
     * such screen exists.
     */
    private static NoticeActivity instance;

    private NoticeFragment fragment;

    public static NoticeActivity getInstance(){
        return instance;
    }

	@Override
	protected Fragment createFragment() {
        instance = NoticeActivity.this;
        fragment=new NoticeFragment();
		return fragment;
	}

    /**
     * Does nothing until createFragment has run and filled the fragment field.
     */
    public void refreshFragment() {
        if(fragment!=null)
            fragment.loadUnreadCount();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance=null;
    }
}
