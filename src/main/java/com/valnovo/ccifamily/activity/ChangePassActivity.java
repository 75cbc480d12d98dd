/*
 * Hosts a ChangePassFragment and guards leaving while the fragment's initialPassFlag is "Y". In
 * that state, back and the toolbar home button show a dialog instead of finishing. The dialog's
 * negative button only dismisses and keeps the user on the form. The positive button dismisses and
 * calls logout, which sends a GET logout request with the stored token and hands the reply to
 * ChangePassLogoutCallback. With any other flag, or no fragment, the activity just finishes.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ChangePassFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;

public class ChangePassActivity extends SingleFragmentActivity {

	private ChangePassFragment changePassFragment;

	@Override
	protected Fragment createFragment() {
		changePassFragment = new ChangePassFragment();
		return changePassFragment;
	}

	@Override
	public void onBackPressed() {
		// Only the exact string "Y" opens the dialog; null or any other value finishes at once.
		if (changePassFragment != null && "Y".equals(changePassFragment.initialPassFlag))
			new CustomDialog.Builder(this).setTitle("温馨提示")
					.setMessage("請修改您的初始密碼，否則將會退出程序").setNegativeButton("确认修改",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setPositiveButton("残忍拒绝",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							logout(ChangePassActivity.this);
						}
					}).create().show();
		else this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (changePassFragment != null && "Y".equals(changePassFragment.initialPassFlag))
					new CustomDialog.Builder(this).setTitle("温馨提示")
							.setMessage("請修改您的初始密碼，否則將會退出程序").setNegativeButton("确认修改",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setPositiveButton("残忍拒绝",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									logout(ChangePassActivity.this);
								}
							}).create().show();
				else this.finish();
				break;
		}
		// Returns true for every item, including items the switch does not handle.
		return true;
	}

	/**
	 * Takes the activity explicitly and uses it for the token lookup, the request and the
	 * callback.
	 */
	static void logout(ChangePassActivity changePassActivity) {
		String token = AppUtil.getToken(changePassActivity);
		HttpRequestHelper.sendRequest(changePassActivity, new HttpJsonAsyncOptions(RequestType.GET,
				Urls.logout.getValue(), token, new ChangePassLogoutCallback(changePassActivity)));
	}

}
