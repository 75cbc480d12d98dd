/*
 * Binds rows of a department ranking list, reading each raw item as a ContributeUserInfo. For each
 * row it works out a zero-based rank that skips header rows, then shows a medal for the first
 * three or a number for the rest. It also fills in the department label, the contribution count,
 * the access count and a percentage derived from those two counts.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;

import java.util.List;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * 部门排行榜页面的Adapter
 */
public class ContributeDeptAdapter extends BaseQuickAdapter {

    /**
     * The list is raw-typed, but convert casts every element to ContributeUserInfo, so every
     * element must be one.
     */
    public ContributeDeptAdapter(List data) {
        super(R.layout.item_list_contri_dept_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ContributeUserInfo data = (ContributeUserInfo) item;
        // Header rows are subtracted so the first data row gets rank 0 and the first medal.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        Long contriCount = data.getAccessNum();
        Long conNum = data.getDeptConNum();
        String deptLevel = data.getDepartmentLevelNo();
        String deptName = data.getTopDeptName();

        // The rate is access count over department contributions, e.g. 30 / 120 = 0.25. A count of
        // zero or below, or no department contributions, gives 0 without dividing.
        Float rate = contriCount <= 0 || conNum == null || conNum <= 0 ? 0f : contriCount.floatValue() / conNum.floatValue();

        // Rows are recycled, so each branch sets the visibility of both the medal and the number
        // view explicitly.
        switch (position) {
            case 0:
                helper.setVisible(R.id.user_rank_image, true).setVisible(R.id.user_rank, false)
                        .setImageResource(R.id.user_rank_image, R.drawable.rank_first);
                break;
            case 1:
                helper.setVisible(R.id.user_rank_image, true).setVisible(R.id.user_rank, false)
                        .setImageResource(R.id.user_rank_image, R.drawable.rank_secend);
                break;
            case 2:
                helper.setVisible(R.id.user_rank_image, true).setVisible(R.id.user_rank, false)
                        .setImageResource(R.id.user_rank_image, R.drawable.rank_third);
                break;
            default:
                // 前三名以外显示名次数字
                helper.setVisible(R.id.user_rank, true).setVisible(R.id.user_rank_image, false)
                        .setText(R.id.user_rank, String.valueOf(position + 1));
        }
        // A missing level shows "无", and the department name is added after " - " only when it is
        // present.
        helper.setText(R.id.contribute_dept, (deptLevel != null ? deptLevel : "无") + (deptName != null ? UiHelper.concatStrings(" - ", deptName) : ""));
        // A null department contribution count shows "无" instead of a number.
        helper.setText(R.id.contri_write_num, conNum != null ? conNum.toString() : "无");
        helper.setText(R.id.contri_access_num, contriCount.toString());
        // The rate is passed through CommonUtil.formatNumber with 1 and parsed back as a float. It
        // is then multiplied by 100 and shown with a % sign.
        helper.setText(R.id.contri_rate, rate != null ? String.valueOf(Float.parseFloat(CommonUtil.formatNumber(rate, 1)) * 100) + "%" : "无");
    }
}
