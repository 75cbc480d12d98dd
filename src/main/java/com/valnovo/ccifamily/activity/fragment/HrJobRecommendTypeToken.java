/*
 * Gson TypeToken subclass that captures HrJobRecommend as its type; the NoticeDetailFragments
 * argument is accepted but never stored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.google.gson.reflect.TypeToken;

class HrJobRecommendTypeToken extends TypeToken<HrJobRecommend> {
    HrJobRecommendTypeToken(NoticeDetailFragments noticeDetailFragments) {
    }
}
