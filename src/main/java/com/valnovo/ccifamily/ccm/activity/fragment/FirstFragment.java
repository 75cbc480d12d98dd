/*
 * Tapping anywhere on the view opens IndexActivity, and each time the view is built a version
 * request is sent, with the installed version code and name given to FirstVersionCheckCallback. A
 * FileDownloader is created in onCreate, cancelled in onDestroyView and quit in onDestroy. Static
 * helpers take the fragment explicitly, so other classes in this package can format byte sizes,
 * download the APK behind a loading dialog, and send a token check whose answer goes to
 * TokenValidCallback.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.IndexActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import app.common.UiHelper;

import java.io.File;
import java.math.BigDecimal;
import com.valnovo.ccifamily.util.CommonUtil;

public class FirstFragment extends CcmFragment {
    private FileDownloader downloader;
    String className = "com.valnovo.ccifamily.ccm.activity.fragment.FirstFragment";

    // Formats a byte count with a KB/MB/GB/TB unit
    static String formatSize(FirstFragment fragment, double size) {
        // Each tier divides by 1024 once more, and the value is shown in the largest unit where it
        // is at least 1. Example: 1536 bytes is 1.5 KB but 0.0015 MB, so it prints as KB; 5242880
        // bytes is 5 MB but 0.005 GB, so it prints as MB.
        double kiloByte = size / 1024.0;
        String result;
        if (kiloByte < 1.0) {
            // Sizes below 1 KB still print in KB, passing 3 where the KB tier passes 0. Going
            // through Double.toString gives BigDecimal the short decimal form rather than the
            // exact binary value of the double.
            result = UiHelper.formatDecimal(new BigDecimal(Double.toString(kiloByte)), 3, 4, new StringBuilder(), "KB");
        } else {
            double megaByte = kiloByte / 1024.0;
            if (megaByte < 1.0) {
                result = UiHelper.formatDecimal(new BigDecimal(Double.toString(kiloByte)), 0, 4, new StringBuilder(), "KB");
            } else {
                double gigaByte = megaByte / 1024.0;
                if (gigaByte < 1.0) {
                    result = UiHelper.formatDecimal(new BigDecimal(Double.toString(megaByte)), 2, 4, new StringBuilder(), "MB");
                } else {
                    double teraByte = gigaByte / 1024.0;
                    // Anything of 1 TB or more stays in TB, however large.
                    result = teraByte < 1.0 ? UiHelper.formatDecimal(new BigDecimal(Double.toString(gigaByte)), 2, 4, new StringBuilder(), "GB")
                            : UiHelper.formatDecimal(new BigDecimal(Double.toString(teraByte)), 2, 4, new StringBuilder(), "TB");
                }
            }
        }
        return result;
    }

    // Downloads the apk into external storage, or into the cleared private "apk" dir when none is mounted
    static void downloadApk(FirstFragment fragment, String fileName) {
        String dirPath;
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals("mounted")) {
            StringBuilder builder = new StringBuilder();
            UiHelper.appendExternalStoragePath(builder);
            dirPath = builder.append(File.separator).toString();
        } else {
            Activity activity = fragment.getActivity();
            File dir = activity.getDir("apk", 0);
            dirPath = dir.getAbsolutePath() + File.separator;
            // Emptying the private directory first stops old downloads from piling up there;
            // listFiles can return null, hence the check.
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
        }
        File file = new File(UiHelper.concatStrings(dirPath, fileName));
        // The loading dialog opens before the download starts and is handed to ApkDownloadCallback
        // together with the fragment.
        LoadingDialog loading = LoadingDialog.show(fragment.getActivity(), "程序下载更新中...");
        // The source is always the apkBaseUrl string resource; fileName only chooses the local
        // target path.
        fragment.downloader.download(file.getAbsolutePath(), fragment.getString(R.string.apkBaseUrl), new ApkDownloadCallback(fragment, loading));
    }

    static void checkToken(FirstFragment fragment) {
        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(fragment.getActivity());
        builder.init();
        builder.url(fragment.getString(R.string.validToken));
        builder.token(AppUtil.getToken(fragment.getActivity()));
        builder.callback(new TokenValidCallback(fragment));
        builder.execute();
    }

    public void startIndexActivity(int launchType) {
        // The launch type travels under the same key IndexFragment reads from its arguments, where
        // 1 opens CcmMainActivity and any other value opens UserLoginActivity.
        this.startActivity(new Intent(getActivity(), IndexActivity.class).putExtra("com.valnovo.ccifamily.ccm.activity.fragment.type", launchType));
    }

    public FirstFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the thread running onCreate, the main thread.
        this.downloader = new FileDownloader(new Handler());
        this.downloader.start();
        this.downloader.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the root view launches with type 0.
                FirstFragment.this.startIndexActivity(0);
            }
        });

        int versionCode = CommonUtil.getVersionCode(getActivity());
        String versionName = CommonUtil.getVersionName(getActivity());
        // Sent every time the view is created, so coming back from the back stack checks the
        // version again.
        HttpJsonTask.startFragmentRequest(
                false,
                getActivity(),
                new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.GET, FirstFragment.this.getString(R.string.versionUrl),
                        null, null, new FirstVersionCheckCallback(this, versionCode, versionName)));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.downloader.quit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView runs before onDestroy, so pending downloads are cancelled before the
        // downloader is quit.
        this.downloader.cancelAll();
    }

}
