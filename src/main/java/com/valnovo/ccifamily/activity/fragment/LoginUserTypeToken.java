/*
 * Gson TypeToken subclass that captures LoginUser as its type; the UserLoginFragment argument is
 * accepted but never stored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.LoginUser;
import com.google.gson.reflect.TypeToken;

class LoginUserTypeToken extends TypeToken<LoginUser> {
    LoginUserTypeToken(UserLoginFragment userLoginFragment) {
    }
}
