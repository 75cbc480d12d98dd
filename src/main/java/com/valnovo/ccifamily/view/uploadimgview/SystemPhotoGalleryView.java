/*
 * A LinearLayout that shows the images attached to one server-side affix group in a grid, and lets
 * the user add images from a picker activity, the camera or an ID card scan. Selected images are
 * compressed and uploaded. The server's affixGroupNo is then stored, and queryUploadImage reloads
 * photoList and rebuilds the grid. The host must pass launches through GalleryCallback and forward
 * onActivityResult to setActivtyResult, because this view cannot receive results itself.
 * affixGroupNo and photoList are the state shared by upload, query and delete. Most network and
 * popup calls cast the context to Activity, so the view must live in an Activity.
 */
package com.valnovo.ccifamily.view.uploadimgview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PhotoBean;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.permission.PermissionCallback;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.valnovo.ccifamily.view.GridViewForScrollView;
import com.valnovo.ccifamily.view.uploadimgview.idcard.activity.IdCardActivity;
import com.valnovo.ccifamily.view.uploadimgview.utils.MyBitmapUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Description:
 * 图库返回 17
 * 相机返回 18
 * 截图返回 19
 * 身份证扫描返回 20
 * 赋值路径 SystemPhotoGalleryView.photo
 **/
public class SystemPhotoGalleryView extends LinearLayout{
    /**
     * Built lazily on the first showPopwindow call and then reused, so its height and the ID card
     * row are fixed at that first build.
     */
    private PopupWindow popupWindow;
    /**
     * The popup's inner layout; every option clears its animation when the popup is dismissed.
     */
    private LinearLayout popupLayout;
    private GridViewForScrollView photoGrid;
    /**
     * Each instance holds its own list, created empty by the constructor.
     */
    private List<PhotoBean> photoList;
    private Context context;
    /**
     * Server key for this view's attachment group. It is null until setAffixNo is called or an
     * upload reply supplies one, and it is sent with every upload, query and delete request.
     */
    private String affixGroupNo;
    /**
     * editMode adds the trailing "add" tile and shows delete icons. idCardEnabled is read only
     * when the popup is first built.
     */
    private boolean editMode = false,idCardEnabled=false;
    /**
     * Must be set before a popup option is tapped, since each option launches its intent through
     * it.
     */
    private GalleryCallback photoCallback;
    private GalleryQueryCallback queryCallback;
    /**
     * Endpoints default to the values in Urls at construction; the setters below replace them.
     */
    private String queryImgUrl,deleteImgUrl,deleteAllImgUrl;


    /**
     * The host starts the intent for a result so the request code (17, 18 or 20) returns to its
     * onActivityResult, which should call setActivtyResult.
     */
    public interface GalleryCallback{
        void startActivity(Intent intent, Integer requestCode);
    }

    /**
     * Receives the loaded list after each successful query.
     */
    public interface GalleryQueryCallback{
        void onQueryImage(List<PhotoBean> uploadImageList);
    }

    /**
     * context and photoList must be assigned before initView, because initView calls setAdapter,
     * which copies photoList.
     */
    public SystemPhotoGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Urls.uploadImgs.getValue();
        queryImgUrl = Urls.queryAffix.getValue();
        deleteImgUrl = Urls.removeFile.getValue();
        deleteAllImgUrl = Urls.removeAllFile.getValue();
        this.context = context;
        photoList = new ArrayList<>();
        initView();
    }

    /**
     * The constructor used when the view is inflated from XML; it passes a zero default style
     * attribute.
     */
    public SystemPhotoGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The layout is inflated without attaching, then added explicitly. The first setAdapter runs
     * with an empty list and edit mode off, so the grid starts with no cells.
     */
    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_photo_gallery, this, false);
        photoGrid=view.findViewById(R.id.photo_grid);
        setAdapter();
        addView(view);
    }

    public void setUploadImgUrl(String uploadImgUrl) {
    }

    /**
     * Used by the next queryUploadImage call.
     */
    public void setQueryImgUrl(String queryImgUrl) {
        this.queryImgUrl = queryImgUrl;
    }

    public void setDeleteImgUrl(String deleteImgUrl) {
        this.deleteImgUrl = deleteImgUrl;
    }

    public void setDeleteAllImgUrl(String deleteAllImgUrl) {
        this.deleteAllImgUrl = deleteAllImgUrl;
    }

    public void setPhotoCallback(GalleryCallback photoCallback){
        this.photoCallback=photoCallback;
    }

    public void setPhotoQueryCallbakc(GalleryQueryCallback cb){
        this.queryCallback = cb;
    }

    /**
     * Counts loaded photos only; the "add" tile is never in photoList.
     */
    public int size(){
        return photoList.size();
    }

    /**
     * True once at least one server image is loaded.
     */
    public boolean isValid() {
        return !photoList.isEmpty();
    }

    /**
     * Rebuilding the adapter appends the "add" tile and turns on delete icons.
     */
    public void setEdit(){
        editMode=true;
        setAdapter();
    }

    /**
     * Rebuilding the adapter drops the "add" tile and hides delete icons.
     */
    public void cancelEdit(){
        editMode=false;
        setAdapter();
    }

    /**
     * Any result other than RESULT_OK is dropped. Each handled code waits 1000 ms, then compresses
     * the returned image or images and uploads them in a single call. For example, three picked
     * photos become a three-element File array sent in one request.
     */
    public void setActivtyResult(int requestCode,int resultCode,final Intent intent){
        if(resultCode!=Activity.RESULT_OK) return;
        switch (requestCode){
            case 17://图库返回结果
                showCompassMask();
                // The picker returns a JSON array of PhotoBean objects under this key; only each
                // filePath is used.
                final String photoJson = intent.getStringExtra("SystemPhotoGalleryView.photo");
                // new Handler() binds to the looper of the thread calling this method, so
                // compression runs on that thread after the delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        List<PhotoBean> photos = JSON.parseArray(photoJson,PhotoBean.class);
                        File[] uploadFiles = new File[photos.size()];
                        // Index i of photos maps to index i of uploadFiles, keeping the array
                        // fully filled.
                        for(int i=0;i<photos.size();i++) {
                            PhotoBean photo = photos.get(i);
                            File original = new File(photo.getFilePath());
                            File compressF = MyBitmapUtils.compressBitmap(original);
                            uploadFiles[i] = compressF;
                        }
                        uploadPermissionImgs(uploadFiles);
                    }
                }, 1000);
                break;
            case 18://相机返回结果
                showCompassMask();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if(hasSdcard()) {
                            // Reads the same temp.jpg at the external storage root that the camera
                            // intent was told to write.
                            File original = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                            File compress = MyBitmapUtils.compressBitmap(original);
                            uploadPermissionImgs(new File[]{compress});
                        }else{
                            // Without mounted external storage nothing is uploaded; only a toast
                            // appears.
                            Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
                break;
            case 19://截图返回结果
                // Extras are read before the delay; the runnable expects a Bitmap under "data".
                final Bundle extras = intent.getExtras();
                showCompassMask();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            File f = MyBitmapUtils.compressBitmap(photo);
                            uploadPermissionImgs(new File[]{f});
                        }
                    }
                }, 1000);
                break;
            case 20://身份证扫描返回结果
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (intent != null) {
                            // The ID card screen returns the path of its saved image under "scan".
                            String scanImgPath = intent.getStringExtra("scan");
                            File original = new File(scanImgPath);
                            File compressFile = MyBitmapUtils.compressBitmap(original);
                            uploadPermissionImgs(new File[]{compressFile});
                        }
                    }
                }, 1000);
                break;
        }
    }

    public void destroy() {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void uploadPermissionImgs(File[] uploadFiles){
        HashMap<String,Object> params = new HashMap<>();
        params.put("affixGroupNo",affixGroupNo);
        FileUploadUtil.uploadFiles((Activity) context, params, uploadFiles, new FileUploadUtil.Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null reply leaves affixGroupNo unchanged and skips the refresh.
                if(json!=null){
                    // The server's group number replaces the local one. If the reply lacks it,
                    // fastjson returns null and the following query only shows the empty-key
                    // toast.
                    affixGroupNo = json.getString("affixGroupNo");
                    queryUploadImage();
                }
            }
        });
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hosts read this after uploads to learn the group number the server assigned.
     */
    public String getAffixNo(){
        return affixGroupNo;
    }

    /**
     * Skips the request with a toast when affixGroupNo is null or empty, or when context is not an
     * Activity. Otherwise it sends a GET with the token and a loading indicator, and on success
     * replaces photoList with the server's file list.
     */
    public void queryUploadImage(){
        if(affixGroupNo==null||"".equals(affixGroupNo)) {
            Toast.makeText(context, "affixNo不能為空", Toast.LENGTH_SHORT).show();
        }else{
           // 查询附件接口
            if (!(context instanceof Activity)) {
                Toast.makeText(context, "context 必須為Activity", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.e("TEST","query_file affixGroupNo: " + affixGroupNo);

            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) context);
            builder.useGet();
            builder.setUrl(queryImgUrl);
            builder.addParam("affixGroupNo", affixGroupNo);
            builder.showLoading();
            builder.setToken(AppUtil.getToken(context));
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                            if (success) {
                                // Any Date fields in FileInfo are parsed with this zone-less
                                // pattern. fastjson extracts the array, and Gson then converts its
                                // re-serialized text.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                JSONObject obj = JSON.parseObject(json);
                                JSONArray infoArray = obj.getJSONArray("fileInfoList");
                                if (infoArray != null) {
                                    List<FileInfo> infoList = gson.fromJson(infoArray.toJSONString(), new TypeToken<List<FileInfo>>() {
                                    }.getType());
                                    // Cleared in place, so the same list object is kept and given
                                    // to the query callback.
                                    photoList.clear();
                                    for (FileInfo info : infoList) {
                                        PhotoBean photo = new PhotoBean(info.getFileOldName(), info.getFileName(), info.getFilePath());
                                        photo.setAffixId(info.getAffixId());
                                        photoList.add(photo);
                                    }
                                    // Rebuilt only when the reply has fileInfoList; a missing
                                    // array leaves the grid as it was.
                                    setAdapter();
                                }

                                // The callback receives this view's photoList itself. When the
                                // request succeeds but the array is absent, it gets the old
                                // contents.
                                if (queryCallback != null) {
                                    queryCallback.onQueryImage(photoList);
                                }
                            }
                        }
                    });
            builder.execute();
        }
    }

    /**
     * 弹出图库、拍照、身份证扫描选择窗口
     */
    private void showPopwindow(){
        // The decor view anchors the popup and is the parent for the permission snackbars.
        View parent = ((Activity)context).getWindow().getDecorView();
        if (popupWindow == null) {
            View view = ((Activity)context).getLayoutInflater().inflate(R.layout.pop_chuanzhao, null);
            popupLayout=view.findViewById(R.id.ll_popup);
            View tukuView = view.findViewById(R.id.pop_tuku);
            View paizhaoView = view.findViewById(R.id.pop_paizhao);
            View idCardView = view.findViewById(R.id.pop_idcard);
            View quxiaoView = view.findViewById(R.id.pop_cancel);
            popupWindow=new PopupWindow(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.update();
            // Opens the picker activity with code 17; setActivtyResult reads its
            // "SystemPhotoGalleryView.photo" extra.
            tukuView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(context, SystemPhotoGalleryParentActivity.class);
                    photoCallback.startActivity(intent, 17);
                    popupLayout.clearAnimation();
                    popupWindow.dismiss();
                }
            });
            paizhaoView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // onGranted and onAllowed do the same thing: launch the camera with code 18
                    // and dismiss the popup.
                    PermissionManager.getInstance().requestPermission(context, new PermissionCallback(){
                        public void onGranted() {
                            Intent toTakePictureIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // With mounted external storage the camera writes the full image to
                            // temp.jpg, which case 18 reads. Without it no output path is given,
                            // and case 18 then shows only a toast.
                            if (hasSdcard()){
                                toTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                            }
                            photoCallback.startActivity(toTakePictureIntent, 18);
                            popupWindow.dismiss();
                            popupLayout.clearAnimation();
                        }
                        public void onAllowed() {
                            Intent toTakePictureIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            if (hasSdcard()){
                                toTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                            }
                            photoCallback.startActivity(toTakePictureIntent, 18);
                            popupWindow.dismiss();
                            popupLayout.clearAnimation();
                        }
                        public void onNeverAskAgain() {
                            // Permanent denial offers a shortcut to this app's system settings
                            // page, built from the package name.
                            Snackbar.make(parent, "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT).setAction("設置", new OnClickListener() {
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                    context.startActivity(intent);
                                }
                            }).show();
                        }
                        public void onDenied() {
                            // Plain denial shows a snackbar whose action only closes it.
                            Snackbar.make(parent, "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new OnClickListener() {
                                public void onClick(View view) {

                                }
                            }).show();
                        }
                    });
                }
            });
            // ID card scanning adds a third row, so the popup is 190dp tall instead of 140dp. The
            // ID card screen returns with code 20.
            if(idCardEnabled) {
                popupWindow.setHeight(CommonUtil.dpToPx((Activity) context, 190F));
                idCardView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        PermissionManager.getInstance().requestPermission(context, new PermissionCallback(){
                            public void onGranted() {
                                Intent toTakePictureIntent = new Intent(context,IdCardActivity.class);
                                photoCallback.startActivity(toTakePictureIntent, 20);
                                popupWindow.dismiss();
                                popupLayout.clearAnimation();
                            }

                            public void onAllowed() {
                                Intent toTakePictureIntent = new Intent(context,IdCardActivity.class);
                                photoCallback.startActivity(toTakePictureIntent, 20);
                                popupWindow.dismiss();
                                popupLayout.clearAnimation();
                            }

                            public void onNeverAskAgain() {
                                Snackbar.make(parent, "獲取相機權限已永久被禁止", Snackbar.LENGTH_SHORT).setAction("設置", new OnClickListener() {
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                        context.startActivity(intent);
                                    }
                                }).show();
                            }

                            public void onDenied() {
                                Snackbar.make(parent, "獲取相機權限被拒絕", Snackbar.LENGTH_SHORT).setAction("確定", new OnClickListener() {
                                    public void onClick(View view) {

                                    }
                                }).show();
                            }
                        });
                    }
                });
            }else{
                popupWindow.setHeight(CommonUtil.dpToPx((Activity) context, 140F));
                idCardView.setVisibility(GONE);
            }
            quxiaoView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    popupWindow.dismiss();
                    popupLayout.clearAnimation();
                }
            });
        }
        // Shown at the bottom on every call, including when the cached popup is reused.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void showCompassMask() {
    }

    /**
     * Setting the key queries at once; a null or empty key only produces the toast.
     */
    public void setAffixNo(String affixNo){
        this.affixGroupNo = affixNo;
        queryUploadImage();
    }

    /**
     * Context must be an Activity, since it is cast without a check. On success the grid is
     * reloaded from the server rather than cleared locally.
     */
    public void removeAllFile(){
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) context);
        builder.usePost();
        builder.setUrl(deleteAllImgUrl);
        builder.addParam("affixGroupNo", affixGroupNo);
        builder.setToken(AppUtil.getToken(context));
        builder.showLoading();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success) {
                    queryUploadImage();
                }
            }
        });
        builder.execute();
    }

    /**
     * fileName is sent as deletefileName along with affixId. This request has no loading
     * indicator; on success the grid reloads from the server.
     */
    public void removeFile(String fileName,final String affixId) {

        Log.e("TEST","delete_file affixGroupNo: " + affixGroupNo + " affixId: " + affixId);

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) context);
        builder.usePost();
        builder.setUrl(deleteImgUrl);
        builder.addParam("affixGroupNo", affixGroupNo);
        builder.addParam("deletefileName", fileName);
        builder.addParam("affixId", affixId);
        builder.setToken(AppUtil.getToken(context));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (success) {
                            queryUploadImage();
                        }
                    }
                });
        builder.execute();
    }

    /**
     * Copies photoList so the "add" tile never enters it, which keeps size and isValid limited to
     * real photos. For example, two photos in edit mode give three cells, the last being the tile.
     */
    public void setAdapter(){
        List<PhotoBean> photos = new ArrayList();
        photos.addAll(photoList);
        if(editMode) {
            photos.add(new PhotoBean("add", "add", null));
        }
        PhotoGridAdapter adapter = new PhotoGridAdapter(context,photos);
        adapter.setEditable(editMode);
        photoGrid.setAdapter(adapter);
    }

    /**
     * Must be called before the popup is first shown, because the popup reads the flag only when
     * it is built.
     */
    public void showIdCard(){
        this.idCardEnabled = true;
    }

    /**
     * An inner class, so its cells can call the outer view's showPopwindow and removeFile.
     */
    class PhotoGridAdapter extends BaseAdapter{

        /**
         * The snapshot list passed in by setAdapter, which builds a new adapter each time.
         */
        private List<PhotoBean> photos;
        private Context context;
        private boolean editable = false;

        public PhotoGridAdapter(Context context, List<PhotoBean> photos) {
            this.context=context;
            this.photos = photos;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        /**
         * Builds a new full-screen popup on every call and loads the image from the loadImage base
         * plus filePath, "/", and fileName. For example, path "a/b" and name "c.jpg" give base +
         * "a/b/c.jpg". Tapping the image closes it.
         */
        public void showPreview(View parent, int position){
            LayoutInflater inflater = LayoutInflater.from(context);
            final View popupView = inflater.inflate(R.layout.popwindow_image,null);
            ImageView imageV = popupView.findViewById(R.id.pop_image);
            final PopupWindow popupWindow = new PopupWindow(popupView);
            //点击图片可消失
            imageV.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                }
            });

            String file_name = photos.get(position).getFileName();
            String file_path = photos.get(position).getFilePath();
            Glide.with(context).load(Urls.loadImage.getImageValue().concat(file_path).concat("/").concat(file_name))
                    .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageV);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupView.setAnimation(AnimationUtils.loadAnimation(context,R.anim.smalltobig));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            popupWindow.update();
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            return photos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so visibility, click listeners and the image are set on every call; a
         * recycled row may have been the "add" tile or a photo.
         */
        public View getView(final int position, View converView, ViewGroup arg2) {
            if(converView==null){
                LayoutInflater inflater = LayoutInflater.from(context);
                converView = inflater.inflate(R.layout.list_item_gallery_photo,arg2,false);
            }
            PhotoBean photo = photos.get(position);
            String file_name = photo.getFileName();
            final ImageView imageView = converView.findViewById(R.id.grid_view_photo);
            ImageView delImgView = converView.findViewById(R.id.image_delete);

            // The "add" tile is recognised only when both of these values equal "add", which
            // matches the bean built in setAdapter.
            if("add".equals(photo.getFileName())&&"add".equals((photo.getFileParentName()))){
                delImgView.setVisibility(GONE);
                Glide.with(context).load(R.drawable.addtu)
                        .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
                // The tile exists only in edit mode, and enabling it by editable keeps it
                // clickable there.
                imageView.setEnabled(editable);
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        showPopwindow();
                    }
                });
            }else{
                if(editable) {
                    delImgView.setVisibility(VISIBLE);
                    delImgView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_delete));
                }else{
                    delImgView.setVisibility(GONE);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        showPreview(v, position);
                    }
                });

                delImgView.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        // The confirm label sits on the negative button, and that button triggers
                        // the delete.
                        new AlertDialog.Builder(getContext())
                                .setMessage("是否刪除附件?")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reads the bean at click time from this adapter's
                                        // snapshot and deletes it by file name and affixId; the
                                        // grid reloads only after the server confirms.
                                        PhotoBean photo = photos.get(position);
                                        removeFile(photo.getFileName(), photo.getAffixId());
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                });
                // Uses the same URL scheme as showPreview, so the thumbnail and the preview load
                // the same image.
                Glide.with(context).load(Urls.loadImage.getImageValue().concat(photo.getFilePath()).concat("/").concat(file_name))
                        .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(imageView);
            }
            return converView;
        }
    }

}
