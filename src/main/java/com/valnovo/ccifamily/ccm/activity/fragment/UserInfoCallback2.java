/*
 * Fills the user manager header from the logged-in user info in the server reply. It sets the
 * button text and the fragment's userName, then loads the portrait with Glide when a portrait path
 * exists. A failed request changes nothing.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.bumptech.glide.Glide;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.common.UiHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;

class UserInfoCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    UserManagerFragment userFragment;
    UserInfoCallback2(UserManagerFragment userFragment){
        this.userFragment=userFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultJson = JSON.parseObject(result);
            JSONObject userInfo = resultJson.getJSONObject("loginUserInfo");
            ImageView userHead = ((ImageView) userFragment.viewHolder.findView(R.id.userSexImage));
            Button userInfoButton = ((Button) userFragment.viewHolder.findView(R.id.userInfoMangerItem));
            String empSex = userInfo.getString("empSex");
            String portraitPath = userInfo.getString("portraitPath");
            // The label joins the user number and name with a dash, so userNo 1001 and empName X
            // show as "1001 - X".
            userInfoButton.setText(userInfo.getString("userNo") + " - " + userInfo.getString("empName"));
            // userName is set from the same userNo, for other parts of the fragment to read.
            userFragment.userName = userInfo.getString("userNo");
            // With no portrait path the image view keeps its current drawable and Glide is not
            // called.
            if (portraitPath != null && portraitPath.trim().length() > 0) {
                try {
                    com.bumptech.glide.RequestBuilder request = Glide.with(userFragment.getActivity()).asBitmap();
                    // The image URL is the headImgBaseUrl string resource followed by the relative
                    // portraitPath. If loading fails, a default drawable is used: female when
                    // empSex is "0", male for any other value, including null.
                    request.load(userFragment.getString(R.string.headImgBaseUrl) + portraitPath);
                    ((com.bumptech.glide.RequestBuilder) request.error("0".equals(empSex) ? R.drawable.user_female_large : R.drawable.user_male_large)).into(userHead);
                } catch (Exception e) {
                    // An exception while setting up the request becomes a short toast showing the
                    // attempted path and the target view.
                    Toast.makeText(MainActivity.instance, UiHelper.newBuilderFromString("加载头像出错：路径：").append(userFragment.getString(R.string.headImgBaseUrl)).append(portraitPath).append("组件：").append(userHead).toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
