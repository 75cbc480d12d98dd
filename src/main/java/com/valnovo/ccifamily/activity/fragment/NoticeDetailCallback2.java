/*
 * Opens the detail screen that matches a notice once its record has been fetched. On success the
 * "notice" object in the reply is parsed with Gson into the bean for the given notice type. That
 * bean is serialized again with fastjson and handed to the matching activity as an Intent extra.
 * The codes "001" to "009" each pick one bean and activity pair, and for personal info notices the
 * apply type picks among five activities. An unknown code, an unmatched apply type or a failed
 * request starts nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.ApplyLeaveDetailActivity;
import com.valnovo.ccifamily.activity.CardApplyDetailActivity;
import com.valnovo.ccifamily.activity.CardExceptionApplyBActivity;
import com.valnovo.ccifamily.activity.CashgiftDetailActivity;
import com.valnovo.ccifamily.activity.InReApplyJobActivity;
import com.valnovo.ccifamily.activity.InnerRecruitDetailActivity;
import com.valnovo.ccifamily.activity.PersonBaseInfosActivity;
import com.valnovo.ccifamily.activity.PersonContactInfosActivity;
import com.valnovo.ccifamily.activity.PersonDegreeInfosActivity;
import com.valnovo.ccifamily.activity.PersonMarrayInfosActivity;
import com.valnovo.ccifamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.ccifamily.activity.ProveOpenDetailActivity;
import com.valnovo.ccifamily.activity.WomenRecordDetailActivity;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.CertificateApplyB;
import com.valnovo.ccifamily.bean.DebitCardApplyB;
import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.valnovo.ccifamily.bean.HrJobRecruit;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class NoticeDetailCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;
    /**
     * Type code fixed at construction; it alone decides which bean class, activity and extra key
     * are used for the reply.
     */
    final String noticeType;

    NoticeDetailCallback2(NoticeDetailFragments fragment, String noticeType) {
        this.fragment = fragment;
        this.noticeType = noticeType;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            NoticeDetailFragments detail = this.fragment;
            String type = this.noticeType;
            // -1 stands for an unknown code; no case of the second switch handles it, so intent
            // stays null and nothing is started.
            byte index = -1;
            // One Gson instance serves every case; date fields in the notice are read with the
            // pattern yyyy-MM-dd'T'HH:mm:ss.
            Gson gson = (new GsonBuilder()).setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // The record for every type sits under the same "notice" key; only its shape differs
            // from type to type.
            com.alibaba.fastjson.JSONObject notice = JSON.parseObject(result).getJSONObject("notice");
            Intent intent = null;
            String json = "";
            // Maps the code string to a small index, for example "005" gives 4; any other string,
            // such as "000" or "010", leaves index at -1.
            switch (type) {
                case "001":
                    index = 0;
                    break;
                case "002":
                    index = 1;
                    break;
                case "003":
                    index = 2;
                    break;
                case "004":
                    index = 3;
                    break;
                case "005":
                    index = 4;
                    break;
                case "006":
                    index = 5;
                    break;
                case "007":
                    index = 6;
                    break;
                case "008":
                    index = 7;
                    break;
                case "009":
                    index = 8;
                    break;
            }

            // Each case follows the same steps: Gson reads the notice into the typed bean,
            // fastjson writes that bean back into a string, and the string is put in the intent
            // under a key specific to that case.
            switch (index) {
                case 0:
                    // Going through Gson and then fastjson means the extra carries fastjson's
                    // rendering of the bean rather than the raw reply text.
                    CardException cardException = gson.fromJson(notice.toJSONString(), (new CardExceptionTypeToken(detail)).getType());
                    json = JSON.toJSONString(cardException);
                    // detail.activity is read from the fragment when the reply arrives and serves
                    // as the Context for the intent.
                    intent = new Intent(detail.activity, CardExceptionApplyBActivity.class);
                    intent.putExtra("CardExceptionApplyBFragment", json);
                    break;
                case 1:
                    LeaveApplyB leaveApply = gson.fromJson(notice.toJSONString(), (new LeaveApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(leaveApply);
                    intent = new Intent(detail.activity, ApplyLeaveDetailActivity.class);
                    // Leave notices use a long, fully qualified string as the extra name, while
                    // case 0 uses a short one.
                    intent.putExtra("com.valnovo.ccifamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr", json);
                    break;
                case 2:
                    CertificateApplyB certificateApply = gson.fromJson(notice.toJSONString(), (new CertificateApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(certificateApply);
                    intent = new Intent(detail.activity, ProveOpenDetailActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr", json);
                    break;
                case 3:
                    SpecialWomanApplyB specialWomanApply = gson.fromJson(notice.toJSONString(), (new SpecialWomanApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(specialWomanApply);
                    intent = new Intent(detail.activity, WomenRecordDetailActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr", json);
                    break;
                case 4:
                    // Personal info notices, code "005", need a second choice based on the bean's
                    // apply type before an activity can be picked.
                    PersonalInfoApplyB personalInfoApply = gson.fromJson(notice.toJSONString(), (new PersonalInfoApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(personalInfoApply);
                    String applyType = personalInfoApply.getApplyType();
                    // Apply type "A" opens PersonBaseInfosActivity, "E"
                    // PersonTelephoneInfosActivity, "C" PersonMarrayInfosActivity, "B"
                    // PersonContactInfosActivity and "D" PersonDegreeInfosActivity; any other
                    // value leaves intent null.
                    if (applyType.equals("A")) {
                        intent = new Intent(detail.activity, PersonBaseInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr", json);
                    } else if (applyType.equals("E")) {
                        intent = new Intent(detail.activity, PersonTelephoneInfosActivity.class);
                        intent.putExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr", json);
                    } else if (applyType.equals("C")) {
                        intent = new Intent(detail.activity, PersonMarrayInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr", json);
                    } else if (applyType.equals("B")) {
                        intent = new Intent(detail.activity, PersonContactInfosActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr", json);
                    } else if (applyType.equals("D")) {
                        intent = new Intent(detail.activity, PersonDegreeInfosActivity.class);
                        intent.putExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr", json);
                    }
                    break;
                case 5:
                    // Debit card, cash gift and the two job cases below differ only in bean class,
                    // activity and extra key, and they follow the same parse and re-serialize
                    // steps.
                    DebitCardApplyB debitCardApply = gson.fromJson(notice.toJSONString(), (new DebitCardApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(debitCardApply);
                    intent = new Intent(detail.activity, CardApplyDetailActivity.class);
                    intent.putExtra("debitCardApplyBstr", json);
                    break;
                case 6:
                    CashgiftApplyB cashgiftApply = gson.fromJson(notice.toJSONString(), (new CashgiftApplyTypeToken(detail)).getType());
                    json = JSON.toJSONString(cashgiftApply);
                    intent = new Intent(detail.activity, CashgiftDetailActivity.class);
                    intent.putExtra("fragment.cashgift", json);
                    break;
                case 7:
                    HrJobRecruit recruit = gson.fromJson(notice.toJSONString(), (new HrJobRecruitTypeToken(detail)).getType());
                    json = JSON.toJSONString(recruit);
                    intent = new Intent(detail.activity, InnerRecruitDetailActivity.class);
                    intent.putExtra("InReJobsDetailsActivity.InnerJobInfoBean", json);
                    break;
                case 8:
                    // Code "009" is the last case and has no break, which changes nothing because
                    // no statement follows it inside the switch.
                    HrJobRecommend recommend = gson.fromJson(notice.toJSONString(), (new HrJobRecommendTypeToken(detail)).getType());
                    json = JSON.toJSONString(recommend);
                    intent = new Intent(detail.activity, InReApplyJobActivity.class);
                    intent.putExtra("InReApplyJobActivity.beanStr", json);
            }

            // intent is null when the code or the apply type matched no case, and no screen opens
            // then.
            if (intent != null) {
                detail.startActivity(intent);
            }
        }

    }
}
