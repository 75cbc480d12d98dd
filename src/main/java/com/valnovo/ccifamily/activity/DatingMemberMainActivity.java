package com.valnovo.ccifamily.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingMemberMainFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

/**
 * Dating member home screen. When its fragment is created, it starts a member query for the
 * signed-in user, whose reply goes to DatingMemberCallback. A static instance field, set in
 * createFragment and cleared in onDestroy, lets other code reach the live activity. notifyChanged
 * and a RESULT_OK from a child activity both reload the fragment and pass RESULT_OK back to this
 * activity's caller.
 */
public class DatingMemberMainActivity extends SingleFragmentActivity {
    private static DatingMemberMainActivity instance;

    private DatingMemberMainFragment mainFragment;

    /**
     * Returns null before createFragment runs and after onDestroy.
     */
    public static DatingMemberMainActivity getInstance() {
        return instance;
    }

    @Override
    protected Fragment createFragment() {
        instance = this;
        String url = Urls.queryMemberByEmpNo.getValue();
        String token = AppUtil.getToken(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", AppUtil.getUserNo(this));

        // The query is sent with both boolean flags false and no message text, unlike the other
        // requests here, which pass true and a wait message.
        HttpJsonAsyncOptions opts = new HttpJsonAsyncOptions(false,
                null, false, RequestType.POST, url, params, token, new DatingMemberCallback(this));
        HttpRequestHelper.requestJsonAsync(this, opts);

        mainFragment = new DatingMemberMainFragment();

        return mainFragment;
    }

    /**
     * Reloads the fragment and reports RESULT_OK to the caller, but only after createFragment has
     * set mainFragment.
     */
    public void notifyChanged() {
        if (mainFragment != null) {
            mainFragment.reloadData();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result leaves the data and this activity's result untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mainFragment.reloadData();
        setResult(Activity.RESULT_OK);
    }

    /**
     * Empty body with no super call, so no instance or fragment state is saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
}
