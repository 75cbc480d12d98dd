/*
 * Lists room applications with form number, employee number, status name, room name and requested
 * begin and end dates, and offers deletion for some states. convert fills each row and gives the
 * delete button a RoomApplyClickListener holding this adapter, the row holder and the item.
 * deleteRoomApplyInfo posts the application id to the server. On success it removes that position
 * from the adapter's data and shows a toast.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RoomApplyInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class WomenPartyRecordAdapter extends BaseQuickAdapter<RoomApplyInfo> {

    public WomenPartyRecordAdapter(List<RoomApplyInfo> data) {
        super(R.layout.list_item_nvgong_party, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomApplyInfo item) {
        String formNo = item.getFormNo();
        String empNo = item.getEmpNo();
        Date specialBeginDate = item.getSpecialBeginDate();
        Date specialEndDate = item.getSpecialEndDate();
        // Dates are shown as year-month-day with Chinese unit characters. A missing date or status
        // shows a fixed placeholder instead.
        SimpleDateFormat simpleDate=new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        TextView deleteButton = (TextView) helper.getView(R.id.movie_delete);
        String state = item.getState();
        String roomName = item.getRoomName();
        helper.setText(R.id.list_danhao, formNo==null ? "":formNo)
                .setText(R.id.list_womenname, empNo==null ? "":empNo)
                .setText(R.id.list_shenghe, state != null ? CommonUtil.applyStatusName(state) : "暂无")
                .setText(R.id.activity_position, roomName != null ? roomName : "")
                    .setText(R.id.list_shengqingstartdate,specialBeginDate != null ? simpleDate.format(specialBeginDate) : "暂无")
                    .setText(R.id.list_shengqingenddate,specialEndDate != null ? simpleDate.format(specialEndDate) : "暂无");
                // Delete is offered only for the states "X" and "0". Any other state, including
                // null, hides it. Visibility is set on every bind, so recycled rows stay
                // consistent.
                if ("X".equals(state) || "0".equals(state))
                        deleteButton.setVisibility(View.VISIBLE);
                    else
                        deleteButton.setVisibility(View.GONE);

        deleteButton.setOnClickListener(new RoomApplyClickListener(this, helper, item));

    }
    /**
     * position is the index captured by the caller. It is used for the removal only once the
     * asynchronous reply arrives.
     */
    public void deleteRoomApplyInfo(final int position, Long roomApplyInfoId){
        // The body is a single-entry map from "roomApplyInfoId" to the id. The session token comes
        // from AppUtil.
        HttpJsonAsyncOptions httpJsonAsyncOptions1 = new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteRoomApplyInfoById.getValue(), UiHelper.singletonLongMap("roomApplyInfoId", roomApplyInfoId), null, AppUtil.getToken(mContext), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On failure the list is left untouched and nothing is shown.
                if(success){
                    notifyItemRemoved(position);
                    getData().remove(position);
                    Toast.makeText(mContext,"刪除成功！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpRequestHelper.sendRequest(mContext, httpJsonAsyncOptions1);
    }

}
