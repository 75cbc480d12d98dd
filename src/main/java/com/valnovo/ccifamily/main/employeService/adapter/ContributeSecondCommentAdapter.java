/*
 * Binds the comments under a contribution: sender, avatar, date, praise count and text. Praise
 * taps go to praiseMessage, which posts to updateContPriseNum and updates the row on success. The
 * sender's own comments get a delete button, which goes through DeleteCommentClickListener and
 * ConfirmDeleteCommentListener to deleteMessage. praisePending is shared between the tap and the
 * callback so that duplicate praise requests are not sent.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContributeSecondCommentAdapter extends BaseQuickAdapter<ContMessage> {

    /**
     * add returns false for a message already present, which drops a second tap while a request is
     * in flight. Lookups use ContMessage's equals and hashCode.
     */
    private final Set<ContMessage> praisePending = new HashSet<>();    // 点赞请求进行中的评论

    public ContributeSecondCommentAdapter(Activity activity, List<ContMessage> data) {
        super(R.layout.es_contribute_second_comment_item, data);
        // mContext is set to the activity here; the token lookup, requests, Toasts and Glide calls
        // below all use it.
        this.mContext = activity;
    }

    private void praiseMessage(final ContMessage message, final TextView praiseCount,
                               final ImageView praiseImage) {
        if (!praisePending.add(message)) {
            return;
        }
        String token = AppUtil.getToken(mContext);
        String url = Urls.updateContPriseNum.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", message.getContMessageId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params,
                null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean flag, String err, HttpJsonAsyncOptions options) {
                // Removed before the result is checked, so after a failed request the user can tap
                // again.
                praisePending.remove(message);
                if (flag) {
                    praiseImage.setImageResource(R.drawable.link_zan_filled);
                    // The label shows the stored count plus one, so 4 becomes 5. Setting
                    // isContPraise to Y makes later taps send nothing and makes rebinds show the
                    // filled icon.
                    long count = message.getPriseNum() + 1;
                    praiseCount.setText("" + count);
                    message.setIsContPraise("Y");// 点赞刷新
                }
            }
        });
        HttpRequestHelper.executeRequest(mContext, options);
    }

    /**
     * Called from ConfirmDeleteCommentListener with the holder's layout position at confirmation
     * time. On success it shows a Toast, notifies removal at that position, and removes the
     * message from the data by equals.
     */
    final void deleteMessage(final ContMessage message, final int position) {
        String token = AppUtil.getToken(mContext);
        String url = Urls.deleteContMessage.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", message.getContMessageId());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params,
                null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean flag, String err, HttpJsonAsyncOptions options) {
                if (flag) {
                    Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                    notifyItemRemoved(position);
                    getData().remove(message);
                }
            }
        });
        HttpRequestHelper.executeRequest(mContext, options);
    }

    @Override
    public List<ContMessage> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ContMessage message) {
        TextView userName = holder.getView(R.id.comment_user_name);
        ImageView userHeadImage = holder.getView(R.id.comment_user_head_image);
        TextView date = holder.getView(R.id.comment_date);
        final TextView praiseCount = holder.getView(R.id.article_praise_count);
        final ImageView praiseImage = holder.getView(R.id.article_praise_image);
        TextView content = holder.getView(R.id.comment_content);
        TextView commentDel = holder.getView(R.id.comment_del);
        // A comment counts as the user's own when its sender equals the login user's employee
        // number.
        String empNo = AppUtil.loadLoginUser(mContext).getEmpNo();
        LinearLayout praiseLayout = holder.getView(R.id.article_praise_layout);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        userName.setText(message.getSenderName());
        date.setText(sdf.format(message.getCreateDate()));
        praiseCount.setText(message.getPriseNum() + "");
        content.setText(message.getMsgContent());
        if ("Y".equals(message.getIsContPraise())) {
            praiseImage.setImageResource(R.drawable.link_zan_filled);
        } else {
            praiseImage.setImageResource(R.drawable.link_zan);
        }
        // A non-empty portrait path loads through Glide, showing a sync icon while loading and the
        // default avatar on error.
        if (message.getPortraitPath() != null
                && !message.getPortraitPath().equals("")) {
            Glide.with(mContext)
                    .load(Uri.parse(message.getPortraitPath()))
                    .error(R.drawable.link_personals)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .into(userHeadImage);
        } else {
            // Clearing first cancels any earlier Glide load on this recycled view, so that load
            // cannot overwrite the default avatar set next.
            Glide.with(mContext).clear(userHeadImage);
            userHeadImage.setImageResource(R.drawable.link_personals);
        }

        // 本人的评论显示删除按钮
        if (empNo.equals(message.getSender())) {
            commentDel.setVisibility(View.VISIBLE);
            // A new listener on each bind carries this row's message and holder. The holder's
            // position is read only when the user confirms.
            commentDel.setOnClickListener(new DeleteCommentClickListener(this, message, holder));
        } else {
            // Hidden explicitly because holders are reused between the user's own comments and
            // others' comments.
            commentDel.setVisibility(View.GONE);
        }

        // 点击点赞图标
        praiseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Already-praised comments ignore taps. praiseMessage also ignores a message whose
                // request is still pending.
                if (!"Y".equals(message.getIsContPraise())) {
                    praiseMessage(message, praiseCount, praiseImage);
                }
            }
        });
    }
}
