/*
 * Fills the user profile screen from the userBean object in a successful reply. Text fields are
 * looked up through the fragment's view holder and set from matching JSON keys, and then the inner
 * container is made visible. When a non-blank portraitPath is present, Glide loads the portrait
 * from the headImgBaseUrl string resource joined with that path into headImage. A failed reply or
 * a missing userBean leaves the screen as it was.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.bumptech.glide.Glide;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;

class UserInfoCallback implements HttpJsonOptionsCallback {
	final UserInfoFragment userInfoFragment;
	UserInfoCallback(UserInfoFragment userInfoFragment){
		this.userInfoFragment = userInfoFragment;
	}
	
	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpRequestOptions) {
		if (success) {
			JSONObject jsonObject = JSON.parseObject(body);
			JSONObject userObject =  jsonObject.getJSONObject("userBean");
			if (userObject != null) {
				TextView tnoTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.userNoTxt);
				TextView nameTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.empNameTxt);
				TextView sexTxt	= (TextView)userInfoFragment.viewHolder.findView(R.id.userSexTxt);
				TextView mobileTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.userTelTxt);
				TextView emailTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.userEmailTxt);
				tnoTxt.setText(userObject.getString("userNo"));
				nameTxt.setText(userObject.getString("empName"));
				// empSex "0" shows the female label; any other value, including null, shows the
				// male label.
				sexTxt.setText("0".equals(userObject.getString("empSex")) ? "女" : "男");
				mobileTxt.setText(userObject.getString("mobilePhone"));
				userObject.getString("isInternalUser");
				String portraitPath = userObject.getString("portraitPath");
				View innerContainer = userInfoFragment.rootView.findViewById(R.id.innerContainer);
				emailTxt.setText(userObject.getString("mailAddress"));
				innerContainer.setVisibility(View.VISIBLE);
				TextView deptTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.userDeptTxt);
				TextView areaTxt = (TextView)userInfoFragment.viewHolder.findView(R.id.userAreaTxt);
				deptTxt.setText(userObject.getString("deptNo"));
				areaTxt.setText(userObject.getString("idFactory"));
				// A null or blank path skips Glide, so headImage keeps whatever image it already
				// shows.
				if(portraitPath != null && portraitPath.trim().length() > 0){
					// The fallback image is picked from userSex, a different key from the empSex
					// used for the label above, with "0" choosing the female drawable.
					String userSex = userObject.getString("userSex");
					// The URL is plain string concatenation of the base resource and portraitPath;
					// the error drawable is shown only if that load fails.
					Glide.with(userInfoFragment.getActivity())
					.load(userInfoFragment.getString(R.string.headImgBaseUrl) + portraitPath)
					.error("0".equals(userSex) ? R.drawable.user_female_large : R.drawable.user_male_large)
					.into(userInfoFragment.headImage);
				}
			
			}
			
		}

	}

}
