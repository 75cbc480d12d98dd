/*
 * Shows either job recommendations (HrJobRecommend) or recruit applications (HrJobRecruit) in one
 * quick adapter, chosen by the isRecommend flag given at construction along with a matching item
 * layout. For each row, convert fills the fields of that type and shows a delete button only when
 * the status is "0". A click disables the button and calls deleteItem, which posts the item's id
 * with the user's token to the matching delete URL. On success the callback removes the item, and
 * in both outcomes the button is enabled again.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.valnovo.ccifamily.bean.HrJobRecruit;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class InReMyReListAdapter<T> extends BaseQuickAdapter<T>{
    /**
     * Must match both the layout id and the list's element type: true expects HrJobRecommend items
     * and the recommend view ids, false expects HrJobRecruit items and the mu_ view ids. A
     * mismatch fails at the cast in convert.
     */
    private boolean isRecommend = true;
    public InReMyReListAdapter(List<T> list,int layoutId,boolean isRecommend) {
        super(layoutId, list);
        this.isRecommend = isRecommend;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final T item) {
        // Dates are printed as year-month-day, with no time part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (isRecommend){
            TextView be_recommend_man = holder.getView(R.id.be_recommend_man);
            TextView be_recommend_tel = holder.getView(R.id.be_recommend_tel);
            TextView recommend_jobpost = holder.getView(R.id.recommend_jobpost);
            TextView recomment_date = holder.getView(R.id.recomment_date);
            TextView recommend_status = holder.getView(R.id.recommend_status);
            TextView recommend_remark = holder.getView(R.id.recommend_remark);
            LinearLayout remarklinear = holder.getView(R.id.remarklinear);//备注布局
            final TextView shanchubtn = holder.getView(R.id.shanchubtn);
            final HrJobRecommend hrJobRecommend = (HrJobRecommend) item;

            be_recommend_man.setText(hrJobRecommend.getApplicantName());
            be_recommend_tel.setText(hrJobRecommend.getTelephone());
            recommend_jobpost.setText(hrJobRecommend.getRecommendJobName());
            shanchubtn.setVisibility(View.GONE);
            // A switch on a String throws on null, so this branch needs a non-null status. Only
            // "0" shows the button, which was hidden just above so recycled rows don't keep it
            // visible.
            switch (hrJobRecommend.getStatus()){
                case "0":
                    shanchubtn.setVisibility(View.VISIBLE);
                    break;
            }
            shanchubtn.setOnClickListener(new View.OnClickListener() {//删除点击
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it reflects
                    // moves since binding; header rows are subtracted to get an index into
                    // getData().
                    int adapterPosition = holder.getLayoutPosition()-getHeaderLayoutCount();
                    // Disabling the button stops repeat taps from sending a second delete while
                    // the request is running; the callback enables it again.
                    shanchubtn.setEnabled(false);
                    deleteItem(shanchubtn,adapterPosition,hrJobRecommend.getJobRecommendId());
                }
            });
            recommend_status.setText(hrJobRecommend.getStatusValueDesc());
            // Only null hides the remark row; an empty remark still shows the row with no text.
            if (hrJobRecommend.getRemark() != null) {
                remarklinear.setVisibility(View.VISIBLE);
                recommend_remark.setText(hrJobRecommend.getRemark());
            } else {
                remarklinear.setVisibility(View.GONE);
                recommend_remark.setText("");
            }
            // getApplyDate must be non-null here; unlike the recruit branch, this one has no
            // fallback text.
            recomment_date.setText(format.format(hrJobRecommend.getApplyDate()));
        }else {
            TextView mu_applyer = holder.getView(R.id.mu_applyer);
            TextView mu_applyerno = holder.getView(R.id.mu_applyerno);
            TextView mu_applywork = holder.getView(R.id.mu_applywork);
            TextView mu_applytime = holder.getView(R.id.mu_applytime);
            TextView mu_applystate = holder.getView(R.id.mu_applystate);
            TextView mu_applyremark = holder.getView(R.id.mu_applyremark);
            final HrJobRecruit hrJobRecruit = (HrJobRecruit) item;
            LinearLayout remarklinear = holder.getView(R.id.remark_linear);
            final TextView shanchubtn = holder.getView(R.id.shanchubtn);
            // Each missing recruit field shows "暂无" instead of null.
            mu_applyer.setText((hrJobRecruit.getEmpName() != null) ? hrJobRecruit.getEmpName() : "暂无");
            mu_applyerno.setText((hrJobRecruit.getEmpNo() != null) ? hrJobRecruit.getEmpNo() : "暂无");
            mu_applywork.setText((hrJobRecruit.getJobName() != null) ? hrJobRecruit.getJobName() : "暂无");
            mu_applytime.setText(hrJobRecruit.getApplyDate() != null ? format.format(hrJobRecruit.getApplyDate()) : "暂无");
            // CommonUtil.recruitStatusName turns the status code into its display text.
            mu_applystate.setText(hrJobRecruit.getStatus() != null ? CommonUtil.recruitStatusName(hrJobRecruit.getStatus()) : "暂无");
            if (hrJobRecruit.getRemark() != null) {
                remarklinear.setVisibility(View.VISIBLE);
                mu_applyremark.setText(hrJobRecruit.getRemark());
            } else {
                remarklinear.setVisibility(View.GONE);
                mu_applyremark.setText("");
            }
            // Calling equals on the literal accepts a null status, which hides the button.
            if ("0".equals(hrJobRecruit.getStatus())) {
                shanchubtn.setVisibility(View.VISIBLE);
            } else {
                shanchubtn.setVisibility(View.GONE);
            }
            //删除点击
            shanchubtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getLayoutPosition()-getHeaderLayoutCount();
                    shanchubtn.setEnabled(false);
                    deleteItem(shanchubtn,adapterPosition,hrJobRecruit.getJobRecruitId());
                }
            });
        }
    }
    /**
     * Sends the delete request and removes the item once the server reports success. The id goes
     * under recommendId or recruitId depending on isRecommend. me is the button disabled at click
     * time, and it is enabled again in both outcomes.
     */
    public void deleteItem(final TextView me, final int adapterPosition, Long id){
        RequestType requestType=RequestType.POST;
        final String token = AppUtil.getToken(mContext);
        String url;
        HashMap<String, Object> datas = new HashMap<>();
        // The item is captured now so the callback can find it again even if the list shifted
        // while the request was out. An index outside the data throws here, before any request is
        // sent.
        final T target = getData().get(adapterPosition);
        if (isRecommend){
            url = Urls.delJobRecommend.getValue();
            datas.put("recommendId", id);
        }else {
            url = Urls.delJobRecruit.getValue();
            datas.put("recruitId", id);
        }
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType,url,datas,null,token
                ,new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                if(success){
                    // The removal notice and the list removal both use the item's current position,
                    // looked up from the item taken at click time.
                    int index = getData().indexOf(target);
                    // A negative index means the item is no longer in the list, so nothing is
                    // notified or removed.
                    if (index >= 0) {
                        notifyItemRemoved(index);
                        getData().remove(index);
                    }
                    me.setEnabled(true);
                    Toast.makeText(mContext, "刪除成功！", Toast.LENGTH_SHORT).show();
                }else{
                    // On failure the item stays and no message is shown; the button becomes
                    // clickable again so the user can retry.
                    me.setEnabled(true);
                }
            }
        });
        // Asynchronous: deleteItem returns before the callback runs.
        HttpRequestHelper.executeAsync(mContext, options);
    }
}
