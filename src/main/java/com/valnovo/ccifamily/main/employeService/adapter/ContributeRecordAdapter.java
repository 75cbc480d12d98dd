/*
 * Shows contribution records in a BaseQuickAdapter list: order number, title, topic, status label
 * and colour, employee, and date. Rows in status 0 or X get a delete button. Tapping it sends the
 * record's id to delContributeInfo and, on success, removes that record from the data and notifies
 * the adapter.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

public class ContributeRecordAdapter extends BaseQuickAdapter<ContributeUserInfo> {
    public ContributeRecordAdapter(List<ContributeUserInfo> data) {
        super(R.layout.item_contribute_record, data);
    }

    /**
     * position is used only to fetch the item reference before the request. After the response the
     * index is found again, because rows may be added or removed while the request is pending.
     */
    private void deleteRecord(final int position, String keyword){
        final ContributeUserInfo item = getData().get(position);
        // mContext must be an Activity; otherwise this cast throws ClassCastException.
        HttpRequestHelper.HttpRequestBuilder build = new HttpRequestHelper.HttpRequestBuilder((Activity) mContext);
        build.setUrl(Urls.delContributeInfo.getValue());
        build.addParam("keyword", keyword);
        build.setToken(AppUtil.getToken(mContext));
        build.prepare();
        build.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // Found by identity: ContributeUserInfo.equals compares only the form's fields.
                int index = -1;
                for (int i = 0; i < getData().size(); i++)
                    if (getData().get(i) == item) index = i;
                // Nothing changes unless the server reported success and the item is still in the
                // list. An index of -1 means it is already gone.
                if(b && index >= 0){
                    notifyItemRemoved(index);
                    getData().remove(index);
                }
            }
        });
        build.send();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContributeUserInfo info) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Converted to a String for use as the request keyword; a null id throws here.
        String keyword = info.getUserContributeId().toString();
        String contributeNo = info.getContributeNo();
        String contributeName = info.getContributeName();
        String contributeSubject = info.getContributeSubject();
        String status = info.getStatus();
        String empNo = info.getEmpNo();
        String empName = info.getEmpName();
        Date contributeDate = info.getContributeDate();
        // The pattern pads month and day to two digits and puts a Chinese unit character after the
        // year, the month and the day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        // Null fields show as empty text. Status codes 0, S, 2 and X map to fixed labels, and any
        // other code is shown raw. The user cell is the employee number, followed, when a name
        // exists, by UiHelper.concatStrings("-", empName).
        helper.setText(R.id.contri_order_no, contributeNo == null ? "" :contributeNo)
                .setText(R.id.contri_title, contributeName == null ? "" : contributeName)
                .setText(R.id.contri_topic, contributeSubject == null ? "" : contributeSubject)
                .setText(R.id.contri_status, status == null ? "" : status.equals("0") ? "开立" : (
                        status.equals("S") ? "审核中" : status.equals("2") ? "采稿" : status.equals("X") ? "退稿" : status))
                .setText(R.id.contri_user, (empNo == null ? "" : empNo) + (empName == null ? "" : UiHelper.concatStrings("-", empName)))
                .setText(R.id.contri_date, contributeDate == null ? "" : sdf.format(contributeDate));

        // A null status is switched as "", because switching on a null String throws
        // NullPointerException. "" falls through to the default, black.
        switch (status == null ? "" : status){
            case "0":
                helper.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.black));
                break;
            case "S":
                helper.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.result_points));
                break;
            case "2":
                helper.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.grey_6));
                break;
            case "X":
                helper.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.red));
                break;
            default:
                helper.setTextColor(R.id.contri_status, mContext.getResources().getColor(R.color.black));
                break;
        }

        // The button is set in both branches because holders are reused across rows.
        if("0".equals(status) || "X".equals(status)){
            helper.setVisible(R.id.contri_del_btn, true)
                    .setOnClickListener(R.id.contri_del_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Recomputed at click time, so the index matches the row's current
                            // place. With one header, layout position 3 gives data index 2.
                            int position = helper.getLayoutPosition() - ContributeRecordAdapter.this.getHeaderLayoutCount();
                            deleteRecord(position, keyword);
                        }
                    });
        }else{
            helper.setVisible(R.id.contri_del_btn, false);
        }
    }
}
