package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.google.gson.reflect.TypeToken;

/**
 * Supplies the CashgiftApplyB type to Gson. The fragment argument is not kept.
 */
class CashgiftApplyTypeToken extends TypeToken<CashgiftApplyB> {
    CashgiftApplyTypeToken(NoticeDetailFragments noticeDetailFragments) {
    }
}
