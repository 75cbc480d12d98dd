/*
 * Binds one chat-conversation row for each ZlwChat item. The row shows an unread badge, the
 * message text, a date from DateUtils.formatSmartDate, and the name and portrait of the other
 * party. The current user's number from AppUtil decides whether the sender or the receiver is
 * shown. If that lookup or the image load throws, the catch block makes the same choice again with
 * MainActivity.instance as the context, and a null user number counts as "not the sender". Glide
 * loads portraits from the base download URL plus the stored path and falls back to a default chat
 * image.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.ZlwChat;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.BadgeView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class GrouponMsgChatAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // Items must be ZlwChat; any other type fails this cast.
        ZlwChat zlwChat = (ZlwChat) o;
        BadgeView chat_num = helper.getView(R.id.chat_num);
        // Any non-zero count shows the badge, negative counts included; INVISIBLE rather than GONE
        // keeps the badge's space in the row.
        if (zlwChat.getUnReadCount()!=0){
            chat_num.setVisibility(View.VISIBLE);
            chat_num.setBadgeCount(zlwChat.getUnReadCount());
        }else {
            chat_num.setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.member_info, zlwChat.getMsgContent());
        helper.setText(R.id.member_name, zlwChat.getSenderName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        if(zlwChat.getCreateDate() != null){
            // A null create date leaves the date view as it is.
            helper.setText(R.id.goin_date, DateUtils.formatSmartDate(zlwChat.getCreateDate().getTime()));
        }
        // Show the other party of the conversation: the receiver when the current user sent the message
        try {
            // A null user number makes equals throw here, which sends control to the catch block
            // below.
            if(!AppUtil.getUserNo(mContext).equals(zlwChat.getSenderUserNo())){
                helper.setText(R.id.member_name,zlwChat.getSenderName());
                RequestBuilder r = Glide.with(mContext).asBitmap();
                // The portrait path is appended directly to the base download URL, with no
                // separator added.
                r.load(Urls.base.getBaseDownloadUrl()+zlwChat.getSenderPortraitPath());
                ((RequestBuilder) r.error(R.drawable.chat_defalt_img)).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }else {
                helper.setText(R.id.member_name, zlwChat.getReceiverName());
                RequestBuilder r = Glide.with(mContext).asBitmap();
                r.load(Urls.base.getBaseDownloadUrl()+zlwChat.getReceiverPortraitPath());
                ((RequestBuilder) r.error(R.drawable.chat_defalt_img)).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
        } catch (Exception e) {
            // Because of the null check, a missing user number falls through to the sender branch
            // instead of throwing again.
            if(AppUtil.getUserNo(MainActivity.instance) != null && AppUtil.getUserNo(MainActivity.instance).equals(zlwChat.getSenderUserNo())){
                helper.setText(R.id.member_name, zlwChat.getReceiverName());
                RequestBuilder r = Glide.with(MainActivity.instance).asBitmap();
                r.load(Urls.base.getBaseDownloadUrl()+zlwChat.getReceiverPortraitPath());
                ((RequestBuilder) r.error(R.drawable.chat_defalt_img)).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }else {
                helper.setText(R.id.member_name,zlwChat.getSenderName());
                RequestBuilder r = Glide.with(MainActivity.instance).asBitmap();
                r.load(Urls.base.getBaseDownloadUrl()+zlwChat.getSenderPortraitPath());
                ((RequestBuilder) r.error(R.drawable.chat_defalt_img)).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
        }
    }

    /**
     * Protected, so only this package or subclasses can create it; the superclass receives null.
     */
    protected GrouponMsgChatAdapter() {
        super(null);
    }
}
