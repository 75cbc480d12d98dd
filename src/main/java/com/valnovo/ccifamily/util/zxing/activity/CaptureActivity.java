/*
 * Runs the scan screen and routes every code it gets to one place. The camera opens only once a
 * preview surface exists, and then a CaptureHandler is created that calls handleDecode with each
 * decoded result. Codes read from a gallery image and text typed into the manual-entry dialog go
 * through the same processResult. That method picks a route from the code's shape: it opens a web
 * page, posts a code check or order query whose callbacks in this package finish the job, restarts
 * scanning, or shows the text in a dialog. hasSurface ties the surface callbacks to onResume and
 * restartPreview, and onPause and onDestroy stop the handler and close the driver so that onResume
 * must reopen them.
 */
package com.valnovo.ccifamily.util.zxing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageLandScapeActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.scan.camera.CameraManager;
import com.valnovo.ccifamily.util.scan.decode.BitmapDecoder;
import com.valnovo.ccifamily.util.scan.decode.CaptureHandler;
import com.valnovo.ccifamily.util.zxing.view.ViewfinderView;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.zxing.Result;

import app.common.UiHelper;

import java.io.IOException;
import java.util.HashMap;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Opens the camera, draws a viewfinder and handles the scanned QR code.
 */
public class CaptureActivity extends AppCompatActivity implements
        SurfaceHolder.Callback {

    /**
     * Created lazily in initCamera, and set to null after quitSynchronously in onPause and
     * onDestroy, so null means decoding is not running; getHandler returns it as is.
     */
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; it decides whether the camera can open at
     * once or must wait for the surfaceCreated callback.
     */
    private boolean hasSurface;
    /**
     * Set true on every onResume; while set, processResult vibrates for 200 ms before routing any
     * result, typed ones included.
     */
    private boolean vibrate;
    private ImageView backButton;
    private TextView problemView;
    private TextView albumView;
    /**
     * Starts false, so the first tap on the flash button turns the torch on.
     */
    private boolean flashOn; // 闪光灯开启状态

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera has opened, when opening failed, and after a pause until the
     * camera is opened again.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     *
     * void:处理扫描的结果
     *
     */
    final void processResult(String content) {
        String qrCode = content;

        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
        // Brace-wrapped content is passed as a query parameter with only its braces
        // percent-encoded, e.g. {"id":5} becomes %7B"id":5%7D; other characters are left as they
        // are.
        if (qrCode.startsWith("{") && qrCode.endsWith("}")) {
            Intent intent = new Intent(this,
                    WebPageActivity.class);

            String newQrCode = qrCode.replaceAll("\\{", "%7B").replaceAll("\\}", "%7D");

            intent.putExtra("url", Urls.base.getValue() + "/nau/scanTwoDimensioncode.action?qrcode=" + newQrCode);
            startActivity(intent);
            // Finishing here and after the http branch closes the scanner, so Back does not return
            // to it.
            finish();
        } else if (qrCode.startsWith("A-") || qrCode.startsWith("B-")) {
            String url = Urls.isRightQRCode.getValue();
            HashMap paramMap = UiHelper.singletonMap("qrCode", qrCode);
            HttpJsonAsyncOptions httpJsonAsyncOptions =
                    new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST,
                            url, paramMap, new ScanResultCallback(this, null, qrCode));
            HttpRequestHelper.sendRequest(this, httpJsonAsyncOptions);
        } else if (qrCode.matches("^\\d{8,}$")){
            restartPreview();
        } else if(qrCode.startsWith("http")){
            if (isBaseUrl(qrCode)) {
                Intent intent = new Intent(this, WebPageLandScapeActivity.class);
                intent.putExtra("url", qrCode);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse(qrCode);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            finish();
        } else if (qrCode.matches("^\\d{8}\\-\\d{6}\\-\\d{3}\\-\\d{3}")) {
            // The order query sends the user token, an application parameter and a dsName header;
            // OrderQueryCallback opens the order details or shows a failure dialog, and this
            // activity is not finished here.
            HttpRequestHelper.HttpRequestBuilder builder1 = new HttpRequestHelper.HttpRequestBuilder(CaptureActivity.this);
            builder1.post();
            builder1.url(Urls.queryOrderInfoByOrderNo.getValue());
            builder1.token(AppUtil.getToken(CaptureActivity.this));
            builder1.addParam("orderNo", qrCode);
            builder1.addParam("application", "chome");
            builder1.addHeader("dsName", "chome");
            builder1.loadingMessage("加载中...");
            builder1.callback(new OrderQueryCallback(this));
            builder1.execute();
        } else {
            // Any other content is only shown; this branch does not call restartPreview, and OK
            // just dismisses the dialog.
            new CustomDialog.Builder(this)
                    .setTitle("扫描结果")
                    .setMessage("     " + qrCode)
                    .setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * A prefix match alone would also accept a longer host name that begins with the base host, so
     * the parsed host (case-insensitive) and port must match too. getPort gives -1 when no port is
     * written, so an explicit default port on only one side counts as different. A null base
     * returns false.
     */
    private static boolean isBaseUrl(String url) {
        String base = Urls.base.getValue();
        if (base == null || !url.startsWith(base)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri baseUri = Uri.parse(base);
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(baseUri.getHost())
                && target.getPort() == baseUri.getPort();
    }

    /**
     * Creates the handler only after openDriver succeeds, and only if none exists. Any IO or
     * runtime failure is swallowed and leaves captureHandler null, so scanning just does not
     * start.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);

            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, null);
            }
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
    }

    /* 重新开启扫描 */
    final void restartPreview() {
        // Uses the same surface check as onResume. With no surface yet, the handler is still null,
        // so the restart call below is skipped and decoding starts once surfaceCreated opens the
        // camera.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera at most once per surface lifetime; when the surface survives a pause,
        // onResume opens it instead.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this is false, the next onResume registers this class as the callback again and
        // waits for a new surface.
        hasSurface = false;

    }

    /**
     * Results with empty text are dropped without routing or restarting the preview.
     */
    public void handleDecode(Result rawResult) {
        String result = rawResult.getText();
        if (result.length() > 0) {
            CaptureActivity.this.processResult(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; request code 1003 is the one the album button uses in
        // onCreate.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1003:
                if (data != null) {
                    Uri uri = data.getData();
                    // Any exception while loading or decoding the picked image is printed and
                    // reported with the same toast as a decode that completes without a result.
                    try {
                        Bitmap bitmap = CommonUtil.decodeImage(CaptureActivity.this, uri);
                        // A successful decode with empty text is ignored, the same way
                        // handleDecode treats it.
                        BitmapDecoder.decode(bitmap, new BitmapDecoder.DecodeCallback() {
                            @Override
                            public void onDecodeFailed() {
                                Toast.makeText(CaptureActivity.this, "解析二维码失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onDecodeSucceeded(Bitmap bmp, String result) {
                                if (result.length() > 0) {
                                    CaptureActivity.this.processResult(result);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(CaptureActivity.this, "解析二维码失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("扫码验证");
        setContentView(R.layout.activity_scan);
        // CameraManager.init must run before any CameraManager.get() call in the resume, flash,
        // zoom and close paths.
        CameraManager.init(getApplication());

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        backButton = (ImageView) this.findViewById(R.id.back_button);
        problemView = (TextView) this.findViewById(R.id.problem);
        albumView = (TextView) this.findViewById(R.id.album);

        // Stays false until surfaceCreated, so the first onResume registers the surface callback
        // rather than opening the camera.
        hasSurface = false;

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);

                intent.setType("image/*");
                // The 1003 request code must match the case in onActivityResult.
                startActivityForResult(intent, 1003);
            }
        });

        // 闪光灯开关
        findViewById(R.id.shanguan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the torch and swaps the button background to match the new state, then
                // records that state in flashOn.
                if (flashOn) {
                    CameraManager.get().setTorch(false);
                    findViewById(R.id.shanguan).setBackgroundDrawable(getResources().getDrawable(R.drawable.link_shan));
                    flashOn = false;
                } else {
                    CameraManager.get().setTorch(true);
                    findViewById(R.id.shanguan).setBackgroundDrawable(getResources().getDrawable(R.drawable.link_shanoff));
                    flashOn = true;
                }
            }
        });

        problemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Manual-entry dialog. Confirm sends the typed text through processResult, while
                // cancel dismisses the dialog. The confirm listener never gets the dialog, so it
                // closes only on cancel or when the activity finishes.
                final AlertDialog mAlertDialog = new AlertDialog.Builder(CaptureActivity.this).create();
                final View mView = getLayoutInflater().inflate(R.layout.dailog_view_scan, null, false);
                Button queren_btn = mView.findViewById(R.id.queren_btn);
                Button quxiaobtn = mView.findViewById(R.id.quxiaobtn);
                final EditText scancontent = mView.findViewById(R.id.scancontent);
                queren_btn.setOnClickListener(new ConfirmClickListener(CaptureActivity.this, scancontent));
                quxiaobtn.setOnClickListener(new CancelClickListener(CaptureActivity.this, mAlertDialog));

                mAlertDialog.setView(mView);
                mAlertDialog.show();


                // 下面几行代码，是用来控制dialog的显示大小的
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
                android.view.WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                // Sets the dialog width to the full display width; the multiplier of 1 leaves that
                // width unchanged.
                p.width = d.getWidth() * 1;
                mAlertDialog.getWindow().setAttributes(p); // 设置生效
                Window window = mAlertDialog.getWindow();
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.mypopwindow_anim_style);

            }
        });

        //扫描区域的放大/缩小触摸监听
        viewfinderView.setOnTouchListener(new View.OnTouchListener() {
            // Finger distance at the last zoom step; 0 means no baseline yet, and the value lives
            // as long as this one listener.
            float lastDistance = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x, y;
                // A new touch clears the baseline, so each pinch measures from its own start.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDistance = 0;
                    x = event.getRawX();
                    y = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (event.getPointerCount() == 2) {
                        // Euclidean distance between the two pointers. The first move only sets
                        // the baseline, and after that each change of at least 20 px zooms by 2
                        // and resets the baseline. Example: baseline 100 and a move to 125 gives
                        // zoom(2) and baseline 125; a move to 110 does nothing until the distance
                        // falls to 105 or below.
                        float nowDistance = (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) +
                                (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
                        if (lastDistance == 0) {
                            lastDistance = nowDistance;
                        } else if (nowDistance - lastDistance >= 20) {
                            CameraManager.get().zoom(2);
                            lastDistance = nowDistance;
                        } else if (nowDistance - lastDistance <= -20) {
                            CameraManager.get().zoom(-2);
                            lastDistance = nowDistance;
                        }
                    } else if (event.getPointerCount() == 1) {
                        x = event.getRawX();
                        y = event.getRawY();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    x = event.getRawX();
                    y = event.getRawY();
                }

                // Returning true consumes every touch on the viewfinder.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The handler is stopped before the driver closes, the same order as in onPause.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Clearing the handler lets initCamera build a new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the camera reopens at once; otherwise opening waits
        // for surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        vibrate = true;
    }

}
