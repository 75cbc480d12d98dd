/*
 * Reacts to a login check: result code 1 means logged in and loads user info with the stored
 * token; any other code shows the logged-out state.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ResultListener;

class PersonTabSelectListener implements ResultListener {
    final PersonFragment fragment;

    PersonTabSelectListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode) {
        boolean isLoggedIn = resultCode == 1;
        if (!isLoggedIn) {
            fragment.showLoggedOut();
        } else {
            String token = AppUtil.getToken(fragment.context);
            fragment.loadUserInfo(token);
        }
    }
}
