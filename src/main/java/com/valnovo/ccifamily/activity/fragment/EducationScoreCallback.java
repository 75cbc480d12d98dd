/*
 * Turns an education score response into the text of many views on EducationScoreFragment. On
 * success it extracts "eduScore" and maps it with a Gson built for the date pattern. It then fills
 * each view on its own: numbers go through CommonUtil.formatNumber with 2, status codes become
 * labels, and a null field shows "无" (none). It also computes the sum of the group, department and
 * class values itself. The nested special score list is bound to a new SpecializedScoreAdapter.
 * Nothing changes when the request fails or the object is missing.
 */
package com.valnovo.ccifamily.activity.fragment;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.adapter.SpecializedScoreAdapter;
import com.valnovo.ccifamily.bean.EducationScore;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SpecializedScore;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

class EducationScoreCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Fragment whose many public views receive the formatted values.
     */
    final EducationScoreFragment fragment;

    EducationScoreCallback(EducationScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result).getJSONObject("eduScore");
            if (jsonObject != null) {
                // fastjson cuts the nested object out; Gson maps it with the date pattern so date
                // fields in EducationScore parse.
                EducationScore eduScore = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(jsonObject.toJSONString(), new TypeToken<EducationScore>() {
                }.getType());
                if (eduScore != null) {
                    // Every displayed value starts as "无" (none), the placeholder used whenever
                    // the server omits a field.
                    String s_ysxss = "无";
                    if (eduScore.getYsxss() != null) {
                        // Numeric fields are passed through CommonUtil.formatNumber with 2 before display. The same
                        // call is used for every score below, so keep it uniform when adding
                        // fields.
                        s_ysxss = CommonUtil.formatNumber(eduScore.getYsxss(), 2).toString();
                    }
                    this.fragment.ysxssView.setText(s_ysxss);
                    String totalStatus = "无";
                    if (eduScore.getTotalStatus() != null) {
                        // Only "1" counts as "达标" (met); any other non-null value, such as "0" or
                        // an empty string, shows "未达标" (not met).
                        totalStatus = eduScore.getTotalStatus().equals("1") ? "达标" : "未达标";
                    }
                    this.fragment.totalStatusLabel.setText(totalStatus);
                    // The group, department and class values are shown here and also summed into
                    // totalSjSumView further down.
                    this.fragment.groupSjView.setText(eduScore.getGroupSj() != null ? CommonUtil.formatNumber(eduScore.getGroupSj(), 2).toString() : "无");
                    this.fragment.deptSjView.setText(eduScore.getDeptSj() != null ? CommonUtil.formatNumber(eduScore.getDeptSj(), 2).toString() : "无");
                    this.fragment.classSjView.setText(eduScore.getClassSj() != null ? CommonUtil.formatNumber(eduScore.getClassSj(), 2).toString() : "无");
                    this.fragment.groupStatusView.setText(eduScore.getGroupStatus() != null ? eduScore.getGroupStatus().equals("1") ? "达标" : "未达标" : "无");
                    this.fragment.deptStatusView.setText(eduScore.getDeptStatus() != null ? eduScore.getDeptStatus().equals("1") ? "达标" : "未达标" : "无");
                    this.fragment.classStatusView.setText(eduScore.getClassStatus() != null ? eduScore.getClassStatus().equals("1") ? "达标" : "未达标" : "无");
                    this.fragment.zzZrlView.setText(eduScore.getZzZrl() != null ? CommonUtil.formatNumber(eduScore.getZzZrl(), 2).toString() : "无");
                    this.fragment.zcgZrlView.setText(eduScore.getZcgZrl() != null ? CommonUtil.formatNumber(eduScore.getZcgZrl(), 2).toString() : "无");
                    this.fragment.tgiZrlView.setText(eduScore.getTgiZrl() != null ? CommonUtil.formatNumber(eduScore.getTgiZrl(), 2).toString() : "无");
                    this.fragment.xlZrlView.setText(eduScore.getXlZrl() != null ? CommonUtil.formatNumber(eduScore.getXlZrl(), 2).toString() : "无");
                    this.fragment.jsZrlView.setText(eduScore.getJsZrl() != null ? CommonUtil.formatNumber(eduScore.getJsZrl(), 2).toString() : "无");
                    this.fragment.iexyZrlView.setText(eduScore.getIexyZrl() != null ? CommonUtil.formatNumber(eduScore.getIexyZrl(), 2).toString() : "无");
                    this.fragment.zzSjView.setText(eduScore.getZzSj() != null ? CommonUtil.formatNumber(eduScore.getZzSj(), 2).toString() : "无");
                    this.fragment.zcgSjView.setText(eduScore.getZcgSj() != null ? CommonUtil.formatNumber(eduScore.getZcgSj(), 2).toString() : "无");
                    this.fragment.tgiSjView.setText(eduScore.getTgiSj() != null ? CommonUtil.formatNumber(eduScore.getTgiSj(), 2).toString() : "无");
                    this.fragment.xlSjView.setText(eduScore.getXlSj() != null ? CommonUtil.formatNumber(eduScore.getXlSj(), 2).toString() : "无");
                    this.fragment.jsSjView.setText(eduScore.getJsSj() != null ? CommonUtil.formatNumber(eduScore.getJsSj(), 2).toString() : "无");
                    this.fragment.iexySjView.setText(eduScore.getIexySj() != null ? CommonUtil.formatNumber(eduScore.getIexySj(), 2).toString() : "无");
                    this.fragment.zzSrlView.setText(eduScore.getZzSrl() != null ? CommonUtil.formatNumber(eduScore.getZzSrl(), 2).toString() : "无");
                    this.fragment.zcgSrlView.setText(eduScore.getZcgSrl() != null ? CommonUtil.formatNumber(eduScore.getZcgSrl(), 2).toString() : "无");
                    this.fragment.tgiSrlView.setText(eduScore.getTgiSrl() != null ? CommonUtil.formatNumber(eduScore.getTgiSrl(), 2).toString() : "无");
                    this.fragment.xlSrlView.setText(eduScore.getXlSrl() != null ? CommonUtil.formatNumber(eduScore.getXlSrl(), 2).toString() : "无");
                    this.fragment.jsSrlView.setText(eduScore.getJsSrl() != null ? CommonUtil.formatNumber(eduScore.getJsSrl(), 2).toString() : "无");
                    this.fragment.iexySrlView.setText(eduScore.getIexySrl() != null ? CommonUtil.formatNumber(eduScore.getIexySrl(), 2).toString() : "无");
                    // Course statuses use a different label pair: "1" shows "修满" (completed), any
                    // other non-null value shows "可修" (still open).
                    String zzStatus = "无";
                    if (eduScore.getZzStatus() != null) {
                        zzStatus = eduScore.getZzStatus().equals("1") ? "修满" : "可修";
                    }
                    this.fragment.zzStatusView.setText(zzStatus);
                    this.fragment.zcgStatusView.setText(eduScore.getZcgStatus() != null ? eduScore.getZcgStatus().equals("1") ? "修满" : "可修" : "无");
                    this.fragment.tgiStatusView.setText(eduScore.getTgiStatus() != null ? eduScore.getTgiStatus().equals("1") ? "修满" : "可修" : "无");
                    this.fragment.xlStatusView.setText(eduScore.getXlStatus() != null ? eduScore.getXlStatus().equals("1") ? "修满" : "可修" : "无");
                    this.fragment.jsStatusView.setText(eduScore.getJsStatus() != null ? eduScore.getJsStatus().equals("1") ? "修满" : "可修" : "无");
                    String iexyStatus = "无";
                    if (eduScore.getIexyStatus() != null) {
                        iexyStatus = eduScore.getIexyStatus().equals("1") ? "修满" : "可修";
                    }
                    this.fragment.iexyStatusView.setText(iexyStatus);
                    // A missing part counts as 0, so group 3.5, department null and class 1.25
                    // give 4.75; unlike the other views, this one always gets a formatted number,
                    // even when all three are null.
                    float totalSjSum = (eduScore.getGroupSj() == null ? 0.0f : eduScore.getGroupSj().floatValue()) + (eduScore.getDeptSj() == null ? 0.0f : eduScore.getDeptSj().floatValue()) + (eduScore.getClassSj() == null ? 0.0f : eduScore.getClassSj().floatValue());
                    this.fragment.totalSjSumView.setText(CommonUtil.formatNumber(Float.valueOf(totalSjSum), 2).toString());
                    // totalSj comes from the server and is shown next to the locally computed sum;
                    // the two are never compared.
                    this.fragment.totalSjView.setText(eduScore.getTotalSj() != null ? CommonUtil.formatNumber(eduScore.getTotalSj(), 2).toString() : "无");
                    this.fragment.totalSrlView.setText(eduScore.getTotalSrl() != null ? CommonUtil.formatNumber(eduScore.getTotalSrl(), 2).toString() : "无");
                    // Same rule as totalStatus above, written to a second view; both places must
                    // change together if the rule changes.
                    String totalStatusResult = "无";
                    if (eduScore.getTotalStatus() != null) {
                        totalStatusResult = eduScore.getTotalStatus().equals("1") ? "达标" : "未达标";
                    }
                    this.fragment.totalStatusResultView.setText(totalStatusResult);
                    String dabiao = "无";
                    if (eduScore.getDabiao() != null) {
                        // The dabiao value is shown as it arrives with a "%" appended. It skips
                        // the CommonUtil.formatNumber formatting the other numbers get.
                        dabiao = eduScore.getDabiao() + "%";
                    }
                    this.fragment.dabiaoView.setText(dabiao);
                    // Each response builds a new adapter around the nested list, which is passed
                    // as received, null included.
                    List<SpecializedScore> specializedScores = eduScore.getSpecialScores();
                    this.fragment.specialScoreList.setAdapter(new SpecializedScoreAdapter(this.fragment.getActivity(), specializedScores));
                }
            }
        }
    }
}
