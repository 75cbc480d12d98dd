/*
 * Lets the user draw a signature on a LinePathView, saves it as a JPEG under DCIM/SignName on
 * external storage, and uploads it with the salary year, month and id. The year, month and id are
 * read in onCreate, either from a JSON extra or from separate extras. After a successful upload, a
 * GET to the salary-detail URL for the same year and month is sent, and SignNameCallback handles
 * the reply. A layout listener sizes the drawing view once the left panel has a height.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class SalarySignNameActivity extends AppCompatActivity {
    // 定义手写板
    private LinePathView signView;
    /**
     * Left panel whose height sets the size of the drawing view.
     */
    private View leftView;
    private TextView messText;
    // 控件有宽高的时候执行此方法，只执行一次
    private boolean firstLayout = true;
    /**
     * Latest measured height of leftView, refreshed on every global layout pass.
     */
    private int leftHeight;
    /**
     * Year, month and salary id sent with the upload and filled in onCreate; an absent separate
     * extra leaves 0.
     */
    private int year;
    private int month;
    private long salaryInfoId;
    private String salaryInfoJson;
    // 默认状态
    public static final int DEFAULT_STATE = 0;

    Handler handler = new Handler();

    /**
     * Uploads the signature file with year, month, salaryId and AppUtil.serverTag as handPwd,
     * using the form field fileInfo. After a successful upload, the callback queries the salary
     * detail with the year and month passed to this method, not the fields. A failed upload passes
     * without any message.
     */
    public void uploadSignature(File photo, int year, int month, long salaryInfoId) {
        String url = Urls.signAutographSalary.getValue();
        String token = AppUtil.getToken(SalarySignNameActivity.this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);
        params.put("salaryId", salaryInfoId);
        params.put("handPwd", AppUtil.serverTag);
        UploadRequest request = new UploadRequest(url, photo, params,
            "fileInfo", token, new UploadRequest.UploadCallback() {

            @Override
            public void onComplete(boolean success, String response, UploadRequest request) {
                if (success){
                    RequestType requestType = RequestType.GET;
                    String url = Urls.querySalaryDetail.getValue();
                    String token = AppUtil.getToken(SalarySignNameActivity.this);

                    HashMap<String, Object> params =new HashMap<>();
                    params.put("year", year);
                    params.put("month", month);
                    params.put("handPwd", AppUtil.serverTag);

                    // The reply to this GET is handled by a SignNameCallback that is given this
                    // activity.
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                        true, requestType, url, params, null, token, new SignNameCallback(SalarySignNameActivity.this));
                    HttpRequestHelper.execute(SalarySignNameActivity.this, options);
                }
            }
        });

        FileUploadUtil.upload(this, request);
    }

    /**
     * Dispatches clicks by view id for the clear, retore and save controls; any other id has no
     * effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                signView.clear(false);
                break;
            case R.id.retore:
                // Undo is offered only when pathCount exceeds 1; with 0 or 1 paths, a toast says
                // there is nothing to undo.
                if (signView.pathCount > 1) {
                    signView.restore();
                } else {
                    Toast.makeText(SalarySignNameActivity.this, "沒有可以撤销的內容", Toast.LENGTH_SHORT)
                        .show();
                }
                break;
            case R.id.save:
                // Saving requires that the user has touched the pad; otherwise a toast reports
                // that nothing was signed.
                if (signView.getTouched()) {
                    try {
                        // This first save call runs before the storage check, and an IOException
                        // from it, like one from the later save, lands in the catch below.
                        signView.save(false, 0);
                        // 保存签名
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // The file name is the current local time as fourteen digits (year,
                            // month, day, hour, minute, second), so two saves within the same
                            // second share one name.
                            Calendar now = new GregorianCalendar();
                            SimpleDateFormat simpleDate =
                                new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                            String fileName = simpleDate.format(now.getTime());

                            String dir = Environment.getExternalStorageDirectory() + "/DCIM/SignName/";
                            File myDir = new File(dir);
                            // mkdirs creates both DCIM and SignName as needed before the file is
                            // written.
                            if (!myDir.exists()) {
                                myDir.mkdirs();
                            }
                            String path = dir+fileName + ".jpg";
                            // The File returned by this save is what gets uploaded, together with
                            // the year, month and id read in onCreate.
                            uploadSignature(signView.save(path, false, 10), year, month, salaryInfoId);
                        } else {
                            // When external storage is not mounted, nothing is written or uploaded
                            // and a storage toast is shown.
                            Toast
                                .makeText(SalarySignNameActivity.this, "存储空间不足！", Toast.LENGTH_SHORT)
                                .show();
                        }
                    } catch (IOException e) {
                        // For an IOException the stack trace is printed and the user is told
                        // that saving failed.
                        e.printStackTrace();
                        Toast.makeText(SalarySignNameActivity.this, "签名保存失败，请重试！", Toast.LENGTH_SHORT)
                            .show();
                    }
                } else {
                    Toast.makeText(SalarySignNameActivity.this, "您没有签名~", Toast.LENGTH_SHORT)
                        .show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception during setup, such as a missing extras bundle or a bad JSON value, is
        // caught and reported by a toast shown on MainActivity.instance.
        try {
            setContentView(R.layout.activity_sign_name_salary);
            //对页面的控件进行实例化
            signView = (LinePathView) findViewById(R.id.view);
            salaryInfoJson = getIntent().getExtras().getString("SignNameActivity.SALARYINFO");
            // A SALARYINFO JSON extra takes priority, and its year, month and salaryInfoId keys
            // are used instead of the separate extras.
            if (salaryInfoJson != null) {
            JSONObject obj = JSON.parseObject(salaryInfoJson);
            year = obj.getIntValue("year");
            month = obj.getIntValue("month");
            salaryInfoId = obj.getLong("salaryInfoId");
            } else {
                // the salary page hands on the year, month and id one by one
                year = getIntent().getIntExtra("SignNameActivity.YEAR", 0);
                month = getIntent().getIntExtra("SignNameActivity.MONTN", 0);
                salaryInfoId = getIntent().getLongExtra("SignNameActivity.SIGNID", 0);
            }

            leftView = findViewById(R.id.left);
            findViewById(R.id.right);
            messText = findViewById(R.id.mess_txt);
            // The listener stays registered, so leftHeight is updated on every layout pass, while
            // the resize below happens only on the first.
            leftView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    leftHeight = leftView.getHeight();
                    if (firstLayout) {
                        RelativeLayout.LayoutParams params =
                            (RelativeLayout.LayoutParams) signView.getLayoutParams();
                        // The drawing view becomes twice as wide as the left panel is tall; for
                        // example, a panel 400 pixels high gives an 800 by 400 pad.
                        params.width = leftHeight * 2;
                        params.height = leftHeight;
                        signView.setLayoutParams(params);
                        firstLayout = false;
                    }
                }
            });
            // 返回
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SalarySignNameActivity.this.finish();
                }
            });
            findViewById(R.id.addtext).setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On the first touch-down, the hint view and the message text are hidden;
                    // returning false leaves the event unconsumed for other handlers.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.setVisibility(View.GONE);
                        messText.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
