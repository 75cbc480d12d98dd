/*
 * Static helpers for app update, GPS tracking, network checks, menu routing and error reporting.
 * An update flows from checkUpdate through VersionCheckCallback and ConfirmUpdateListener into
 * downloadAndInstall. That method downloads on a FileDownloader thread, checks that the file stays
 * inside the target folder and is signed like the installed app, then calls installApk and exits
 * the app. startLocationUpdates and stopLocationUpdates share the static manager and listener
 * pair, so a second start does nothing until stop clears them. The three report methods build the
 * same ExceptionLog shape and POST it to the writeExceptionInfo URL.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.PaperResearchDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.MainFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.FundApplyListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuReimburseListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceTransferListActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.ReimburseArchiveListActivity;
import com.valnovo.ccifamily.pubModel.bean.ExceptionLog;
import com.valnovo.ccifamily.view.CustomMask;

import app.common.UiHelper;
import ext.geo.base.core.model.GeoPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class SystemUtil {
    /**
     * Held statically so the download callback can stop the very thread that ran it; each
     * downloadAndInstall call replaces it.
     */
    private static FileDownloader downloadThread;

    public static Activity currentActivity;

    /**
     * locationManager and locationListener are set together by startLocationUpdates and cleared
     * together by stopLocationUpdates; while either is null, startLocationUpdates treats updates
     * as not registered.
     */
    public static LocationManager locationManager;
    private static LocationListener locationListener;
    /**
     * Starts at longitude 0, which onLocationChanged takes to mean no fix has arrived yet.
     */
    static GeoPoint lastLocation = new GeoPoint(0, 0);

    /**
     * Downloads fileName from the update base URL and, on success, checks, installs and exits. It
     * must run on a thread with a Looper, because new Handler() binds to the calling thread's
     * Looper and throws when there is none.
     */
    public static void downloadAndInstall(final Activity activity, final String fileName) {
        String parentDir = "";
        // With external storage mounted the file goes into the external storage path; otherwise it
        // goes into the private apk folder.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            StringBuilder s = new StringBuilder();
            UiHelper.appendExternalStoragePath(s);
            s.append(File.separator);
            parentDir = s.toString();
        } else {
            String path = activity.getDir("apk", Context.MODE_PRIVATE).getAbsolutePath();
            parentDir = path + File.separator;

            // Every entry listFiles returns from the private folder is deleted before the
            // download, so earlier downloads there are removed first.
            File[] files = activity.getDir("apk", Context.MODE_PRIVATE).listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        // fileName comes from the server response, so the resolved path is checked first. A name
        // such as ../x.apk canonicalizes outside parentDir and is refused with a message instead
        // of being written.
        final File file = new File(UiHelper.concatStrings(parentDir, fileName));
        if (!isInsideDir(parentDir, file)) {
            UiHelper.showMessageDialog(new AlertDialog.Builder(activity), "程式無法下載，apk不存在");
            return;
        }

        // The progress mask is optional: if creating it fails, the error is only logged and the
        // download runs without it. That is why every later use checks dialogMask for null.
        CustomMask mask = null;
        try {
            mask = CustomMask.mask(activity, "程序下載中...");
            mask.setCanceledOnTouchOutside(false);
            mask.setCancelable(false);
        } catch (Exception e) {
            Log.e("SystemUtil", "創建mask失敗", e);
        }
        final CustomMask dialogMask = mask;

        downloadThread = new FileDownloader(new Handler());
        downloadThread.start();
        downloadThread.getLooper();
        // The download URL is the update base URL with fileName appended, and the file is written
        // to the absolute path already checked by isInsideDir.
        downloadThread.download(file.getAbsolutePath(), Urls.base.getUpdateDownloadUrl() + fileName, new FileDownloader.DownloadCallback() {
            @Override
            public void onResult(boolean state, String message, File resultFile) {
                // The downloader is stopped and pending work cancelled on success and failure
                // alike, so a later downloadAndInstall call starts with a new thread.
                downloadThread.quit();
                downloadThread.cancelAll();

                if (dialogMask != null) {
                    dialogMask.unmask();
                }

                // Success runs three steps in order: make the file mode 644 (owner read-write,
                // others read), check its signer, then install and exit.
                if (state) {
                    // 创建要执行的 cmd 命令
                    String[] command = new String[]{"chmod", "-R", "644", resultFile.getAbsolutePath()};
                    java.lang.ProcessBuilder processBuilder = new ProcessBuilder(command);
                    Process process = null;
                    try {
                        // start() does not wait for chmod to finish; the wait below does, before
                        // the file is read.
                        process = processBuilder.start();
                    } catch (IOException e) {
                        Log.e("SystemUtil", "修改權限失敗", e);
                    }

                    try {
                        if (process != null) {
                            process.waitFor();
                        }
                    } catch (InterruptedException e) {
                        Log.e("SystemUtil", "等待修改權限被中斷", e);
                    } finally {
                        if (process != null) {
                            process.destroy();
                        }
                    }

                    // Only a package whose name and certificate set match this app is installed; a
                    // mismatch deletes the file and stops before installApk.
                    if (!hasSameSigner(activity, resultFile.getAbsolutePath())) {
                        resultFile.delete();
                        UiHelper.showMessageDialog(new AlertDialog.Builder(activity), "安裝包校驗失敗");
                        return;
                    }

                    SystemUtil.installApk(activity, resultFile.getAbsolutePath());
                    // exitApp runs right after the install intent is sent, so this app closes
                    // while the installer takes over.
                    CrashApplication app = (CrashApplication) activity.getApplication();
                    app.exitApp();
                } else {
                    // On failure, the message given by FileDownloader is shown unchanged.
                    UiHelper.showMessageDialog(new AlertDialog.Builder(activity), message);
                }
            }

            @Override
            public void onProgress(long currentByte, long totalByte, float downloadRate) {
                // downloadRate is rounded to a whole number and pushed to the mask only when it
                // differs from the rate shown. For example, 41.6 becomes 42, and a second 42
                // causes no update.
                int intRat = Math.round(downloadRate);
                if (dialogMask != null && intRat != dialogMask.getRate()) {
                    if (dialogMask != null) {
                        try {
                            dialogMask.updateProcess(intRat);
                        } catch (Exception e) {
                            Log.e("SystemUtil", "mask 更新進度異常", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved before the prefix
     * test. The base gets a trailing separator, so /data/apk does not accept /data/apkold/x.apk.
     * An IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(String dir, File file) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the signatures of the downloaded archive and of the installed app and compares them as
     * sets, so order and repeats are ignored. It returns false in any of these cases: the archive
     * cannot be parsed, it has no signatures, it declares another package name, the installed app
     * has no signatures, or an exception is thrown.
     */
    private static boolean hasSameSigner(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            Log.e("SystemUtil", "安裝包校驗異常", e);
            return false;
        }
    }

    /**
     * Registers at most one GPS listener. When one is already registered, it returns true without
     * checking GPS again. It returns false only when GPS is off; in that case it shows a dialog
     * whose confirm button finishes the activity.
     */
    public static boolean startLocationUpdates(final Activity activity) {
        boolean isOpenGps = true;

        if(locationManager==null || locationListener==null) {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (gpsEnabled) {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // A fix replaces lastLocation only when both longitude and latitude differ
                        // from the stored point; a change on just one axis leaves it as it is.
                        if (location.getLongitude() != lastLocation.longitude && location.getLatitude() != lastLocation.latitude) {
                            // The first fix, while longitude is still 0, is kept only in memory.
                            // Later fixes are also saved under the config key location as
                            // longitude,latitude, for example 121.5,25.03.
                            if (lastLocation.longitude == 0) {
                                lastLocation = new GeoPoint(location.getLongitude(), location.getLatitude());
                            } else {
                                lastLocation = new GeoPoint(location.getLongitude(), location.getLatitude());

                                AppUtil.saveConfigString(activity, "location", location.getLongitude() +
                                        "," + location.getLatitude());
                            }
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };

                // Asks for GPS fixes at most every 1000 ms with no minimum distance; the framework
                // delivers them on the calling thread's Looper.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, locationListener);
            } else {
                isOpenGps = false;
                new AlertDialog.Builder(activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage("系统检测到未开启GPS定位服务, 请开启GPS后再重试！")
                        .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses the dialog and finishes the activity that asked for
                                // location.
                                dialog.dismiss();
                                activity.finish();
                            }
                        })
                        .show();
            }
        }

        return isOpenGps;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit where one more division would fall
     * below 1. Under 1 KB the value keeps three decimals in KB; KB values keep none; MB, GB and TB
     * keep two; every rounding is half up. For example, 512 bytes gives 0.5 in KB at scale 3, 1536
     * bytes gives 1.5 in KB at scale 0, and 5242880 bytes gives 5 in MB at scale 2.
     */
    public static String formatFileSize(double byteLength) {
        String result = "";

        //ByteLen < 1KB
        double formatedLen = byteLength/1024;
        // Zero and negative sizes also take this branch, since their quotient is below 1.
        if (formatedLen < 1) {
            // Double.toString gives BigDecimal the short decimal form of the double rather than
            // its full binary expansion.
            result = UiHelper.formatDecimal(new BigDecimal(Double.toString(formatedLen)), 3, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "KB");
            return result;
        }

        // ByteLen >= 1KB
        byteLength = formatedLen;
        formatedLen = byteLength / 1024;
        if (formatedLen < 1) {
            result = UiHelper.formatDecimal(new BigDecimal(Double.toString(byteLength)), 0, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "KB");
            return result;
        }

        // ByteLen >= 1MB
        byteLength = formatedLen;
        formatedLen = byteLength / 1024;
        if (formatedLen < 1) {
            result = UiHelper.formatDecimal(new BigDecimal(Double.toString(byteLength)), 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "MB");
            return result;
        }

        // ByteLen >= 1GB
        byteLength = formatedLen;
        formatedLen = byteLength / 1024;
        if (formatedLen < 1) {
            result = UiHelper.formatDecimal(new BigDecimal(Double.toString(byteLength)), 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "GB");
            return result;
        }

        // ByteLen >= 1TB
        byteLength = formatedLen;
        // Anything of 1024 GB or more ends here in TB, with no larger unit.
        result = UiHelper.formatDecimal(new BigDecimal(Double.toString(byteLength)), 2, BigDecimal.ROUND_HALF_UP, new StringBuilder(), "TB");

        return result;
    }

    /**
     * Opens the system package installer on the file at path. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context, such as the application, start it.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.example.cczj.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED. It returns false
     * when the service or the list is missing, or when none is connected.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when three things hold: background data is allowed, there is an active
     * network, and that network's type name contains wifi in any letter case. Cellular and other
     * types give false.
     */
    public static boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = cm.getBackgroundDataSetting() && cm.getActiveNetworkInfo() != null;
        if (isWifi) {
            isWifi = cm.getActiveNetworkInfo().getTypeName().toLowerCase().indexOf("wifi") > -1;
        }
        return isWifi;
    }

    /**
     * Both fields are cleared so the next startLocationUpdates registers a new listener. If
     * removeUpdates throws, the exception is swallowed and the fields stay as they were.
     */
    public static void stopLocationUpdates() {
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationManager = null;
                locationListener = null;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Maps a menu tag to a screen. pType selects the record kind shown by the shared list
     * activities. Disabled users get a toast instead of the insurance screens. Any exception, such
     * as null arguments for "dcwj_no", is caught and logged.
     */
    public static void handleMenuAction(final Activity activity, String menuTag, JSONObject arguments) {
        try {
            // A null menuTag makes the string switch throw, and the catch below logs it.
            switch (menuTag) {
                // shengji and mima both start checkUpdate.
                case "shengji":
                    SystemUtil.checkUpdate(activity);
                    break;
                case "mima":
                    SystemUtil.checkUpdate(activity);
                    break;
                case "yanglao_zhuanyi":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent2 = new Intent(activity, InsuranceTransferListActivity.class);
                        intent2.putExtra("pType", "D");
                        activity.startActivity(intent2);
                    }
                    break;
                case "yiliao_zhuanyi":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent3 = new Intent(activity, InsuranceTransferListActivity.class);
                        intent3.putExtra("pType", "A");
                        activity.startActivity(intent3);
                    }
                    break;
                case "yiliao_baoxiao":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent4 = new Intent(activity, InsuReimburseListActivity.class);
                        intent4.putExtra("pType", "D");
                        activity.startActivity(intent4);
                    }
                    break;
                case "shengyu_baoxiao":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent5 = new Intent(activity, InsuReimburseListActivity.class);
                        intent5.putExtra("pType", "B");
                        activity.startActivity(intent5);
                    }
                    break;
                case "gongshang_beian":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent6 = new Intent(activity, ReimburseArchiveListActivity.class);
                        intent6.putExtra("pType", "E");
                        activity.startActivity(intent6);
                    }
                    break;
                case "gongshang_baoxiao":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent7 = new Intent(activity, InsuReimburseListActivity.class);
                        intent7.putExtra("pType", "E");
                        activity.startActivity(intent7);
                    }
                    break;
                // This tag has no disabled-user check and passes no pType.
                case "gongjijing_zhiqu":
                    Intent intent8 = new Intent(activity, FundApplyListActivity.class);
                    activity.startActivity(intent8);
                    break;
                case "dcwj_no":
                    Intent intent11 = new Intent(activity, PaperResearchDetailActivity.class);
                    intent11.putExtra("PAPER_NO", arguments.getString("pno"));
                    activity.startActivity(intent11);
                    break;
                case "jituanzibao":
                    if (AppUtil.isDisabledUser(activity)) {
                        Toast.makeText(activity, "離職員工無此權限！", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent7 = new Intent(activity, InsuReimburseListActivity.class);
                        intent7.putExtra("pType", "G");
                        activity.startActivity(intent7);
                    }
                    break;
                default:
                    // Any other tag goes to the fragment tagged 0 in MainActivity.instance. If no
                    // such fragment exists, the cast gives null, openItemByKey throws, and the
                    // error is logged.
                    MainFragment mainFragment = (MainFragment) MainActivity.instance.getSupportFragmentManager().findFragmentByTag("0");
                    mainFragment.openItemByKey(menuTag);
                    break;
            }
        } catch (Exception e) {
            Log.e("SystemUtil", "菜單處理異常", e);
        }
    }

    /**
     * An action of 1 or empty shows the keyboard for editPanel, and 0 hides it using the window's
     * decor view token. Any other value, null included, does nothing.
     */
    public static void toggleSoftInput(Activity activity, View editPanel, String action) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if ("1".equals(action) || "".equals(action)) {
                imm.showSoftInput(editPanel, 0);
            } else if ("0".equals(action)) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Sends the stored versionFlag as a GET to the queryAVersion endpoint and passes the installed
     * versionCode to VersionCheckCallback for comparison. The host comes from the
     * ccifamily.backend system property, with a built-in default.
     */
    public static void checkUpdate(final Activity activity) {
        int currentVersionCode = CommonUtil.getVersionCode(activity);

        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("versionFlag", Urls.base.getVersionFlag());
        AsyncRequest.execute(activity,
                new HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET, System.getProperty("ccifamily.backend", "http://app-server.example") + "/fjzj/login/queryAVersion.action", requestParam,
                        new VersionCheckCallback(activity, currentVersionCode)));
    }

    /**
     * Prints the stack trace into memory and passes the text to uploadExceptionLog, which also
     * shows the error dialog.
     */
    public static void reportException(final FragmentActivity context, Exception ex) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PrintStream p = new PrintStream(bos);
        ex.printStackTrace(p);
        String exceptionStacktrace = bos.toString();
        SystemUtil.uploadExceptionLog(context, exceptionStacktrace);
    }

    /**
     * Loads the logged-in user, clips the user agent to 99 characters and the trace to 1999, posts
     * one ExceptionLog, then shows a dialog. If anything throws before the dialog, such as a
     * missing login user or user agent, the error is only logged and no dialog appears.
     */
    public static void uploadExceptionLog(final FragmentActivity context, String exceptionStacktrace) {
        try {
            LoginUser user = AppUtil.loadLoginUser(context);
            String empNo = user.getEmpNo();
            String type = System.getProperties().getProperty("http.agent");
            if (type.length() > 99) {
                type = type.substring(0, 99);
            }
            if(exceptionStacktrace.length() > 1999) {
                exceptionStacktrace = exceptionStacktrace.substring(0, 1999);
            }

            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonParam = new JSONObject();
            exceptionLog.setUserNo(empNo);
            exceptionLog.setAppNo("cczj");
            exceptionLog.setAppVersion(CommonUtil.getVersionName(context));
            exceptionLog.setTerminalOs("android-" + android.os.Build.VERSION.RELEASE);
            exceptionLog.setTerminalModel(android.os.Build.MANUFACTURER + "-" + Build.MODEL);
            exceptionLog.setExceptionDesc(exceptionStacktrace);
            exceptionLog.setDeviceName(type);
            // Passing the bean through fastjson and back turns it into a JSONObject, so it nests
            // as an object under exceptionLog rather than as an escaped string.
            jsonParam.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));
            AsyncRequest.RequestBuilder builder = new AsyncRequest.RequestBuilder(context);
            builder.post();
            builder.url(Urls.writeExceptionInfo.getValue());
            builder.body(jsonParam.toJSONString());
            builder.send();

            // Closing this dialog finishes context, so the user leaves the screen that hit the
            // error.
            new AlertDialog.Builder(context)
                    .setMessage("数据异常!")
                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            context.finish();
                        }
                    }).create().show();
        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------内部运行时异常--------------", e);
        }
    }

    /**
     * Reports an uncaught Throwable for the application, and sends nothing when no activity is
     * open. Unlike uploadExceptionLog, it clips the trace to 1990 characters and sends a null user
     * number when nobody is logged in. It also builds the request on MainActivity.instance rather
     * than on the application, and shows no dialog.
     */
    public static void reportCrash(final CrashApplication context, Throwable ex) {
        try {
            final BaseActivity[] activities = context.getActivities();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            PrintStream p = new PrintStream(bos);
            ex.printStackTrace(p);
            String exceptionStacktrace = bos.toString();
            if(activities.length == 0) {
                return;
            }

            // A null http.agent property throws here; the catch logs it and nothing is sent.
            String type = System.getProperties().getProperty("http.agent");
            if (type.length() > 99) {
                type = type.substring(0, 99);
            }
            if (exceptionStacktrace.length() > 1990) {
                exceptionStacktrace = exceptionStacktrace.substring(0, 1990);
            }

            LoginUser user = AppUtil.loadLoginUser(context);
            String empNo = user == null ? null : AppUtil.loadLoginUser(context).getEmpNo();
            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonParam = new JSONObject();
            exceptionLog.setUserNo(empNo);
            exceptionLog.setAppNo("cczj");
            exceptionLog.setAppVersion(CommonUtil.getVersionName(context));
            exceptionLog.setTerminalOs("android-" + android.os.Build.VERSION.RELEASE);
            exceptionLog.setTerminalModel(android.os.Build.MANUFACTURER + "-" + Build.MODEL);
            exceptionLog.setExceptionDesc(exceptionStacktrace);
            exceptionLog.setDeviceName(type);
            jsonParam.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));
            AsyncRequest.RequestBuilder builder = new AsyncRequest.RequestBuilder(MainActivity.instance);
            builder.post();
            builder.url(Urls.writeExceptionInfo.getValue());
            builder.body(jsonParam.toJSONString());
            builder.send();

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                }
            }, 500);
        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------内部运行时异常--------------", e);
        }
    }

    /**
     * Sends a free-text message as an ExceptionLog, built on MainActivity.instance and clipped to
     * 1999 characters. A null message or user agent throws inside the try and is only logged, and
     * no dialog is shown.
     */
    public static void reportError(String message) {
        try {
            MainActivity activity = MainActivity.instance;
            LoginUser user = AppUtil.loadLoginUser(activity);
            String empNo = user != null ? AppUtil.loadLoginUser(activity).getEmpNo() : null;
            String type = System.getProperties().getProperty("http.agent");
            if (type.length() > 99) {
                type = type.substring(0, 99);
            }
            if(message.length() > 1999) {
                message = message.substring(0, 1999);
            }

            ExceptionLog exceptionLog = new ExceptionLog();
            JSONObject jsonParam = new JSONObject();
            exceptionLog.setUserNo(empNo);
            exceptionLog.setAppNo("cczj");
            exceptionLog.setAppVersion(CommonUtil.getVersionName(activity));
            exceptionLog.setTerminalOs("android-" + android.os.Build.VERSION.RELEASE);
            exceptionLog.setTerminalModel(android.os.Build.MANUFACTURER + "-" + Build.MODEL);
            exceptionLog.setExceptionDesc(message);
            exceptionLog.setDeviceName(type);
            jsonParam.put("exceptionLog", JSON.parseObject(JSON.toJSONString(exceptionLog)));
            AsyncRequest.RequestBuilder builder = new AsyncRequest.RequestBuilder(activity);
            builder.post();
            builder.url(Urls.writeExceptionInfo.getValue());
            builder.body(jsonParam.toJSONString());
            builder.send();
        } catch (Exception e) {
            Log.e("writeExceptionInfo", "----------------内部运行时异常--------------", e);
        }
    }
}
