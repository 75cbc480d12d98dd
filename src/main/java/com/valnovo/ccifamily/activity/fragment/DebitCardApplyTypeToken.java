/*
 * Gson type token for DebitCardApplyB; the constructor argument is ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.google.gson.reflect.TypeToken;

class DebitCardApplyTypeToken extends TypeToken<DebitCardApplyB> {
    DebitCardApplyTypeToken(NoticeDetailFragments noticeDetailFragments) {
    }
}
