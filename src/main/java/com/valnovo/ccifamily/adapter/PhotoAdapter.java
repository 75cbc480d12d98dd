/*
 * Shows a grid of photos loaded from file paths with Glide, each with a tappable check mark.
 * Tapping the check mark toggles both the icon and the PhotoBean's checked flag. getCheckedPhotos
 * later collects the beans whose flag is set. Tapping the photo opens it in a full-screen popup.
 * The popupWindow field holds the most recently opened popup.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import app.common.UiHelper;

public class PhotoAdapter extends BaseAdapter {

    private List<PhotoBean> photos;
    private Context context;
    /**
     * Replaced on each showPopup call. The popup image's click handler reads this field when
     * clicked, so it dismisses whichever popup is current at that moment.
     */
    private PopupWindow popupWindow;

    public PhotoAdapter(Context context, List<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Returns a new list on each call, keeping the adapter's order. It is empty when nothing is
     * checked.
     */
    public List<PhotoBean> getCheckedPhotos() {
        List<PhotoBean> photosTmp = new ArrayList<>();
        for (PhotoBean photo : photos) {
            if (photo.isChecked()) {
                photosTmp.add(photo);
            }
        }
        return photosTmp;
    }

    public void showPopup(View parent, final int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);

        ImageView popImage = (ImageView) view.findViewById(R.id.pop_image);
        popImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Glide shows a system sync icon while loading and a fixed empty image if the file cannot
        // be loaded.
        String filePath = photos.get(position).getFilePath();
        Glide.with(context).load(filePath).placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m).into(popImage);

        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Giving the popup a background drawable is what lets outside touches and the back key
        // dismiss it on older Android versions. An opaque white also hides the screen underneath.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.update();
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
        }
        PhotoBean photoBean = photos.get(position);
        String filePath = photoBean.getFilePath();

        ImageView photoView = (ImageView) contentView.findViewById(R.id.grid_view_photo);
        final ImageView checkedView = (ImageView) contentView.findViewById(R.id.image_checked);
        // The icon is reset from the bean on every bind because recycled views keep the previous
        // row's icon.
        if (photoBean.isChecked()) {
            UiHelper.setDrawableResource(context, R.drawable.icon_image_checked, checkedView);
        } else {
            UiHelper.setDrawableResource(context, R.drawable.icon_image_unchecked, checkedView);
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view, position);
            }
        });

        // The bean is looked up again by the captured position when clicked. The bean flag and the
        // icon are changed together, so the next bind shows the same state.
        checkedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhotoBean photoBean = photos.get(position);
                if (photoBean.isChecked()) {
                    checkedView.setImageDrawable(context.getResources().getDrawable(R.drawable
                            .icon_image_unchecked));
                    photoBean.setChecked(false);
                } else {
                    checkedView.setImageDrawable(context.getResources().getDrawable(R.drawable
                            .icon_image_checked));
                    photoBean.setChecked(true);
                }
            }
        });

        Glide.with(context).load(filePath).placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.emptyimage_m).into(photoView);

        return contentView;
    }

}
