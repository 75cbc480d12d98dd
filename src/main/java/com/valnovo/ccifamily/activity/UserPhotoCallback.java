/*
 * Takes the Employee returned by a lookup and, when it carries a non-empty photo URL, starts
 * downloading that face image for MainActivity. A null result toasts that the personal info is
 * empty.
 */
package com.valnovo.ccifamily.activity;

import android.util.Log;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.util.CommonActionHelper;

class UserPhotoCallback implements CommonActionHelper.ResultCallback {
    final MainActivity activity;

    UserPhotoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResult(Object object) {
        if (object != null) {
            // Any non-null result is cast to Employee.
            String userPhotoUrl = ((Employee) object).getPhotoUrl();
            // String.valueOf logs "null" when the URL is missing, instead of throwing.
            Log.i("LLLLL__userPhotoUrl", String.valueOf(userPhotoUrl));

            if (userPhotoUrl != null && !userPhotoUrl.equals("")) {

                MainActivity.downloadFaceImage(this.activity, userPhotoUrl);

            }
        } else {
            Toast.makeText(MainActivity.instance, "個人信息為空！", Toast.LENGTH_SHORT).show();
        }
    }
}
