/*
 * Gson type token for SpecialWomanApplyB; its constructor ignores the fragment argument and only
 * captures the generic type.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.google.gson.reflect.TypeToken;

class SpecialWomanApplyTypeToken extends TypeToken<SpecialWomanApplyB> {
    SpecialWomanApplyTypeToken(NoticeDetailFragments noticeDetailFragments) {
    }
}
