/*
 * Fills one row of the complaint list layout from a ComplaintRec, showing form number, applicant,
 * creation date, status name and target. Each item arrives as Object and is cast to ComplaintRec,
 * so the list given to the constructor must hold only ComplaintRec instances.
 */
package com.valnovo.ccifamily.main.party_union_committee.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ComplainRecordAdapter extends BaseQuickAdapter {
    public ComplainRecordAdapter(List data) {
        super(R.layout.puc_complain_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object obj) {
        ComplaintRec item = (ComplaintRec) obj;
        String formNo = item.getFormNo();
        String creater = item.getCreater();
        String empName = item.getEmpName();
        Date createDate = item.getCreateDate();
        String object;
        // The target is added after the scope only when it is present. Scope "A" with target "B"
        // gives "A - B", and a null target leaves just "A".
        if (item.getTarget() != null) {
            object = item.getTargetScope() + " - " + item.getTarget();
        } else {
            object = item.getTargetScope();
        }
        String status = item.getStatus();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Null fields show as an empty string, except status, which shows "暂无". The applicant cell
        // stays blank whenever empName is null, even if creater is set.
        helper.setText(R.id.dish_orderNo, formNo == null ? "" : formNo)
                .setText(R.id.dish_applyer, empName != null ? UiHelper.concatThreeStrings(creater, "-", empName) : "")
                .setText(R.id.complain_date, createDate != null ? sdf.format(createDate) : "")
                .setText(R.id.complain_status, status != null ? com.valnovo.ccifamily.util.CommonActionHelper.complainStatusName(status) : "暂无")
                .setText(R.id.complain_object, object);
    }
}
