/*
 * Shows a grid of attachment tiles and lets the user add, preview and delete them. An item whose
 * file name and parent name are both "add" becomes an add tile. Tapping it opens a bottom popup
 * that starts a photo or file picker for up to four items. Every other item shows a type icon or a
 * remote image, a delete badge while `edit` is set, and a full-screen preview on tap. Deleting
 * goes from `DeleteClickListener` to a confirm dialog, then `ConfirmDeleteListener`, then the base
 * `delete`. `appContext` must be an Activity, because the upload popup casts it.
 */
package com.valnovo.ccifamily.main.employeService.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

import app.common.UiHelper;
import droidninja.filepicker.FilePickerBuilder;

public class ContributeFileAdapter extends BaseFileAdapter {

    /**
     * Holds the most recent upload popup so the button handlers built in `showUploadPopup` can
     * dismiss it; each call replaces it.
     */
    private android.widget.PopupWindow popupWindow;

    @Override
    protected void convert(BaseViewHolder helper, final FileBean item) {
        // Subtracts header rows so the index points into the data list, not the adapter: with one
        // header, layout position 3 gives data index 2. The value is fixed when the row is bound
        // and handed to the delete listener.
        final int position = helper.getLayoutPosition()-getHeaderLayoutCount();
        String getFileParentName = item.getFileParentName();
        String getFileName = item.getFileName();
        String getType = item.getType();

        ImageView fileHead = helper.getView(R.id.filePhoto);
        ImageView imageDelete = helper.getView(R.id.image_delete);

        // Both name fields must equal "add" exactly; a real file that happens to be named "add" is
        // still shown as a file unless its parent name is also "add".
        if ("add".equals(item.getFileName()) && "add".equals(item.getFileParentName())) {
            Glide.with(appContext).load(R.drawable.addtu).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m)
                    .into(fileHead);
            // The add tile can never be deleted, so its badge is hidden whatever `edit` says.
            imageDelete.setVisibility(View.GONE);
            fileHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUploadPopup();
                }
            });
            // Hides the caption, because the add tile has no name to show.
            helper.setVisible(R.id.file_name_tv, false);
        } else {
            // `edit` is inherited; when it is off, the badge stays hidden but its click listener
            // below is still set.
            if (edit) {
                imageDelete.setVisibility(View.VISIBLE);
                UiHelper.setDrawableResource(appContext, R.drawable.icon_image_delete, imageDelete);
            } else {
                imageDelete.setVisibility(View.GONE);
            }

            // A new listener is made on each bind, so it always holds the item and position from
            // the latest bind of this row.
            DeleteClickListener deleteClickListener = new DeleteClickListener(this, item, position);
            imageDelete.setOnClickListener(deleteClickListener);


            //用来区别 文件类型
            // The type must not be null, because switching on a null String throws. Matching is
            // case-sensitive, so "PDF" falls through to the image branch. Listed office, PDF and
            // text types get a fixed icon and the "document" tag.
            switch (getType) {
                case "pdf":
                    UiHelper.loadImageInto(R.drawable.ic_pdf, Glide.with(appContext), fileHead, item, "document");
                    break;
                case "doc":
                case "docx":
                    UiHelper.loadImageInto(R.drawable.ic_doc, Glide.with(appContext), fileHead, item, "document");
                    break;
                case "xls":
                case "xlsx":
                    UiHelper.loadImageInto(R.drawable.ic_xls, Glide.with(appContext), fileHead, item, "document");
                    break;
                case "txt":
                    UiHelper.loadImageInto(R.drawable.ic_txt, Glide.with(appContext), fileHead, item, "document");
                    break;
                case "ppt":
                case "pptx":
                    UiHelper.loadImageInto(R.drawable.icon_ppt, Glide.with(appContext), fileHead, item, "document");
                    break;
                default:
                    // Builds the image address as base value, file path, "/", file name: path
                    // "a/b" and name "x.jpg" give the base followed by "a/b/x.jpg".
                    String url = Urls.loadImage.getImageValue().concat(item.getFilePath()).concat("/").concat(getFileName);
                    Glide.with(appContext).load(url).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(fileHead);
                    break;
            }

            // The caption shows the parent name, not the file name used in the address.
            helper.setText(R.id.file_name_tv, getFileParentName);
            fileHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Always set for real files; `showImagePopup` decides itself whether anything
                    // appears.
                    showImagePopup(v, item);
                }
            });
        }
    }

    public void showImagePopup(final View v, FileBean fileBean) {
        // Items whose mode is "document" get no preview, so tapping a document tile does nothing.
        if (!"document".equals(fileBean.getMode())) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(appContext).inflate(
                    R.layout.popwindow_image, null);
            // Each tap makes its own popup; only the image click handler below and outside touches
            // close it.
            final PopupWindow popup = new PopupWindow(contentView);

            String formdata_fileName = fileBean.getFileName();
            String formdata_filePath = fileBean.getFilePath();

            ImageView imageView = contentView.findViewById(R.id.pop_image);
            Glide.with(appContext).load(Urls.loadImage.getImageValue().concat(formdata_filePath).concat("/").concat(formdata_fileName))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imageView);
            // Tapping the enlarged image closes the preview; the `isShowing` check avoids
            // dismissing a popup that is already gone.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            });

            // The grow animation is attached before the popup is shown, so it plays as the content
            // appears.
            contentView.setAnimation(AnimationUtils.loadAnimation(appContext, R.anim.smalltobig));
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);//控制控件本身是否可点击

            // The half-transparent background covers the whole screen, because width and height
            // are both MATCH_PARENT.
            popup.setBackgroundDrawable(new ColorDrawable(appContext.getResources().getColor(R.color.half_trans)));
            popup.update();
            // `v` is only used to reach its window; the preview is centred there with no offset.
            popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    public void showUploadPopup() {
        View v = ((Activity) appContext).getLayoutInflater().inflate(R.layout.fragment_cashgift_apply_detail, null);
        // The cast fails with ClassCastException if `appContext` is not an Activity.
        View popupView = ((Activity) appContext).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        LinearLayout llPopup = (LinearLayout) popupView.findViewById(R.id.ll_popup);
        Button pop_tuku = popupView.findViewById(R.id.pop_tuku);
        Button pop_paizhao = popupView.findViewById(R.id.pop_paizhao);
        View pop_cancel = popupView.findViewById(R.id.pop_cancel);
        // Overwrites the field, so handlers from an earlier popup will dismiss this newer one
        // instead.
        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);//控制控件本身是否可点击

        popupWindow.setBackgroundDrawable(new ColorDrawable(appContext.getResources().getColor(R.color.half_trans)));
        popupWindow.update();

        // The first button is relabelled to pick images and the second to pick files, whatever the
        // layout's own text says.
        pop_tuku.setText("上传图片");
        pop_paizhao.setText("上传文件");
        pop_tuku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                // The picker limits one pick to four items; this limit does not count files
                // already in the list.
                builder.setMaxCount(4);
                // Started from the hosting Activity; nothing in this class receives the picked
                // files.
                builder.pickPhoto((Activity) appContext);
                // Clears any animation on the popup body before dismissing, so none is left
                // running on the detached view.
                llPopup.clearAnimation();
                popupWindow.dismiss();
            }
        });

        pop_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                builder.setMaxCount(4);
                builder.pickFile((Activity) appContext);
                llPopup.clearAnimation();
                popupWindow.dismiss();
            }
        });

        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                llPopup.clearAnimation();
            }
        });
        // Anchored to the Activity's decor view and pinned to the bottom edge.
        popupWindow.showAtLocation(((Activity) appContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reports exactly what the base class reports.
     */
    @Override
    public boolean isDirty() {
        if (super.isDirty()) {
            return true;
        }
        return super.isDirty();
    }

    /**
     * Protected, so only subclasses or this package can create instances; the base gets null, 0
     * and null.
     */
    protected ContributeFileAdapter() {
        super(null, 0, null);
    }

    /**
     * Holds what one row needs to delete itself, so the confirm step can pass it on.
     */
    class DeleteClickListener implements View.OnClickListener {
        final FileBean bean;
        final int position;
        final ContributeFileAdapter adapter;

        DeleteClickListener(ContributeFileAdapter adapter, FileBean bean, int position) {
            this.adapter = adapter;
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The button labelled 确定 is set as the negative button and carries the delete; 取消 only
            // closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(adapter.appContext)
                    .setMessage("是否刪除附件?")
                    .setNegativeButton("确定", new ConfirmDeleteListener(this))
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    class ConfirmDeleteListener implements DialogInterface.OnClickListener {
        final DeleteClickListener listener;

        ConfirmDeleteListener(DeleteClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Deletes using the position captured when the row was last bound, not the row's
            // current position.
            listener.adapter.delete(listener.bean, listener.position);
        }
    }

}
