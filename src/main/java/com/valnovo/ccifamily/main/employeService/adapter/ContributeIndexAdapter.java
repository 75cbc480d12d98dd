/*
 * Binds one row per contribution and decides from ownership and status what the row lets the user
 * do. It shows the date, title, subject, counts, status text, a 4:3 thumbnail of the first
 * attached file and an excellence badge. Opening a row or its comments sends the item as JSON
 * under "jsonStr" with request code 306. The owner of an item in status "0" or "X" sees a delete
 * button instead. Deleting goes from `DeleteClickListener` to a confirm dialog, then
 * `ConfirmDeleteListener`, then `deleteContribute`, which posts to the server and removes the row
 * on success. `mContext` must be a FragmentActivity.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeCommentActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

public class ContributeIndexAdapter extends BaseQuickAdapter<ContributeUserInfo> {


    public ContributeIndexAdapter(List<ContributeUserInfo> data) {
        super(R.layout.es_contribute_mine_item, data);
    }

    /**
     * Returns the base list itself; `deleteContribute` changes it through this method.
     */
    @Override
    public List<ContributeUserInfo> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ContributeUserInfo contributeInfo) {

        TextView publishDate = holder.getView(R.id.publish_date);
        TextView articleTitle = holder.getView(R.id.article_title);
        TextView articleSubject = holder.getView(R.id.article_subject);
        TextView articleCommentCount = holder.getView(R.id.article_comment_count);
        TextView articleUserBrowse = holder.getView(R.id.article_browse_count);
        ImageView article_choice = holder.getView(R.id.article_choice);
        RoundedImageView articlePicture = holder.getView(R.id.article_picture);
        articlePicture.setOval(false);
        articlePicture.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageButton article_del = holder.getView(R.id.article_del);
        TextView article_state = holder.getView(R.id.article_state);

        LinearLayout intoButton = holder.getView(R.id.into_button);
        LinearLayout article_comment_count_layout = holder.getView(R.id.article_comment_count_layout);

        LinearLayout articleCommentLayout = holder.getView(R.id.article_comment_layout);

        // Minute precision in 24-hour time; a missing create date leaves the field empty rather
        // than keeping text from a recycled row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        if (contributeInfo.getCreateDate() != null) {
            publishDate.setText(sdf.format(contributeInfo.getCreateDate()));
        } else {
            publishDate.setText("");
        }

        articleTitle.setText(contributeInfo.getContributeName());
        articleSubject.setText(contributeInfo.getContributeSubject());
        // Appending "" turns the number into text; passing a bare int to `setText` would be read
        // as a string resource id.
        articleCommentCount.setText(contributeInfo.getUserContNum() + "");
        articleUserBrowse.setText(contributeInfo.getScanNum() + "");

        article_state.setText(contributeInfo.getStatusDesc());

        // Only the first attached file is used as the thumbnail; a null or empty list hides it.
        if (contributeInfo.getFileInfoList() != null && contributeInfo.getFileInfoList().size() > 0) {

            FileInfo info = contributeInfo.getFileInfoList().get(0);

            // Builds the address as base value, path, "/", name, the same pattern the file adapter
            // uses.
            String imageUrl = Urls.imagePath.getRealValue() + info.getFilePath() + "/" + info.getFileName();

            Glide.with(mContext).load(Uri.parse(imageUrl)).error(R.drawable.emptyimage_s).into(articlePicture);

            // Thirty dp is one unit and the box is 4 by 3 units: if the conversion gives 60 px,
            // the thumbnail is 240 by 180 px.
            int pixDms = CommonUtil.dpToPx(mContext, 30f);
            ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
            layoutParams.width = 4 * pixDms;
            layoutParams.height = 3 * pixDms;
            articlePicture.setVisibility(View.VISIBLE);
            articlePicture.setLayoutParams(layoutParams);
        } else {
            // Sizes are set to zero as well as GONE, because recycled rows must lose any size set
            // by an earlier bind.
            articlePicture.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            articlePicture.setLayoutParams(layoutParams);
        }

        // An excellent item shows the badge and no delete button; the ownership checks below may
        // change both again.
        if ("Y".equals(contributeInfo.getIsExcellent())) {
            article_choice.setVisibility(View.VISIBLE);
            article_del.setVisibility(View.GONE);

        } else {
            article_choice.setVisibility(View.GONE);
            article_del.setVisibility(View.GONE);
        }

        // With no logged-in user, no click handlers are set in this bind, so the row keeps
        // whatever it had before.
        if (AppUtil.loadLoginUser(mContext) != null) {


            // The item's employee number must not be null, because `equals` is called on it. The
            // owner of a status "0" or "X" item gets delete and open, but comments are switched
            // off.
            if (contributeInfo.getEmpNo().equals(AppUtil.loadLoginUser(mContext).getEmpNo()) &&
                    ("0".equals(contributeInfo.getStatus()) || "X".equals(contributeInfo.getStatus()))) {
                article_choice.setVisibility(View.GONE);
                article_del.setVisibility(View.VISIBLE);
                article_del.setOnClickListener(new DeleteClickListener(this, contributeInfo, holder));
                // Removes the comments handler from an earlier bind and disables clicks on that
                // layout.
                articleCommentLayout.setOnClickListener(null);
                articleCommentLayout.setClickable(false);
                intoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the row's current layout position in the item so it travels
                        // inside the JSON.
                        contributeInfo.setRowCount(holder.getLayoutPosition());
                        String jsonStr = JSON.toJSONString(contributeInfo);
                        Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                        intent.putExtra("jsonStr", jsonStr);
                        ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                    }
                });

                // Draft-like rows hide the counts and show the status text.
                article_comment_count_layout.setVisibility(View.GONE);
                article_state.setVisibility(View.VISIBLE);
            } else if (contributeInfo.getEmpNo().equals(AppUtil.loadLoginUser(mContext).getEmpNo()) &&
                    "S".equals(contributeInfo.getStatus())) {
                // The owner of a status "S" item can open it and view comments; the delete button
                // stays hidden from the earlier branch.
                article_choice.setVisibility(View.GONE);


                intoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contributeInfo.setRowCount(holder.getLayoutPosition());
                        String jsonStr = JSON.toJSONString(contributeInfo);
                        Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                        intent.putExtra("jsonStr", jsonStr);
                        ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                    }
                });

                articleCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contributeInfo.setRowCount(holder.getLayoutPosition());
                        String jsonStr = JSON.toJSONString(contributeInfo);
                        Intent intent = new Intent(mContext, ContributeCommentActivity.class);
                        intent.putExtra("jsonStr", jsonStr);
                        ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                    }
                });
                // As in the branch above, counts are hidden and the status text is shown.
                article_comment_count_layout.setVisibility(View.GONE);
                article_state.setVisibility(View.VISIBLE);
            } else {
                // Any other case, meaning another user's item or an owner's item in any other
                // status, gets open and comments; counts are shown and status text hidden.
                intoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contributeInfo.setRowCount(holder.getLayoutPosition());
                        String jsonStr = JSON.toJSONString(contributeInfo);
                        Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                        intent.putExtra("jsonStr", jsonStr);
                        ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                    }
                });

                articleCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contributeInfo.setRowCount(holder.getLayoutPosition());
                        String jsonStr = JSON.toJSONString(contributeInfo);
                        Intent intent = new Intent(mContext, ContributeCommentActivity.class);
                        intent.putExtra("jsonStr", jsonStr);
                        ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                    }
                });
                article_comment_count_layout.setVisibility(View.VISIBLE);
                article_state.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Runs the server delete for the row held by a `DeleteClickListener`.
     */
    class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        final DeleteClickListener listener;

        ConfirmDeleteListener(DeleteClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reads the holder's layout position when the user confirms, so it reflects any row
            // moves since binding.
            listener.adapter.deleteContribute(listener.info, listener.holder.getLayoutPosition());
        }
    }

    /**
     * Keeps the holder rather than a fixed index, so the position can be looked up again later.
     */
    class DeleteClickListener implements View.OnClickListener {
        final BaseViewHolder holder;
        final ContributeUserInfo info;
        final ContributeIndexAdapter adapter;

        DeleteClickListener(ContributeIndexAdapter adapter, ContributeUserInfo info, BaseViewHolder holder) {
            this.adapter = adapter;
            this.info = info;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // 确定 triggers deletion; 取消 has an empty handler and simply lets the dialog close.
            AlertDialog alertDialog = new AlertDialog.Builder(adapter.mContext)
                    .setTitle("您确定刪除此作品吗？")
                    .setPositiveButton("确定", new ConfirmDeleteListener(this))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Sends the delete request; the list is changed only after a successful reply.
     */
    final void deleteContribute(final ContributeUserInfo contributeUserInfo, final int position) {
        String token = AppUtil.getToken(mContext);
        String url = Urls.delContributeInfo.getValue();

        HashMap<String, Object> vals = new HashMap<>();
        // The server receives the contribution's id under the key "keyword".
        vals.put("keyword", contributeUserInfo.getUserContributeId());

        // Authenticated POST to the delete address with the token; the reply is handled in the
        // callback.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, vals, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String ret, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                // On failure nothing is shown and the row stays.
                if (success) {
                    Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                    // Notifies the removal at the given position, then removes the item from the
                    // data by object equality, not by index.
                    notifyItemRemoved(position);
                    getData().remove(contributeUserInfo);
                }
            }
        });
        // Sending returns at once; the callback above runs when the reply arrives.
        HttpRequestHelper.sendRequest(mContext, options);
    }
}
