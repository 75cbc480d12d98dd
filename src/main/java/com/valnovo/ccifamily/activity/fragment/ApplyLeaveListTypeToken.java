/*
 * Captures the generic type List<LeaveApplyB> so Gson can turn a JSON array into leave records;
 * the fragment argument is not used.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ApplyLeaveListTypeToken extends TypeToken<List<LeaveApplyB>> {
    ApplyLeaveListTypeToken(ApplyLeaveFragment fragment) {
    }
}
