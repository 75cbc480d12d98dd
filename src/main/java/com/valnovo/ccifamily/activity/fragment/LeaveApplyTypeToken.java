/*
 * Gson type token for turning JSON into LeaveApplyB; the fragment argument is not used.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.google.gson.reflect.TypeToken;

class LeaveApplyTypeToken extends TypeToken<LeaveApplyB> {

        LeaveApplyTypeToken(NoticeDetailFragments fragment) {}
    }
