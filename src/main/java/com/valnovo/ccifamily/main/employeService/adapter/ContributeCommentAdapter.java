/*
 * Shows the comments on a contribution as list rows, each with sender, time, praise count, text
 * and a nested preview of second-level replies. The user can praise a comment, delete their own
 * comment, or open the reply screen. Praising goes through priseMessage, which uses praisePending
 * to allow one request in flight per comment and updates the item and the row's views on success.
 * Deleting runs from DeleteClickListener through a confirmation dialog to DeleteConfirmListener,
 * which calls deleteMessage. On success, deleteMessage notifies the optional OnDeleteListener and
 * then removes the row from the adapter data.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeSecondCommentActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContMessage;
import com.valnovo.ccifamily.pubModel.pub.CloneLayout;
import com.valnovo.ccifamily.pubModel.pub.CloneView;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 投稿板块回复适配器
 */
public class ContributeCommentAdapter extends BaseQuickAdapter<ContMessage> {

    /**
     * Stays null until setDeleteListener is called, and deleteMessage skips the callback while it
     * is null.
     */
    private OnDeleteListener deleteListener;        // 如果评论被删除了则执行删除监听

    /**
     * A comment is added when its praise request starts and removed when the callback runs,
     * whatever the result. A second tap while a request is pending is ignored, and a failed
     * request allows another try.
     */
    private final Set<ContMessage> praisePending = new HashSet<>();    // 点赞请求进行中的评论

    /**
     * The Activity is stored as mContext. The reply-count link later casts it to FragmentActivity
     * to start the reply screen for a result, so it is expected to be one.
     */
    public ContributeCommentAdapter(Activity context, List<ContMessage> data) {
        super(R.layout.es_contribute_comment_item, data);
        mContext = context;
    }

    /**
     * Returns the superclass list unchanged; deleteMessage removes deleted comments from this same
     * list.
     */
    @Override
    public List<ContMessage> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContMessage item) {
        // Read again on every bind and compared with the sender below to decide whether the delete
        // button shows.
        final String curUser = AppUtil.loadLoginUser(mContext).getEmpNo();
        final TextView userName = helper.getView(R.id.comment_user_name);
        RoundedImageView portraitPath = helper.getView(R.id.comment_user_head_image);

        final TextView date = helper.getView(R.id.comment_date);
        final TextView priseNum = helper.getView(R.id.article_praise_count);
        final ImageView priseImage = helper.getView(R.id.article_praise_image);

        final TextView msgContent = helper.getView(R.id.comment_content);
        final TextView delete = helper.getView(R.id.comment_del);
        final TextView contMsgNum = helper.getView(R.id.comment_reply_count);
        // These reply views, together with replyFatherLayout, act only as templates: each
        // second-level reply below gets clones of them.
        final TextView contMsgName = helper.getView(R.id.comment_reply_user);
        final TextView contMsgContent = helper.getView(R.id.comment_reply_content);

        final LinearLayout replyFatherLayout = helper.getView(R.id.comment_reply_layout);
        final LinearLayout praiseCount = helper.getView(R.id.article_praise_layout);
        final LinearLayout contentLayout = helper.getView(R.id.comment_reply_root_layout);

        // The pattern gives year-month-day followed by 24-hour hours and minutes, and a new
        // formatter is made on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        userName.setText(item.getSenderName());
        date.setText(sdf.format(item.getCreateDate()));
        priseNum.setText(item.getPriseNum() + "");
        msgContent.setText(item.getMsgContent());
        contMsgNum.setText(item.getContSecondNum() + "条回复");

        // The whole comment is serialized with fastjson and passed as the "jsonStr" extra. The
        // host activity's onActivityResult then receives the result under request code 274.
        contMsgNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jsonStr = JSON.toJSONString(item);
                Intent intent = new Intent(mContext, ContributeSecondCommentActivity.class);
                intent.putExtra("jsonStr", jsonStr);
                ((FragmentActivity) mContext).startActivityForResult(intent, 274);
            }
        });

        // Only "Y" counts as praised; any other value, including null, shows the empty icon.
        if ("Y".equals(item.getIsContPraise())) {
            priseImage.setImageResource(R.drawable.link_zan_filled);
        } else {
            priseImage.setImageResource(R.drawable.link_zan);
        }

        // A portrait is requested only for a non-empty path, and if the load fails Glide shows
        // link_personals instead.
        if (item.getPortraitPath() != null && !item.getPortraitPath().equals("")) {
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + item.getPortraitPath()))
                    .error(R.drawable.link_personals).into(portraitPath);
        }

        // 如果该评论人是登录用户自己，则设置删除按钮
        if (curUser.equals(item.getSender())) {
            // The listener keeps the holder so the row position can be read when the delete is
            // confirmed, not when the row is bound.
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new DeleteClickListener(this, item, helper));
        } else {
            delete.setVisibility(View.GONE);
        }

        praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment that is already praised ignores the tap, and no code here removes a
                // praise.
                if (!"Y".equals(item.getIsContPraise())) {           //点赞
                    priseMessage(item, priseNum, priseImage);
                }
            }
        });

        // The reply preview box is shown only when the reply list is non-null and non-empty.
        if (null != item.getContSecondMessage() && item.getContSecondMessage().size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // Clearing the box first stops reply previews from the view's previous row from adding up,
        // since each bind rebuilds them from scratch.
        contentLayout.removeAllViews();
        if (item.getContSecondMessage() != null) {
            for (ContMessage contMessage : item.getContSecondMessage()) {
                // For each reply, the template row and its two text views are cloned and filled
                // with "name：" and the reply text. Only the clones are added to the box.
                CloneView cloneView = new CloneView(mContext);
                CloneLayout cloneLayout = new CloneLayout(mContext);

                LinearLayout contMsgLayout = (LinearLayout) cloneLayout.cloneLinearLayout(replyFatherLayout);

                TextView name = (TextView) cloneView.cloneTextView(contMsgName);
                name.setText(contMessage.getSenderName() + "：");

                TextView content = (TextView) cloneView.cloneTextView(contMsgContent);
                content.setText(contMessage.getMsgContent());

                contMsgLayout.addView(name);
                contMsgLayout.addView(content);
                contMsgLayout.setVisibility(View.VISIBLE);

                contentLayout.addView(contMsgLayout);
            }
        }
    }

    /**
     * 点赞功能
     */
    private void priseMessage(final ContMessage contMessage, final TextView praiseCount, final ImageView praiseImage) {
        // add returns false when the comment is already pending, so a repeat tap during a request
        // returns at once.
        if (!praisePending.add(contMessage)) {
            return;
        }
        String httpBaseUrl = AppUtil.getToken(mContext);
        String url = Urls.updateContPriseNum.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, httpBaseUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultJson, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // The pending entry is removed before the result is checked, so a failure lets the
                // user tap again.
                praisePending.remove(contMessage);
                if (result) {
                    // On success, the count is raised locally (for example from 4 to 5) and shown
                    // in the captured views. The flag is set to "Y" so later binds show the filled
                    // icon and ignore taps.
                    contMessage.setPriseNum(contMessage.getPriseNum() + 1L);
                    praiseImage.setImageResource(R.drawable.link_zan_filled);
                    praiseCount.setText(contMessage.getPriseNum() + "");
                    contMessage.setIsContPraise("Y");
                }
            }
        });
        HttpRequestHelper.requestAsync(mContext, options);
    }

    /**
     * 删除投稿评论
     */
    final void deleteMessage(final ContMessage contMessage, final int index) {
        // Built the same way as the praise request (token, messageId, POST) but sent to the delete
        // URL.
        String httpBaseUrl = AppUtil.getToken(mContext);
        String url = Urls.deleteContMessage.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, httpBaseUrl, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean result, String resultJson, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                if (result) {
                    if (deleteListener != null) {
                        // The outside listener hears about the deletion before the row is removed
                        // from the adapter.
                        deleteListener.onDelete(contMessage);
                    }
                    Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                    // index is the holder's layout position, read when the dialog was confirmed.
                    // After the removal is announced, the comment is taken out of the data list by
                    // object, not by index.
                    notifyItemRemoved(index);                        //删除指定位置
                    getData().remove(contMessage);
                }
            }
        });
        HttpRequestHelper.requestAsync(mContext, options);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * 删除投稿评论的监听
     */
    public interface OnDeleteListener {

        /**
         * Called with the deleted comment only after the server reports success.
         */
        void onDelete(ContMessage contMessage);
    }

    /**
     * 删除按钮点击监听
     */
    static class DeleteClickListener implements View.OnClickListener {

        /**
         * These fields carry the adapter, the comment and the row's holder through to
         * DeleteConfirmListener.
         */
        final ContributeCommentAdapter adapter;
        final ContMessage message;
        final BaseViewHolder holder;

        DeleteClickListener(ContributeCommentAdapter adapter,
                                   ContMessage message, BaseViewHolder holder) {
            this.adapter = adapter;
            this.message = message;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button acts. The cancel handler does nothing, and the dialog closes
            // on its own, as AlertDialog buttons dismiss by default.
            new AlertDialog.Builder(adapter.mContext).setTitle("您确定删除此评论吗？")
                    .setPositiveButton("确定", new DeleteConfirmListener(this))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    }).show();
        }
    }

    /**
     * 删除按钮确定监听
     */
    static class DeleteConfirmListener implements DialogInterface.OnClickListener {

        final DeleteClickListener clickListener;

        DeleteConfirmListener(DeleteClickListener clickListener) {
            this.clickListener = clickListener;
        }


        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The position is read from the holder at confirm time, so it reflects any rows that
            // moved since the bind.
            clickListener.adapter.deleteMessage(clickListener.message, clickListener.holder.getLayoutPosition());
        }
    }
}
