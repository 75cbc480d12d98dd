/*
 * Shows a swipeable set of images loaded from URLs with a page counter and a rotated watermark
 * built from the user number and date, and offers a bottom popup on long press. onCreate restores
 * the URL array and current index from saved state or, on first creation, from the arguments,
 * under the same keys onSaveInstanceState writes. The page listener keeps pageIndex on the visible
 * page, and both onLongTouch and downloadTask read it to pick the URL. downloadTask fetches that
 * URL, decodes it, writes it into the camera folder through saveBitmap and reports the outcome
 * through statusMessage and toastHandler.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.common.UiHelper;

import com.valnovo.ccifamily.util.CommonUtil;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.ImagePreviewCallback;
import com.valnovo.ccifamily.view.ImagesPreview;
import com.valnovo.ccifamily.view.RotateTextView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class ImageZoomViewFragment extends BaseFragment implements ImagesPreview.LongTouchListener {

    /**
     * Folder returned by UiHelper.appendStoragePath for the /DCIM/Camera/ suffix, computed once
     * when the class loads; saveBitmap creates it if needed and writes images into it.
     */
    private static final String CAMERA_DIR = UiHelper.appendStoragePath(new StringBuilder(), "/DCIM/Camera/");

    FragmentActivity activity;
    LinearLayout popupLayout;
    PopupWindow savePopup;
    ProgressDialog progressDialog = null;

    private ImagesPreview imagesPreview;
    private TextView pageCounterText;
    private RotateTextView rotateWatermarkText;
    private int pageIndex = 0;
    private String[] imageUrls;
    private Bitmap downloadedBitmap;
    private String statusMessage;

    /**
     * Works synchronously on whichever thread runs it; results leave it only through statusMessage
     * and a message to toastHandler, which handles them on that handler's thread.
     */
    Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            try {
                // 获取图片的URL
                String path = imageUrls[pageIndex];
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // 5 * 1000 gives a 5000 ms connect timeout.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                try {
                    // A non-200 response passes null to decodeStream, which then returns null. The
                    // bitmap stays null and the save step below reports the save failure rather
                    // than the network message.
                    downloadedBitmap = BitmapFactory.decodeStream(conn.getResponseCode() == 200 ? conn.getInputStream() : null);
                } finally {
                    conn.disconnect();
                }
                bitmapHandler.sendEmptyMessage(0);
                try {
                    // 以下设置图片名称
                    Calendar now = new GregorianCalendar();
                    // Names the file by local time to the second: 14 digits followed by .jpg.
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                    String fileName = simpleDate.format(now.getTime());

                    if (downloadedBitmap == null) {
                        throw new IOException("Image could not be decoded");
                    }
                    saveBitmap(downloadedBitmap, fileName+".jpg");
                    statusMessage = "图片已保存到图库/相册！";
                } catch (IOException e) {
                    statusMessage = "图片保存失败！";
                    e.printStackTrace();
                }

                toastHandler.sendMessage(toastHandler.obtainMessage());
            } catch (Exception e) {
                statusMessage = "无法连接网络！";
                toastHandler.sendMessage(toastHandler.obtainMessage());
                SystemUtil.reportException(activity, e);
            }
        }
    };

    /**
     * Dismisses the progress dialog and toasts whatever statusMessage the task last set, on the
     * looper the handler was created with.
     */
    private Handler toastHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            Toast.makeText(activity, statusMessage, Toast.LENGTH_SHORT).show();
        }

    };

    private Handler bitmapHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Saved state takes precedence over the arguments so a recreated fragment keeps the page
        // last viewed; on first creation getArguments must be non-null.
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("ImageZoomViewFragment.PAGE_IDX", 0);
            imageUrls = savedInstanceState.getStringArray("ImageZoomViewFragment.IMG_URLS");
        } else {
            pageIndex = getArguments().getInt("ImageZoomViewFragment.PAGE_IDX", 0);
            imageUrls = getArguments().getStringArray("ImageZoomViewFragment.IMG_URLS");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_preview, container, false);
        pageCounterText = (TextView) view.findViewById(R.id.pagesTxt);
        rotateWatermarkText = (RotateTextView)view.findViewById(R.id.rotate_text);
        String userNo = AppUtil.loadLoginUser(getActivity()).getUserNo();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String purchaseDate = format.format(calendar.getTime());
        String watermark = "";
        // Feeds the growing string back into UiHelper.concatFourStrings together with the user
        // number, the yyyyMMdd date and a spacer, 300 times.
        for (int i = 0; i<300; i++) {
            watermark = UiHelper.concatFourStrings(watermark, userNo, purchaseDate, "            ");
        }
        rotateWatermarkText.setText(watermark);
        imagesPreview = (ImagesPreview)view.findViewById(R.id.imageViews);
        if (imageUrls != null && imageUrls.length > 0) {
            imagesPreview.setImages(imageUrls, pageIndex, new ImagePreviewCallback() {
                @Override
                public void onClicked() {
                    activity.finish();
                }
            });
            // The counter is one-based: pageIndex + 1 is added as integers before the string join,
            // so index 0 of 5 URLs shows 1/5.
            pageCounterText.setText(pageIndex + 1 + "/" + imageUrls.length);
        }
        imagesPreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps pageIndex on the visible page so a later long press or download uses the
                // image actually shown.
                pageIndex = position;
                pageCounterText.setText(position + 1 + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        imagesPreview.setOnLongTouchListener(this);
        return view;
    }

    @Override
    public void onLongTouch() {
        // A long press does nothing when there are no URLs.
        if (imageUrls != null && imageUrls.length > 0) {
            String path = imageUrls[pageIndex];
            View parent= imagesPreview;
            // The popup and its two click listeners are built only on the first long press and
            // reused afterwards.
            if (savePopup == null) {
                View popupView = activity.getLayoutInflater().inflate(R.layout.pop_saveimageview, null);
                popupLayout = (LinearLayout) popupView.findViewById(R.id.ll_popup);
                View saveView = popupView.findViewById(R.id.pop_save);
                View cancelView = popupView.findViewById(R.id.pop_cancel);
                savePopup = new PopupWindow(popupView);
                savePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                savePopup.setHeight(CommonUtil.dpToPx(activity, 95.0F));
                savePopup.setOutsideTouchable(true);
                savePopup.setFocusable(true);
                savePopup.setTouchable(true);
                // A background drawable is set along with outside touch so that a tap outside the
                // popup dismisses it.
                savePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                savePopup.update();
                ImageSaveClickListener imageSaveClickListener = new ImageSaveClickListener(this);
                saveView.setOnClickListener(imageSaveClickListener);

                // 取消按钮
                ImageZoomCloseListener zoomCloseListener= new ImageZoomCloseListener(this);
                cancelView.setOnClickListener(zoomCloseListener);
            }
            // Opens at the bottom of the window holding imagesPreview, with no offset.
            savePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads.
        outState.putInt("ImageZoomViewFragment.PAGE_IDX", pageIndex);
        outState.putStringArray("ImageZoomViewFragment.IMG_URLS", imageUrls);
    }

    public void saveBitmap(Bitmap bitmap, String bitName) throws IOException {
        String fileName ;
        File file ;
        String filePath = CAMERA_DIR;
        file = new File(filePath);
        // mkdir makes only the last folder level, so the parent path must already exist for the
        // folder to be created.
        if (!file.exists()) {
            file.mkdir();
        }
        fileName = UiHelper.concatStrings(filePath, bitName);
        File f = new File(fileName);
        BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
        try {
            // Quality 100 applies the least JPEG compression. The finally block closes the stream
            // even when compress or flush throws, and the IOException still reaches the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        Uri uri = Uri.fromFile(f);
        // Asks the media scanner to index the new file so it appears in gallery apps.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
