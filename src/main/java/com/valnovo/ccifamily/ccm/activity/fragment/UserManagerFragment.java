/*
 * Builds the account screen, which shows the app version and cache size and wires rows for
 * ranking, downloads, profile, study log, favourites, about, cache clearing, version check,
 * sharing and logout. onCreateView inflates the layout, sets every click listener and then calls
 * validateToken; a rejected token opens the login screen for request code 2, and onActivityResult
 * validates again when the user returns. A successful validation makes the menu buttons visible
 * and starts the user-info request. Cache size is the sum of three directories, and the
 * clear-cache action empties those same directories. A FileDownloader worker is created in
 * onCreate, has its pending work cancelled in onDestroyView and is quit in onDestroy, so
 * downloadApk needs the fragment between onCreate and onDestroy.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.ccm.activity.AboutUsActivity;
import com.valnovo.ccifamily.ccm.activity.RankActivity;
import com.valnovo.ccifamily.ccm.activity.StuLogActivity;
import com.valnovo.ccifamily.ccm.activity.UserDownloadActivity;
import com.valnovo.ccifamily.ccm.activity.UserFavActivity;
import com.valnovo.ccifamily.ccm.activity.UserInfoActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.LoginInfo;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.ccm.http.LoginInfoDao;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import app.common.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import com.valnovo.ccifamily.util.CommonUtil;

public class UserManagerFragment extends CcmFragment {

    /**
     * Inflated once and kept, so a recreated view reuses the same hierarchy instead of inflating a
     * new one.
     */
    private View rootView;
    /**
     * Rebuilt on every onCreateView; validateToken's success callback reads buttons through it, so
     * it must be set before validateToken runs.
     */
    ViewHolder viewHolder;
    /**
     * Key passed to LoginInfoDao.query when logging out; the user whose saved password is cleared
     * is the one stored here.
     */
    String userName;
    /**
     * Written at view creation and again after the cache is cleared, so the displayed size follows
     * the directories on disk.
     */
    private TextView clearSizeText;

    /**
     * Created in onCreate and quit in onDestroy; downloadApk queues APK downloads on it.
     */
    private FileDownloader workerThread;

    /**
     * Inflated on the first logout click and reused on later clicks, so it must be detached from
     * its old dialog before being shown again.
     */
    private View logoutDialogView;
    private ViewHolder dialogViewHolder;

    public static final int NONE;

    static {
        NONE = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_manager, container, false);
        }
        // A new holder is made each time, even when rootView is reused, so the views it returns
        // belong to the current hierarchy.
        viewHolder = new ViewHolder(rootView);

        final Button logoutBtn = (Button) viewHolder.findView(R.id.logoutBtn);
        final View userInfoMangerItem = viewHolder.findView(R.id.userInfoMangerItem);
        final View stuMangerItem = viewHolder.findView(R.id.stuMangerItem);
        final View favMangerItem = viewHolder.findView(R.id.favMangerItem);
        final View myDownloadedItem = viewHolder.findView(R.id.my_downloaded);
        final View rankButton = viewHolder.findView(R.id.rank_button);
        final View aboutUsItem = viewHolder.findView(R.id.aboutUsItem);
        final View clearCache = viewHolder.findView(R.id.clearCache);
        final View checkVersionTextView = viewHolder.findView(R.id.checkVersion);
        final View shared = viewHolder.findView(R.id.shared);
        // The installed version name is shown as is; the same helper later feeds
        // VersionCheckCallback.
        String nowVersion = CommonUtil.getVersionName(getActivity());
        TextView nowVerTextView = (TextView) rootView.findViewById(R.id.nowVersion);
        nowVerTextView.setText(nowVersion);
        clearSizeText = (TextView) viewHolder.findView(R.id.clearSize);
        // The size is computed synchronously on the calling thread by walking every file in the
        // three cache locations.
        clearSizeText.setText(getCacheSizeText());

        rankButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });

        myDownloadedItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserDownloadActivity.class);
                startActivity(intent);
            }
        });

        userInfoMangerItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Request code 1 lets onActivityResult re-run validateToken when the profile
                // screen reports a change through the isChange extra.
                startActivityForResult(intent, 1);
            }
        });

        stuMangerItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StuLogActivity.class);
                startActivity(intent);
            }
        });

        favMangerItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserFavActivity.class);
                startActivity(intent);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Inflated with a null parent, so no layout parameters from a container apply to
                // the dialog content.
                if (logoutDialogView == null)
                    logoutDialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_logout, null, false);

                dialogViewHolder = ViewHolder.get(logoutDialogView);
                View close = dialogViewHolder.findView(R.id.closeBtn);
                View logout = dialogViewHolder.findView(R.id.logoutBtn);

                // A view can have only one parent; without removing it from the previous dialog,
                // setView on the new dialog would fail with an IllegalStateException.
                if (logoutDialogView.getParent() != null)
                    ((ViewGroup) logoutDialogView.getParent()).removeView(logoutDialogView);

                // show() both builds and displays the dialog; the returned reference is kept so
                // the logout callback can dismiss it.
                final AlertDialog logoutDialog = new AlertDialog.Builder(getActivity()).setView(logoutDialogView).show();

                // The close button ends the whole application through CrashApplication rather than
                // just dismissing the dialog.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashApplication crashApplication = (CrashApplication) getActivity().getApplicationContext();
                        crashApplication.exitApp();
                    }
                });

                logout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends a GET with the stored token; the callback receives a success flag
                        // plus the raw JSON text.
                        HttpJsonTask.startFragmentRequest(true, getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.logoutSingle), null, null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String jsonStr, HttpJsonAsyncOptions options) {
                                // The dialog is dismissed before the result is checked, so it
                                // closes on transport failure, on a refused logout and on success
                                // alike.
                                logoutDialog.dismiss();
                                if (success) {
                                    JSONObject jsonObj = JSON.parseObject(jsonStr);
                                    // fastjson's getBooleanValue yields false when the key is
                                    // missing, so a response without logoutSuccess takes the
                                    // failure branch.
                                    boolean isSuccess = jsonObj.getBooleanValue("logoutSuccess");
                                    if (isSuccess) {
                                        LoginInfoDao loginInfoDao = new LoginInfoDao(getActivity());
                                        // Only the password is cleared and the record is written
                                        // back, so the stored user name remains for the next
                                        // login.
                                        LoginInfo loginInfo = loginInfoDao.query(userName);
                                        loginInfo.setPassword(null);
                                        loginInfoDao.update(loginInfo);
                                        Toast.makeText(getActivity(), "登出成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getActivity(), "登出失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }));
                    }
                });
            }
        });

        aboutUsItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

        clearCache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The size computed in this handler is not shown in the dialog; the handler mainly
                // captures the three directories that the confirm button will clear.
                final File cacheDir = getActivity().getCacheDir();
                long cacheSize = 0L;
                if (cacheDir != null && cacheDir.exists()) {
                    cacheSize = getDirectorySize(cacheDir);
                }
                final File externalStorageDirectory;
                final File externalCacheDir;
                final File attFile;
                // Both external locations depend on mounted storage; when storage is unavailable
                // they stay null and clearDirectory skips them.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    externalStorageDirectory = Environment.getExternalStorageDirectory();
                    // SDCard/Android/data/你的应用的包名/cache/目录 ，一般存放临时缓存数据
                    externalCacheDir = getActivity().getExternalCacheDir();
                    if (externalStorageDirectory != null) {
                        // Builds the path <external storage root>/ccfAtt/, the same attachment
                        // directory that getCacheSizeText counts.
                        String mBasePath = UiHelper.appendThree(new StringBuilder().append(externalStorageDirectory.getPath()), File.separator, "ccfAtt", File.separator);
                        File basePathFile = new File(mBasePath);
                        if (basePathFile.exists()) {
                            cacheSize += getDirectorySize(basePathFile);
                        }
                        attFile = basePathFile;
                    } else
                        attFile = null;

                    if (externalCacheDir != null && externalCacheDir.exists())
                        cacheSize += getDirectorySize(externalCacheDir);
                } else {
                    externalCacheDir = null;
                    attFile = null;
                }

                // Confirmation is on the neutral button and cancel is on the positive button; both
                // dismiss the dialog, but only the neutral one deletes anything.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("温馨提示")
                        .setMessage("确定清空缓存?")
                        .setNeutralButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // clearDirectory accepts null, so a missing external
                                        // directory needs no separate check here.
                                        clearDirectory(cacheDir);
                                        clearDirectory(attFile);
                                        clearDirectory(externalCacheDir);
                                        // Recomputes from disk rather than assuming zero, because
                                        // clearDirectory leaves subdirectories and any file whose
                                        // deletion fails.
                                        clearSizeText.setText(getCacheSizeText());
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                alertDialog.show();
            }
        });

        checkVersionTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both the numeric version code and the display name of the running app are handed
                // to the callback that compares them with the server's answer.
                int versionCode = CommonUtil.getVersionCode(getActivity());
                String versionName = CommonUtil.getVersionName(getActivity());

                HttpJsonTask.Builder builder = new HttpJsonTask.Builder(getActivity());
                builder.useGet();
                builder.setUrlFromResource(R.string.versionUrl);
                builder.setToken(AppUtil.getToken(getActivity()));
                // The callback holds the fragment, so it has access to the fragment's state,
                // including workerThread.
                builder.setCallback(new VersionCheckCallback(UserManagerFragment.this, versionCode, versionName));
                builder.execute();
            }

        });

        shared.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The shared image must exist as a file on external storage, so sharing is stopped
                // with a toast when no storage is mounted.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
                    return;
                }

                File shareLogoFile = new File(UiHelper.appendStoragePath(new StringBuilder(), "/ccmAppLogo.png"));
                // The logo is copied from the raw resource only once; later shares reuse the file
                // already on disk.
                if (!shareLogoFile.exists()) {
                    InputStream is = getResources().openRawResource(R.raw.logo);
                    FileOutputStream fos = null;
                    boolean copyFailed = false;
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    byte[] buf = new byte[1024];
                    int len;
                    try {
                        fos = new FileOutputStream(shareLogoFile);
                        while ((len = is.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        Log.e("UserManagerFragment", "logo Copy错误", e);
                        // Failures are recorded rather than returned immediately, so both streams
                        // are still closed below.
                        copyFailed = true;
                    }
                    // fos is null when the FileOutputStream constructor failed, in which case
                    // there is nothing to flush or close.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            Log.e("UserManagerFragment", "关闭文件流失败", e);
                            copyFailed = true;
                        }
                    }
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("UserManagerFragment", "关闭文件流失败", e);
                    }
                    // A partly written file is deleted so the exists() check does not skip the
                    // copy on the next attempt and share a truncated image.
                    if (copyFailed) {
                        shareLogoFile.delete();
                        Toast.makeText(getActivity(), "分享图片生成失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // The SDK is initialised on each share click, just before the share panel is
                // built.
                ShareSDK.initSDK(getActivity());
                final OnekeyShare oks = new OnekeyShare();
                oks.setText(getString(R.string.shareMsg));
                oks.setTitle(getString(R.string.app_name));
                oks.setImagePath(shareLogoFile.getAbsolutePath());
                // The customizer receives the fragment so it can adjust content per platform when
                // the panel is used.
                oks.setShareContentCustomizeCallback(new UserShareCustomizer(UserManagerFragment.this));
                oks.show(getActivity());
            }

        });

        //先验证是否过期
        validateToken();
        return rootView;
    }

    /**
     * Asks the server whether the stored token is still valid; it runs at the end of every
     * onCreateView and again from onActivityResult.
     */
    private void validateToken() {
        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(getActivity());
        builder.useGet();
        builder.setUrl(getString(R.string.validToken));
        builder.setToken(AppUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {
            @Override
            public void failed(String responseText, JSONObject rspObject, HttpJsonAsyncOptions options) {
                Toast.makeText(getActivity(), "身份验证失败", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                startActivityForResult(intent, 2);
            }

            @Override
            public void success(JSONObject resultData, HttpJsonAsyncOptions options) {
                // These casts require each of these ids to be declared as a Button in the layout,
                // although onCreateView treats them as plain Views.
                final Button rankButton = (Button) viewHolder.findView(R.id.rank_button);
                final Button myDownloadedItem = (Button) viewHolder.findView(R.id.my_downloaded);
                final Button userInfoBtn = (Button) viewHolder.findView(R.id.userInfoMangerItem);
                final Button stuBtn = (Button) viewHolder.findView(R.id.stuMangerItem);
                final Button favBtn = (Button) viewHolder.findView(R.id.favMangerItem);
                final Button logoutBtn = (Button) viewHolder.findView(R.id.logoutBtn);
                final Button aboutUsBtn = (Button) viewHolder.findView(R.id.aboutUsItem);
                final Button clearCacheBtn = (Button) viewHolder.findView(R.id.clearCache);
                final Button checkVersionBtn = (Button) viewHolder.findView(R.id.checkVersion);
                final Button sharedBtn = (Button) viewHolder.findView(R.id.shared);
                final RoundedImageView userSexImage = (RoundedImageView) viewHolder.findView(R.id.userSexImage);

                // All ten menu buttons are set to VISIBLE only after the token is accepted.
                userInfoBtn.setVisibility(View.VISIBLE);
                stuBtn.setVisibility(View.VISIBLE);
                favBtn.setVisibility(View.VISIBLE);
                logoutBtn.setVisibility(View.VISIBLE);
                aboutUsBtn.setVisibility(View.VISIBLE);
                clearCacheBtn.setVisibility(View.VISIBLE);
                checkVersionBtn.setVisibility(View.VISIBLE);
                rankButton.setVisibility(View.VISIBLE);
                sharedBtn.setVisibility(View.VISIBLE);
                myDownloadedItem.setVisibility(View.VISIBLE);

                // Starting the user-info request can throw; the exception is reported with a toast
                // that uses MainActivity.instance as its Context.
                try {
                    HttpJsonTask.startFragmentRequest(true, getActivity(), new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, getString(R.string.queryUserInfoUrl), null, null, AppUtil.getToken(getActivity()), new UserInfoCallback2(UserManagerFragment.this)));
                } catch (Exception e) {
                    Toast.makeText(MainActivity.instance, "用户信息异常，请重新打开页面查询！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }

    /**
     * Sums internal cache, the ccfAtt attachment directory and the external cache, the same three
     * places the clear-cache action empties; keep the two lists in sync.
     */
    private String getCacheSizeText() {
        final File cacheDir = getActivity().getCacheDir();
        long cacheSize = 0L;
        if (cacheDir != null && cacheDir.exists()) {
            cacheSize = getDirectorySize(cacheDir);
        }
        final File externalStorageDirectory;
        final File externalCacheDir;
        // With no mounted storage, only the internal cache is counted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            externalStorageDirectory = Environment.getExternalStorageDirectory();
            // SDCard/Android/data/你的应用的包名/cache/目录 ，一般存放临时缓存数据
            externalCacheDir = getActivity().getExternalCacheDir();
            if (externalStorageDirectory != null) {
                String mBasePath = UiHelper.appendThree(new StringBuilder().append(externalStorageDirectory.getPath()), File.separator, "ccfAtt", File.separator);
                File basePathFile = new File(mBasePath);
                if (basePathFile.exists()) {
                    cacheSize += getDirectorySize(basePathFile);
                }
            }

            if (externalCacheDir != null && externalCacheDir.exists())
                cacheSize += getDirectorySize(externalCacheDir);
        }
        // The long total is widened to double for formatSize, for example 3145728 bytes becomes "3
        // MB" with two-decimal formatting.
        return formatSize(cacheSize);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before the super call, so the base class does not see
        // them.
        if (resultCode != Activity.RESULT_OK)
            return;

        // From the profile screen (code 1), validation reruns only when isChange is true; after
        // login (code 2) it reruns unconditionally.
        if (1 == requestCode) {
            boolean isChange = data.getBooleanExtra("isChange", false);
            if (isChange) {
                validateToken();
            }
        } else if (2 == requestCode) {
            validateToken();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Deletes files recursively but leaves every directory, including dir itself, in place; null,
     * missing or non-directory arguments are ignored.
     */
    private void clearDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile())
                    file.delete();
                else if (file.isDirectory())
                    clearDirectory(file);
            }
        }
    }

    /**
     * Adds file lengths recursively and does not count directory entries themselves; for example,
     * a 100-byte file plus a subfolder holding a 50-byte file gives 150.
     */
    public static long getDirectorySize(File dir) {
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirectorySize(files[i]);

            } else {
                dirSize += files[i].length();
            }
        }
        return dirSize;
    }

    /**
     * Picks the largest unit below which the value stays under 1024, dividing by 1024 at each
     * step; sizes under 1024 bytes are shown as fractional kilobytes.
     */
    public static String formatSize(double size) {

        double kiloByte = size / 1024;
        // Example: 512 bytes gives kiloByte 0.5, rounded to three places and formatted with three
        // decimals as KB.
        if (kiloByte < 1) {
            Number byteNum = CommonUtil.round(kiloByte, 3);
            return UiHelper.formatDecimal(new BigDecimal(byteNum.toString()), 3, 4, new StringBuilder(), "KB");
        }

        // Example: 2048 bytes gives kiloByte 2 and megaByte about 0.002, so it is shown as KB with
        // zero decimals.
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            Number kByteNum = CommonUtil.round(kiloByte, 3);
            return UiHelper.formatDecimal(new BigDecimal(kByteNum.toString()), 0, 4, new StringBuilder(), "KB");
        }

        // Example: 3145728 bytes gives megaByte 3 and gigaByte about 0.003, so it is formatted as
        // MB with two decimals.
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return UiHelper.formatDecimal(result2, 2, 4, new StringBuilder(), "MB");
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return UiHelper.formatDecimal(result3, 2, 4, new StringBuilder(), "GB");
        }
        // Anything of 1024 GB or more is expressed in TB, however large the value.
        BigDecimal result4 = new BigDecimal(Double.toString(teraBytes));
        return UiHelper.formatDecimal(result4, 2, 4, new StringBuilder(), "TB");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created here, on the thread calling onCreate, and passed to the worker.
        workerThread = new FileDownloader(new Handler());
        workerThread.start();
        workerThread.getLooper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending transfers are cancelled when the view goes away, but the worker itself keeps
        // running until onDestroy.
        workerThread.cancelAll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After quit, the worker should receive no more requests, so downloadApk must not be
        // called once the fragment is destroyed.
        workerThread.quit();
    }

    /**
     * Static and given the fragment explicitly; it reads the fragment's Activity, resources and
     * workerThread, so the fragment must still be attached.
     */
    static void downloadApk(final UserManagerFragment userMgFragment, String apkStr) {
        final UserManagerFragment fragment = userMgFragment;
        String basePath;
        // On mounted storage the APK goes to the external storage path; otherwise it goes to the
        // private "apk" directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            StringBuilder sb2 = new StringBuilder();
            UiHelper.appendExternalStoragePath(sb2);
            sb2.append(File.separator);
            basePath = sb2.toString();
        } else {
            File apkDir = fragment.getActivity().getDir("apk", Context.MODE_PRIVATE);
            basePath = apkDir.getAbsolutePath() + File.separator;
            // clear previously downloaded packages
            File[] files = apkDir.listFiles();
            // Earlier files in the private directory are deleted before the new download, so old
            // packages do not pile up there.
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        // The file name comes from apkStr, so the same name overwrites or reuses one target path.
        File file = new File(UiHelper.concatStrings(basePath, apkStr));
        // The loading dialog is shown before queuing and is handed to ApkDownloadCallback together
        // with the fragment.
        final LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(), "程序下载更新中...");
        // The base URL comes from the apkBaseUrl string resource, and the local absolute path is
        // the download target.
        fragment.workerThread.download(file.getAbsolutePath(), fragment.getString(R.string.apkBaseUrl), new ApkDownloadCallback(fragment, loadingDialog));
    }
}
