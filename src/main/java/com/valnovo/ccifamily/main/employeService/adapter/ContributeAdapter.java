/*
 * Binds each row of a contributor ranking list. For every row, convert works out a zero-based rank
 * that skips header rows, then shows a medal image for ranks 0 to 2 or a rank number for the rest.
 * It also loads a circular portrait chosen by the sex code, fills the name, department and count
 * texts, and sets the row button to open ContributeMineActivity. At click time, the handler
 * compares the logged-in user's employee number with the row's number to decide which extras the
 * activity gets.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMineActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.view.glidetransform.GlideCircleTransform;

import java.util.List;

import app.common.UiHelper;

/**
 * 投稿达人排行榜适配器
 */
public class ContributeAdapter extends BaseQuickAdapter<ContributeUserInfo> {

    /**
     * BaseQuickAdapter takes this list as the adapter data, and every row inflates the same item
     * layout.
     */
    public ContributeAdapter(List<ContributeUserInfo> data) {
        super(R.layout.item_contribute_sort_emp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContributeUserInfo item) {
        // Subtracting the header count makes the first data row rank 0, so the medals go to data
        // rows and not to headers. For example, with one header, layout position 3 becomes rank 2
        // and shows the third medal.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();

        String empNo = item.getEmpNo();
        String portraitPath = item.getPortraitPath();
        String empName = item.getEmpName();
        String deptLevelNo = item.getDepartmentLevelNo();
        String deptName = item.getTopDeptName();
        String empSex =  item.getEmpSex();
        long userContriNum = item.getUserConNum();

        // Rows are recycled, so each branch sets the visibility of both the medal image and the
        // number view rather than just one of them.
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

        // The portrait loads only for sex codes "1" and "0", which differ only in the drawable
        // passed along. Any other code clears the image view.
        if("1".equals(empSex)) {
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + portraitPath))
                    .placeholder(R.drawable.user_male_large)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.user_image));
        } else if("0".equals(empSex)) {
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + portraitPath))
                    .placeholder(R.drawable.user_female_large)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.user_image));
        } else {
            // Clearing Glide's request on this recycled view stops an earlier row's portrait load
            // from landing here once the view is reused.
            ImageView userImage = (ImageView) helper.getView(R.id.user_image);
            Glide.with(mContext).clear(userImage);
            userImage.setImageDrawable(null);
        }

        // A null number or name adds nothing to the text. The number is passed with a two-space
        // separator through UiHelper.concatStrings and goes before the name.
        helper.setText(R.id.user_no, (empNo != null ? UiHelper.concatStrings(empNo, "  ") : "") + (empName != null ? empName : ""));
        // A null level adds nothing, and the top department name is joined with " - " only when it
        // is present.
        helper.setText(R.id.user_dept, (deptLevelNo != null ? deptLevelNo : "") + (deptName != null ? UiHelper.concatStrings(" - ", deptName) : ""));
        // The count is shown as its decimal text with the 篇 suffix, so 12 appears as "12篇".
        helper.setText(R.id.user_contri_times, String.valueOf(userContriNum) + "篇");

        // Setting a new listener on each bind replaces the one left from the view's previous row,
        // so the click always uses this row's item.
        helper.getView(R.id.into_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in user is loaded when the click happens. The comparison calls equals
                // on that user's number, so the number is expected to be present.
                LoginUser user = AppUtil.loadLoginUser(mContext);
                Intent intent = new Intent(mContext, ContributeMineActivity.class);
                // The user's own row passes only the title "我的投稿". Any other row passes the
                // employee's name followed by "的投稿" as the title, plus that employee's number as
                // "userNo".
                if (user.getEmpNo().equals(item.getEmpNo())) {
                    intent.putExtra("title", "我的投稿");
                } else {
                    intent.putExtra("title", item.getEmpName() + "的投稿");
                    intent.putExtra("userNo", item.getEmpNo());
                }
                mContext.startActivity(intent);
            }
        });
    }
}
