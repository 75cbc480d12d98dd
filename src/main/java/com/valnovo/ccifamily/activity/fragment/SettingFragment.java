/*
 * Builds the settings screen: switches for the message_ref and image_ref preferences and for the
 * gesture lock, plus items for the version check, sharing, notice and mail settings, the proxy
 * pages, cache clearing and the about page. Each switch is set from saved state before its
 * listener is attached. Each later change is committed to the multi-process preference file or
 * handed to AppUtil. A FileDownloader created in onCreate lasts for the whole fragment, and
 * downloadUpdate uses it to fetch an update file behind a blocking mask. The shown cache size sums
 * the internal cache directory, the external cache directory and a ccfAtt folder on external
 * storage, and clearing empties those same three.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.AboutActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.NoticeSettingActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.server.MsgService;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.SwitchButton;

import app.common.UiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import com.valnovo.ccifamily.util.CommonUtil;

public class SettingFragment extends BaseFragment
{
    public static final int defaultCode = 0;
    private View noticeItem,mailItem, proxyItem, proxyMineItem, refreshItem, aboutItem, cacheItem;
    private RelativeLayout shareItem;
    private SwitchButton gestureSwitch, notifySwitch, imageSwitch;

    private TextView cacheText, refreshText;
    
    /**
     * Package-visible so the static downloadUpdate can reach it through the fragment it is given.
     * It is created in onCreate and quit in onDestroy.
     */
    FileDownloader downloader;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("\u8bbe\u7f6e");
        // The Handler is bound to the thread running onCreate. The downloader is started once here
        // and quit only in onDestroy, so it survives the view being recreated.
        downloader = new FileDownloader(new Handler());
        downloader.start();
        downloader.getLooper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setting, parent, false);

        noticeItem = view.findViewById(R.id.noticess_setting);
        mailItem = view.findViewById(R.id.youjian_setting);
        proxyItem = view.findViewById(R.id.daili_setting);
        proxyMineItem = view.findViewById(R.id.mydaili_setting);
        notifySwitch = (SwitchButton) view.findViewById(R.id.itemNotice);
        imageSwitch = (SwitchButton) view.findViewById(R.id.itemImage);
        cacheItem = view.findViewById(R.id.itemCache);
        aboutItem = view.findViewById(R.id.itemAbout);
        shareItem = (RelativeLayout) view.findViewById(R.id.itemFenXiang);
        cacheText = (TextView) view.findViewById(R.id.txtCache);
        // MODE_MULTI_PROCESS makes the file reload changes written by other processes. The notify
        // switch defaults to on when the key was never written.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("AppConfig.preference_name", Activity.MODE_MULTI_PROCESS);
        notifySwitch.setChecked(sharedPreferences.getBoolean("com.valnovo.ccifamily.util.AppConfig.message_ref", true));
        imageSwitch.setChecked(AppUtil.isImageRefEnabled(getActivity()));
        cacheText.setText(getCacheSizeText());
        refreshItem = view.findViewById(R.id.itemRefresh);
        refreshItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The installed version code is read at click time and handed, together with the
                // fragment, to SettingVersionCheckCallback for the server's reply.
                int versionCode = CommonUtil.getVersionCode(getActivity());
                HashMap<String, Object> params = new HashMap<>();
                params.put("versionFlag", Urls.base.getVersionFlag());
                HttpRequestHelper.sendRequest(
                        getActivity(),
                        new HttpJsonAsyncOptions(
                                true,
                                "\u68c0\u6d4b\u66f4\u65b0",
                                true,
                                RequestType.GET,
                                Urls.queryVersion.getValue(),
                                params,
                                new SettingVersionCheckCallback(SettingFragment.this, versionCode)));

            }

        });

        String version = CommonUtil.getVersionName(
                getActivity());
        refreshText = (TextView) view.findViewById(R.id.txtRefresh);
        refreshText.setText("\u5f53\u524d\u7248\u672c " + version);

        gestureSwitch = (SwitchButton) view.findViewById(R.id.itemGesture);
        // The setChecked calls above ran before any listener was attached, so loading the screen
        // neither starts nor stops the service; only later changes reach this handler.
        notifySwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked)
            {
                if (isChecked == false)
                {
                    //停掉通知
                    MsgService.stopMsgService(
                            getActivity()
                    );

                }
                else
                {
                    // 启用通知
                    Context context = getActivity();
                    // The start intent is stored in the static MsgService.serviceIntent, replacing
                    // any earlier one, and carries the action string MqttService.START.
                    MsgService.serviceIntent = new Intent(context, MsgService.class);
                    MsgService.serviceIntent.setAction("MqttService.START");
                    MsgService.serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("MsgService76", "-----------------startMsgService-----------------");
                    context.startService(MsgService.serviceIntent);
                }
                // Saved after the service is started or stopped. commit() puts the value on disk
                // before the handler returns.
                getActivity()
                        .getSharedPreferences("AppConfig.preference_name",
                                Activity.MODE_MULTI_PROCESS).edit()
                        .putBoolean("com.valnovo.ccifamily.util.AppConfig.message_ref", isChecked).commit();
            }
        });

        imageSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked)
            {
                getActivity()
                        .getSharedPreferences("AppConfig.preference_name",
                                Activity.MODE_MULTI_PROCESS).edit()
                        .putBoolean("com.valnovo.ccifamily.util.AppConfig.image_ref", isChecked).commit();
            }
        });

        // 分享链接设置
        shareItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Sharing needs mounted external storage, because the icon is copied there as a
                // file and its path is given to the share UI.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    Toast.makeText(getActivity(), "\u627e\u4e0d\u5230\u6269\u5c55\u5b58\u50a8\uff0c\u8bf7\u5148\u63d2\u4e0a\u5b58\u50a8\u5361", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    File iconFile = new File(UiHelper.appendStoragePath(new StringBuilder(), "/ccf_ic_launcher.png"));
                    // The icon is copied only when the file is missing; later shares reuse the
                    // existing file.
                    if (!iconFile.exists())
                    {
                        InputStream inputStream = getResources().openRawResource(R.drawable.ic_launcher);
                        FileOutputStream fos = null;
                        byte[] buffer = new byte[1024];
                        int length;
                        try
                        {
                            fos = new FileOutputStream(iconFile);
                            // read() returns -1 at end of stream, which ends the loop; each chunk
                            // is at most 1024 bytes.
                            while ((length = inputStream.read(buffer)) > 0)
                            {
                                fos.write(buffer, 0, length);
                            }
                        }
                        catch (IOException e)
                        {
                            Log.e("SettingFragment", "logo Copy\u9519\u8bef", e);
                            iconFile.delete();
                        }
                        // The stream is flushed and closed even after a copy error. A partial
                        // file is removed, so a later share copies the icon again.
                        if (fos != null)
                        {
                            try
                            {
                                fos.flush();
                                fos.close();
                            }
                            catch (IOException e)
                            {
                                Log.e("SettingFragment", "\u5173\u95ed\u6587\u4ef6\u6d41\u5931\u8d25", e);
                            }
                        }
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            Log.e("SettingFragment", "\u5173\u95ed\u6587\u4ef6\u6d41\u5931\u8d25", e);
                        }
                    }

                    // ShareSDK is initialised on every share click, before the OnekeyShare dialog
                    // is built.
                    ShareSDK.initSDK(getActivity());
                    OnekeyShare oks = new OnekeyShare();

                    // 分享文本
                    oks.setText(getString(R.string.shareMsg));
                    // 标题
                    oks.setTitle(getString(R.string.app_name));
                    // 图片的本地路径
                    oks.setImagePath(iconFile.getAbsolutePath());
                    // 内容分享回调函数
                    oks.setShareContentCustomizeCallback(
                            new ShareCustomizeCallback(SettingFragment.this));
                    // 启动分享GUI
                    oks.show(getActivity());
                }

            }
        });

        /**
         * 通知
         */
        noticeItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The notice and mail items open the same activity and differ only in the
                // NoticeSettingActivity_TYPE extra: B here, A for mail.
                Intent intent = new Intent(getActivity(), NoticeSettingActivity.class);
                intent.putExtra("NoticeSettingActivity_TYPE", "B");
                startActivity(intent);
            }
        });
        /**
         * 邮件
         */
        mailItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), NoticeSettingActivity.class);
                intent.putExtra("NoticeSettingActivity_TYPE", "A");
                startActivity(intent);
            }
        });

        /*
         * 代理设置地址
         */
        proxyItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Both proxy items open WebPageActivity. UiHelper.putUrlExtra takes Urls.base and
                // a relative page path and puts the result into the url extra.
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, builder,
                        "main/proxySetting/needProxyList.jsp", intent, "url");
                startActivity(intent);
            }
        });

        /**
         * 我的代理
         */
        proxyMineItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, builder,
                        "main/proxySetting/myProxyList.jsp", intent, "url");
                startActivity(intent);
            }
        });

        // 清理缓存
        cacheItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                File cacheDir = getActivity().getCacheDir();//应用内部缓存目录
                // The total covers up to three places. Example: 2048 bytes in the internal cache,
                // 10000 in ccfAtt and 0 in the external cache give 12048, which
                // SystemUtil.formatFileSize turns into the toast text.
                long size = 0;
                if (cacheDir != null && cacheDir.exists())
                {
                    size += getDirSize(cacheDir);
                }

                File externalAttDir =  null;
                File externalCacheDir =  null;
                // Both external folders are examined only while storage is mounted. Otherwise they
                // stay null, and deleteRecursively skips null.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    File externalStorageDir = Environment.getExternalStorageDirectory(); //sdcard
                     externalCacheDir = getActivity().getExternalCacheDir();//sdcard/Android/data/<包名>/cache/
                    if (externalStorageDir != null)
                    {
                        // Path is the external storage path followed by separator, ccfAtt and
                        // separator, built through UiHelper.appendThree.
                        externalAttDir = new File(UiHelper.appendThree(new StringBuilder().append(externalStorageDir.getPath()),
                                File.separator, "ccfAtt", File.separator));
                        if (externalAttDir != null && externalAttDir.exists())
                        {
                            size += getDirSize(externalAttDir);
                        }
                    }
                    if (externalCacheDir != null && externalCacheDir.exists())
                    {
                        size += getDirSize(externalCacheDir);
                    }
                }
                // The size is captured before the dialog opens, so the toast reports what was
                // measured here, not what the deletes removed.
                final long finalSize = size;
                final File finalExternalAttDir = externalAttDir;
                final File finalExternalCacheDir = externalCacheDir;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info).setTitle("\u6e29\u99a8\u63d0\u793a").setMessage("\u786e\u5b9a\u6e05\u7a7a\u7f13\u5b58?");
                // The neutral button does the clearing; the positive button only dismisses.
                builder.setNeutralButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Only files are removed; the three directories and their subfolders
                        // remain. The size recomputed below therefore counts only files that could
                        // not be deleted.
                        deleteRecursively(cacheDir);
                        deleteRecursively(finalExternalAttDir);
                        deleteRecursively(finalExternalCacheDir);
                        String txt = SystemUtil.formatFileSize(finalSize);
                        Toast.makeText(getActivity(), "\u6210\u529f\u91ca\u653e" + txt + "\u7f13\u5b58", Toast.LENGTH_SHORT).show();
                        cacheText.setText(getCacheSizeText());
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }

                });
                builder.create().show();

            }
        });
        aboutItem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               Intent intent = new Intent(getActivity(), AboutActivity.class);
               startActivity(intent);
            }
        });

        // Set before the listener is attached, like the other switches, so loading the screen
        // triggers no change.
        gestureSwitch.setChecked(AppUtil.isGestureEnabled(getActivity()));
        gestureSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked)
            {
                // Calls where the switch already matches the stored flag are ignored. This keeps
                // the setChecked calls below and in onActivityResult from acting a second time.
                if (isChecked != AppUtil.isGestureEnabled(getActivity()))
                {
                    if (isChecked)
                    {
                        // Turning the lock on is saved at once, with no screen shown.
                        AppUtil.saveGestureEnabled(getActivity(), isChecked);
                    }
                    else
                    {
                        // Turning it off first opens GesturePointPasswordActivity with request
                        // code 1, and the switch goes straight back to on. The listener ignores
                        // that setChecked because it matches the stored flag, so only a RESULT_OK
                        // in onActivityResult turns the flag off.
                        Intent intent = new Intent(getActivity(),
                                GesturePointPasswordActivity.class);
                        startActivityForResult(intent, 1);
                        gestureSwitch.setChecked(!isChecked);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other result, such as leaving the password screen without success, keeps the gesture
        // flag and switch on.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        if (requestCode == 1)
        {
            // False is saved before setChecked(false), so the listener sees a matching state and
            // does nothing.
            AppUtil.saveGestureEnabled(getActivity(), false);
            gestureSwitch.setChecked(false);
        }

    }

    /**
     * 递归删除目录中的文件（目录本身保留）
     */
    private void deleteRecursively(File file)
    {
        // Null, missing and non-directory arguments do nothing. Results of delete() are ignored,
        // so a file that cannot be removed stays and is counted by the next size check.
        if (file != null && file.exists() && file.isDirectory())
        {
            for(File f : file.listFiles()){

                if (f.isFile()){
                    f.delete();
                }
                else if(f.isDirectory()){
                    deleteRecursively(f);
                }

            }
        }
    }

    /**
     * 获取文件夹大小
     * @param file 文件夹
     * @return 字节数
     */
    public static long getDirSize(File file) {
        // Expects an existing directory; both callers check exists() first. Subfolders are summed
        // by recursion: a folder with a 100-byte file and a subfolder holding a 50-byte file gives
        // 150, and an empty folder gives 0.
        File[] children = file.listFiles();
        long size = 0;
        for (int i = 0; i < children.length; i++) {
            size += children[i].isDirectory() ? getDirSize(children[i]) : children[i].length();
        }
        return size;
    }

    /**
     * 获取缓存的大小字符串，仅限于有关缓存、附件缓存的文件夹
     */
    private String getCacheSizeText()
    {
        // Measures the same three locations as the cache-clearing click, so a change to the set of
        // folders belongs in both places.
        File cacheDir = getActivity().getCacheDir();//应用内部缓存目录
        long size = 0;
        if (cacheDir != null && cacheDir.exists())
        {
            size += getDirSize(cacheDir);
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File externalStorageDir = Environment.getExternalStorageDirectory(); //sdcard
            File externalCacheDir = getActivity().getExternalCacheDir();//sdcard/Android/data/<包名>/cache/
            if (externalStorageDir != null)
            {
                File externalAttDir = new File(UiHelper.appendThree(new StringBuilder().append(externalStorageDir.getPath()),
                        File.separator, "ccfAtt", File.separator));
                if (externalAttDir != null && externalAttDir.exists())
                {
                    size += getDirSize(externalAttDir);
                }
            }
            if (externalCacheDir != null && externalCacheDir.exists())
            {
                size += getDirSize(externalCacheDir);
            }
        }
        return SystemUtil.formatFileSize(size);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with start() in onCreate; the downloader ends only when the fragment itself is
        // destroyed.
        downloader.quit();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // cancelAll runs every time the view is torn down, while quit waits for onDestroy.
        downloader.cancelAll();
    }

    /**
     * Static and package-visible: it takes the fragment explicitly and reaches its activity and
     * downloader through it, so the fragment must still be attached to an activity.
     */
    static void downloadUpdate(final SettingFragment settingFragment, final String fileName) {

        String dir = null;
        // With external storage mounted, the file goes to the root of the external storage path.
        // Otherwise it goes to the private directory from getDir("apk"), whose top-level files are
        // deleted first.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            StringBuilder builder = new StringBuilder();
            UiHelper.appendExternalStoragePath(builder);
            builder.append(File.separator);
            dir = builder.toString();
        }
        else {
            File sdDir = settingFragment.getActivity().getDir("apk", Context.MODE_PRIVATE);
            dir = sdDir.getAbsolutePath() + File.separator;
            File[] files = sdDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    file.delete();
                }
            }
        }

        // Example: fileName x.apk gives the local path dir plus x.apk and the URL
        // getUpdateDownloadUrl() followed by x.apk, so the same name is used on both sides.
        final File file = new File(UiHelper.concatStrings(dir, fileName));
        CustomMask customMask = null;
        try {
            // The mask cannot be dismissed by touch or back. If creating it throws, the error is
            // logged and the download still starts, with a null mask passed to
            // ApkDownloadCallback.
            customMask = CustomMask.mask(settingFragment.getActivity(), "\u7a0b\u5e8f\u4e0b\u8f7d\u4e2d...");
            customMask.setCanceledOnTouchOutside(false);
            customMask.setCancelable(false);
        }
        catch (Exception e) {
            Log.e("SettingFragment", "\u521b\u5efamask\u5931\u8d25", e);
        }
        settingFragment.downloader.download(file.getAbsolutePath(),
                Urls.base.getUpdateDownloadUrl() + fileName, new ApkDownloadCallback(settingFragment, customMask));
    }
}
