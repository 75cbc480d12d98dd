/*
 * Runs the app's main screen. onClick swaps tagged fragments in one container for the home,
 * notice, sign and person tabs, counts each tap in menuClickCount and restyles the bottom bar,
 * while badges on the sign and person tabs track counts fed by broadcasts and HTTP replies.
 * onCreate posts a MainStartupTask, and package-private static helpers take the activity as an
 * argument to check permissions and the version, cache welcome adverts, float adverts and
 * default-page settings in the shared AppConfig.preference_name preferences, and store the user's
 * face image. Those caches link the steps: cacheFloatAdverts writes the advert lists and show
 * state that showFloatAdvert reads to pick and pop up an advert for each tab. A location client,
 * created only for one server, reports a position after each usable fix and then stops until
 * onRestart starts it again. The static instance field points at the live activity, and many
 * helpers read it rather than their argument, so onCreate must run before them.
 */
package com.valnovo.ccifamily.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.ApplyMenuFragment;
import com.valnovo.ccifamily.activity.fragment.MainFragment;
import com.valnovo.ccifamily.activity.fragment.PersonFragment;
import com.valnovo.ccifamily.activity.fragment.PubNoticeFragment;
import com.valnovo.ccifamily.activity.fragment.SignInfoFragment;
import com.valnovo.ccifamily.bean.EmpLocationRecord;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.AdvActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.bean.Advert;
import com.valnovo.ccifamily.pubModel.bean.FloatAdvertShowInfo;
import com.valnovo.ccifamily.pubModel.fragment.WebPageFragment;
import com.valnovo.ccifamily.server.msg.ChatNotificationModel;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.Permissions;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.BadgeView;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.uploadimgview.utils.MyBitmapUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Implements OnClickListener so that the four tab views and the mini advert icon all route into
 * the single onClick switch below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set true in onCreate and onResume, and false in onPause, onStop and onDestroy. It is public
     * and static, so any class can read it without holding a reference to the activity.
     */
    public static boolean isForeground;
    /**
     * Time in milliseconds of the last back press that showed the exit prompt. Because it starts
     * at 0, the first press is far more than 2000 ms after it and can only prompt, never exit.
     */
    private long lastBackPressTime = 0L;
    /**
     * View id of the selected tab, or 0 after the default branch of onClick. It also keys
     * advertImageUris, so each tab remembers its own float advert image.
     */
    private int currentTabId = 0;
    /**
     * adMiniIcon is the small icon that reopens the float advert popup. showFloatAdvertPopup hides
     * it while the popup is up, and the popup's dismiss listener shows it again.
     */
    private View bottomToolbar, homeTab, pubNoticeTab, signTab, personTab, adMiniIcon;
    /**
     * Badges drawn over the person and sign tab icons: personBadge shows unread messages and
     * signBadge shows pending sign items.
     */
    private BadgeView personBadge, signBadge;
    private int noticeSignCount; //签核消息数
    /**
     * Incremented by the receiver for every other task type, and overwritten by updateUnreadBadge
     * with the number it displays.
     */
    private int unreadMsgCount;
    /**
     * Created with the activity on the UI thread, so runnables posted here, such as the delayed
     * float advert check and back-key handling, run where they may touch views.
     */
    private Handler mainHandler = new Handler(); // 创建Handler对象
    /**
     * Label of the sign tab. onCreate and onPersonInfoUpdated switch its text according to
     * isSigner.
     */
    private TextView signTabText;
    // 声明AMapLocationClient类对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Stays null unless the base URL check in onCreate creates it. onRestart, onPause and
     * onDestroy check it for null. The listener does not need to, because it only runs once the
     * client exists.
     */
    private AMapLocationClient locationClient = null;
    public AMapLocationListener locationListener = null;

    /**
     * Package-private flag. When it is true, onRestart leaves the location client stopped.
     */
    boolean locationStopped;
    /**
     * Created and started in checkPermissionsAndVersion. syncAdvertImages and
     * downloadUpdatePackage queue their downloads on it, so it must exist before either of them
     * runs.
     */
    FileDownloader imageDownloader;
    /**
     * A new downloader is created each time downloadFaceImage finds no face file on disk.
     */
    FileDownloader faceDownloader;
    /**
     * Holds both locationStopTask and faceTimeoutTask, so each can be cancelled by object identity
     * with removeCallbacks.
     */
    Handler locationHandler = new Handler();
    /**
     * The face upload timeout task posted by downloadFaceImage.
     */
    Runnable faceTimeoutTask;
    /**
     * The location stop task posted by scheduleLocationStop.
     */
    private Runnable locationStopTask;


    //动态广播接受者
    private NoticeReceiver noticeReceiver;
    /**
     * Registered in onCreate for the cczjnoticecount action and unregistered in onDestroy. A type
     * 1 broadcast carries one new message to add to a count; any other type carries totals that
     * replace the badge counts.
     */
    private class NoticeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){

                // Type 1 means a single push message whose JSON body is in the Message extra. A
                // missing type reads as -1 and takes the totals branch.
                if(intent.getIntExtra("type",-1) == 1)
                {
                    String MessageText = intent.getStringExtra("Message");
                    if(MessageText!=null) {
                        ChatNotificationModel msgModel = JSON.parseObject(MessageText,
                              ChatNotificationModel.class);
                        if("I".equals(msgModel.getTaskType()) || "Z".equals(msgModel.getTaskType()))
                        {
                            noticeSignCount = noticeSignCount+1;
                            updateSignBadge(noticeSignCount);
                        }
                        else
                        {
                            unreadMsgCount = unreadMsgCount+1;
                            updateUnreadBadge(unreadMsgCount);
                        }
                    }
                }
                else
                {
                    // The key concatenates to totalCountNotice. Each total defaults to -1 when
                    // absent, and only values of 0 or more are applied, so one broadcast may
                    // update one badge and leave the other unchanged.
                    int totalCountNotice = intent.getIntExtra("" +
                          "totalCountNotice",-1);
                    int totalCountNoticeSign = intent.getIntExtra("totalCountNoticeSign",-1);
                    if(totalCountNoticeSign>=0)
                        updateSignBadge(totalCountNoticeSign);
                    if(totalCountNotice>=0)
                        updateUnreadBadge(totalCountNotice);
                }
            }
        }
    }


    /**
     * City from the last successful location fix. It is static so other screens can read it, and
     * it is also pushed into the home fragment when that fragment exists.
     */
    public static String currentCity;
    /**
     * Set once a float advert popup has opened. While it is false, every tab switch schedules
     * showFloatAdvert to run 300 ms later.
     */
    private boolean advertShown = false;

    /**
     * Assigned whenever onClick creates the person tab, so refreshPersonFragment and
     * onPersonInfoUpdated can reach it. It is null until the person tab is first opened.
     */
    private PersonFragment personFragment;

    /**
     * The advert that showFloatAdvert chose most recently. The popup image's click handler reads
     * its source type, id and link.
     */
    private Advert currentAdvert;
    /**
     * Maps a tab id to the float advert image shown or remembered on that tab, so the mini icon
     * can reopen it. Created in onCreate.
     */
    private Map<Integer, Uri> advertImageUris;
    /**
     * Y marks a user whose sign tab shows SignInfoFragment; any other value shows
     * ApplyMenuFragment. It is read in onCreate and refreshed by onPersonInfoUpdated.
     */
    String isSigner;
    /**
     * The MainActivity that last ran onCreate, onResume, onSaveInstanceState or handleAdvertClick.
     * Many static helpers read and write preferences through it.
     */
    public static MainActivity instance;

    /**
     * Tap counters keyed by menu type. They are loaded from the menuClickCount config string in
     * onCreate, saved on every increment and zeroed after a successful upload.
     */
    JSONObject menuClickCount;

    /**
     * Forwards the grant results to the shared PermissionManager, so whichever caller started the
     * request through it receives them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permissions.PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Uploads the tap counters only when no process named after this package is at foreground
     * importance. Switching to another screen of the app keeps the process in the foreground, so
     * it does not trigger an upload. After a failed upload the counts are kept for the next
     * attempt.
     */
    @Override
    protected void onStop() {
        isForeground = false;
        ActivityManager am = (ActivityManager) instance.getSystemService(ACTIVITY_SERVICE);
        String currentPackageName = instance.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();

        boolean appInForeground = false;
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(currentPackageName) &&
                        appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    appInForeground = true;
                    break;
                }
            }
        }

        if (!appInForeground) {
            uploadMenuClickCount();
        }
        super.onStop();
    }

    /**
     * The two-argument variant passes only the bundle to the superclass and swallows any
     * exception, so a failure during restore does not stop the activity.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState,
                                       PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    /**
     * Resumes the location updates that onPause stopped, unless locationStopped is set or no
     * client was created.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(!locationStopped)
        {
            if(locationClient != null){
                locationClient.startLocation();
            }
        }
    }

    /**
     * Arms or cancels the delayed location stop. The Runnable is created once and reused, so
     * removeCallbacks finds any earlier post of it. With isInFaceUpload false, updates stop
     * 2*60*1000 = 120000 ms after the latest call. With true, any pending stop is cancelled and
     * nothing new is posted.
     */
    public void scheduleLocationStop(boolean isInFaceUpload) {
        if(locationStopTask == null) {
            locationStopTask = new Runnable() {
              @Override
              public void run() {
                  SystemUtil.stopLocationUpdates();
                  AppUtil.saveConfigString(MainActivity.instance, "location", "");
              }
          };
        }
        locationHandler.removeCallbacks(locationStopTask);

        if(!isInFaceUpload) {
            locationHandler.postDelayed(locationStopTask, 2 * 60 * 1000L);
        }
    }


    /**
     * Left empty, so the default finish does not happen here. Back presses are handled in
     * onKeyDown instead.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Stores the selected tab id under savedLastFragmentIdx and points instance at this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        instance = this;
        savedInstanceState.putInt("savedLastFragmentIdx", currentTabId);
    }

    /**
     * Called by fragments that need the full screen. While the bar is hidden, onKeyDown's
     * web-fragment branch shows no exit prompt.
     */
    public void hideBottomToolbar() {
        bottomToolbar.setVisibility(View.GONE);
    }

    public void showBottomToolbar() {
        bottomToolbar.setVisibility(View.VISIBLE);
    }

    public void ensurePersonFragment() {
    }

    /**
     * The visible tab fragment. MenuNavigator starts screens from it so their results come back to
     * that tab's onActivityResult.
     */
    public Fragment getCurrentFragment() {
        // Returns the first visible fragment in the manager's order. It returns null when none is
        // visible, for example before any tab has been chosen.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Switches the person tab to its logged-out view. Does nothing if that tab was never opened.
     */
    public void refreshPersonFragment() {
        if(personFragment != null)
            personFragment.showLoggedOut();
    }

    /**
     * Pushes new employee data into the person tab. It then re-reads isSigner from the stored
     * login user so that the sign tab label follows a role change. onClick uses the new value the
     * next time the sign tab is tapped.
     */
    public void onPersonInfoUpdated(JSONObject empInfo) {
        if(personFragment != null)
            personFragment.applyUserInfo(empInfo);
        isSigner = AppUtil.loadLoginUser(this).getIsSigner();
        if("Y".equals(isSigner)){
            signTabText.setText("移动签核");
        }else{
            signTabText.setText("办理");
        }
    }

    public void handleOpenMessage(String msgBody) {
        if(msgBody.startsWith("{") && msgBody.endsWith("}")) {
             JSONObject jsonObject = JSON.parseObject(msgBody);
             String taskType = jsonObject.getString("taskType");
             String msgId = jsonObject.getString("msgId");
             String userNo = jsonObject.getString("userNo");

             if(taskType != null && !"".equals(taskType)) {
                 if("I".equals(taskType)){   //工作流待办消息
                     onClick(signTab);
                 }else if(!"Z".equals(taskType)){  //非工作流待办消息
                     onClick(personTab);
                 }
             }
        }
    }

    /**
     * Shows the update guide once per version family. The version name is cut at its last dot, so
     * 3.2.7 becomes 3.2 and all patch releases share one guide. When the stored UpdateGuide value
     * differs, the server is asked whether a guide exists. On resultFlag Y the page opens and the
     * family is stored, so the question is not asked again.
     */
    public void checkUpdateGuide() {
        String appVersion = CommonUtil.getVersionName(this);
        String shownGuideVersion = AppUtil.getConfigString(instance, "UpdateGuide");
        final String guideVersion = appVersion.substring(0, appVersion.lastIndexOf("."));
        if (!shownGuideVersion.equals(guideVersion)) {
            String url = Urls.queryGuideExists.getValue() + "?appVersion=" + guideVersion;
            HttpRequestHelper.sendRequest(this, new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                  url, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    if (success) {
                        Log.i("LLLLL__Main_queryUpdGui", result);
                        if ("Y".equals(JSON.parseObject(result).getString("resultFlag"))) {
                            Intent intent = new Intent(MainActivity.instance, WebPageActivity.class);
                            intent.putExtra("url", Urls.base.getValue() + "main/system/updateGuide.jsp?ver=" + guideVersion);
                            startActivity(intent);
                            AppUtil.saveConfigString(MainActivity.instance, "UpdateGuide", guideVersion);
                        }
                    }
                }
            }));
        }
    }


    /**
     * Checks the login first. Only when the check reports 1 does it query the unread count with
     * the user's token and show the result on the person badge.
     */
    public void loadUnreadMessageCount() {
        AppUtil.checkLoginValid(this, new ResultListener() {
            @Override
            public void onResult(int loginValidToken) {
                if(loginValidToken == 1) {
                    String url = Urls.queryUserUnReadedMessageCount.getValue();

                    String baseUrl = url;
                    String token = AppUtil.getToken(MainActivity.this);
                    HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                        @Override
                        public void callback(boolean success, String result,
                                             HttpJsonAsyncOptions options) {
                            if (success) {
                                JSONObject jsonObj = JSON.parseObject(result);
                                int unreadedMessageNum = jsonObj.getInteger("unreadedMsgNum");
                                updateUnreadBadge(unreadedMessageNum);
                            }
                        }

                    };

                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                          baseUrl, null, null, token, null, callback);
                    HttpRequestHelper.sendRequest(MainActivity.this, options);
                }
            }
        });

    }

    /**
     * Shows num on the person badge; for zero or less the badge is set to null before the count is
     * applied. The launcher badge follows this count only for users who are not signers, because a
     * signer's launcher badge follows updateSignBadge instead.
     */
    public void updateUnreadBadge(int num){
        String isSigner =
              AppUtil.loadLoginUser(MainActivity.this).getIsSigner();
        if(num>0) {
            personBadge.setBadgeCount(num);
        }else{
            personBadge.setNull(true);
            personBadge.setBadgeCount(num);
        }
        unreadMsgCount = num;
        if(!"Y".equals(isSigner)){
            AppUtil.setBadgeCount(
                  MainActivity.instance, num);
        }
    }

    /**
     * Mirror of updateUnreadBadge for the sign tab. For signers (isSigner Y) the launcher badge
     * takes this count. Example: a signer with 5 pending items sees 5 on both the sign tab and the
     * app icon.
     */
    public void updateSignBadge(int num) {
        String isSigner =
              AppUtil.loadLoginUser(MainActivity.this).getIsSigner();
        if (num > 0) {
            signBadge.setBadgeCount(num);
        } else {
            signBadge.setNull(true);
            signBadge.setBadgeCount(num);
        }
        noticeSignCount = num;
        if("Y".equals(isSigner)){
            AppUtil.setBadgeCount(MainActivity.instance,
                  num);
        }
    }

    /**
     * Requests the storage permissions when they are missing, using request code 2, and does not
     * wait for the answer. It then creates and starts the shared imageDownloader. With no cached
     * validVersion value it asks the server, passing the build's version flag, and
     * MainVersionCallback handles the reply. Otherwise a VersionCheckTask for the cached value
     * runs after 3 seconds.
     */
    static void checkPermissionsAndVersion(MainActivity task) {
        if (!Permissions.PermissionUtil.hasPermissions(task, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String[] neededPermissions = new String[]{Manifest.permission
                  .WRITE_EXTERNAL_STORAGE, Manifest.permission
                  .READ_EXTERNAL_STORAGE};
            int requestCode = 0x02;
            ActivityCompat.requestPermissions(task, neededPermissions,
                  requestCode);
        }

        // A new downloader is created on every call and replaces any earlier one.
        task.imageDownloader = new FileDownloader(new Handler());
        task.imageDownloader.start();

        task.imageDownloader.getLooper();

        String versionValidDate = AppUtil.getConfigString(instance, "validVersion");
        Handler handler = task.mainHandler;
        if (versionValidDate == null || "".equals(versionValidDate)) {
            String baseUrl = Urls.queryVersion.getValue();
            HashMap<String, Object> param = new HashMap<>();
            param.put("versionFlag", Urls.base.getVersionFlag());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                  baseUrl, param, new MainVersionCallback(task));
            HttpRequestHelper.sendRequest(task, options);
        } else {
            handler.postDelayed(new VersionCheckTask(task, versionValidDate), 3000L);
        }
    }

    /**
     * Uses the cached readAdvert string when one exists and sends it straight to
     * cacheWelcomeAdverts. Otherwise it requests the position E adverts, and
     * MainAnnouncementCallback handles the reply.
     */
    static void loadWelcomeAdvert(MainActivity task) {
        // 取缓存中的配置
        String welcomePageAdvert = AppUtil.getConfigString(instance,
              "readAdvert");
        if (welcomePageAdvert == null || "".equals(welcomePageAdvert)) {
            String baseUrl = Urls.queryAdvertByPosition.getValue();
            Map map = UiHelper.singletonMap("position", "E");
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                  baseUrl, map, new MainAnnouncementCallback(task));
            HttpRequestHelper.sendRequest(task, options);
        } else {
            task.cacheWelcomeAdverts(welcomePageAdvert);
        }
    }

    /**
     * Same cache-or-fetch pattern for the SHOW_DEFAULT_PAGE parameter of system CCF, fetched by
     * POST. cacheDefaultShowPage turns the result into the value-to-description map that
     * openDefaultPage reads.
     */
    static void loadDefaultShowPage(MainActivity task) {
        // 取缓存中的配置
        String defaultShowPage = AppUtil.getConfigString(instance,
              "DefaultShowPage");
        if (defaultShowPage == null || "".equals(defaultShowPage)) {
            String baseUrl = Urls.queryPdParameterValues.getValue();
            Map map = UiHelper.pairMap("parameterNo", "SHOW_DEFAULT_PAGE", "sysNo", "CCF");
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, baseUrl, map,
                  new MainDataCallback(task));
            HttpRequestHelper.sendRequest(task, options);
        } else {
            task.cacheDefaultShowPage(defaultShowPage);
        }
    }

    /**
     * For every stored position, clears the showed flag. For positions whose stored day differs
     * from today, it also zeroes the count and index and clears all ten show flags. Date.getDay
     * returns the weekday 0 to 6, so two Mondays a week apart compare equal and are not reset. Any
     * exception is swallowed.
     */
    static void resetDailyFloatAdvertShow(MainActivity task) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // 取缓存中的广告状态数据
        String floatAdvertState = AppUtil.getFloatAdvertState(task);
        Date now = new Date();
        Map<String, FloatAdvertShowInfo>                 stateMap;
        if (floatAdvertState != null && !floatAdvertState.equals("")) {
            try {
                stateMap = gson.fromJson(floatAdvertState, new FloatAdvertTypeToken(task).getType());
                for (String key : stateMap.keySet()) {
                    FloatAdvertShowInfo advertShowInfo = stateMap.get(key);
                    advertShowInfo.setShowed(false);
                    if (advertShowInfo.getNowDay() != now.getDay()) {
                        advertShowInfo.setNowDay(now.getDay());
                        advertShowInfo.setShowCount(0);
                        advertShowInfo.setIdx(0);
                        // Ten slots, one per advert index at a position; showFloatAdvert reads and
                        // sets the slot for the index it picks.
                        advertShowInfo.setShowState(new boolean[]{false, false, false, false, false, false, false, false, false, false});
                    }
                }
                String json = JSON.toJSONString(stateMap);
                AppUtil.saveFloatAdvertState(task, json);
            } catch (Exception e) {
                /* no action */
            }
        }
    }

    /**
     * Cache-or-fetch for the float advert list. The fetch sends no parameters, and
     * MainRefreshCallback handles the reply.
     */
    static void loadAllFloatAdverts(MainActivity task) {
        // 取缓存中的配置
        String floatAdverts = AppUtil.getConfigString(instance,
          "AllFloatAdvert");
        if (floatAdverts == null || "".equals(floatAdverts)) {
            String baseUrl = Urls.queryAllFloatAdvert.getValue();
            Map map = new HashMap();
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
              baseUrl, map, new MainRefreshCallback(task));
            HttpRequestHelper.sendRequest(task, options);
        } else {
            task.cacheFloatAdverts(floatAdverts);
        }
    }


    /**
     * Makes sure the logged-in user's face is stored as an encoded config string, and returns at
     * once when there is no user number. If img/face/<empNo>.jpg is missing in the private folder,
     * the employee is queried and UserPhotoCallback takes over. Otherwise the existing file is
     * encoded under the key <empNo>_face.
     */
    static void loadPersonFace(MainActivity task) {
        CommonActionHelper actionHelper = new CommonActionHelper();
        String userNo = "";
        if (AppUtil.loadLoginUser(task) != null) {
            userNo = AppUtil.loadLoginUser(task).getEmpNo();
        }
        if (userNo == null || userNo.equals("")) {
            return;
        }

        String facePath = task.getDir("img", Context.MODE_PRIVATE)
                .getAbsolutePath() + "/face/";
        File faceFile = new File(UiHelper.concatThreeStrings(facePath, userNo, ".jpg"));
        if (!faceFile.exists()) {
            actionHelper.queryEmployee(instance, userNo,
                    new UserPhotoCallback(task));
        } else {
            task.saveFaceBitmap(faceFile.getAbsolutePath(), userNo + "_face");
        }
    }

    /**
     * Processes the launch intent. A notification body under MainActivity.queryOpenMsg is routed
     * first, then an advert JSON under param is handled as an advert click. In both cases
     * checkLoginAndOpenHome then runs to choose the first tab. A param that fails to parse falls
     * through to the call at the end.
     */
    static void handleLaunchIntent(MainActivity task) {
        Intent intent = task.getIntent();
        if (intent != null) {
            // The key concatenates to MainActivity.queryOpenMsg, the same key that onNewIntent
            // reads.
            String msgBody = intent.getStringExtra("MainActivity" +
                    ".queryOpenMsg");
            if (msgBody != null) {
                task.handleOpenMessage(msgBody);
            }
            String advertData = intent.getStringExtra("param");
            if(null != advertData) {
                try {
                    JSONObject advertObj = JSON.parseObject(advertData);
                    task.handleAdvertClick(advertObj.getString("sourceType"),
                          advertObj.getString("sourceId"),
                          advertObj.getString("linkPath"));
                    task.checkLoginAndOpenHome();
                    return;
                } catch (Exception e) {
                }
            }
        }
        task.checkLoginAndOpenHome();
    }

    /**
     * Reuses a stored login result only when it is 1, and then stores -2 so the next call
     * refreshes the token instead of reusing the result. Any other stored value, including the -1
     * default, goes through refreshToken, and the page is opened from that result.
     */
    private void checkLoginAndOpenHome() {
        // MODE_MULTI_PROCESS is the same mode the other readers of this preference file use.
        int loginValidToken = instance.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).getInt("loginValidToken", -1);
        if (loginValidToken != -2 && loginValidToken == 1) {
            openDefaultPage(loginValidToken);
            AppUtil.saveConfigInt(instance, "loginValidToken", -2);
        } else {
            AppUtil.refreshToken(MainActivity.this, new ResultListener() {
                @Override
                public void onResult(int loginValidToken) {
                    openDefaultPage(loginValidToken);
                }
            });
        }
    }

    /**
     * Makes a private folder match list. Each fileName not already on disk is downloaded from its
     * imgUrl, and each existing file not named in list is deleted. Example: the folder holds a.jpg
     * and b.jpg and list names b.jpg and c.jpg; c.jpg is downloaded, a.jpg is deleted and b.jpg is
     * kept. The delete pass walks the listing taken before any download starts.
     */
    private void syncAdvertImages(JSONArray list, String folder) {
        File dir = getDir(folder, MODE_PRIVATE);
        String filePath = dir.getAbsolutePath() + "/";

        Map<String, String> names = new HashMap<String, String>();
        Map<String, String> trashs = new HashMap<String, String>();

        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                trashs.put(file.getName(), file.getName());
            }
        }

        JSONObject last = null;
        for (int i = 0; i < list.size(); i++) {
            last = list.getJSONObject(i);
            String imgUrl = last.getString("imgUrl");
            String fileName = last.getString("fileName");
            names.put(fileName, fileName);
            // An existing file is reused without comparing content, so an image changed on the
            // server under the same file name is not fetched again.
            if (!trashs.containsKey(fileName)) {
                File destFile = new File(UiHelper.concatStrings(filePath, fileName));
                imageDownloader.download(destFile.getAbsolutePath(),
                      imgUrl, new FileDownloader.DownloadCallback() {
                    @Override
                    public void onProgress(long totalSize, long downloadSize,
                                           float percent) {
                    }
                    @Override
                    public void onResult(boolean success, String msg,
                                         File file) {
                        if (success) {
                            String[] commend = {"chmod", "-R", "777", file.getAbsolutePath()};
                            ProcessBuilder builder = new ProcessBuilder(commend);
                            try {
                                builder.start();
                            } catch (IOException e) {
                                Log.e("MainActivity", "修改权限失败", e);
                            }
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                                Log.e("MainActivity", "线程休眠失败", e);
                            }
                        }
                    }
                });
            }
        }

        // Deletion runs right after the downloads are queued, not after they finish, and uses the
        // earlier listing, so newly downloaded files are not touched.
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (!names.containsKey(file.getName())) {
                    file.delete();
                    continue;
                }
                if (list.size() == 0) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Turns the server's float advert reply into three caches. FloatAdvert holds one JSON entry
     * per advert with a full download URL and a local file name. FloatAdvertShow groups the
     * adverts by position into FloatAdvertShowInfo lists for showFloatAdvert. The show state is
     * seeded only when none is stored. Adverts with no image path are skipped, and a reply without
     * a result array returns before anything is written.
     */
    final void cacheFloatAdverts(String floatAdverts) {
        JSONObject jsonObj = JSON.parseObject(floatAdverts);
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        List<Advert> adverts = null;
        try {
            adverts = gson.fromJson(jsonObj.getJSONArray("result")
                    .toJSONString(), new TypeToken<List<Advert>>() {
            }.getType());
        } catch (NullPointerException e) {
            return;
        }
        JSONArray array = new JSONArray();
        JSONObject jsonObject = null;
        Advert advert = null;
        Map<String, FloatAdvertShowInfo> showInfoMap = new HashMap<>();
        FloatAdvertShowInfo showInfo = null;
        if (adverts != null && adverts.size() > 0) {
            for (int ix = 0, len = adverts.size(); ix < len; ix++) {
                advert = adverts.get(ix);
                if (advert.getImgUrl() == null ||
                        advert.getImgUrl().equals("")) {
                    continue;
                }
                jsonObject = new JSONObject();
                String imgUrl = Urls.base.getBaseDownloadUrl() +
                        advert.getImgUrl();
                // Keeps the part after the last slash, so a path ending in /ad/banner.png gives
                // banner.png. A path with no slash is kept whole, because lastIndexOf returns -1
                // and the substring starts at 0.
                String fileName = advert.getImgUrl().substring(advert.getImgUrl().lastIndexOf("/") + 1, advert.getImgUrl().length());

                // The per-position copy stores only the file name in imgUrl. showFloatAdvert joins
                // that name onto the floatAdvert folder path.
                Advert localAdvert = new Advert();
                localAdvert.setImgUrl(fileName);
                localAdvert.setSourceType(advert.getSourceType());
                localAdvert.setSourceId(advert.getSourceId());
                localAdvert.setLinkPath(advert.getLinkPath());
                // The first advert seen for a position creates its entry with index and show day
                // 0. Later adverts are appended, so each list keeps the order of the reply.
                if (!showInfoMap.containsKey(advert.getAdvertPosition())) {
                    showInfo = new FloatAdvertShowInfo();
                    showInfo.setIdx(0);
                    showInfo.setShowDay(0);
                    showInfo.setPosition(advert.getAdvertPosition());
                    showInfo.getAdvertList().add(localAdvert);
                    showInfoMap.put(advert.getAdvertPosition(), showInfo);
                } else {
                    showInfo = showInfoMap.get(advert.getAdvertPosition());
                    showInfo.getAdvertList().add(localAdvert);
                }

                jsonObject.put("imgUrl", imgUrl);
                jsonObject.put("fileName", fileName);
                jsonObject.put("sourceType", advert.getSourceType());
                jsonObject.put("sourceId", advert.getSourceId());
                jsonObject.put("staySeconds", advert.getStaySeconds());
                jsonObject.put("linkPath", advert.getLinkPath());
                array.add(jsonObject);
            }
        }
        // The image sync is queued before the lists are saved; the downloads themselves finish
        // later on imageDownloader.
        syncAdvertImages(array, "floatAdvert");
        String content = array.toJSONString();
        SharedPreferences pref = MainActivity.instance
                .getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the list is stored before this method goes on.
        pref.edit().putString("FloatAdvert", content).commit();
        // 缓存广告展示信息
        String floatAdvertShow = JSON.toJSONString(showInfoMap);
        MainActivity.instance.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                .edit()
                .putString("FloatAdvertShow", floatAdvertShow)
                .commit();

        // State is written only when getFloatAdvertState returns null, so counters already stored
        // survive a refresh of the advert list.
        String floatAdvertState = AppUtil.getFloatAdvertState(instance);
        if (floatAdvertState == null) {
            AppUtil.saveFloatAdvertState(instance, JSON.toJSONString(showInfoMap));
        }

    }

    /**
     * Builds a map from parameterValue to parameterDesc over the parameters array, skipping
     * entries that lack either field, and saves it as defaultShowPage. Example: the entries
     * (login, D) and (unLogin, D) give {login: D, unLogin: D}. A reply with no parameters array
     * saves an empty object. A parse error is swallowed and nothing is saved.
     */
    final void cacheDefaultShowPage(String defaultPage) {
        try {
            JSONObject jsonObj = JSON.parseObject(defaultPage);
            JSONArray list = jsonObj.getJSONArray("parameters");
            JSONObject jsonObject = null;
            JSONObject obj = new JSONObject();
            if (list != null && list.size() > 0) {
                for (int ix = 0; ix < list.size(); ix++) {
                    jsonObject = (JSONObject) list.get(ix);
                    if (jsonObject.get("parameterValue") == null ||
                            jsonObject.get("parameterDesc") == null) {
                        continue;
                    }

                    obj.put(jsonObject.getString("parameterValue"), jsonObject.getString("parameterDesc"));
                }
            }
            String content = obj.toJSONString();
            MainActivity.instance.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                    .edit()
                    .putString("defaultShowPage", content)
                    .commit();
        } catch (Exception e) {
            /* no action */
        }
    }

    /**
     * Works out a page code from the cached defaultShowPage map. For a valid login (token 1) by a
     * user of type A or C it takes the login entry, or D when no map is cached. Other cases take
     * the unLogin entry when a map exists. A null result becomes an empty string, and the home tab
     * is then selected.
     */
    private void openDefaultPage(int loginValidToken) {
        SharedPreferences prefs = getBaseContext().getSharedPreferences("AppConfig.preference_name", Context
                .MODE_MULTI_PROCESS);

        String open = "";
        String defaultShowPage = prefs.getString("defaultShowPage", null);
        JSONObject obj = null;
        if (defaultShowPage != null && !defaultShowPage.equals("")) {
            obj = JSON.parseObject(defaultShowPage);
        }

        LoginUser loginUser;
        if (loginValidToken == 1) {
            loginUser = AppUtil.loadLoginUser(MainActivity.this);
            if (loginUser != null && ("A".equals(loginUser.getUserType()) || "C".equals(loginUser.getUserType()))) {
                if (obj != null) {
                    open = obj.getString("login");
                } else { //信息中心
                    open = "D";
                }
            } else if (loginUser != null && ("A".equals(loginUser.getUserType()) || "C".equals(loginUser.getUserType()))) {
                /* no action */
            } else if (obj != null) {
                open = obj.getString("unLogin");
            }
        } else if (obj != null) {
            open = obj.getString("unLogin");
        }

        if (open == null) {
            open = "";
        }
        if (!open.equals("D")) {
            onClick(homeTab);
        } else {
            onClick(homeTab);
        }
    }

    /**
     * Same conversion as cacheFloatAdverts but without grouping by position. The list is saved
     * under WelcomePageAdvert before its images are synced into the advertImage folder. Any parse
     * failure returns before anything is written.
     */
    final void cacheWelcomeAdverts(String content) {
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        List<Advert> adverts = null;
        try {
            JSONObject jsonObj = JSON.parseObject(content);
            adverts = gson.fromJson(jsonObj.getJSONArray("result").toJSONString(), new TypeToken<List<Advert>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        JSONArray array = new JSONArray();
        Advert advert = null;
        JSONObject jsonObject = null;
        if (adverts != null && adverts.size() > 0) {
            for (int ix = 0, len = adverts.size(); ix < len; ix++) {
                advert = adverts.get(ix);
                if (advert.getImgUrl() == null || advert.getImgUrl().equals("")) {
                    continue;
                }
                jsonObject = new JSONObject();
                String imgUrl = Urls.base.getBaseDownloadUrl() + advert.getImgUrl();
                String fileName = advert.getImgUrl().substring(advert.getImgUrl().lastIndexOf("/") + 1, advert.getImgUrl().length());
                jsonObject.put("imgUrl", imgUrl);
                jsonObject.put("fileName", fileName);
                jsonObject.put("sourceType", advert.getSourceType());
                jsonObject.put("sourceId", advert.getSourceId());
                jsonObject.put("staySeconds", advert.getStaySeconds());
                jsonObject.put("linkPath", advert.getLinkPath());
                array.add(jsonObject);
            }
        }
        String data = array.toJSONString();
        instance.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS).edit().putString("WelcomePageAdvert", data).commit();
        syncAdvertImages(array, "advertImage");
    }

    /**
     * Stores the face image once. A non-empty value other than {} under faceKey counts as already
     * stored, and the file is not read. Otherwise the file is decoded, compressed with the limits
     * 110 and 190 and saved as a string. Any failure is swallowed and nothing is saved.
     */
    public void saveFaceBitmap(String filePath, String faceKey) {
        String faceBase64 = AppUtil.getConfigString(instance, faceKey);
        if (faceBase64 != null && !faceBase64.equals("") && !faceBase64.equals("{}")) {
            return;
        }

        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            Bitmap zoomedBitmap = MyBitmapUtils.compressBitmap(bitmap, 110f, 190f);
            String faceBase64Str = MyBitmapUtils.bitmapToString(zoomedBitmap);
            AppUtil.saveConfigString(instance, faceKey, faceBase64Str);
        } catch (Exception e) {
        }
    }


    /**
     * Shows the advert image in a full-width popup centred on the decor view. The close button or
     * a tap outside dismisses it, and the dismiss listener brings the mini icon back. Tapping the
     * image dismisses the popup and runs the click action of currentAdvert. The URI is recorded
     * for the current tab, and advertShown is set, which stops further automatic shows on tab
     * switches.
     */
    private void showFloatAdvertPopup(Uri resultUri) {

        if (resultUri == null) {
            return;
        }
        View rootView = getWindow().getDecorView();
        View advertView = getLayoutInflater().inflate(R.layout.pub_advert_page, null);
        ImageView close = advertView.findViewById(R.id.close_btn);
        ImageView imageView = advertView.findViewById(R.id.image_view);
        imageView.setImageURI(resultUri);

        final PopupWindow popup = new PopupWindow(advertView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.status_view)));
        popup.update();
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                adMiniIcon.setVisibility(View.VISIBLE);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // currentAdvert is read at tap time, so this uses the advert that showFloatAdvert
                // chose most recently.
                handleAdvertClick(currentAdvert.getSourceType(), currentAdvert.getSourceId(), currentAdvert.getLinkPath());
            }
        });
        adMiniIcon.setVisibility(View.GONE);
        advertShown = true;
        advertImageUris.put(currentTabId, resultUri);
    }


    /**
     * Posts the counters with the stored history user number added under userNo; without a user
     * number nothing is sent. The userNo key stays in menuClickCount, so the success callback sets
     * it to 0 together with the counters before saving.
     */
    private void uploadMenuClickCount() {
        String userNo = AppUtil.getHistoryUserNo();
        if (userNo == null) {
            return;
        }
        menuClickCount.put("userNo", userNo);
        JSONObject obj = new JSONObject();
        obj.put("clickCount", menuClickCount);
        String baseUrl = Urls.updateMenuClickCount.getValue();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, baseUrl,
              null, obj, null, null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On success the callback sets every counter to 0, keeping the keys, and persists the zeros.
                if (!success) {
                    return;
                }
                for (String key : menuClickCount.keySet()) {
                    menuClickCount.put(key, 0);
                }
                AppUtil.saveConfigString(MainActivity.this, "menuClickCount", menuClickCount.toJSONString());
            }
        });
        HttpRequestHelper.sendRequest(MainActivity.instance, options);
    }

    /**
     * Picks the next float advert for the current tab; only the home tab maps to position D, and
     * other tabs use an empty key. The index advances round-robin over that position's list, so
     * with three adverts a stored index of 0 gives 1, then 2, then 0. An advert not yet flagged in
     * showState pops up and is flagged. An advert already shown only has its image offered through
     * the mini icon. Any failure is swallowed.
     */
    static void showFloatAdvert(MainActivity task) {
        String key = "";
        if (task.currentTabId == R.id.bottom_tab_home) {
            key = "D";
        }
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        String floatAdvertShow = task.getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS)
                .getString("FloatAdvertShow", null);
        String floatAdvertState = AppUtil.getFloatAdvertState(task);
        Map<String, FloatAdvertShowInfo> showInfoMap = null;
        Map<String, FloatAdvertShowInfo> stateMap = null;
        String imgUrl = "";
        if (floatAdvertShow != null && !floatAdvertShow.equals("")) {
            try {
                Date now = new Date();
                showInfoMap = gson.fromJson(floatAdvertShow, new FloatAdvertMapTypeTokenOne(task).getType());
                stateMap = gson.fromJson(floatAdvertState, new FloatAdvertMapTypeTokenTwo(task).getType());
                FloatAdvertShowInfo showInfo = showInfoMap.get(key);
                FloatAdvertShowInfo stateInfo = stateMap.get(key);
                if (stateInfo == null) {
                    stateInfo = new FloatAdvertShowInfo();
                    stateMap.put(key, stateInfo);
                }

                // showCount rises by one per call up to the list size, then wraps to 0 and stamps
                // showDay with today's weekday. It does not affect which advert is chosen.
                if (stateInfo.getShowCount() >= showInfo.getAdvertList().size()) {
                    stateInfo.setShowCount(0);
                    stateInfo.setShowDay(now.getDay());
                } else {
                    stateInfo.setShowCount(stateInfo.getShowCount() + 1);
                }

                stateInfo.setIdx(stateInfo.getIdx() + 1);
                if (stateInfo.getIdx() >= showInfo.getAdvertList().size()) {
                    stateInfo.setIdx(0);
                }

                task.currentAdvert = showInfo.getAdvertList().get(stateInfo.getIdx());
                if (task.currentAdvert != null) {
                    // The flag for each index records whether that advert has popped up since the
                    // flags were last cleared; resetDailyFloatAdvertShow clears them when the
                    // stored day differs from today.
                    if (!stateInfo.getShowState()[stateInfo.getIdx()]) {
                        imgUrl = task.currentAdvert.getImgUrl();
                        try {
                            stateInfo.setShowed(true);
                            if (stateInfo.getIdx() < stateInfo.getShowState().length) {
                                stateInfo.getShowState()[stateInfo.getIdx()] = true;
                            }
                            String json = JSON.toJSONString(stateMap);
                            AppUtil.saveFloatAdvertState(task, json);
                        } catch (Exception e) {
                                /* no action */
                        }
                    } else {
                        // For an advert already shown, its downloaded file is remembered for this
                        // tab so the mini icon can reopen it, but no popup opens.
                        File dir = task.getDir("floatAdvert", MODE_PRIVATE);
                        File file = new File(dir.getAbsolutePath() + "/" + task.currentAdvert.getImgUrl());
                        if (file.exists()) {
                            task.advertImageUris.put(task.currentTabId, Uri.fromFile(file));
                            task.adMiniIcon.setVisibility(View.VISIBLE);
                        }
                        try {
                            AppUtil.saveFloatAdvertState(task, JSON.toJSONString(stateMap));
                        } catch (Exception e) {
                            /* no action */
                        }
                    }
                }
            } catch (Exception e) {
                /* no action */
            }
        }

        // The popup opens only if the chosen image already exists in the floatAdvert folder.
        if (!imgUrl.equals("")) {
            File dir = task.getDir("floatAdvert", MODE_PRIVATE);
            File file = new File(dir.getAbsolutePath() + "/" + imgUrl);
            if (file.exists()) {
                task.showFloatAdvertPopup(Uri.fromFile(file));
            }
        }
    }

    /**
     * Posts a VersionCheckTask for the given value with the same 3-second delay that
     * checkPermissionsAndVersion uses for a cached value.
     */
    static void openWelcomePageDelayed(MainActivity task, String versionValidDate) {
        task.mainHandler.postDelayed(new VersionCheckTask(task,
                versionValidDate), 3000L);
    }

    /**
     * Downloads the update file named by downloadUrl. With external storage mounted, the target is
     * the external storage path. Otherwise the private apk folder is emptied first and used
     * instead. The server path gets the update download base as a prefix, and the local path is
     * the root plus downloadUrl as given. ApkDownloadCallback receives the mask along with the
     * result.
     */
    static void downloadUpdatePackage(MainActivity task, String downloadUrl) {
        String rootPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StringBuilder sb = new StringBuilder();
            UiHelper.appendExternalStoragePath(sb);
            sb.append(File.separator);
            rootPath = sb.toString();
        } else {
            File dir = task.getDir("apk", MODE_PRIVATE);
            rootPath = dir.getAbsolutePath() + File.separator;

            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        File destFile = new File(UiHelper.concatStrings(rootPath, downloadUrl));

        CustomMask mask = null;
        try {
            // If the mask cannot be created, the failure is logged, the download still starts, and
            // the callback receives null.
            mask = CustomMask.mask(task, "程序下载中...");
            mask.setCanceledOnTouchOutside(false);
            mask.setCancelable(false);
        } catch (Exception e) {
            Log.e("MainActivity", "创建mask失败", e);
        }
        String downloadUrlWithPrefix = Urls.base.getUpdateDownloadUrl() +
                downloadUrl;
        task.imageDownloader.download(destFile.getAbsolutePath(),
                downloadUrlWithPrefix, new ApkDownloadCallback(task, mask));
    }

    /**
     * Fetches the user's face image into img/face/<empNo>.jpg when it is missing. It uses a new
     * faceDownloader with FaceUploadCallback and arms a FaceUploadTask on locationHandler to run
     * after 100000 ms (100 s). When the file already exists, it is encoded straight away through
     * saveFaceBitmap.
     */
    static void downloadFaceImage(MainActivity task, String faceUrl) {
        String userNo = AppUtil.loadLoginUser(instance).getEmpNo();
        String facePath = task.getDir("img", Context.MODE_PRIVATE)
                .getAbsolutePath() + "/face/";
        File dir = new File(facePath);
        if (!dir.exists()) {
            // getDir has already created img, so mkdir only needs to create the face level.
            dir.mkdir();
        }
        File faceFile = new File(UiHelper.concatThreeStrings(facePath, userNo, ".jpg"));
        if (!faceFile.exists()) {
            File f = new File(facePath);
            if (!f.exists()) {
                f.mkdir();
            }
            task.faceDownloader = new FileDownloader(new Handler());
            task.faceDownloader.start();

            task.faceDownloader.getLooper();

            String downloadUrlWithPrefix = Urls.wwwbaseLoad.getRealValue() + faceUrl;
            task.faceDownloader.download(faceFile.getAbsolutePath(),
                    downloadUrlWithPrefix, new FaceUploadCallback(task, userNo));
            // This replaces whatever faceTimeoutTask held. scheduleLocationStop keeps its own task
            // in locationStopTask.
            task.faceTimeoutTask = new FaceUploadTask(task, faceFile, userNo);
            task.locationHandler.removeCallbacks(task.faceTimeoutTask);
            task.locationHandler.postDelayed(task.faceTimeoutTask, 100000L);
        } else {
            task.saveFaceBitmap(faceFile.getAbsolutePath(), userNo + "_face");
        }
    }

    /**
     * Stops location updates whenever the activity leaves the foreground; onRestart starts them
     * again.
     */
    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        if(locationClient != null)
        {
            locationClient.stopLocation();
        }
    }

    /**
     * The window flags give an edge-to-edge layout with a transparent status bar. requestFeature
     * must come before setContentView, which is why this block runs first. The login user is read
     * before super.onCreate, because the sign tab label below depends on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            Window window = getWindow();
            //透明状态栏
            window.clearFlags(WindowManager.LayoutParams
                  .FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams
                  .FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏颜色设置透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        locationStopped = false;
        // Both badge counters start at zero, and the receiver adds to them from there.
        unreadMsgCount=0;
        noticeSignCount=0;
        isSigner = AppUtil.loadLoginUser(this).getIsSigner();
        isForeground = true;
        super.onCreate(savedInstanceState);
        // instance and SystemUtil.currentActivity are set before any posted task runs, because
        // many helpers here reach preferences and views through instance.
        instance = this;
        SystemUtil.currentActivity = this;
        setContentView(R.layout.activity_main);
        bottomToolbar = findViewById(R.id.bottom_toolbar);
        homeTab = findViewById(R.id.bottom_tab_home);
        pubNoticeTab = findViewById(R.id.bottom_tab_pub_notice);
        signTab = findViewById(R.id.bottom_tab_sign);
        personTab = findViewById(R.id.bottom_tab_person);
        adMiniIcon = findViewById(R.id.ad_min_ico);
        homeTab.setOnClickListener(this);
        pubNoticeTab.setOnClickListener(this);
        signTab.setOnClickListener(this);
        personTab.setOnClickListener(this);
        adMiniIcon.setOnClickListener(this);
        // The mini icon stays hidden until a float advert has been shown or remembered for the
        // selected tab.
        adMiniIcon.setVisibility(View.GONE);
        personBadge = new BadgeView(this);
        personBadge.setTargetView(findViewById(R.id.bottom_tab_person_img));
        personBadge.setVisibility(View.GONE);
        signBadge = new BadgeView(this);
        signBadge.setTargetView(findViewById(R.id.bottom_tab_sign_img));
        signBadge.setVisibility(View.GONE);
        signTabText = findViewById(R.id.bottom_tab_sign_txt);
        if("Y".equals(isSigner)){
            signTabText.setText("移动签核");
        }else{
            signTabText.setText("办理");
        }
        // Clears the launcher badge at start; updateUnreadBadge and updateSignBadge set it again
        // when counts arrive.
        AppUtil.setBadgeCount(instance, 0);
        advertImageUris = new HashMap<>();

        // The tap counters persist across launches through this config string.
        menuClickCount = JSON.parseObject(AppUtil.getConfigString(this, "menuClickCount"));
        // Posted rather than run inline, so the startup work begins only after onCreate returns.
        mainHandler.post(new MainStartupTask(this));
        isForeground =
              true;
        // Registered for the activity's lifetime; onDestroy unregisters it.
        noticeReceiver = new NoticeReceiver();
        IntentFilter noticeIntentFilter = new IntentFilter();
        noticeIntentFilter.addAction("cczjnoticecount");
        registerReceiver(noticeReceiver,noticeIntentFilter);

        // Acts on a fix only when the GPS provider is enabled and the error code is 0. It then
        // stores the city and city code in the shared preferences, stops updates, and shows the
        // city on the home tab if that tab exists. When a user number is stored, it also posts the
        // position with province, city, county and a yyyy/MM/dd HH:mm:ss timestamp.
        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                LocationManager status = (LocationManager)
                      getApplicationContext().getSystemService(Context
                      .LOCATION_SERVICE );
                boolean isGpsSet = false;

                if(status != null) {
                    isGpsSet = status.isProviderEnabled(android
                      .location.LocationManager.GPS_PROVIDER);
                }
                if(isGpsSet && aMapLocation != null){
                    if(aMapLocation.getErrorCode() == 0){
                        int locationType = aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        double latitude = aMapLocation.getLatitude();//获取纬度
                        double longitude = aMapLocation.getLongitude();//获取经度

                        String province = aMapLocation.getProvince();
                        String city = aMapLocation.getCity();//城市信息
                        String cityCode = aMapLocation.getCityCode();//获取城市ID
                        Date date = new Date(aMapLocation.getTime());
                        String county = aMapLocation.getDistrict();//获取区县
                        float accuracy = aMapLocation.getAccuracy();//获取精度信息

                        getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context
                              .MODE_MULTI_PROCESS).edit().putString("com.valnovo.ccifamily.util.AppConfig.user_city"
                              , city).commit();
                        getApplicationContext().getSharedPreferences("AppConfig.preference_name", Context
                              .MODE_MULTI_PROCESS).edit().putString("com.valnovo.ccifamily.util.AppConfig.user_city_code"
                              , cityCode).commit();

                        // Stopping after the first usable fix means the 3.5 s interval yields one
                        // position per start; onRestart asks for another.
                        locationClient.stopLocation();

                        currentCity = city;
                        MainFragment fragment = (MainFragment) getSupportFragmentManager()
                              .findFragmentByTag("0");
                        if (fragment != null) {
                            fragment.setCityName(currentCity);
                        }
                        EmpLocationRecord empLocationRecord = new EmpLocationRecord();

                        // Coordinates are sent as decimal strings built by string concatenation.
                        empLocationRecord.setLongitude(longitude + "");
                        empLocationRecord.setLatitude(latitude + "");

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
                        String timeString = sdf.format(date);
                        empLocationRecord.setLocationDateStr(timeString);
                        empLocationRecord.setProvince(province);
                        empLocationRecord.setCity(city);
                        empLocationRecord.setCounty(county);
                        MainActivity task = MainActivity.this;
                        if (AppUtil.getUserNo(MainActivity.this.getBaseContext
                              ()) != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("empLocationRecord",
                                  empLocationRecord);
                            String baseUrl = Urls.addEmpLocRec.getValue();
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,
                                  null, false, RequestType.POST, baseUrl,
                                  null, jsonObject, null, null,
                                  new MainFlagCallback(task));
                            HttpRequestHelper.sendRequest(instance, options);
                        }
                    }
                }
            }
        };
        // The client is created only when the base URL contains one particular host fragment. For
        // any other server, locationClient stays null and the null checks elsewhere skip it.
        if(Urls.base.getValue().contains("portal.example")) {
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            locationOption = new AMapLocationClientOption();
            // High-accuracy mode with a 3500 ms interval; the listener stops the client after the
            // first usable fix.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(3500);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * Releases the location client and unregisters the receiver. The exception thrown for a
     * receiver that is not registered is swallowed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isForeground = false;
        if(locationClient != null){
            locationClient.onDestroy();
        }

        try {
            unregisterReceiver(noticeReceiver);
            noticeReceiver = null;
        } catch(Exception e) {

        }
    }

    /**
     * Points instance back at this activity, so helpers that use it reach the resumed screen.
     */
    @Override
    public void onResume() {
        instance = this;
        isForeground = true;
        super.onResume();
    }

    /**
     * Queues the back-key handling on mainHandler and returns the superclass result at once. When
     * none of the four tagged web fragments exists, the first press shows a toast, records its
     * time and uploads the tap counters. A second press within 2000 ms finishes the activity and
     * exits the process. Example: presses at 10000 and 11500 ms exit, while presses at 10000 and
     * 12500 ms prompt twice.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the back key's press, not its release, is acted on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The four tags are looked up on every key press. A fragment found by its
                        // tag may still be hidden, which is why the branch below also checks
                        // isVisible.
                        Fragment duobaoBuyFragment =
                              getSupportFragmentManager().findFragmentByTag
                                    ("duobaoBuy");
                        Fragment groupBuyFragment =
                              getSupportFragmentManager().findFragmentByTag
                                    ("groupBuy");
                        Fragment waresSearchFragment =
                              getSupportFragmentManager().findFragmentByTag
                                    ("waresSearch");
                        Fragment shopSearchFragment =
                              getSupportFragmentManager().findFragmentByTag
                                    ("shopSearch");
                        if (duobaoBuyFragment == null && groupBuyFragment ==
                              null && waresSearchFragment == null &&
                              shopSearchFragment == null) {
                            if (System.currentTimeMillis() - lastBackPressTime >
                                  2000L) {
                                Toast.makeText(MainActivity.instance, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                                lastBackPressTime = System.currentTimeMillis();
                                uploadMenuClickCount();
                            } else {
                                Log.e("MainActivity", "onKeyDown: exit1");
                                finish();
                                // System.exit after finish ends the whole process, not only this
                                // activity.
                                System.exit(0);
                            }
                        } else {
                            // When more than one of these fragments is visible, the last one
                            // checked decides: handleKeyDown is true once the page has been left,
                            // false after a step back in its history. The exit prompt also needs
                            // the bottom toolbar to be visible.
                            boolean shouldExit = true;
                            // If some tagged fragments exist but none is visible, shouldExit stays
                            // true and the exit prompt below behaves as in the first branch.
                            if (duobaoBuyFragment != null && duobaoBuyFragment.isVisible()) {
                                Log.e("MainActivity", "onKeyDown: fragment");
                                WebPageFragment fragment = (WebPageFragment) duobaoBuyFragment;
                                shouldExit = fragment.handleKeyDown(keyCode);
                            }
                            if (groupBuyFragment != null && groupBuyFragment.isVisible()) {
                                Log.e("MainActivity", "onKeyDown: fragment1");
                                WebPageFragment fragment = (WebPageFragment) groupBuyFragment;
                                shouldExit = fragment.handleKeyDown(keyCode);
                            }
                            if (waresSearchFragment != null && waresSearchFragment.isVisible()) {
                                Log.e("MainActivity", "onKeyDown: fragment2");
                                WebPageFragment fragment = (WebPageFragment) waresSearchFragment;
                                shouldExit = fragment.handleKeyDown(keyCode);
                            }
                            if (shopSearchFragment != null && shopSearchFragment.isVisible()) {
                                Log.e("MainActivity", "onKeyDown: fragment3");
                                WebPageFragment fragment = (WebPageFragment) shopSearchFragment;
                                shouldExit = fragment.handleKeyDown(keyCode);
                            }
                            if (shouldExit && bottomToolbar.getVisibility() == View.VISIBLE) {
                                if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                                    Toast.makeText(MainActivity.instance, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                                    lastBackPressTime = System.currentTimeMillis();
                                    uploadMenuClickCount();
                                } else {
                                    Log.e("MainActivity", "onKeyDown: exit");
                                    finish();
                                    System.exit(0);
                                }
                            }
                        }
                    }
                } catch (Exception e) {/* no action */}
            }
        });

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Queries the active orders of the signing user with the token, a chome application header and
     * a dsName parameter, then shows the total on the sign badge. A missing total counts as 0.
     */
    public void refreshOrderBadge() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(this);
        builder.get();
        builder.url(Urls.queryActiveOrderBySignUser.getValue());
        builder.token(AppUtil.getToken(this));
        builder.header("application", "chome");
        builder.param("dsName","chome");
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject object = JSON.parseObject(result);
                    int total = object.getInteger("total") != null ? object.getInteger("total") : 0;
                    updateSignBadge(total);
                }
            }
        });
        builder.execute();
    }

    /**
     * Handles notification taps while the activity already exists. Only the message body is read
     * here, unlike handleLaunchIntent, which also handles an advert param.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null) {
            String msgBody = intent.getStringExtra("MainActivity.queryOpenMsg");
            if(msgBody != null) {
                MainActivity.this.handleOpenMessage(msgBody);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void handleAdvertClick(String sourceType, String sourceId, String linkPath) {
        if (sourceType != null) {
            switch (sourceType) {
                case "E":
                    if (sourceId != null && !sourceId.equals("")) {
                        String token = AppUtil.getToken(this);
                        HttpRequestHelper.sendRequest(this,
                            new HttpJsonAsyncOptions(false,null,false,
                              RequestType.GET,
                              Urls.queryPubById.getValue(),UiHelper.singletonMap("id",sourceId),null,token, new AnnouncementNoticeCallback(this)));
                    }
                    break;
                case "F":
                    if(linkPath != null && !linkPath.equals("")) {
                        Intent intent = new Intent(this, WebPageActivity.class);
                        StringBuilder sb = new StringBuilder();
                        UiHelper.putUrlExtra(Urls.base, sb, linkPath, intent, "url");
                        startActivity(intent);
                    }
                    break;
                case "G":
                    if (linkPath != null && !linkPath.equals("")) {
                        Intent intent = new Intent(this, WebPageActivity.class);
                        StringBuilder sb = new StringBuilder();
                        intent.putExtra("param", UiHelper.putUrlExtraReturnBuilder(Urls.base, sb, linkPath, intent, "url")
                              .append("isMessage=Y&sourceType=").append(sourceType).append("&sourceId=").append(sourceId).toString());
                        startActivity(intent);
                    }
                    break;
                case "I":
                    if (linkPath != null && !linkPath.equals("")) {
                        Intent intent = new Intent(this, AdvActivity.class);
                        intent.putExtra("url", linkPath);
                        startActivity(intent);
                    }
                    break;
                default:
                    checkLoginAndOpenHome();
                    break;
            }
            CommonActionHelper.reportAdvertClick(this, sourceType, sourceId);
        }
        instance = MainActivity.this;
    }

    /**
     * Central tab switch; re-tapping the selected tab returns at once. Otherwise the visible
     * fragment is hidden and the target shown, created under its tag on first use: 0 home, 1
     * notices, 2 sign list, 4 person, 5 apply menu. Hide and show keep each tab's fragment alive
     * between switches. The tap is then counted, the bar restyled and currentTabId updated. A
     * float advert is scheduled while none has shown yet.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == currentTabId) {
            return;
        }
        Fragment currentFragment = null;
        FragmentManager manager = getSupportFragmentManager();

        List<Fragment> list = manager.getFragments();
        if (list != null) {
            for (Fragment fragment : list) {
                if (fragment != null && fragment.isVisible()) {
                    currentFragment = fragment;
                    break;
                }
            }
        }

        Fragment fragment;
        switch (id) {
            case R.id.bottom_tab_home:
                if (currentFragment == null) {
                    fragment = new MainFragment();
                    // commitAllowingStateLoss lets a switch go through even after the state has
                    // been saved, for example when triggered from a launch intent. The cost is
                    // that such a change is lost if the state is restored.
                    manager.beginTransaction().add(R.id.fragmentContainer, fragment, "0").commitAllowingStateLoss();
                } else {
                    fragment = manager.findFragmentByTag("0");
                    if (fragment == null) {
                        fragment = new MainFragment();
                        manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "0").commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.bottom_tab_pub_notice:
                if (currentFragment == null) {
                    fragment = new PubNoticeFragment();
                    manager.beginTransaction().add(R.id.fragmentContainer, fragment, "1").commitAllowingStateLoss();
                } else if (!(currentFragment instanceof PubNoticeFragment)) {
                    fragment = manager.findFragmentByTag("1");
                    if (fragment == null) {
                        fragment = new PubNoticeFragment();
                        manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "1").commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    }
                }
                break;
            // Which fragment the sign tab uses depends on isSigner: signers get SignInfoFragment
            // under tag 2, and other users get ApplyMenuFragment under tag 5. A signer already on
            // either kind of sign fragment stays on it.
            case R.id.bottom_tab_sign:
                if (currentFragment == null) {
                    if("Y".equals(isSigner)){
                        fragment = new SignInfoFragment();
                        manager.beginTransaction().add(R.id.fragmentContainer, fragment, "2").commitAllowingStateLoss();
                    }else{
                        fragment = new ApplyMenuFragment();
                        manager.beginTransaction().add(R.id.fragmentContainer, fragment, "5").commitAllowingStateLoss();
                    }
                } else if("Y".equals(isSigner)){
                    if (!(currentFragment instanceof SignInfoFragment) &&
                          !(currentFragment instanceof ApplyMenuFragment)) {
                        fragment = manager.findFragmentByTag("2");
                        if (fragment == null) {
                            fragment = new SignInfoFragment();
                            manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "2").commitAllowingStateLoss();
                        } else {
                            manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                        }
                    }
                }else{
                    if (!(currentFragment instanceof ApplyMenuFragment)) {
                        fragment = manager.findFragmentByTag("5");
                        if (fragment == null) {
                            fragment = new ApplyMenuFragment();
                            manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "5").commitAllowingStateLoss();
                        } else {
                            manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                        }
                    }
                }
                break;
            case R.id.bottom_tab_person:
                if (currentFragment == null) {
                    fragment = personFragment = new PersonFragment();
                    manager.beginTransaction().add(R.id.fragmentContainer, fragment, "4")
                          .commitAllowingStateLoss();
                } else {
                    fragment = manager.findFragmentByTag("4");
                    if (fragment == null) {
                        fragment = personFragment = new PersonFragment();
                        manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "4")
                              .commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    }
                }
                // Opening the person tab sets nowDay and showDay to 0 for every position. On a
                // Wednesday (getDay 3) the next resetDailyFloatAdvertShow then sees a new day and
                // resets the counters. On a Sunday (getDay 0) it keeps them.
                Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                String floatAdvertShow = AppUtil.getFloatAdvertState(this);
                if (floatAdvertShow != null && !floatAdvertShow.equals("")) {
                    try {
                        Map<String, FloatAdvertShowInfo> stateMap = gson.fromJson(floatAdvertShow, new FloatAdvertMapTypeTokenThree(this).getType());
                        for (String key : stateMap.keySet()) {
                            FloatAdvertShowInfo stateInfo = stateMap.get(key);
                            stateInfo.setNowDay(0);
                            stateInfo.setShowDay(0);
                        }
                        AppUtil.saveFloatAdvertState(this, JSON.toJSONString(stateMap));
                    } catch (Exception e) {
                        /* no action */
                    }
                }
                break;
            case R.id.ad_min_ico:
                // Reopens this tab's remembered image and returns before any tab bookkeeping. A
                // null URI makes showFloatAdvertPopup do nothing.
                showFloatAdvertPopup(advertImageUris.get(currentTabId));
                return;
            // Any other view id shows the home fragment and sets id to 0. The tap is then counted
            // under no menu type, home is highlighted, and currentTabId becomes 0.
            default:
                if (currentFragment == null) {
                    fragment = new MainFragment();
                    manager.beginTransaction().add(R.id.fragmentContainer, fragment, "0").commitAllowingStateLoss();
                } else {
                    fragment = manager.findFragmentByTag("0");
                    if (fragment == null) {
                        fragment = new MainFragment();
                        manager.beginTransaction().hide(currentFragment).add(R.id.fragmentContainer, fragment, "0").commitAllowingStateLoss();
                    } else {
                        manager.beginTransaction().hide(currentFragment).show(fragment).commitAllowingStateLoss();
                    }
                }
                id = 0;
                break;
        }

        // Maps the tab id to the key counted in menuClickCount; for the sign tab the key depends
        // on isSigner. Example: tapping home with {home: 3} stored saves {home: 4}, and a first
        // person tap adds person: 1.
        String menuType = null;
        switch (id) {
            case R.id.bottom_tab_home:
                menuType = "home";
                break;
            case R.id.bottom_tab_pub_notice:
                menuType = "announce";
                break;
            case R.id.bottom_tab_sign:
                if("Y".equals(isSigner)){
                    menuType = "office";
                }else{
                    menuType = "transact";
                }
                break;
            case R.id.bottom_tab_person:
                menuType = "person";
                break;
            default:
                /* no action */
                break;
        }

        if (menuType != null) {
            if (menuClickCount.containsKey(menuType)) {
                Integer count = (Integer) menuClickCount.get(menuType);
                menuClickCount.put(menuType, count + 1);
            } else {
                menuClickCount.put(menuType, 1);
            }
            AppUtil.saveConfigString(this, "menuClickCount", menuClickCount.toJSONString());
        }

        // Every tab is first reset to the plain text and background colours and its outline icon.
        // Only the selected tab then gets the filled icon and the highlight colours, and id 0
        // highlights home.
        int defaultBackColor = getResources().getColor(R.color.normal_font);
        int pressedBackColor = getResources().getColor(R.color.white);
        int defaultTextColor = getResources().getColor(R.color.white);
        int pressedTextColor = getResources().getColor(R.color.sky_blue);
        int pressedColor = getResources().getColor(R.color.light_orange);

        ImageView homeTabImg = findViewById(R.id.bottom_tab_home_img);
        ImageView pubNoticeTabImg = findViewById(R.id.bottom_tab_pub_notice_img);
        ImageView signTabImg = findViewById(R.id.bottom_tab_sign_img);
        ImageView personTabImg = findViewById(R.id.bottom_tab_person_img);

        final TextView homeTabTxt = findViewById(R.id.bottom_tab_home_txt);
        final TextView pubNoticeTabTxt = findViewById(R.id.bottom_tab_pub_notice_txt);
        final TextView signTabTxt = findViewById(R.id.bottom_tab_sign_txt);
        final TextView personTabTxt = findViewById(R.id.bottom_tab_person_txt);

        // reset to default color
        homeTabTxt.setTextColor(defaultBackColor);
        homeTabTxt.setBackgroundColor(pressedBackColor);
        pubNoticeTabTxt.setTextColor(defaultBackColor);
        pubNoticeTabTxt.setBackgroundColor(pressedBackColor);
        signTabTxt.setTextColor(defaultBackColor);
        signTabTxt.setBackgroundColor(pressedBackColor);
        personTabTxt.setTextColor(defaultBackColor);
        personTabTxt.setBackgroundColor(pressedBackColor);

        homeTabImg.setImageResource(R.drawable.home);
        pubNoticeTabImg.setImageResource(R.drawable.notice);
        signTabImg.setImageResource(R.drawable.sign);
        personTabImg.setImageResource(R.drawable.person);

        // set pressed color
        switch (id) {
            case R.id.bottom_tab_person:
                personTabImg.setImageResource(R.drawable.person_filled);
                personTabTxt.setBackgroundColor(pressedColor);
                personTabTxt.setTextColor(defaultTextColor);
                break;
            case R.id.bottom_tab_pub_notice:
                pubNoticeTabImg.setImageResource(R.drawable.notice_filled);
                pubNoticeTabTxt.setBackgroundColor(pressedColor);
                pubNoticeTabTxt.setTextColor(defaultTextColor);
                break;
            case R.id.bottom_tab_home:
                homeTabImg.setImageResource(R.drawable.home_filled);
                homeTabTxt.setBackgroundColor(pressedColor);
                homeTabTxt.setTextColor(defaultTextColor);
                break;
            case R.id.bottom_tab_sign:
                signTabImg.setImageResource(R.drawable.sign_filled);
                signTabTxt.setBackgroundColor(pressedColor);
                signTabTxt.setTextColor(defaultTextColor);
                break;
            default:
                homeTabImg.setImageResource(R.drawable.home_filled);
                homeTabTxt.setBackgroundColor(pressedColor);
                homeTabTxt.setTextColor(defaultTextColor);
                break;
        }
        // Stored after styling. From here on, tapping this tab again returns early.
        currentTabId = id;

        // The 300 ms post runs after this method returns, by which time currentTabId holds the new
        // tab that showFloatAdvert uses as its key.
        if (!advertShown) {
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    showFloatAdvert(MainActivity.this);
                }
            }, 300L);
        }

        // advertImageUris is filled by showFloatAdvertPopup and showFloatAdvert, so the icon
        // appears only on tabs where an advert was shown or remembered.
        if (advertImageUris.containsKey(id)) {
            adMiniIcon.setVisibility(View.VISIBLE);
        } else {
            adMiniIcon.setVisibility(View.GONE);
        }

    }
}
