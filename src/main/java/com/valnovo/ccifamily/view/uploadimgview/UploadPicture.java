/*
 * Handles a picture upload requested by a web page. loadPage stores the page's JSON as upload
 * parameters and offers the album or the camera, and the chosen intent is started from the
 * enclosing fragment or activity. The host must pass its onActivityResult back into this view's
 * onActivityResult. That method copies or locates the picture file, compresses it with
 * MyBitmapUtils and uploads it with FileUploadUtil. A successful reply goes to the WebView set by
 * setWebview as a JavaScript call, while uploadParams and cameraFile carry state between these
 * steps.
 */
package com.valnovo.ccifamily.view.uploadimgview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.permission.PermissionCallback;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.valnovo.ccifamily.view.uploadimgview.utils.MyBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Picture upload for the web pages. When a page asks for a picture (loadPage, with the page's
 * JSON as upload parameters), the user chooses the album or the camera; the picture that comes
 * back through onActivityResult is shrunk, uploaded with FileUploadUtil, and the server's answer
 * is handed to the page through receiveMessageFromApp.
 */
public class UploadPicture extends LinearLayout {

    /**
     * The host must pass these request codes through unchanged, so onActivityResult can tell an
     * album result from a camera result.
     */
    static final int REQUEST_ALBUM = 17;
    static final int REQUEST_CAMERA = 18;

    private WebView webView;
    /**
     * Replaced on each loadPage call, so parameters from an earlier page never reach a later
     * upload.
     */
    private Map<String, Object> uploadParams = new HashMap<>();
    private File cameraFile;

    public UploadPicture(Context context) {
        super(context);
    }

    public UploadPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebview(WebView webView) {
        this.webView = webView;
    }

    /** Asks the user for a picture; data is the page's JSON, sent along as upload parameters. */
    public void loadPage(String data) {
        uploadParams = new HashMap<>();
        try {
            JSONObject json = JSON.parseObject(data);
            if (json != null) {
                // The parsed JSON object is itself a map, so its top-level keys become upload
                // parameters one to one.
                uploadParams.putAll(json);
            }
        } catch (Exception e) {
            // Not JSON: the upload goes with the default parameters only.
        }
        new AlertDialog.Builder(getContext())
                .setItems(new String[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is the album and index 1 the camera; the third item only
                        // dismisses the dialog.
                        if (which == 0) {
                            openAlbum();
                        } else if (which == 1) {
                            // The camera is opened only from onGranted, after the permission has
                            // been given.
                            PermissionManager.getInstance().requestCameraPermission(getContext(), new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    openCamera();
                                }
                            });
                        }
                    }
                }).show();
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startForResult(intent, REQUEST_ALBUM);
    }

    private void openCamera() {
        // Prefers the external cache directory and falls back to the internal one. The timestamp
        // gives each shot its own file name, and onActivityResult reads that file back.
        cameraFile = new File(getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
                : getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getContext(), "com.example.cczj.fileprovider", cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startForResult(intent, REQUEST_CAMERA);
    }

    /** Starts through the fragment that holds this view, so the result comes back to it. */
    private void startForResult(Intent intent, int requestCode) {
        Fragment fragment = null;
        try {
            // findFragment throws IllegalStateException when this view is not inside a fragment's
            // view.
            fragment = FragmentManager.findFragment(this);
        } catch (IllegalStateException e) {
            // Not inside a fragment: the activity gets the result.
        }
        if (fragment != null) {
            // Started through the fragment, the result arrives at that fragment's onActivityResult
            // rather than only at the activity's.
            fragment.startActivityForResult(intent, requestCode);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, and nothing is sent to the page.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        File picture = null;
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            // The album returns a content URI rather than a file, so its bytes are first copied
            // into a cache file.
            picture = copyToCache(data.getData());
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            picture = cameraFile;
        }
        if (picture == null) {
            return;
        }
        upload(MyBitmapUtils.compressBitmap(picture));
    }

    private File copyToCache(Uri uri) {
        // Named like the camera files but kept in the internal cache; the name ends in .jpg
        // whatever the source type is.
        File out = new File(getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream os = null;
            try {
                os = new FileOutputStream(out);
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read reports the end of the stream.
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even if the copy throws; the IOException still reaches
                // the catch below.
                in.close();
                if (os != null) {
                    os.close();
                }
            }
            return out;
        } catch (IOException e) {
            Toast.makeText(getContext(), "读取图片失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void upload(File file) {
        // Uploading needs an Activity context; with any other context the picture is dropped
        // without a message.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        FileUploadUtil.uploadFiles((Activity) getContext(), uploadParams, new File[]{file}, new FileUploadUtil.Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (webView == null || response == null) {
                    return;
                }
                // The reply goes inside a single-quoted JavaScript string, so backslashes are
                // doubled before quotes are escaped. In the other order, the backslash added
                // before each quote would be doubled as well. For example, it's becomes it\'s.
                String text = response.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                // The first argument to receiveMessageFromApp is always an empty string.
                webView.loadUrl("javascript:receiveMessageFromApp('','" + text + "')");
            }
        });
    }
}
