/*
 * Gson TypeToken subclass that captures HrJobRecruit as its type; the NoticeDetailFragments
 * argument is accepted but never stored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.bean.HrJobRecruit;
import com.google.gson.reflect.TypeToken;

class HrJobRecruitTypeToken extends TypeToken<HrJobRecruit> {
    HrJobRecruitTypeToken(NoticeDetailFragments noticeDetailFragments) {
    }
}
