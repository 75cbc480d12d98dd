/*
 * Binds the current user's contributions into list rows. Each row shows a thumbnail from the first
 * attached file, the date, title, subject, comment and view counts, and a status label. Which
 * controls appear depends on two things: whether the logged-in employee owns the item, and its
 * status code. An owner with status 0 or X gets a delete button, which leads through
 * DeleteWorkClickListener, ConfirmDeleteWorkListener and DeleteContributeCallback, plus an edit
 * screen. Other rows open the text and comment screens. Every screen is started for a result, with
 * the item serialized to JSON in the "jsonStr" extra.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.activity.ContributeCommentActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.ccifamily.main.employeService.activity.IwantContributeActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

public class ContributeMineAdapter extends ArrayAdapter<ContributeUserInfo> {

    /**
     * This is the same Activity passed to super, so getContext() returns it too. It is used here
     * to start the edit screen for a result.
     */
    private Activity activity;

    /**
     * Passed to ArrayAdapter as the row resource. getView inflates es_contribute_mine_item itself,
     * so this value is not the row layout.
     */
    public static final int DEFAULT_TYPE = 0;

    public ContributeMineAdapter(Activity activity, List<ContributeUserInfo> data) {
        super(activity, DEFAULT_TYPE, data);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row keeps the previous item's image, visibility and listeners, which is why
        // every branch below sets them again.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.es_contribute_mine_item, parent, false);
        } else {
            view = convertView;
        }

        TextView publishDate = (TextView) view.findViewById(R.id.publish_date);
        TextView articleTitle = (TextView) view.findViewById(R.id.article_title);
        TextView articleSubject = (TextView) view.findViewById(R.id.article_subject);
        TextView articleCommentCount = (TextView) view.findViewById(R.id.article_comment_count);
        TextView articleBrowseCount = (TextView) view.findViewById(R.id.article_browse_count);
        ImageView articleChoice = (ImageView) view.findViewById(R.id.article_choice);
        ImageButton articleDel = (ImageButton) view.findViewById(R.id.article_del);
        TextView articleState = (TextView) view.findViewById(R.id.article_state);
        LinearLayout intoButton = (LinearLayout) view.findViewById(R.id.into_button);
        LinearLayout articleCommentCountLayout = (LinearLayout) view.findViewById(R.id.article_comment_count_layout);
        LinearLayout articleCommentLayout = (LinearLayout) view.findViewById(R.id.article_comment_layout);
        RoundedImageView articlePicture = (RoundedImageView) view.findViewById(R.id.article_picture);
        // Set on each bind so every row gets a rectangular, stretched thumbnail.
        articlePicture.setOval(false);
        articlePicture.setScaleType(ImageView.ScaleType.FIT_XY);

        final ContributeUserInfo info = getItem(position);
        // Only the first attached file is shown; with no files, the picture is collapsed.
        if (info.getFileInfoList() != null && info.getFileInfoList().size() > 0) {
            FileInfo fileInfo = info.getFileInfoList().get(0);
            // Example: filePath "img/x" with fileName "a.jpg" gives the imagePath base value
            // followed by "img/x/a.jpg".
            String imageUrl = Urls.imagePath.getRealValue() + fileInfo.getFilePath()
                    + "/" + fileInfo.getFileName();
            String paths1 = imageUrl == null?"":imageUrl.trim();
            if (paths1.length() > 0) {
                // The unit is 30dp converted by CommonUtil.dpToPx, and the thumbnail is 4 by 3
                // units; a unit of 60px gives 240x180px.
                int unit = CommonUtil.dpToPx(getContext(), 30f);
                // When the device is off Wi-Fi and AppUtil.isImageRefEnabled returns true, only
                // the local placeholder is loaded, so no remote image is fetched. Otherwise the
                // URL is loaded, with the placeholder as the error image.
                if(!SystemUtil.isOnWifi(getContext()) && AppUtil.isImageRefEnabled(getContext())){
                    Glide.with(getContext())
                            .load(R.drawable.emptyimage_s)
                            .into(articlePicture);
                }else{
                    Glide.with(getContext())
                            .load(Uri.parse(paths1))
                            .error(R.drawable.emptyimage_s)
                            .into(articlePicture);
                }
                ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
                layoutParams.width = 4*unit;
                layoutParams.height = 3*unit;

                articlePicture.setLayoutParams(layoutParams);
            } else {
                // Clearing the drawable drops a recycled row's old image. Width 0 hides the
                // picture, while its height is left as it was.
                articlePicture.setImageDrawable(null);
                ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
                layoutParams.width = 0;
                articlePicture.setLayoutParams(layoutParams);
            }
        } else {
            articlePicture.setImageDrawable(null);
            ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
            layoutParams.width = 0;
            articlePicture.setLayoutParams(layoutParams);
        }

        // A missing date sets empty text, so a recycled row does not show another item's date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (info.getCreateDate() != null) {
            publishDate.setText(sdf.format(info.getCreateDate()));
        } else {
            publishDate.setText("");
        }
        articleTitle.setText(info.getContributeName());
        articleSubject.setText(info.getContributeSubject());
        // Appending "" turns the counts into strings before they reach setText.
        articleCommentCount.setText(info.getUserContNum() + "");
        articleBrowseCount.setText(info.getScanNum() + "");

        String baseValue = info.getStatus();
        if (baseValue != null && !"".equals(baseValue)) {
            String state;
            // The four known codes get fixed labels: 0 开立, S 审核中, 2 采稿, X 退稿. Any other non-empty
            // code is displayed raw.
            switch (baseValue) {
                case "0":
                    state = "开立";
                    break;

                case "S":
                    state = "审核中";
                    break;

                case "2":
                    state = "采稿";
                    break;

                case "X":
                    state = "退稿";
                    break;

                default:
                    state = baseValue;

            }
            articleState.setText(state);
        }

        // The badge shows only for "Y". The delete button is hidden in both cases here; only the
        // owner branch below makes it visible again.
        if ("Y".equals(info.getIsExcellent())) {
            articleChoice.setVisibility(View.VISIBLE);
            articleDel.setVisibility(View.GONE);
        } else {
            articleChoice.setVisibility(View.GONE);
            articleDel.setVisibility(View.GONE);
        }

        // For the owner of an item in status 0 or X, the delete button replaces the badge and the
        // row opens the edit screen. The login user is loaded again for each comparison.
        if (info.getEmpNo().equals(AppUtil.loadLoginUser(getContext()).getEmpNo())
                && ("0".equals(info.getStatus()) || "X".equals(info.getStatus()))) {
            articleChoice.setVisibility(View.GONE);
            articleDel.setVisibility(View.VISIBLE);

            // 删除
            articleDel.setOnClickListener(new DeleteWorkClickListener(this, info, position));
            // Cleared because a recycled row may still carry the comment-screen listener set in
            // the other branches.
            articleCommentLayout.setOnClickListener(null);
            // 进入
            intoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stores the row index on the item before serializing, so the JSON extra
                    // carries the row position.
                    info.setRowCount(position);
                    String contributeInfo = JSON.toJSONString(info);
                    Intent intent = new Intent(getContext(), IwantContributeActivity.class);
                    intent.putExtra("jsonStr", contributeInfo);
                    intent.putExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.types", info.getContributeType());
                    // Started through the stored activity with request code 309, while the other
                    // screens use 306. The activity receives whichever code was used.
                    activity.startActivityForResult(intent, 309);
                }
            });
            // Owners see the status label instead of the comment and view counts.
            articleCommentCountLayout.setVisibility(View.GONE);
            articleState.setVisibility(View.VISIBLE);

        } else if (info.getEmpNo().equals(AppUtil.loadLoginUser(getContext()).getEmpNo())
                && "S".equals(info.getStatus())) {
            // Owner with status S: there is no edit screen and no delete button, since the button
            // stays hidden from the check above. The row opens the text screen.
            articleChoice.setVisibility(View.GONE);
            // 进入
            intoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    info.setRowCount(position);
                    String contributeInfo = JSON.toJSONString(info);
                    Intent intent = new Intent(getContext(), ContributeMainTextActivity.class);
                    intent.putExtra("jsonStr", contributeInfo);
                    ((Activity) getContext()).startActivityForResult(intent, 306);
                }
            });
            // The comment area opens the comment screen with the same JSON extra and request code
            // 306.
            articleCommentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    info.setRowCount(position);
                    String contributeInfo = JSON.toJSONString(info);
                    Intent intent = new Intent(getContext(), ContributeCommentActivity.class);
                    intent.putExtra("jsonStr", contributeInfo);
                    ((Activity) getContext()).startActivityForResult(intent, 306);
                }
            });
            articleCommentCountLayout.setVisibility(View.GONE);
            articleState.setVisibility(View.VISIBLE);

        } else {
            // 进入
            intoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    info.setRowCount(position);
                    String contributeInfo = JSON.toJSONString(info);
                    Intent intent = new Intent(getContext(), ContributeMainTextActivity.class);
                    intent.putExtra("jsonStr", contributeInfo);
                    ((Activity) getContext()).startActivityForResult(intent, 306);
                }
            });
            articleCommentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    info.setRowCount(position);
                    String contributeInfo = JSON.toJSONString(info);
                    Intent intent = new Intent(getContext(), ContributeCommentActivity.class);
                    intent.putExtra("jsonStr", contributeInfo);
                    ((Activity) getContext()).startActivityForResult(intent, 306);
                }
            });

            // Non-owners, and owners with other statuses, see the counts and no status label. The
            // delete button stays hidden as set above.
            articleCommentCountLayout.setVisibility(View.VISIBLE);
            articleState.setVisibility(View.GONE);
        }
        return view;
    }

}
