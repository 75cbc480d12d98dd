/*
 * Drives a face-recognition attendance check-in: it polls for a GPS fix, loads sign areas from the
 * server, and once the device is within range of one, swaps to a front-camera face scan screen.
 * onCreate schedules a one-second location poll and a 60-second timeout on two Handlers. Each poll
 * reads the "lon,lat" text stored under the "location" config key, clears it, and hands the
 * coordinates to locateSignArea, which reposts the poll until some area lies within distanceScope
 * metres. The area list, range, match score, liveness threshold and face API token all come from
 * one queryFaceAreas response and live in fields that the static helpers read through the activity
 * they are passed. matchFace compares the live image with the first captured image, submitSign
 * posts the chosen area to the attendance server, and onDestroy cancels both Handler tasks.
 */
package com.valnovo.ccifamily.main.workAttendance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.workAttendance.activity.face.CameraView;
import com.valnovo.ccifamily.main.workAttendance.activity.face.FaceView;
import com.valnovo.ccifamily.main.workAttendance.bean.FaceArea;
import com.valnovo.ccifamily.util.GpsUtil;
import com.valnovo.ccifamily.util.HttpRequester;
import com.valnovo.ccifamily.util.RequestHeaders;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.view.CustomMask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Objects;

public class FaceSignActivity extends Activity {

    private SensorManager sensorManager;
    private Sensor sensor;
    private LightSensorListener lightListener;
    /**
     * Stays null until a queryFaceAreas response carries a faceAreaList; while it is null,
     * locateSignArea queries again instead of measuring distances.
     */
    private List<FaceArea> faceAreas;
    /**
     * Filled from the same area response and appended to the face match URL in matchFace.
     */
    String accessToken;

    TextView checkedHint;
    CameraView cameraView;
    FaceView faceView;

    /**
     * Reassigned in locateSignArea to a LocationPollTask once an area is in range, so the
     * removeCallbacks calls must run before that swap.
     */
    Runnable locationCheckTask;
    Runnable timeoutTask;
    final Handler mainHandler = new Handler();
    final Handler timeoutHandler = new Handler();
    /**
     * signType, signAddress and areaNo are the three values submitSign posts; locateSignArea
     * overwrites the last two from the matched area.
     */
    String signType = "1";
    String signAddress = "B";
    String areaNo = "JC-B-A4";
    String liveImage;

    CustomMask mask = null;

    /**
     * Range in metres, minimum match score and liveness threshold; the server response replaces
     * them, and a zero value from it falls back to these same defaults.
     */
    int distanceScope = 30;
    int matchScore = 60;
    float faceLiveThreshold = 0.45f;
    /**
     * Three capture slots; only index 0 is read by matchFace, and clearImages nulls all of them.
     */
    String[] images = new String[] {null, null, null};
    /**
     * Cleared once an area is in range, so dismissing the mask afterwards no longer finishes the
     * activity.
     */
    boolean awaitingLocation = true;
    boolean gpsEnabled = false;

    // Finds the nearest sign area; once inside its range, switches to the face scan screen.
    static void locateSignArea(FaceSignActivity activity, double jd, double wd) {
        // With a null list, the else branch fetches the areas and tries again one second later.
        if (activity.faceAreas != null) {
            // Tracks the smallest distance seen, starting from 9999 metres so that any real area
            // replaces it.
            Double currScope = 9999.0;
            boolean scoped = false;
            for (FaceArea faceArea : activity.faceAreas) {
                float[] res = new float[1];
                // jd is the longitude and wd the latitude, matching the "lon,lat" order split out
                // by the poll task.
                Location.distanceBetween(wd, jd, faceArea.getLatitude(), faceArea.getLongitude(), res);
                if (res[0] < currScope)
                    currScope = Double.valueOf(res[0]);

                // The loop stops at the first area in list order that is within range, not
                // necessarily the nearest; the break at the end of this block ends it.
                if (res[0] < activity.distanceScope) {
                    activity.awaitingLocation = false;
                    activity.mask.unmask();

                    // Both pending tasks are removed before locationCheckTask is replaced, so
                    // neither the one-second poll nor the 60-second timeout fires on the scan
                    // screen.
                    activity.mainHandler.removeCallbacks(activity.locationCheckTask);
                    activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
                    scoped = true;

                    Toast.makeText(activity, "檢測到刷臉打卡區域！" + faceArea.getAreaDesc(), Toast.LENGTH_SHORT).show();

                    activity.signAddress = faceArea.getFactoryAreaNo();
                    // An area number of "*" picks the number from the description: text containing
                    // "A" wins over "B", and one with neither keeps the current areaNo, which
                    // defaults to "JC-B-A4".
                    if ("*".equals(faceArea.getAreaNo())) {
                        if (faceArea.getAreaDesc().indexOf("A") > -1)
                            activity.areaNo = "JC-A-AF3";
                        else if (faceArea.getAreaDesc().indexOf("B") > -1)
                            activity.areaNo = "JC-B-A4";
                    } else
                        activity.areaNo = faceArea.getAreaNo();

                    activity.setContentView(R.layout.activity_facescan);
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    int numberOfCameras = Camera.getNumberOfCameras();
                    boolean hasFrontCamera = false;
                    for (int i = 0; i < numberOfCameras; i++) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            hasFrontCamera = true;
                            break;
                        }
                    }
                    // Returning here leaves polling and the timeout already cancelled, so the
                    // activity stays on the scan layout without camera or sensor setup.
                    if (hasFrontCamera == false) {
                        Toast.makeText(activity, "没有前置摄像头", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The light sensor is only registered on this path, which is why onDestroy
                    // checks sensorManager for null.
                    activity.sensorManager = (SensorManager) activity.getSystemService(SENSOR_SERVICE);
                    activity.sensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                    activity.lightListener = activity.new LightSensorListener();
                    activity.sensorManager.registerListener(activity.lightListener, activity.sensor, SensorManager.SENSOR_DELAY_NORMAL);
                    activity.checkedHint = activity.findViewById(R.id.checked_hint);
                    activity.cameraView = activity.findViewById(R.id.camera_view);
                    activity.faceView = activity.findViewById(R.id.face_view);
                    // The face view must be attached before detection starts so the camera view
                    // has a view to report faces to.
                    activity.cameraView.setFaceView(activity.faceView);
                    activity.cameraView.setOnFaceDetectedListener(new CameraDetectedListener(activity));

                    activity.locationCheckTask = new LocationPollTask(activity);
                    // Replaces the one-second poll with a LocationPollTask that first runs a
                    // minute later.
                    activity.mainHandler.postDelayed(((LocationPollTask) activity.locationCheckTask), 60000);
                    break;
                }
            }
            // Example: with the nearest area 130.7 m away and a 30 m range, the mask reads
            // floor(100.7), shown as 100.0 metres, and the poll runs again in one second.
            if (!scoped) {
                activity.mask.setTitle("正在查詢打卡区域...\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊，方可檢測到打卡区域,目前距離最近刷卡點還有" + (Double)Math.floor(currScope - activity.distanceScope) + "米");
                activity.mainHandler.postDelayed(activity.locationCheckTask, 1000);
            }
        } else {
            activity.queryFaceAreas(jd, wd);

            // Every tick that still finds no list issues a fresh query, until a response sets
            // faceAreas.
            activity.mainHandler.postDelayed(activity.locationCheckTask, 1000);
        }
    }

    /**
     * Empties the three capture slots and restarts detection so the next attempt collects fresh
     * images.
     */
    static void clearImages(FaceSignActivity context) {
        context.images[0] = null;
        context.images[1] = null;
        context.images[2] = null;
        context.cameraView.resetDetection();
    }

    static void matchFace(FaceSignActivity context) {
        // the setting ccifamily.facematch points the match at another address (a stand-in on this machine)
        String url = System.getProperty("ccifamily.facematch", "https://aip.baidubce.com")
                + "/rest/2.0/face/v3/match?access_token=" + context.accessToken;
        // The request body is a two-element array: the live image with quality control off, then
        // images[0] with low quality control; liveness control is off for both.
        JSONObject params1 = new JSONObject();
        JSONObject params2 = new JSONObject();
        params1.put("image_type", "BASE64");
        params1.put("face_type", "LIVE");
        params1.put("quality_control", "NONE");
        params1.put("liveness_control", "NONE");
        params1.put("image", context.liveImage);
        params2.put("image_type", "BASE64");
        params2.put("face_type", "LIVE");
        params2.put("quality_control", "LOW");
        params2.put("liveness_control", "NONE");
        params2.put("image", context.images[0]);
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(params1);
        jsonArray.add(params2);

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(true, "對比中...",
                url, jsonArray, new QueryAreaCallback(context));
        HttpRequester.request(context, httpJsonAsyncOptions);
    }

    static void submitSign(FaceSignActivity context) {

        // Posts the area chosen by locateSignArea, with the login headers, and passes the result
        // to FaceSignCallback.
        String url = Urls.faceManualSign.getValue();

        JSONObject params = new JSONObject();
        params.put("signAddress", context.signAddress);
        params.put("areaNo", context.areaNo);
        params.put("signType", context.signType);

        String headers = RequestHeaders.build(context);

        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                RequestType.POST,
                url,
                null, params, headers, new FaceSignCallback(context)
        );
        HttpRequester.request(context, httpJsonAsyncOptions);
    }

    /**
     * Takes longitude first and latitude second and sends them as lon1 and lat1.
     */
    private void queryFaceAreas(double jd, double wd) {
        String headers = RequestHeaders.build(this);
        String url = Urls.queryFaceArea.getValue();

        JSONObject params = new JSONObject();
        params.put("lat1", wd);
        params.put("lon1", jd);

        HttpRequester.request(this, new HttpJsonAsyncOptions(false, "", false, RequestType.POST,
                url, params, headers, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isOk, String responseText,
                                 HttpJsonAsyncOptions httpJsonAsyncOptions) {
                try {
                    if (isOk && responseText != null) {
                        // fastjson reads the envelope; Gson then turns the area list into FaceArea
                        // objects, using the given pattern for any date fields.
                        JSONObject json = JSON.parseObject(responseText);
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        JSONArray faceAreaList = json.getJSONArray("faceAreaList");
                        if (faceAreaList != null) {
                            FaceSignActivity.this.faceAreas = gson.fromJson(faceAreaList.toJSONString(), new TypeToken<List<FaceArea>>(){}.getType());
                            // fastjson's getIntValue and getFloatValue give 0 for a missing key,
                            // so an absent setting also lands on the defaults below.
                            distanceScope = json.getIntValue("distanceScope");
                            faceLiveThreshold = json.getFloatValue("faceLiveThreshold");
                            matchScore = json.getIntValue("matchScore");
                            accessToken = json.getString("accessToken");

                            if (distanceScope == 0)
                                distanceScope = 30;
                            if (faceLiveThreshold == 0)
                                faceLiveThreshold = 0.45f;
                            if (matchScore == 0)
                                matchScore = 60;
                        } else {
                            mask.unmask();
                            new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this))
                                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                                    .setCancelable(false).setMessage("您的考勤区域还未定义，暂无法使用此功能！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    FaceSignActivity.this.finish();
                                }
                            }).show();
                        }
                    } else if (responseText != null){
                        mask.unmask();
                        String errormessage = JSON.parseObject(responseText).getString("errormessage");
                        new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this))
                                .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                                .setCancelable(false).setMessage(errormessage).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                FaceSignActivity.this.finish();
                            }
                        }).show();
                    }
                } catch (Exception ex) {
                    new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this))
                            .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                            .setCancelable(false).setMessage(ex.getMessage()).setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            FaceSignActivity.this.finish();
                        }
                    }).show();
                }
            }
        }));
    }


    /**
     * Registered for the ambient light sensor when the scan screen opens and unregistered in
     * onDestroy.
     */
    private class LightSensorListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float lux = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The location dialog appears only when coarse and fine location are both denied; neither
        // dialog stops the rest of onCreate from running.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(FaceSignActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                    .setCancelable(false).setMessage("您沒有開啟C次之家定位權限,請開啟後重試！").setPositiveButton("確認", new LocationPermissionClickListener(this)).show();
        }

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(FaceSignActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                    .setCancelable(false).setMessage("您沒有開啟C次之家相機權限,請開啟後重試！").setPositiveButton("確認", new CameraPermissionClickListener(this)).show();
        }

        gpsEnabled = GpsUtil.checkGpsEnabled(this);
        // With GPS off, no mask, poll or timeout is set up.
        if (!gpsEnabled) return;
        try {
            mask = CustomMask.mask(this, "正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");

            mask.setCanceledOnTouchOutside(true);
            mask.setCancelable(true);
            // Closing the mask while still waiting for a location ends the activity; after an area
            // is found it does not.
            mask.setOnDismissListener(new DialogInterface.OnDismissListener() {

                public void onDismiss(DialogInterface paramDialogInterface) {
                    if (awaitingLocation)
                        finish();
                }
            });

            // Starts fetching the area list right away with zero coordinates, before any fix is
            // known.
            queryFaceAreas(0.0, 0.0);
        } catch (Exception ex) {
        }

        // Clears any stored fix so that only a location written after this point is used.
        AppUtil.saveConfigString(this, "location", "");
        String empNo = AppUtil.getLoginUser(MainActivity.instance).getEmpNo();
        // Paired with scheduleLocationStop(false) in onDestroy.
        MainActivity.instance.scheduleLocationStop(true);

        locationCheckTask =
                new Runnable() {
                    @Override
                    public void run() {
                        // With no fix yet, GPS is checked again and the poll retries every second.
                        if (GpsUtil.lastLocation == null) {
                            GpsUtil.checkGpsEnabled(MainActivity.instance);
                            mainHandler.postDelayed(locationCheckTask, 1000);
                        } else {
                            String _lon = AppUtil.getConfigString(FaceSignActivity.this, "location");

                            // Each stored fix is consumed once: it is cleared right after reading,
                            // so the next tick waits for a new one.
                            AppUtil.saveConfigString(FaceSignActivity.this, "location", "");
                            if (_lon != null && !"".equals(_lon)) {
                                mask.setTitle("正在查詢打卡区域...");

                                try {
                                    String[] split = _lon.split(",");
                                    // locateSignArea reposts this task itself, so no repost
                                    // follows here.
                                    locateSignArea(FaceSignActivity.this, Double.parseDouble(split[0]), Double.parseDouble(split[1]));
                                } catch (Exception ex) {
                                }
                            } else {
                                mask.setTitle("正在檢測GPS位置信息...\n\n\n\n\n\n\n請在離刷卡點較近的室外或靠室外窗戶邊打開此功能，方可檢測到打卡区域。");
                                // On the test server, query with fixed coordinates instead of waiting for a location
                                if (Urls.base.getValue().indexOf("10.65.11.102") > 0)
                                    queryFaceAreas(112.88227061, 35.50108332);
                                else
                                    mainHandler.postDelayed(locationCheckTask, 1000);
                            }
                        }
                    }
                };
        // Fires after 60 seconds unless locateSignArea removes it on reaching an area; confirming
        // its dialog finishes the activity.
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Objects.requireNonNull(FaceSignActivity.this))
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                        .setCancelable(false).setMessage("刷卡區域檢測超时，请到指定區域重新打开人脸识别打卡功能！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        FaceSignActivity.this.finish();
                        dialog.dismiss();
                    }
                }).show();
            }
        };
        // The first poll runs after one second, and the timeout after 60.
        mainHandler.postDelayed(locationCheckTask, 1000);
        timeoutHandler.postDelayed(timeoutTask, 60000);

        // The first-use hint shows whenever the per-employee key is not "false"; this class never
        // writes that key.
        String s = AppUtil.getConfigString(MainActivity.instance, empNo + "_firstFace");
        if (!"false".equals(s)) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                    .setCancelable(false).setMessage("第一次進行面部識別，如果失敗請多嘗試幾次，成功之后識別率會顯著提升！").setPositiveButton("確認", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the stored fix and cancels both Handler tasks so neither runs against a
            // finished activity.
            AppUtil.saveConfigString(this, "location", "");
            MainActivity.instance.scheduleLocationStop(false);
            mainHandler.removeCallbacks(locationCheckTask);
            timeoutHandler.removeCallbacks(timeoutTask);
            if (sensorManager != null)
                sensorManager.unregisterListener(lightListener);
            // The camera view exists only if the scan layout was loaded, so this runs only after
            // an area was reached.
            if (cameraView != null)
                cameraView.surfaceDestroyed(null);
        } catch (Exception ex) {
        }
    }
}
