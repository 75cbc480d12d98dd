/*
 * Binds attachment rows of FileBean items and drives how new files are added. A row whose file
 * name and parent name both equal add becomes the add tile, which opens a bottom popup of gallery,
 * camera, document and optional ID-card buttons; other rows show a type icon or a loaded image, a
 * delete button wired to DeleteClickListener, and a tap-to-preview popup. Each constructor stores
 * either a fragment or an activity, and the picker launches and limit snackbars check fragment ==
 * null to choose between them. pickMode, maxCount, idCardEnabled and activityLauncher are read
 * when showPickerPopup runs, so set them before that call.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.permission.PermissionCallback;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.valnovo.ccifamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.google.android.material.snackbar.Snackbar;
import droidninja.filepicker.FilePickerBuilder;
import app.common.UiHelper;

import java.util.List;

/**
 * Exactly one of fragment and activity is set, depending on which constructor was used; the other
 * stays null, and code throughout treats fragment == null as meaning the activity path.
 */
public class FileAdapter extends BaseDefaultFileAdapter {
    /**
     * Holds the most recent picker popup; the button listeners read this field rather than a
     * local, so they act on whichever popup showPickerPopup created last.
     */
    private PopupWindow popupWindow;
    private BaseToolbarFragment fragment;
    private Activity activity;
    /**
     * Decides which buttons showPickerPopup shows; camera_photo, camera, photo, document_photo,
     * both and document are handled, and any other value leaves the buttons as the layout declares
     * them.
     */
    private String pickMode = "camera_photo";
    /**
     * Limit on real attachments, not counting the add tile; it is compared with getData().size() -
     * 1 before each gallery, camera or document pick.
     */
    private int maxCount = 10;
    /**
     * Must be set before the ID-card option is used, since both granted callbacks call it directly
     * and a null value throws NullPointerException.
     */
    private ActivityLauncher activityLauncher;
    /**
     * Stays false until enableIdCard() is called; it is read only while showPickerPopup builds the
     * popup, so enabling it later affects only popups shown afterwards.
     */
    private boolean idCardEnabled = false;

    public void setPickMode(String pickMode) {
        this.pickMode = pickMode;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Lets the host start the ID-card capture activity; the adapter passes its intent together
     * with the integer 25.
     */
    public interface ActivityLauncher {
        void startActivity(Intent intent, Integer idcard);
    }

    public void setActivityLauncher(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    /**
     * Fragment-backed constructor: pickers and limit snackbars use this fragment and its view.
     * Unlike the activity constructor, it also sets the dir to uploadFile.
     */
    public FileAdapter(BaseToolbarFragment fragment, Context context, List<FileBean> data) {
        super(context, R.layout.item_dating_recycler_filepicker, data);
        this.fragment = fragment;

        // Builds the placeholder view shown when the data list is empty, sized to fill its parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvNoData = new TextView(context);
        tvNoData.setLayoutParams(layoutParams);
        tvNoData.setTextColor(context.getResources().getColor(R.color.grey_6));
        // The setBackgroundColor call below replaces this drawable, so the empty view ends up with
        // a plain white background.
        tvNoData.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.shape_edit_rect_container));
        tvNoData.setTextSize(16);
        tvNoData.setText("暂无附件");
        tvNoData.setBackgroundColor(context.getResources().getColor(R.color.white));
        tvNoData.setGravity(Gravity.CENTER);
        setEmptyView(tvNoData);

        // Endpoint and flag settings for BaseDefaultFileAdapter, which reads them.
        this.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        this.setQueryImgUrl(Urls.queryAffix.getValue());
        this.setDeleteImgUrl(Urls.removeFileByGroupIdDefault.getValue());
        this.setDeleteAllImgUrl(Urls.removeAllFileByGroupNoDefault.getValue());
        this.setIsGroup("Y");
        this.setIsStoreFjf("N");
        this.setIsHaveMSImg("N");
        this.setDir("uploadFile");
        setEdit();
    }

    /**
     * Activity-backed constructor: fragment stays null, so every fragment == null branch uses this
     * activity. It sets up the same empty view and endpoints but sets no dir.
     */
    public FileAdapter(Activity activity, Context context, List<FileBean> data) {
        super(context, R.layout.item_dating_recycler_filepicker, data);
        this.activity = activity;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvNoData = new TextView(context);
        tvNoData.setLayoutParams(layoutParams);
        tvNoData.setTextColor(context.getResources().getColor(R.color.grey_6));
        tvNoData.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.shape_edit_rect_container));
        tvNoData.setTextSize(16);
        tvNoData.setText("暂无附件");
        tvNoData.setBackgroundColor(context.getResources().getColor(R.color.white));
        tvNoData.setGravity(Gravity.CENTER);
        setEmptyView(tvNoData);

        this.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        this.setQueryImgUrl(Urls.queryAffix.getValue());
        this.setDeleteImgUrl(Urls.removeFileByGroupIdDefault.getValue());
        this.setDeleteAllImgUrl(Urls.removeAllFileByGroupNoDefault.getValue());
        this.setIsGroup("Y");
        this.setIsStoreFjf("N");
        this.setIsHaveMSImg("N");
        setEdit();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FileBean item) {
        // Turns the holder's layout position into a data-list index by removing header rows; with
        // one header, layout position 3 maps to index 2. DeleteClickListener keeps this value from
        // bind time.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // The caption under the thumbnail comes from getFileParentName, not getFileName.
        final String image = item.getFileParentName();
        String type = item.getType();
        ImageView imageView = helper.getView(R.id.filePhoto);
        ImageView deleteView = helper.getView(R.id.image_delete);
        // The add tile is recognised only when both names equal add; it shows the add icon with no
        // delete button and no caption, and tapping it opens the picker popup.
        if ("add".equals(item.getFileName()) && "add".equals(item.getFileParentName())) {
            Glide.with(mContext).load(R.drawable.addtu).error(android.R.drawable.stat_notify_sync)
                    .placeholder(R.drawable.emptyimage_m).into(imageView);
            deleteView.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPickerPopup();
                }
            });
            helper.setVisible(R.id.file_name_tv, false);
        } else {
            // edit is inherited from the base adapter; when it is false the delete button is
            // hidden, but its listener is still attached below.
            if (edit) {
                deleteView.setVisibility(View.VISIBLE);
                UiHelper.setDrawableResource(mContext, R.drawable.icon_image_delete, deleteView);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            // A new listener is created on every bind, so it always carries the item and position
            // of the row's current binding.
            deleteView.setOnClickListener(new DeleteClickListener(this, item, position));
            // Chooses the thumbnail by extension, so type must be non-null, because a switch on a
            // null String throws NullPointerException. Office and text types get a fixed icon
            // through UiHelper.loadImageInto with the document tag; every other type is treated as
            // an image.
            switch (type) {
                case "doc":
                case "docx":
                    UiHelper.loadImageInto(R.drawable.ic_doc, Glide.with(mContext), imageView, item, "document");
                    break;
                case "pdf":
                    UiHelper.loadImageInto(R.drawable.ic_pdf, Glide.with(mContext), imageView, item, "document");
                    break;
                case "ppt":
                case "pptx":
                    UiHelper.loadImageInto(R.drawable.icon_ppt, Glide.with(mContext), imageView, item, "document");
                    break;
                case "xls":
                case "xlsx":
                    UiHelper.loadImageInto(R.drawable.ic_xls, Glide.with(mContext), imageView, item, "document");
                    break;
                case "txt":
                    UiHelper.loadImageInto(R.drawable.ic_txt, Glide.with(mContext), imageView, item, "document");
                    break;
                default:
                    // For a type such as jpg, the URL is the loadImage image value with the file
                    // path appended; a failed load shows the system sync icon.
                    Glide.with(mContext).load(Urls.loadImage.getImageValue().concat(item.getFilePath())).error(android.R.drawable.stat_notify_sync)
                            .placeholder(R.drawable.emptyimage_m).into(imageView);
            }
            helper.setVisible(R.id.file_name_tv, true);
            helper.setText(R.id.file_name_tv, image);
            // Tapping a file thumbnail calls showImagePreview, which does nothing for items whose
            // mode is document.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImagePreview(view, item);
                }
            });
        }
    }

    /**
     * 显示图片预览
     *
     * @param view 当前的View
     * @param item 当前的FileBean
     */
    public void showImagePreview(View view, FileBean item) {
        // A preview is built only when the item's mode is not document.
        if (!"document".equals(item.getMode())) {
            final View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_image, null);
            // A new full-screen popup is built on every tap; tapping the image inside it dismisses
            // it.
            final PopupWindow pop = new PopupWindow(popupView);
            String item1 = item.getFilePath();
            ImageView imageView = popupView.findViewById(R.id.pop_image);
            Glide.with(mContext).load(Urls.loadImage.getImageValue().concat(item1))
                    .error(android.R.drawable.stat_notify_sync)
                    .placeholder(R.drawable.emptyimage_m).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                    }

                }
            });
            // The smalltobig animation is attached before the popup is shown. The half-transparent
            // colour behind the image comes from the popup's background drawable.
            popupView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.smalltobig));
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setOutsideTouchable(true);
            pop.setFocusable(true);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.half_trans)));
            pop.update();
            // The tapped view supplies the window the popup attaches to, and the popup is centred
            // in that window.
            pop.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 显示文件选择器
     */
    public void showPickerPopup() {
        // mContext must be an Activity here, or the cast throws ClassCastException. rootView is the
        // window's decor view, used only as the anchor for the popup and the permission messages.
        final View rootView = ((Activity) mContext).getWindow().getDecorView();
        // Every mContext cast here requires the context to be an Activity.
        final View layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
        final LinearLayout ll_popup = layout.findViewById(R.id.ll_popup);
        Button bt1 = layout.findViewById(R.id.pop_tuku);//图库选择图片
        Button bt2 = layout.findViewById(R.id.pop_paizhao);//拍照
        Button bt3 = layout.findViewById(R.id.pop_document);//多类型文件选择
        LinearLayout idcardLinear = layout.findViewById(R.id.idcardlinear);//身份证拍照linear
        View bt5 = layout.findViewById(R.id.pop_cancel);//取消

        // Replaces the popupWindow field, so each call builds a fresh popup with fresh listeners.
        popupWindow = new PopupWindow(layout);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.half_trans)));
        popupWindow.update();
        // Gallery button. With maxCount 10 and 11 entries (10 files plus the add tile), 10 >= 10
        // blocks the pick with a snackbar; with 5 entries it calls pickRemainingFiles, which
        // allows 6 more.
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int size = getData().size();
                if (size - 1 >= maxCount) {// 越权操作
                    // The snackbar anchor follows the same fragment-or-activity choice as the
                    // pickers; on the fragment path, fragment.getView() must still exist.
                    if (fragment == null) {
                        Snackbar.make(
                                activity.getWindow().getDecorView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    } else {
                        Snackbar.make(
                                fragment.getView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                    popupWindow.dismiss();
                    ll_popup.clearAnimation();
                } else {
                    pickRemainingFiles();
                    ll_popup.clearAnimation();
                    popupWindow.dismiss();
                }
            }

        });
        // Camera button: the same count check applies, and then the camera opens only after the
        // permission request succeeds.
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int size = getData().size();
                if (size - 1 >= maxCount) {// 越权操作
                    if (fragment == null) {
                        Snackbar.make(
                                activity.getWindow().getDecorView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    } else {
                        Snackbar.make(
                                fragment.getView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                    popupWindow.dismiss();
                    ll_popup.clearAnimation();
                } else {
                    // Each callback below handles one outcome of the request: granted now, already
                    // granted, denied forever, or denied.
                    PermissionManager.getInstance().requestPermissions(mContext, new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Both granted callbacks do the same work: they open the camera from
                            // the activity or fragment with a limit of one capture.
                            if (fragment == null) {
                                FilePickerBuilder builder = new FilePickerBuilder();
                                builder.setActivityTheme(R.style.AppBaseTheme);
                                builder.setMaxCount(1);
                                builder.openCamera(activity);
                            } else {
                                FilePickerBuilder builder = new FilePickerBuilder();
                                builder.setActivityTheme(R.style.AppBaseTheme);
                                builder.setMaxCount(1);
                                builder.openCamera(fragment);
                            }
                            // The popup is closed only on a grant; after a denial it stays open,
                            // so the user can choose another option.
                            popupWindow.dismiss();
                            ll_popup.clearAnimation();

                        }

                        @Override
                        public void onAlreadyGranted() {
                            if (fragment == null) {
                                FilePickerBuilder builder = new FilePickerBuilder();
                                builder.setActivityTheme(R.style.AppBaseTheme);
                                builder.setMaxCount(1);
                                builder.openCamera(activity);
                            } else {
                                FilePickerBuilder builder = new FilePickerBuilder();
                                builder.setActivityTheme(R.style.AppBaseTheme);
                                builder.setMaxCount(1);
                                builder.openCamera(fragment);
                            }
                            popupWindow.dismiss();
                            ll_popup.clearAnimation();
                        }

                        @Override
                        public void onDeniedForever() {
                            // On permanent denial, the snackbar action opens this app's details
                            // page in system settings, using APPLICATION_DETAILS_SETTINGS and a
                            // package URI built from the context's package name.
                            Snackbar.make(rootView,
                                    "获取相机权限已永久被禁止",
                                    Snackbar.LENGTH_SHORT)
                                    .setAction("设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent localIntent = new Intent();
                                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                            mContext.startActivity(localIntent);
                                        }
                                    })
                                    .show();
                        }

                        @Override
                        public void onDenied() {
                            // On ordinary denial, the action's handler is empty, so pressing it
                            // only dismisses the snackbar.
                            Snackbar.make(rootView,
                                    "获取相机权限被拒绝",
                                    Snackbar.LENGTH_SHORT)
                                    .setAction("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .show();
                        }
                    });
                }
            }

        });
        //身份证拍照
        final View idcardpop = layout.findViewById(R.id.pop_idcard);
        // The ID-card row appears only when enableIdCard() was called. Unlike the other pick
        // buttons, it does no count check, and after a grant it starts IdCardActivity through
        // activityLauncher with 25 as the second argument.
        if (idCardEnabled) {
            idcardLinear.setVisibility(View.VISIBLE);
            idcardpop.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            PermissionManager.getInstance().requestPermissions(mContext, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(mContext, IdCardActivity.class);
                                    activityLauncher.startActivity(intent, 25);
                                    // As with the camera, the popup is closed only after a grant.
                                    popupWindow.dismiss();
                                    ll_popup.clearAnimation();
                                }

                                @Override
                                public void onAlreadyGranted() {
                                    Intent intent = new Intent(mContext, IdCardActivity.class);
                                    activityLauncher.startActivity(intent, 25);
                                    popupWindow.dismiss();
                                    ll_popup.clearAnimation();
                                }

                                @Override
                                public void onDeniedForever() {
                                    Snackbar.make(rootView,
                                            "获取相机权限已永久被禁止",
                                            Snackbar.LENGTH_SHORT)
                                            .setAction("设置", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent localIntent = new Intent();
                                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                                    mContext.startActivity(localIntent);
                                                }
                                            })
                                            .show();
                                }

                                @Override
                                public void onDenied() {
                                    Snackbar.make(rootView,
                                            "获取相机权限被拒绝",
                                            Snackbar.LENGTH_SHORT)
                                            .setAction("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .show();
                                }
                            });
                        }
                    }
            );
        } else {
            // Without enableIdCard(), the whole ID-card row is hidden.
            idcardLinear.setVisibility(View.GONE);
        }

        // Document button: the same count check applies, then pickFiles opens the document picker
        // for a single file.
        bt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int size = getData().size();
                if (size - 1 >= maxCount) {// 越权操作
                    if (fragment == null) {
                        Snackbar.make(
                                activity.getWindow().getDecorView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    } else {
                        Snackbar.make(
                                fragment.getView(),
                                "上传文件超出数量", Snackbar.LENGTH_SHORT)
                                .show();
                    }
                    popupWindow.dismiss();
                    ll_popup.clearAnimation();
                } else {
                    pickFiles();
                    ll_popup.clearAnimation();
                    popupWindow.dismiss();
                }
            }

        });

        // The cancel button only closes the popup.
        bt5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Applies pickMode after all listeners are attached. photo shows the same buttons as
        // camera_photo (gallery and camera), and document_photo the same as both (gallery and
        // documents). The ID-card row is governed separately by idCardEnabled.
        switch (pickMode) {
            case "camera_photo":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.VISIBLE);
                bt3.setVisibility(View.GONE);
                break;
            case "camera":
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.VISIBLE);
                bt3.setVisibility(View.GONE);
                break;
            case "photo":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.VISIBLE);
                bt3.setVisibility(View.GONE);
                break;
            case "document_photo":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.GONE);
                bt3.setVisibility(View.VISIBLE);
                break;
            case "both":
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.GONE);
                bt3.setVisibility(View.VISIBLE);
                break;
            case "document":
                bt1.setVisibility(View.GONE);
                bt2.setVisibility(View.GONE);
                bt3.setVisibility(View.VISIBLE);
                break;
        }
        // Shown along the bottom edge of the window, anchored to its decor view.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择文件
     */
    public void pickFiles() {
        // Opens the document picker for one file, whatever maxCount is, from the fragment when
        // present and otherwise from the activity.
        final FilePickerBuilder instance = new FilePickerBuilder();
        instance.setActivityTheme(R.style.AppBaseTheme);
        instance.setMaxCount(1);
        if (fragment == null) {
            instance.pickFile(activity);
        } else {
            instance.pickFile(fragment);
        }
    }

    /**
     * 选择剩余文件
     */
    public void pickRemainingFiles() {
        final FilePickerBuilder instance = new FilePickerBuilder();
        instance.setActivityTheme(R.style.AppBaseTheme);
        // Allows only the remaining slots: maxCount minus the real files, where getData().size() -
        // 1 leaves out the add tile. With maxCount 10 and 7 entries this gives 10 - 6 = 4. The
        // gallery button calls this only after its check guarantees a result of at least 1.
        instance.setMaxCount(maxCount - (getData().size() - 1));
        if (fragment == null) {
            instance.pickPhoto(activity);
        } else {
            instance.pickPhoto(fragment);
        }
    }

    /**
     * Call this before showPickerPopup; nothing in this class sets the flag back to false.
     */
    public void enableIdCard() {
        this.idCardEnabled = true;
    }

    @Override
    public boolean isDirty() {
        // Asks the base class first; when it reports changes, a snackbar asking the user to save
        // before submitting appears on the fragment's view or the activity's decor view.
        boolean dirty = super.isDirty();
        if (dirty) {
            if (fragment == null) {
                Snackbar.make(
                        activity.getWindow().getDecorView(),
                        "图片有修改，请保存后提交", Snackbar.LENGTH_SHORT
                ).show();
            } else {
                Snackbar.make(
                        fragment.getView(),
                        "图片有修改，请保存后提交", Snackbar.LENGTH_SHORT
                ).show();
            }
        }
        // The value returned comes from a second call to super.isDirty(), not from the dirty
        // variable.
        return super.isDirty();
    }
}
