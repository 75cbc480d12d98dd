/*
 * Drives the grid of life photos and attachments on DatingMineFragment. A sentinel entry whose
 * file name and parent name are both "add" opens a picker menu. Depending on mediaType, that menu
 * offers image upload, document upload or both. Picks go through FilePickerBuilder with the
 * fragment, so the results are delivered to that fragment. The other entries show a type icon or a
 * server image, open a full-screen preview when tapped, and in edit mode show a delete button.
 * That button's click flows through DeleteClickListener and DeleteConfirmListener into the
 * adapter's delete. The photo limit is 12 entries, and it is enforced both before the picker opens
 * and as the picker's maximum count.
 */
package com.valnovo.ccifamily.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingMineFragment;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDatingFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.google.android.material.snackbar.Snackbar;

import droidninja.filepicker.FilePickerBuilder;
import app.common.UiHelper;

import java.util.List;

public class DatingMineFileAdapter extends BaseDatingFileAdapter {

    /**
     * The fragment receives the picker results and supplies the root view for the snackbars.
     */
    private DatingMineFragment fragment;
    /**
     * A new popup is created on each showPickerMenu call; every button handler dismisses it.
     */
    private PopupWindow pickerPopup;
    /**
     * Recognised values are "both", "photo" and "document"; any other value leaves both buttons at
     * their layout visibility.
     */
    private String mediaType = "both";

    public DatingMineFileAdapter(DatingMineFragment activity, Context mContext, List<FileBean> data) {
        super(mContext, R.layout.item_dating_recycler_filepicker, data);

        this.fragment = activity;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // This view is registered as the adapter's empty view, shown when the data list is empty.
        TextView emptyTV = new TextView(mContext);
        emptyTV.setLayoutParams(lp);
        emptyTV.setTextColor(mContext.getResources().getColor(R.color.grey_6));
        emptyTV.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_rect_container));
        emptyTV.setTextSize(16);
        emptyTV.setText("暫無生活照");
        emptyTV.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        emptyTV.setGravity(Gravity.CENTER);

        setEmptyView(emptyTV);
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Entries whose mode is "document" get no preview. Other entries open a full-screen popup with
     * the image from the loadImage base plus the file path. Tapping the image closes the popup,
     * and because a background drawable is set, touching outside closes it too. The view passed in
     * is used only to anchor the popup's window.
     */
    public void showImagePreview(View view, FileBean file){
        if(!"document".equals(file.getMode())){
            View menuView = LayoutInflater.from(appContext).inflate(R.layout.popwindow_image, null);
            PopupWindow pop = new PopupWindow(menuView);
            String fileName = file.getFileName();
            String imgUrl = file.getFilePath();
            ImageView image = (ImageView) menuView.findViewById(R.id.pop_image);
            Glide.with(appContext).load(Urls.loadImage.getImageValue().concat(imgUrl))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(image);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(pop.isShowing())
                        pop.dismiss();
                }
            });

            Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.smalltobig);
            menuView.setAnimation(animation);

            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.setTouchable(true);

            ColorDrawable dw = new ColorDrawable(appContext.getResources().getColor(R.color.half_trans));
            pop.setBackgroundDrawable(dw);

            pop.update();

            pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void showPickerMenu(){
        // appContext is cast to Activity, so this menu requires the adapter to have been built
        // with an Activity context.
        View rootView = ((Activity) appContext).getWindow().getDecorView();
        View menuView = ((Activity) appContext).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        LinearLayout menuLayout = (LinearLayout) menuView.findViewById(R.id.ll_popup);
        Button picturesBtn = (Button) menuView.findViewById(R.id.pop_tuku);
        Button cameralBtn = (Button) menuView.findViewById(R.id.pop_paizhao);
        View btnCancel = menuView.findViewById(R.id.pop_cancel);

        pickerPopup = new PopupWindow(menuView);
        pickerPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pickerPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerPopup.setOutsideTouchable(true);
        pickerPopup.setFocusable(true);
        pickerPopup.setTouchable(true);

        ColorDrawable dw = new ColorDrawable(appContext.getResources().getColor(R.color.half_trans));
        pickerPopup.setBackgroundDrawable(dw);

        pickerPopup.update();

        // The layout's button texts are overwritten, so the button named for the camera actually
        // starts document picking.
        picturesBtn.setText("上傳圖片");
        cameralBtn.setText("上傳文件");

        picturesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the "add" item is part of the data, so it is not counted
                if(getData().size() - 1 < 12) {
                    // Trace: with 5 entries, 4 real files plus the sentinel, 4 < 12, so the picker
                    // opens; with 13 entries the limit snackbar appears instead.
                    pickImages();
                } else {
                    Snackbar.make(fragment.getView(), "生活照只能上傳12張哦", Snackbar.LENGTH_SHORT)
                            .show();
                }

                menuLayout.clearAnimation();
                pickerPopup.dismiss();
            }
        });

        cameralBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDocuments();

                menuLayout.clearAnimation();
                pickerPopup.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickerPopup.dismiss();
                menuLayout.clearAnimation();
            }
        });

        // The visibility is applied after the listeners are set and before the popup is shown, so
        // hidden buttons can never be tapped.
        switch (mediaType) {
            case "both":
                cameralBtn.setVisibility(View.VISIBLE);
                picturesBtn.setVisibility(View.VISIBLE);
                break;
            case "photo":
                cameralBtn.setVisibility(View.GONE);
                picturesBtn.setVisibility(View.VISIBLE);
                break;
            case "document":
                cameralBtn.setVisibility(View.VISIBLE);
                picturesBtn.setVisibility(View.GONE);
                break;
        }

        // The popup is centred over the activity's decor view.
        pickerPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean isDirty() {
        // The reminder snackbar appears whenever the base reports unsaved changes, and the caller
        // still receives the base's value.
        if (super.isDirty()) {
            Snackbar.make(fragment.getView(), "圖片有修改，請保存后提交", Snackbar.LENGTH_SHORT)
                    .show();
        }
        return super.isDirty();
    }

    public void pickDocuments() {
        FilePickerBuilder picker = new FilePickerBuilder();
        picker.setActivityTheme(R.style.AppBaseTheme);
        // One document is picked at a time.
        picker.setMaxCount(1);
        picker.pickFile(fragment);
    }

    public void pickImages() {
        FilePickerBuilder picker = new FilePickerBuilder();
        picker.setActivityTheme(R.style.AppBaseTheme);
        // Every non-sentinel entry, documents included, counts toward the 12; e.g. 5 entries give
        // a maximum of 12 - 4 = 8 new photos.
        picker.setMaxCount(12 - (getData().size() - 1));
        picker.pickPhoto(fragment);
    }

    @Override
    public void setOnAffixNoChanged(OnAffixNoChanged onAffixNoChanged) {
        super.setOnAffixNoChanged(onAffixNoChanged);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final FileBean t) {

        // The header-adjusted position is captured at bind time and is what the delete listener
        // later passes to delete.
        int pos = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();

        String fileName = t.getFileParentName();
        String pathName = t.getFileName();
        String fileType = t.getType();

        ImageView imgView = (ImageView) baseViewHolder.getView(R.id.filePhoto);
        ImageView delView = (ImageView) baseViewHolder.getView(R.id.image_delete);

        // An entry is the sentinel only when both names are exactly "add".
        if("add".equals(t.getFileName()) && "add".equals(t.getFileParentName()) ){
            Glide.with(appContext).load(R.drawable.addtu)
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(imgView);
            delView.setVisibility(View.GONE);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPickerMenu();
                }
            });
            baseViewHolder.setVisible(R.id.file_name_tv, false);
        }else{
            // The edit flag comes from the base adapter. The delete listener below is attached
            // even while the button is hidden.
            if(edit){
                delView.setVisibility(View.VISIBLE);
                UiHelper.setDrawableResource(appContext, R.drawable.icon_image_delete, delView);
            } else {
                delView.setVisibility(View.GONE);
            }
            delView.setOnClickListener(new DeleteClickListener(this, t, pos));

            // Known office, text and pdf extensions get a local icon. Any other type, including
            // image extensions and upper-case forms such as "PDF", is loaded from the loadImage
            // base plus the file path.
            switch (fileType) {
                case "doc":
                case "docx":
                    UiHelper.loadImageInto(R.drawable.ic_doc,
                                    Glide.with(appContext), imgView, t, "document");
                    break;

                case "ppt":
                case "pptx":
                    UiHelper.loadImageInto(R.drawable.icon_ppt,
                            Glide.with(appContext), imgView, t, "document");
                    break;

                case "xls":
                case "xlsx":
                    UiHelper.loadImageInto(R.drawable.ic_xls,
                            Glide.with(appContext), imgView, t, "document");
                    break;

                case "txt":
                    UiHelper.loadImageInto(R.drawable.ic_txt,
                            Glide.with(appContext), imgView, t, "document");
                    break;

                case "pdf":
                    UiHelper.loadImageInto(R.drawable.ic_pdf,
                            Glide.with(appContext), imgView, t, "document");
                    break;

                default:
                    Glide.with(appContext).load(Urls.loadImage.getImageValue().concat(t.getFilePath()))
                            .placeholder(android.R.drawable.stat_notify_sync)
                            .error(R.drawable.emptyimage_m)
                            .into(imgView);
                    break;
            }

            // The label shows the parent name, not the file name.
            baseViewHolder.setText(R.id.file_name_tv, fileName);

            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Document entries open nothing here, because showImagePreview ignores a file
                    // whose mode is "document".
                    showImagePreview(v, t);
                }
            });
        }
    }
}
