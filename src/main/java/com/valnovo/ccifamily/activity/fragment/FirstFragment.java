/*
 * Runs the welcome screen. onCreateView reads the saved advert list from shared preferences, sums
 * the stay times into totalDelay, loads a local HTML page with the file names and times in its
 * query string, and sends the saved token to the server for checking. Two paths then reach
 * scheduleSplash: a timer that fires after totalDelay, and the page's "finish" message through
 * JsBridge. The splashStarted flag lets only the first of them go on. scheduleSplash requests
 * storage, camera and phone-state permissions; a phone-state grant opens MainActivity with the
 * advert named by finishParam, and a separate 3000 ms timer opens UserLoginActivity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.permission.PermissionCallback;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Welcome screen: shows the advert page, validates the saved token and
 * checks permissions before moving on.
 */
public class FirstFragment extends Fragment{
    /**
     * Shows the advert page. It is destroyed in onDestroy, so it must not be touched after that.
     */
    private WebView advertWebView;
    private TextView versionView;
    /**
     * Set each time scheduleSplash gets past its guard, then posted on splashHandler to run 3000
     * ms later.
     */
    Runnable pendingRunnable;

    /**
     * Bound to the looper of the thread that creates the fragment. The phone-state grant callback
     * posts the MainActivity jump or the network dialog here.
     */
    private Handler handler = new Handler();

    /**
     * Sum of every advert's staySeconds in milliseconds, for example stays "5" and "3" give 8000.
     * It is never reset, so another onCreateView on the same instance adds to the old sum.
     */
    private int totalDelay = 0;

    /**
     * Set by the page's "finish" message. The phone-state grant callback uses it as the advertMap
     * key to pick the JSON passed to MainActivity.
     */
    private String finishParam = "";

    /**
     * Maps each advert's fileName to its whole JSON object. With a duplicate fileName only the
     * last object is kept, but both stay times still count toward totalDelay.
     */
    Map advertMap = new HashMap();


    final Handler splashHandler = new Handler();

    /**
     * Cleared in onCreateView and set by the first scheduleSplash call. getAndSet does the check
     * and the set as one atomic step, because the JsBridge call comes on a WebView thread while
     * the timer runs on the main thread.
     */
    private final AtomicBoolean splashStarted = new AtomicBoolean(false);

    /**
     * Runs from two paths: the totalDelay timer in onCreateView and the page's "finish" message.
     * Only the first call per view asks for permissions and schedules the login jump.
     */
    static void scheduleSplash(final FirstFragment fragment) {
        if (fragment.splashStarted.getAndSet(true)) {
            return;
        }
        // Permissions are requested only while the fragment is attached. The login jump below is
        // scheduled either way, and navigateToLogin then does nothing if the fragment is detached.
        if (fragment.getActivity() != null) {
            fragment.checkDeviceAccess();
        }

        fragment.pendingRunnable = new Runnable() {
            @Override
            public void run() {
                //切换登录界面
                navigateToLogin(fragment);
            }
        };
        // This jump runs whatever the permission results are. The MainActivity jump from the
        // phone-state grant does not cancel it.
        fragment.splashHandler.postDelayed(fragment.pendingRunnable, 3000);
    }

    /**
     * Starts UserLoginActivity, then finishes the host unless the host's class name contains
     * "UserLoginActivity", so a login-screen host is not closed.
     */
    static void navigateToLogin(FirstFragment fragment) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), UserLoginActivity.class);
            fragment.startActivity(intent);
            if (fragment.getActivity().getClass().toString().indexOf("UserLoginActivity") < 0)
                fragment.getActivity().finish();
        }
    }

    /**
     * Makes three permission requests in a row through PermissionManager. Only the phone-state
     * grant moves on; storage and camera results only show a Snackbar when refused.
     */
    final void checkDeviceAccess(){
        if (getActivity() == null)
            return;

        PermissionManager.getInstance().requestStoragePermission(getActivity(), new PermissionCallback() {
            @Override
            public void onPermanentlyDenied() {
                // A permanent refusal offers an action that opens this app's details page in
                // system settings, where the user can still grant the permission.
                Snackbar.make(getView(), "獲取手機存储權限已永久被禁止", Snackbar.LENGTH_SHORT)
                        .setAction("設置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    }
                }).show();
            }
            @Override
            public void onDenied() {
                Snackbar.make(getView(), "獲取手機存储被拒絕", Snackbar.LENGTH_SHORT)
                        .setAction("確定", new View.OnClickListener() {
                            // The action only dismisses the Snackbar; this handler adds nothing.
                            public void onClick(View v) { }
                        }).show();
            }
            @Override
            public void onGranted() {}
            @Override
            public void onFinished() {}
        });

        PermissionManager.getInstance().requestCameraPermission(getActivity(), new PermissionCallback() {
            @Override
            public void onPermanentlyDenied() {
                Snackbar.make(getView(), "獲取相机权限已永久被禁止", Snackbar.LENGTH_SHORT)
                        .setAction("設置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(i);
                    }
                }).show();
            }
            @Override
            public void onDenied() {
                Snackbar.make(getView(), "獲取相机权限被拒絕", Snackbar.LENGTH_SHORT)
                        .setAction("確定", new View.OnClickListener() {
                            public void onClick(View v) { }
                        }).show();
            }
            @Override
            public void onGranted() {}
            @Override
            public void onFinished() {}
        });

        PermissionManager.getInstance().requestPhoneStatePermission(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                // Network state is checked only after the phone-state grant. With no connection
                // the dialog below ends the app.
                if (SystemUtil.isNetworkConnected(getActivity())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the jump while the static MainActivity.isForeground flag is
                            // set. onCreateView clears it and the no-network branch sets it.
                            if (!MainActivity.isForeground) {
                                Object jObj = advertMap.get(finishParam);
                                // The advert's JSON goes to MainActivity as the "param" extra, or
                                // null when finishParam names no advert.
                                String parStr = jObj == null ? null : ((JSONObject) jObj).toJSONString();
                                try {
                                    if (FirstFragment.this.getActivity() != null) {
                                        Intent intent = new Intent(FirstFragment.this.getActivity(), MainActivity.class);
                                        intent.putExtra("param", parStr);
                                        startActivity(intent);
                                        // The host is finished unless its class name contains
                                        // "MainActivity", which keeps a MainActivity host alive.
                                        if (FirstFragment.this.getActivity().getClass().toString().indexOf("MainActivity") < 0)
                                            FirstFragment.this.getActivity().finish();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(getActivity(), "数据异常，请重新退出重新运行！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else {
                    // Setting the flag before the dialog stops the jump in the other branch from
                    // running while the dialog is shown.
                    MainActivity.isForeground = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            new AlertDialog.Builder(getActivity())
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setTitle("溫馨提示")
                                    .setMessage("網絡異常，無法訪問服務器，請檢查您的網絡，如果問題還存在，請聯繫A區人力資源服務中心(10001)、A區一站式(10002)、B區一站式(10003)。")
                                    .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears the flag, finishes the host, then ends the
                                            // whole process.
                                            MainActivity.isForeground = false;
                                            getActivity().finish();
                                            System.exit(0);
                                        }
                                    }).show();
                        }
                    });
                }
            }

            @Override
            public void onPermanentlyDenied() {
                Snackbar.make(getView(), "獲取手機狀態權限已永久被禁止", Snackbar.LENGTH_SHORT)
                        .setAction("設置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                i.setAction( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(i);
                            }
                        }).show();
            }

            @Override
            public void onDenied() {
                Snackbar.make(getView(), "獲取手機狀態被拒絕", Snackbar.LENGTH_SHORT)
                        .setAction("確定", new View.OnClickListener() {
                            public void onClick(View v) { }
                        }).show();
            }

            @Override
            public void onFinished() {}
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Both flags are reset for each new view, so a recreated view can run scheduleSplash
        // again.
        MainActivity.isForeground = false;
        splashStarted.set(false);
        View rootView = inflater.inflate(R.layout.fragment_index, container, false);

        versionView = rootView.findViewById(R.id.versionTxt);
        advertWebView = rootView.findViewById(R.id.advert_web);

        versionView.setText(CommonUtil.getVersionName(getActivity()));

        String param = "";
        String time = "";
        // Reads the advert list as a JSON array string stored under "WelcomePageAdvert"; each
        // element supplies fileName and staySeconds.
        SharedPreferences preferences = getContext().getSharedPreferences(
                "AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        String welcomePageAdvert = preferences.getString("WelcomePageAdvert", null);
        // A missing or empty value leaves param and time empty and totalDelay at 0.
        if (welcomePageAdvert == null || welcomePageAdvert.equals("")) {
        } else {
            JSONArray jsonArray = JSON.parseArray(welcomePageAdvert);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String fName = object.getString("fileName");
                String timeValue = object.getString("staySeconds");
                if (timeValue != null) {
                    try {
                        // A staySeconds that is not an integer adds nothing to the sum, but its
                        // raw text still goes into time below.
                        totalDelay += (Integer.parseInt(timeValue) * 1000);
                    } catch (Exception e) {
                    }
                }
                // For example, adverts a.jpg staying "5" and b.jpg staying "3" give param
                // "a.jpg;b.jpg;", time "5;3;" and totalDelay 8000.
                time = time + timeValue + ";";
                param = param + fName + ";";
                advertMap.put(fName, object);
            }
        }
        // When no stay time parsed, the page waits 3 s, and time is replaced by "3" with no
        // trailing semicolon.
        if (totalDelay == 0) {
            totalDelay = 3000; //默认3秒
            time = "3";
        }

        String url = "file:///android_asset/";
        url += "indexAdvert.html?path=" + param + "&staySeconds=" + time;

        WebSettings webSetting = advertWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        advertWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        advertWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        advertWebView.getSettings().setDomStorageEnabled(true);
        advertWebView.getSettings().setSupportZoom(false);
        // totalDelay is a multiple of 1000 at this point, so waitTime equals the summed seconds,
        // for example 8000 gives 8, which makes the URL
        // indexAdvert.html?path=a.jpg;b.jpg;&staySeconds=5;3;&waitTime=8.
        url += "&waitTime=" + totalDelay / 1000;

        advertWebView.loadUrl(url);
        // The page calls back through the "android" object, handled by JsBridge.messageHandlers.
        advertWebView.addJavascriptInterface(new JsBridge(), "android");

        String token = AppUtil.getToken(getActivity());
        // Logs only whether a token exists, never its value.
        Log.i("getToken----0b", token != null ? "token present" : "no token");
        // A token of length 1 counts as no token: like null, it records loginValidToken as -1 and
        // nothing is sent to the server.
        if (token != null && token.length() != 1) {
            String url1 = Urls.validToken.getValue();
            RequestType requestType = RequestType.POST;
            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("token", token);
            HashMap params1 = new HashMap<>();
            params1.put("loginAppVersion", CommonUtil
                    .getVersionName(getActivity()));
            params1.put("loginTerminalSimOs", "android");
            params1.put("loginFlag", "Y");
            params1.put("loginAppName", "cczj");
            params1.put("clientOs", "android-" + Build.VERSION.RELEASE);
            // The device ID goes with the other login fields to the token check.
            // TokenValidCallback receives the reply.
            params1.put("clientImeiNo", DeviceIdHelper.getDeviceId(getContext()));
            // The request runs asynchronously and its reply goes to TokenValidCallback, which
            // holds this fragment. The splash timer below starts without waiting for the reply.
            HttpJsonAsyncOptions options2 = new HttpJsonAsyncOptions(false, null, false, requestType, url1, params1,
                    null, headerParams, new TokenValidCallback(this));
            HttpRequestHelper.sendJsonRequest(getActivity(), options2);
        } else {
            AppUtil.saveConfigInt(getActivity(), "loginValidToken", -1);
        }
        // After totalDelay this calls scheduleSplash, which returns at once if the page's "finish"
        // message got there first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到首页，然后结束自己
                scheduleSplash(FirstFragment.this);
            }
        }, totalDelay);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Frees the WebView before the fragment itself is destroyed.
        advertWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands each result to PermissionManager, which issued the three requests in
        // checkDeviceAccess.
        PermissionManager.getInstance().handlePermissionResult(getActivity(), requestCode, grantResults);
    }

    /**
     * Bridge called from indexAdvert.html through the "android" object.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void messageHandlers(String type, String param) {
            try {
                switch (type) {
                    case "finish":
                        // param names the advert the page ended on and is later used as the
                        // advertMap key.
                        finishParam = param;
                        //跳转到首页，然后结束自己
                        scheduleSplash(FirstFragment.this);
                        break;
                    case "alert":
                        new AlertDialog.Builder(getContext())
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setTitle("提示")
                                .setMessage(param)
                                .setNeutralButton("确定", null)
                                .create()
                                .show();
                        break;
                    case "toast":
                        Toast.makeText(getContext(), param, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Exceptions are otherwise swallowed. The message is shown as a toast only when
                // the base URL contains this fixed host string at a position after the start.
                if (Urls.base.getValue().indexOf("10.65.11.102") > 0)
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
