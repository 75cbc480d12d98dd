/*
 * Shows a grid of attached files. A tile whose file name and parent name are both "add" opens an
 * upload popup; every other tile shows a type icon or a thumbnail loaded from the image URL. The
 * upload popup starts the file picker either for photos, capped so existing files plus new picks
 * stay within maxCount, or for a single file. Tapping a file tile opens a full-screen preview
 * unless its mode is "document". When the inherited edit flag is set, a delete badge carries this
 * adapter, the bean and the bound position, which ConfirmDeleteListener later uses to call delete.
 */
package com.valnovo.ccifamily.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

import app.common.UiHelper;
import droidninja.filepicker.FilePickerBuilder;
import com.valnovo.ccifamily.util.CommonUtil;

public class InsTransferFileAdapter extends BaseDefaultFileAdapter{
    /**
     * Replaced on every showUploadPopup call; the button handlers read this field, so they dismiss
     * the most recently created popup.
     */
    private PopupWindow pop;
    /** Most files the list takes, the add tile aside, as FileAdapter's default. */
    private final int maxCount = 10;

    /**
     * Files whose mode is "document" get no preview. Tapping the image closes the popup, and
     * touches outside also dismiss it because outside touch and focus are enabled.
     */
    public void showFilePreview(View v, FileBean fileBean) {
        if(!"document".equals(fileBean.getMode())) {
            View contentView = LayoutInflater.from(this.appContext).inflate(R.layout.popwindow_image, null);
            final PopupWindow popup = new PopupWindow(contentView);
            String name = fileBean.getFileName();
            String path = fileBean.getFilePath();
            ImageView imageView = contentView.findViewById(R.id.pop_image);
            // The URL is the image base value with the file path appended; a sync icon shows while
            // loading and an empty-image drawable shows on failure.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.appContext).load(Urls.loadImage.getImageValue().concat(path)).placeholder(android.R.drawable.stat_notify_sync);
            requestBuilder.error(R.drawable.emptyimage_m).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }

                }
            });
            Animation eatAnimation = AnimationUtils.loadAnimation(this.appContext, R.anim.smalltobig);
            contentView.setAnimation(eatAnimation);
            // The preview covers the screen.
            popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setOutsideTouchable(true);
            popup.setFocusable(true);
            popup.setTouchable(true);
            popup.setBackgroundDrawable(new ColorDrawable(this.appContext.getResources().getColor(R.color.half_trans)));
            popup.update();
            popup.showAtLocation(v, Gravity.CENTER, 0, 0);
        }

    }

    /**
     * Builds a bottom popup with two choices: pick photos or pick one file. appContext must be an
     * Activity, because it is cast for the inflater, the pickers and the window anchor.
     */
    public void showUploadPopup() {
        ((Activity)this.appContext).getLayoutInflater().inflate(R.layout.fragment_cashgift_apply_detail, null);
        View content = ((Activity)this.appContext).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        LinearLayout popupLayout = (LinearLayout)content.findViewById(R.id.ll_popup);
        Button btnImage = (Button)content.findViewById(R.id.pop_tuku);
        Button btnFile = (Button)content.findViewById(R.id.pop_paizhao);
        LinearLayout idcardlayout = (LinearLayout)content.findViewById(R.id.idcardlinear);
        View btnCancel = content.findViewById(R.id.pop_cancel);
        this.pop = new PopupWindow(content);
        this.pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Below, this is replaced by a fixed height computed from 140.
        this.pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.pop.setOutsideTouchable(true);
        this.pop.setFocusable(true);
        this.pop.setTouchable(true);
        this.pop.setBackgroundDrawable(new ColorDrawable(this.appContext.getResources().getColor(R.color.half_trans)));
        this.pop.update();
        final LinearLayout finalPopupLayout = popupLayout;
        btnImage.setText("上传图片");
        btnFile.setText("上传文件");
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data includes the add tile, so size − 1 is the file count. For example, with
                // maxCount 10 and size 11 there are already 10 files, so the popup closes with a
                // warning.
                int count = getData().size();
                if (count - 1 >= maxCount) {
                    Toast.makeText(appContext, "上传文件超出数量", Toast.LENGTH_SHORT).show();
                    pop.dismiss();
                    finalPopupLayout.clearAnimation();
                    return;
                }
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                // The picker may fill only the remaining slots: with size 4 (3 files plus the add
                // tile) it allows 10 − 3 = 7.
                builder.setMaxCount(maxCount - (getData().size() - 1));
                builder.pickPhoto((Activity) appContext);

                finalPopupLayout.clearAnimation();
                pop.dismiss();
            }
        });
        btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilePickerBuilder builder = new FilePickerBuilder();
                builder.setActivityTheme(R.style.AppBaseTheme);
                // File picking takes one file per pick and does not check the current count.
                builder.setMaxCount(1);
                builder.pickFile((Activity) appContext);
                finalPopupLayout.clearAnimation();
                pop.dismiss();
            }
        });
        View idcardinfoview = content.findViewById(R.id.pop_idcard);
        // dpToPx turns 140 dp into pixels for the screen's density, so the popup height scales
        // with the display.
        this.pop.setHeight(CommonUtil.dpToPx((Activity)this.appContext, 140.0F));
        // The ID-card option row is not offered here.
        idcardlayout.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                finalPopupLayout.clearAnimation();
            }
        });
        // Anchored to the activity's decor view with bottom gravity, so it appears at the bottom
        // of the screen whichever tile was tapped.
        this.pop.showAtLocation(((Activity)this.appContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean isDirty() {
        // The dirty state comes entirely from BaseDefaultFileAdapter.
        boolean flag = super.isDirty();
        if (flag) {
            return true;
        }
        return super.isDirty();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FileBean fileBean) {
        // The bind-time position minus header rows gives an index into the data. The delete
        // listener stores it, so delete later runs with this position.
        int adapterPosition = baseViewHolder.getLayoutPosition() - this.getHeaderLayoutCount();
        String parent = fileBean.getFileParentName();
        String name = fileBean.getFileName();
        String mode = fileBean.getType();
        ImageView imageView = (ImageView)baseViewHolder.getView(R.id.filePhoto);
        ImageView imageDelete = (ImageView)baseViewHolder.getView(R.id.image_delete);
        // The add tile shows the add drawable, hides the delete badge and the name label, and
        // opens the upload popup when tapped.
        if ("add".equals(fileBean.getFileName()) && "add".equals(fileBean.getFileParentName())) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.appContext).load(R.drawable.addtu).placeholder(android.R.drawable.stat_notify_sync);
            requestBuilder.error(R.drawable.emptyimage_m).into(imageView);
            imageDelete.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUploadPopup();
                }
            });
            baseViewHolder.setVisible(R.id.file_name_tv, false);
        } else {
            // edit is inherited state. The badge is shown or hidden on every bind so recycled
            // tiles don't keep the other state.
            if (this.edit) {
                imageDelete.setVisibility(View.VISIBLE);
                UiHelper.setDrawableResource(this.appContext, R.drawable.icon_image_delete, imageDelete);
            } else {
                imageDelete.setVisibility(View.GONE);
            }

            imageDelete.setOnClickListener(new InsTransferDeleteClickListener(this, fileBean, adapterPosition));
            byte typeIndex = -1;
            // hashCode is called on getType(), so it must be non-null. After a hash match each
            // case checks equals, so only exact lowercase extensions get an index: "docx" gives 5,
            // while "DOCX" or "jpg" stays −1.
            switch(mode.hashCode()) {
                case 99640:
                    if (mode.equals("doc")) {
                        typeIndex = 0;
                    }
                    break;
                case 110834:
                    if (mode.equals("pdf")) {
                        typeIndex = 1;
                    }
                    break;
                case 111220:
                    if (mode.equals("ppt")) {
                        typeIndex = 2;
                    }
                    break;
                case 115312:
                    if (mode.equals("txt")) {
                        typeIndex = 3;
                    }
                    break;
                case 118783:
                    if (mode.equals("xls")) {
                        typeIndex = 4;
                    }
                    break;
                case 3088960:
                    if (mode.equals("docx")) {
                        typeIndex = 5;
                    }
                    break;
                case 3447940:
                    if (mode.equals("pptx")) {
                        typeIndex = 6;
                    }
                    break;
                case 3682393:
                    if (mode.equals("xlsx")) {
                        typeIndex = 7;
                    }
            }

            // Two indexes share each icon family: doc/docx (0, 5), ppt/pptx (2, 6) and xls/xlsx
            // (4, 7); pdf and txt have their own icons. Anything unmatched (−1) falls to default
            // and is loaded as an image from the server path.
            switch(typeIndex) {
                case 0:
                case 5:
                    UiHelper.loadImageInto(R.drawable.ic_doc, Glide.with(this.appContext), imageView, fileBean, "document");
                    break;
                case 1:
                    UiHelper.loadImageInto(R.drawable.ic_pdf, Glide.with(this.appContext), imageView, fileBean, "document");
                    break;
                case 2:
                case 6:
                    UiHelper.loadImageInto(R.drawable.icon_ppt, Glide.with(this.appContext), imageView, fileBean, "document");
                    break;
                case 3:
                    UiHelper.loadImageInto(R.drawable.ic_txt, Glide.with(this.appContext), imageView, fileBean, "document");
                    break;
                case 4:
                case 7:
                    UiHelper.loadImageInto(R.drawable.ic_xls, Glide.with(this.appContext), imageView, fileBean, "document");
                    break;
                default:
                    RequestBuilder<Drawable> requestBuilder2 = Glide.with(this.appContext).load(Urls.loadImage.getImageValue().concat(fileBean.getFilePath())).placeholder(android.R.drawable.stat_notify_sync);
                    requestBuilder2.error(R.drawable.emptyimage_m).into(imageView);
            }

            baseViewHolder.setVisible(R.id.file_name_tv, true);
            // The label shows the parent name, not the file name.
            baseViewHolder.setText(R.id.file_name_tv, parent);
            // Previews the bean from this bind; a bean whose mode is "document" does nothing when
            // tapped.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFilePreview(v, fileBean);
                }
            });
        }

    }

    /**
     * Protected; the superclass receives null, 0 and null.
     */
    protected InsTransferFileAdapter() {
        super(null, 0, null);
    }
}
