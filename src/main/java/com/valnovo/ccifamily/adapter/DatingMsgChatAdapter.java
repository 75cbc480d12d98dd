/*
 * Binds each DatingChatPrivate conversation into a row. A row shows the unread badge, a preview
 * taken from the first message, the sender id and name, and the time of the last message formatted
 * by DateUtils.formatSmartDate. The portrait URL is the image base plus the portrait path, and the
 * fallback drawable depends on the sender's sex. Items arrive through a raw list and are cast, so
 * the list must hold only DatingChatPrivate objects.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.BadgeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DatingMsgChatAdapter extends BaseQuickAdapter {

    public DatingMsgChatAdapter(Context mContext, List datas) {
        super(R.layout.adapter_dating_aboutme_member, datas);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        DatingChatPrivate privateChart = (DatingChatPrivate) item;
        BadgeView  badgeView = helper.getView(R.id.chat_num);
        // A null or zero count hides the badge with INVISIBLE, which keeps its space in the
        // layout.
        if(privateChart.getChartCount()!=null&&privateChart.getChartCount()!=0) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(privateChart.getChartCount());
        }else{
            badgeView.setVisibility(View.INVISIBLE);
        }
        // Reading element 0 requires every conversation to carry at least one message.
        helper.setText(R.id.member_info,privateChart.getChartPrivateList().get(0).getMsgContent());
        // The sender id and name are joined with a dash, e.g. sender 1024 with name N shows
        // "1024-N".
        helper.setText(R.id.member_name,privateChart.getSender()+"-"+privateChart.getSenderName());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",Locale.CHINA);
        // The date shown comes from the last message, and is checked there.
        if(privateChart.getChartPrivateList().get(privateChart.getChartPrivateList().size()-1).getCreateDate()!=null){
            helper.setText(R.id.goin_date, DateUtils.formatSmartDate(privateChart.getChartPrivateList().get(privateChart.getChartPrivateList().size()-1).getCreateDate().getTime()));
        }else{
            helper.setText(R.id.goin_date, "");
        }
        // "0" uses the female fallback; any other value, null included, uses the male fallback.
        if("0".equals(privateChart.getSenderSex())){
            RequestBuilder<?> builder = Glide.with(mContext).asBitmap();
            builder.load(Urls.imagePath.getRealValue()+privateChart.getPortraitPath());
            builder.error(R.drawable.user_female_large).into((ImageView) helper.getView(R.id.delivery_imgage_path));
        }else  {
            RequestBuilder<?> builder = Glide.with(mContext).asBitmap();
            builder.load(Urls.imagePath.getRealValue()+privateChart.getPortraitPath());
            builder.error(R.drawable.user_male_large).into((ImageView) helper.getView(R.id.delivery_imgage_path));
        }
    }

}
