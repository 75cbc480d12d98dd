/*
 * Static helpers for an Android app that keep login state, call the server and reach device
 * features. The token and the logged-in user are written both to default SharedPreferences and
 * through CommonUtil.saveBackup, and are read back from the backup when the prefs copy is missing.
 * The user is also cached in a static field, which the profile getters read once getLoginUser has
 * filled it. Server calls are built as HttpJsonAsyncOptions and run by HttpRequestHelper, and
 * their results come back through callback objects. RSA encryption needs initPublicKey to have run
 * first; until then encrypt returns null.
 */
package com.valnovo.ccifamily.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.ConnectType;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;


import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * All members are static, so the fields below are shared by every caller in the process.
 */
public class AppUtil {

    /**
     * One Toast instance is created on first use and then updated by showToast for every later
     * message.
     */
    private static Toast toast;
    /**
     * Set only by initPublicKey and null until that succeeds; rsaEncrypt returns null while it is
     * unset.
     */
    private static Key publicKey;

    /**
     * In-memory copy of the logged-in user, filled by saveLoginUser or loadLoginUser; the profile
     * getters below read it directly after getLoginUser returns non-null.
     */
    private static LoginUser loginUser;
    public static String serverTag;
    /**
     * Employee number of the last saved user: set by saveLoginUser when empNo is non-null, by
     * loadLoginUser on every load, and lazily by getHistoryUserNo.
     */
    private static String historyUserNo;
    /**
     * Default SharedPreferences cached by prefs(context); it is bound to the context of the first
     * caller and reused afterwards whatever context is passed.
     */
    private static android.content.SharedPreferences prefs;

    /**
     * Sends the stored token to the validToken endpoint as a POST, together with client details
     * such as app version, OS release and device id; with no usable token it reports -1 without
     * any request.
     */
    public static void refreshToken(Context context, ResultListener resultListener) {
        Log.i("getToken----0-1","loginValidToken");
        String header = AppUtil.getToken(context);
        // A null token, or one exactly one character long, goes straight to onResult(-1).
        if (header != null && header.length() != 1) {
            // The token travels in its own map, passed separately from the body fields built next.
            HashMap<String, String> tokenMap = new HashMap<>();
            tokenMap.put("token", header);
            HashMap<String, String> map = new HashMap<>();
            map.put("loginAppVersion", CommonUtil.getVersionName(context));
            map.put("loginTerminalSimOs", "android");
            map.put("loginFlag", "Y");
            map.put("loginAppName", "cczj");
            map.put("clientOs", "android-" + android.os.Build.VERSION.RELEASE);
            map.put("clientImeiNo", DeviceIdHelper.getDeviceId(context));
            // The outcome reaches resultListener later through LoginCallback, so this
            // method returns before the token is validated.
            HttpJsonAsyncOptions jsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, Urls.validToken.getValue(), map, null, tokenMap, new LoginCallback(context, resultListener));
            HttpRequestHelper.execute(context, jsonAsyncOptions);
        } else {
            // The listener is called on the calling thread before this method returns.
            resultListener.onResult(-1);
        }
    }

    /**
     * Purely local check with no network call: reports 1 when a non-empty token and a stored user
     * with a non-null userId both exist, otherwise -1. Calling loadLoginUser here also refreshes
     * the cached loginUser and historyUserNo.
     */
    public static void checkLoginValid(final Context context, ResultListener resultListener) {
        Log.i("getToken----0-2","validToken");
        Log.i("getToken----0-cal222",Thread.currentThread().getStackTrace()[2].getClassName());
        String userToken = AppUtil.getToken(context);
        LoginUser loginUser = AppUtil.loadLoginUser(context);
        // Only whether the token is null shows in the log; its value is masked as "***".
        Log.i("getToken----0",loginUser+"___"+(userToken == null ? null : "***"));
        if (userToken == null || "".equals(userToken) || loginUser == null || loginUser.getUserId() == null) {
            resultListener.onResult(-1);
        } else {
            resultListener.onResult(1);
        }
    }

    /**
     * publicKeyStr must be Base64 text of an X.509-encoded RSA public key. A missing algorithm or
     * a bad key spec is logged and leaves publicKey as it was; malformed Base64 is not caught
     * here, so the IllegalArgumentException from Base64.decode reaches the caller.
     */
    public static void initPublicKey(String publicKeyStr) {
        byte[] decodeKey = Base64.decode(publicKeyStr, Base64.DEFAULT);
        KeyFactory rsaFactory;
        try {
            rsaFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            Log.e("RsaEncryptUtil", "密钥生成异常,算法不存在", e);
            return;
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodeKey);
        try {
            publicKey = rsaFactory.generatePublic(keySpec);
        } catch (InvalidKeySpecException e) {
            Log.e("TAG", "密钥生成异常,keyspec不合法", e);
        }
    }

    /**
     * A null context or empty msg shows nothing. Messages longer than 10 characters get
     * LENGTH_LONG: an 11-character message is shown long, a 10-character one short.
     */
    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        int length = msg.length();
        int duration = 0;
        // Toast.LENGTH_SHORT：2秒 , Toast.LENGTH_LONG：3.5秒
        if (length > 10) {
            duration = Toast.LENGTH_LONG;
        } else {
            duration = Toast.LENGTH_SHORT;
        }
        // The toast keeps the context it was first created with; later calls only change its text
        // and duration.
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * Returns null for null or empty input and whenever rsaEncrypt fails. The result is Base64
     * with the DEFAULT flag, so it includes line breaks and a trailing newline.
     */
    public static String encrypt(String src) {
        if (src == null || src.equals("")) {
            return null;
        }
        String dest = null;
        try {
            // ISO-8859-1 maps each character to one byte; String.getBytes turns characters outside
            // that set into '?'.
            byte[] srcBytes = src.getBytes("ISO-8859-1");
            // PKCS#1 padding limits the input to the key length in bytes minus 11, for example 117
            // bytes for a 1024-bit key.
            byte[] destBytes = rsaEncrypt(srcBytes, publicKey);
            if (destBytes != null) {
                dest = Base64.encodeToString(destBytes, Base64.DEFAULT);
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("RsaEncryptUtil", "加密异常,编码ISO-8859-1不支持", e);
        }
        return dest;
    }

    /**
     * Obtains a new Cipher on every call. A null key or any of the caught cipher exceptions is
     * logged and yields null instead of being thrown.
     */
    private static byte[] rsaEncrypt(byte[] bytes, Key key) {
        if (key == null) {
            Log.e("RsaEncryptUtil", "加密异常,密钥不存在");
            return null;
        }
        byte[] destBytes = null;
        Cipher rsa = null;
        try {
            // With RSA, ECB means the whole input is encrypted as a single block.
            rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, key);
            destBytes = rsa.doFinal(bytes);
        } catch (NoSuchAlgorithmException e1) {
            Log.e("RsaEncryptUtil", "加密异常,算法不存在", e1);
        } catch (NoSuchPaddingException e1) {
            Log.e("RsaEncryptUtil", "加密异常,填充算法不存在", e1);
        } catch (InvalidKeyException e1) {
            Log.e("RsaEncryptUtil", "加密异常,Key不合法", e1);
        } catch (IllegalBlockSizeException e1) {
            Log.e("RsaEncryptUtil", "加密异常,不正常的空白填充块大小", e1);
        } catch (BadPaddingException e1) {
            Log.e("RsaEncryptUtil", "加密异常,错误的填充", e1);
        }
        return destBytes;
    }

    /**
     * Reads the shared "AppConfig.preference_name" file in MODE_MULTI_PROCESS; false when the flag
     * was never written.
     */
    public static boolean isImageRefEnabled(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        return sp.getBoolean("com.valnovo.ccifamily.util.AppConfig.image_ref", false);
    }

    /**
     * Stores the cookie under "JSESSIONID_" plus the buildSessionKey result, so URLs with the same
     * host, port and first path segment share one cookie. A blank ref or cookie, or an unparseable
     * URL, returns false without writing; otherwise the result of the synchronous commit is
     * returned.
     */
    public static boolean saveSessionCookie(Context context, String ref, String cookie) {
        if (ref == null || ref.trim().length() == 0)
            return false;
        if (cookie == null || cookie.trim().length() == 0)
            return false;

        String kRef = buildSessionKey(ref);
        if (kRef == null)
            return false;
        kRef = "JSESSIONID_" + kRef;
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(kRef, cookie).commit();
    }

    /**
     * Uses the same key derivation as saveSessionCookie; returns null for a blank or malformed
     * ref, or when nothing is stored.
     */
    public static String getSessionCookie(Context context, String ref) {
        if (ref == null || ref.trim().length() == 0)
            return null;
        String kRef = buildSessionKey(ref);
        if (kRef == null)
            return null;
        return PreferenceManager.getDefaultSharedPreferences(context).getString("JSESSIONID_" + kRef, null);
    }

    // Key is host + port + first non-blank path segment of the URL
    private static String buildSessionKey(String ref) {
        URL url;
        int port;
        String path;
        String remoteHost = null;
        try {
            // A MalformedURLException is logged and turned into null, which both callers treat as
            // "no key".
            url = new URL(ref);
        } catch (MalformedURLException e) {
            Log.e("SessionStoreUtil", "URL格式不正确", e);
            return null;
        }
        remoteHost = url.getHost();
        path = url.getPath();
        port = url.getPort();
        String[] paths = path == null ? null : path.split("/");
        // A URL without a path has an empty path string and gets "/" as its segment.
        if (paths == null || path.length() == 0) {
            path = "/";
        } else if (paths.length == 1) {
            if (paths[0] == null || paths[0].trim().length() == 0)
                path = "/";
            else
                path = "/" + paths[0].trim();
        } else {
            // Because the path starts with "/", the first split element is empty; the loop skips
            // blanks and keeps the first real segment. For example "/app/login" splits to "",
            // "app", "login" and gives "/app".
            path = null;
            for (String s : paths) {
                if (s != null && s.trim().length() > 0) {
                    path = "/" + s;
                    break;
                }
            }
        }
        // getPort returns -1 when the URL names no port, so host h with path "/app/login" and no
        // explicit port gives the key "h-1/app".
        return remoteHost + port + path;
    }

    /**
     * Finds the process whose name equals the package name and returns true only if its importance
     * is IMPORTANCE_FOREGROUND; the first match decides. A process of the app with any other name
     * is not matched.
     */
    public static boolean isAppInForeground(Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * activityName must be the fully qualified class name, since it is compared with
     * ComponentName.getClassName.
     */
    public static boolean isTopActivity(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the frontmost task is asked for; on newer Android releases getRunningTasks returns
        // only the caller's own tasks.
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            android.content.ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
            Log.i("123123",new StringBuilder("-----------------12312312312312321--------------------").append(componentInfo.getClassName()).toString());
            if (activityName.equals(componentInfo.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * This and the config helpers below all share the "AppConfig.preference_name" file in
     * MODE_MULTI_PROCESS and write with a synchronous commit.
     */
    public static void saveConfigInt(Context context, String key, int value) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putInt(key, value).commit();
    }

    public static void saveConfigString(Context context, String key, String value) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putString(key, value).commit();
    }

    public static String getConfigString(Context context, String key) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        // Defaults to "{}", so a caller parsing the value as JSON gets an empty object when the
        // key is unset.
        return prefs.getString(key, "{}");
    }

    public static void saveFloatAdvertState(Context context, String state) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putString("FloatAdvertState", state).commit();
    }

    public static String getFloatAdvertState(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        // Null when no state has been saved.
        return prefs.getString("FloatAdvertState", null);
    }

    /**
     * Reports null when there is no connectivity service, no network or no connected Wi-Fi or
     * mobile network, and reports MOBILE directly. A Wi-Fi connection goes on to a GET request
     * whose NetworkTypeCallback resolves the final type. The local outcomes reach the listener
     * before this method returns.
     */
    public static void queryConnectType(Context context, NetworkTypeListener networkTypeListener) {
        ConnectType connectType = null;
        ConnectivityManager conMan =  (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (conMan == null) {
            networkTypeListener.onConnectTypeResolved(null);
            return;
        }
        
        android.net.NetworkInfo[] netInfos = conMan.getAllNetworkInfo();
        if (netInfos == null || netInfos.length == 0) {
            networkTypeListener.onConnectTypeResolved(null);
            return;
        }

        // Every CONNECTED entry overwrites connectType, so when Wi-Fi and mobile are both
        // connected, whichever comes last in the array wins.
        for (android.net.NetworkInfo net : netInfos) {
            if (net.getState() == android.net.NetworkInfo.State.CONNECTED) {
                if (net.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectType = ConnectType.WLAN;
                } else if (net.getType() == ConnectivityManager.TYPE_MOBILE) {
                    connectType = ConnectType.MOBILE;
                }
            }
        }
        if (connectType == null) {
            networkTypeListener.onConnectTypeResolved(null);
            return;
        }
        if (connectType == ConnectType.MOBILE) {
            networkTypeListener.onConnectTypeResolved(connectType);
            return;
        }
        HttpJsonAsyncOptions jsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryConnectType.getBaseValue(), new NetworkTypeCallback(networkTypeListener));
        HttpRequestHelper.execute(context, jsonAsyncOptions);
    }

    /**
     * Lazily creates the cached default SharedPreferences; saveToken and getToken open the same
     * default file directly instead.
     */
    private static SharedPreferences prefs(Context context) {
        return prefs == null ? (prefs = PreferenceManager.getDefaultSharedPreferences(context)) : prefs;
    }

    public static boolean isGestureEnabled(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        // Gestures count as enabled until they are explicitly switched off.
        return prefs.getBoolean("com.valnovo.ccifamily.util.AppConfig.is_gesture", true);
    }

    public static void saveGestureEnabled(Context context, boolean enable) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        prefs.edit().putBoolean("com.valnovo.ccifamily.util.AppConfig.is_gesture", enable).commit();
    }

    public static Key getPublicKey() {
        return publicKey;
    }

    /**
     * A null context or null token returns false and writes nothing. Otherwise the backup is
     * written first, and the result of the prefs commit is returned.
     */
    public static boolean saveToken(Context context, String token) {
        if(context!=null && token != null && token !=""){
            // The token goes to CommonUtil.saveBackup and to default prefs under the same key. getToken reads CommonUtil.getBackup
            // under that key when the prefs copy is missing.
            CommonUtil.saveBackup("com.valnovo.ccifamily.activity.token_mob", token);
            return PreferenceManager.getDefaultSharedPreferences(context).edit().putString("com.valnovo.ccifamily.activity.token_mob", token).commit();
        }else
            return false;
    }

    /**
     * Returns null for a null context.
     */
    public static String getToken(Context context) {
        if(context==null) return null;
        String s=PreferenceManager.getDefaultSharedPreferences(context).getString("com.valnovo.ccifamily.activity.token_mob", null);
        Log.i("getToken----0-3","getToken----"+(s == null ? null : "***")+"---");
        Log.i("getToken----0-cal",Thread.currentThread().getStackTrace()[2].getClassName());
        // A null or empty stored token is replaced by the CommonUtil.getBackup value and written back through
        // saveToken, which only persists a non-null value.
        if(s==null || "".equals(s)){
            s=CommonUtil.getBackup("com.valnovo.ccifamily.activity.token_mob");
            saveToken(context,s);
        }
        return s;
    }

    /**
     * Updates the cache, then writes the user as JSON to both prefs and the backup. Only when
     * empNo is non-null does it also record historyUserNo and userNo in prefs and historyUserNo in
     * the backup; userNo is never sent to the backup. Each put uses its own commit.
     */
    public static void saveLoginUser(Context context, LoginUser loginUser) {
        if (context == null || loginUser == null)
            return;
        AppUtil.loginUser = loginUser;
        String loginJosn = JSON.toJSONString(loginUser);
        CommonUtil.saveBackup("com.fragment.loginfragment.userInfo", loginJosn);
        prefs(context).edit().putString("com.fragment.loginfragment.userInfo", loginJosn).commit();
        if (AppUtil.loginUser.getEmpNo() != null) {
            AppUtil.historyUserNo = AppUtil.loginUser.getEmpNo();
            prefs(context).edit().putString("com.fragment.loginfragment.historyUserNo", AppUtil.loginUser.getEmpNo()).commit();
            prefs(context).edit().putString("com.fragment.loginfragment.userNo", AppUtil.loginUser.getUserNo()).commit();
            CommonUtil.saveBackup("com.fragment.loginfragment.historyUserNo", AppUtil.loginUser.getEmpNo());
        }
    }

    /**
     * Loads from storage only while the cache is null; the result can still be null when nothing
     * is stored.
     */
    public static LoginUser getLoginUser(Context context) {
        if (AppUtil.loginUser == null)
            loadLoginUser(context);
        return AppUtil.loginUser;
    }

    /**
     * Always re-reads storage. historyUserNo is overwritten on every call, but loginUser changes
     * only when JSON is found, so with empty stores the previously cached user stays in place.
     */
    public static LoginUser loadLoginUser(Context context) {
        String userJson = prefs(context).getString("com.fragment.loginfragment.userInfo", null);
        AppUtil.historyUserNo = prefs(context).getString("com.fragment.loginfragment.historyUserNo", null);
        // Stored JSON shorter than 3 characters counts as absent. For example, "{}" (length 2)
        // falls through to the CommonUtil.getBackup lookup instead of being parsed.
        if (userJson != null && userJson.length() >= 3) {
            AppUtil.loginUser = JSON.parseObject(userJson, LoginUser.class);
        } else {
            userJson = CommonUtil.getBackup("com.fragment.loginfragment.userInfo");
            AppUtil.historyUserNo = CommonUtil.getBackup("com.fragment.loginfragment.historyUserNo");
            // JSON recovered from the backup is written back into prefs, so later loads take the
            // prefs path.
            if (!"".equals(userJson)) {
                AppUtil.loginUser = JSON.parseObject(userJson, LoginUser.class);
                prefs(context).edit().putString("com.fragment.loginfragment.userInfo", userJson).commit();
            }
        }
        return AppUtil.loginUser;
    }

    /**
     * Lazily loads from CommonUtil.getBackup on the first call while unset, then returns the cached value.
     */
    public static String getHistoryUserNo() {
        return AppUtil.historyUserNo != null ? AppUtil.historyUserNo
                : (AppUtil.historyUserNo = CommonUtil.getBackup("com.fragment.loginfragment.historyUserNo"));
    }

    /**
     * 查询所有的证照信息
     */
    public static void queryAllCerts(Context context, String userNo, GroupNoListener groupNoListener) {
        // Shows a "please wait" progress dialog and sends the stored token; CertBankDialogCallback
        // receives userNo and the listener and handles the response.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.GET,
                Urls.queryEmpAllCertsInfo.getValue(), AppUtil.getToken(context),
                new CertBankDialogCallback(context, userNo, groupNoListener));
        HttpRequestHelper.execute(context, options);
    }

    public static boolean hasTestDept(Context context) {
        // The second getLoginUser call returns the value cached by the first.
        return AppUtil.getLoginUser(context) != null && AppUtil.getLoginUser(context).getOwnToTestDept() != null;
    }

    public static boolean isDisabledUser(Context context) {
        // Reads the static field that getLoginUser has just filled. No user counts as disabled,
        // and only an isEnable of "N" disables an existing user.
        return AppUtil.getLoginUser(context) != null ? "N".equals(loginUser.getIsEnable()) : true;
    }

    public static String getSiteNo(Context context) {
        // Falls back to the site code "HZJC" when no user is stored.
        return AppUtil.getLoginUser(context) != null ? loginUser.getSiteNo() : "HZJC";
    }

    public static String getMaritalStatus(Context context) {
        return AppUtil.getLoginUser(context) != null ? loginUser.getIsMarried() : "0";
    }

    public static String getEmpSex(Context context) {
        return AppUtil.getLoginUser(context) != null ? loginUser.getEmpSex() : "0";
    }

    public static String getDeptNo(Context context) {
        return AppUtil.getLoginUser(context) != null ? loginUser.getDeptNo() : null;
    }

    public static String getUserNo(Context context) {
        // Without a user, falls back to the userNo key that saveLoginUser writes to prefs on its
        // own.
        return AppUtil.getLoginUser(context) != null ? loginUser.getUserNo()
                : prefs(context).getString("com.fragment.loginfragment.userNo", null);
    }

    public static boolean isAgreeEsalary(Context context) {
        // Only an exact "Y" counts as agreed; no user gives false.
        return AppUtil.getLoginUser(context) != null ? "Y".equals(loginUser.getIsAgreeEsalary()) : false;
    }

    public static void setAgreeEsalary(Context context, boolean isAgreeEsalary) {
        if (AppUtil.getLoginUser(context) != null) {
            // Does nothing without a user; otherwise it stores "Y" or "N" and persists through
            // saveLoginUser, which also rewrites the history fields.
            loginUser.setIsAgreeEsalary(isAgreeEsalary ? "Y" : "N");
            AppUtil.saveLoginUser(context, loginUser);
        }
    }

    /**
     * Opens the pictures of a page in the zoom viewer. imgUrls holds the image paths, relative to
     * Urls.wwwbaseLoad and joined by "&"; position is the one shown first.
     */
    public static void imgsPreview(String imgUrls, int position, android.app.Activity activity) {
        if (imgUrls == null || activity == null) {
            return;
        }
        // Each path is appended to the base exactly as given, with no separator added:
        // "a.jpg&b.jpg" on base B gives B + "a.jpg" and B + "b.jpg".
        String baseUrl = Urls.wwwbaseLoad.getRealValue();
        String[] paths = imgUrls.split("&");
        String[] urls = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            urls[i] = baseUrl + paths[i];
        }
        showImages(activity, urls, position);
    }

    /**
     * A placeholder picture (shown off Wi-Fi in the image-saving mode) was tapped: shows the real
     * picture at imgUrl in the zoom viewer.
     */
    public static void onImgClick(String imgId, String imgUrl, int width, int height, android.app.Activity activity) {
        if (imgUrl == null || activity == null) {
            return;
        }
        // Only imgUrl reaches the viewer, as a one-item array opened at index 0.
        showImages(activity, new String[]{imgUrl}, 0);
    }

    private static void showImages(final android.app.Activity activity, final String[] urls, final int position) {
        // JavaScript bridges call in on a background thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, com.valnovo.ccifamily.activity.ImageZoomViewActivity.class);
                intent.putExtra("ImageZoomViewFragment.IMG_URLS", urls);
                intent.putExtra("ImageZoomViewFragment.PAGE_IDX", position);
                activity.startActivity(intent);
                // overridePendingTransition has to follow startActivity directly to apply the fade
                // to this transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Resolves this package's MAIN/LAUNCHER activity and returns its class name, retrying with no
     * flags when MATCH_DEFAULT_ONLY matches nothing.
     */
    private static String getLauncherActivity(Context context) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        android.content.pm.ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            info = pm.resolveActivity(intent, 0);
        }
        return info.activityInfo.name;
    }

    public static void setBadgeCount(Context context, int count) {

        // Negative counts are clamped to 0, and a count of 0 clears the badge.
        if (count < 0)
            count = 0;

        // The manufacturer is compared case-insensitively against three names; on any other device
        // nothing happens. Failures in each branch are logged as warnings and never thrown.
        String manufacturer = Build.MANUFACTURER;

        if (manufacturer.equalsIgnoreCase("xiaomi")) {

            try {
                // The first branch tries reflection on a hidden notification class; if that fails,
                // it falls back to a broadcast that names the component as
                // "package/launcherClass".
                Class<?> miuiNotificationClass = Class.forName("android.app.MiuiNotification");
                Object miuiNotification = miuiNotificationClass.newInstance();
                Field field = miuiNotification.getClass().getDeclaredField("messageCount");
                field.setAccessible(true);
                // The ternary yields an Object, so 0 becomes "" and, for example, 5 becomes "5".
                field.set(miuiNotification, String.valueOf(count == 0 ? "" : count));
            } catch (Exception e) {
                Log.w("IconBadgeUtil", "mi新版本不支持", e);
                try {

                    Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                    intent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + getLauncherActivity(context));
                    intent.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
                    context.sendBroadcast(intent);
                } catch (Exception e1) {
                    Log.w("IconBadgeUtil", "mi旧版本不支持", e1);
                }
            }

        } else if (manufacturer.equalsIgnoreCase("sony")) {

            try {
                String launcherClassName = getLauncherActivity(context);
                if (launcherClassName != null) {
                    // A count of 0 sends SHOW_MESSAGE false to hide the badge, while MESSAGE still
                    // carries "0".
                    boolean isShow = count != 0;

                    Intent intent = new Intent();
                    intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherClassName);
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
                    intent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                Log.w("IconBadgeUtil", "Sony版本不支持", e);
            }

        } else if (manufacturer.equalsIgnoreCase("samsung")) {

            try {
                String className = getLauncherActivity(context);
                if (className != null) {
                    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    // This branch sends the count as a raw int, so 0 is passed on as 0.
                    intent.putExtra("badge_count", count);
                    intent.putExtra("badge_count_package_name", context.getPackageName());
                    intent.putExtra("badge_count_class_name", className);
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                Log.w("IconBadgeUtil", "三星版本不支持", e);
            }

        }

    }

}
