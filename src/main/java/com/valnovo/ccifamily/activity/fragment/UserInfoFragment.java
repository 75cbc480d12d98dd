/*
 * Shows the signed-in user's profile from a JSON object passed in the fragment arguments, and lets
 * the user change the avatar, change the password, bind a phone and join the union. onCreate
 * parses that JSON and picks a cache file. onCreateView fills the text views from it, shows or
 * hides sections by union membership and user type, and attaches click handlers that start
 * activities or dialogs. Their results return through onActivityResult, keyed by request code:
 * codes 0 and 1 lead to a crop request with code 2, whose bitmap is saved to the cache file and
 * uploaded. The shared changed flag records edits so that onHomeSelected can report RESULT_OK to
 * the host activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.BundPhoneActivity;
import com.valnovo.ccifamily.activity.ChangePassActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadTask;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.util.permission.PermissionCallback;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInfoFragment extends BaseFragment {

    /**
     * Request code for the gallery pick; its result is passed to the crop step in onActivityResult
     * rather than used directly.
     */
    public static final int DEFAULT_CODE = 0;
    private ImageView userImg;
    private TextView userNoText;
    private TextView empNameText;
    private TextView sexText;
    private TextView telText;
    private TextView emailText;
    private TextView deptText;
    private TextView areaText;
    private TextView passChangeText;
    private TextView bindPhoneText;
    private TextView longevityText;
    private TextView managerText;
    /**
     * Set in onCreate to a fixed name in the app cache directory, so each cropped avatar
     * overwrites the one before it before being uploaded.
     */
    private File cacheImageFile;

    View joinUnionView;
    TextView unionText;
    TextView groupText;
    TextView grouperText;
    TextView joinGroupDateText;
    TextView groupMemberText;
    private LinearLayout joinDateLayout;
    private LinearLayout innerContainer;
    private LinearLayout labourUnionLayout;
    private LinearLayout emailLayout;
    TextView joinDateText;

    /**
     * Parsed in onCreate from the fragment arguments and replaced as a whole when the email screen
     * returns under code 4; onCreateView reads it directly, so the arguments must carry the user
     * info before the view is created.
     */
    JSONObject userInfo;
    /**
     * Set to true only after a successful avatar upload or an email change; onHomeSelected reads
     * it.
     */
    boolean changed = false;

    @Override
    public void onHomeSelected() {
        // The result is set only when something was edited; otherwise the activity's result is
        // left as it was.
        if (changed) getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Cancelled or failed results are ignored for every request code, so a cancelled password
        // change does not close the screen.
        if (resultCode != Activity.RESULT_OK) return;

        // Gallery pick: the chosen image's content URI arrives in data.
        if (requestCode == DEFAULT_CODE) {
            if (data == null) {
                return;
            }
            // 取得URI
            Uri mImageCaptureUri = data.getData();
            // Crop request shared with the camera branch: square 1:1 aspect, 150 by 150 output,
            // and return-data true so the cropped bitmap comes back in the "data" extra of the
            // code 2 result rather than as a file.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(mImageCaptureUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } else if (requestCode == 1) {
            // Camera result: the photo is not in data but in temp.jpg on external storage, written
            // there because the camera intent passed this same path as EXTRA_OUTPUT; both places
            // must use the same name and authority.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

            //设置Action属性
            Intent intent = new Intent("com.android.camera.action.CROP");
            // The file is wrapped as a FileProvider content URI, and the read-grant flag below
            // lets the crop activity open it.
            Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.example.cczj.fileprovider", file);
            intent.setDataAndType(uriForFile, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置允许裁剪
            intent.putExtra("crop", "true");
            //outputX outputY是裁剪图片宽高
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);

            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);

            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } else if (requestCode == 2) {
            final Bitmap bitmap;
            // Cropped bitmap returned inline because both crop requests set return-data to true.
            bitmap = data.getParcelableExtra("data");
            FileOutputStream outputStream = null;
            try {
                final String token = AppUtil.getToken(getActivity());
                // The bitmap is written to the cache file first because UploadRequest takes a
                // File, not a Bitmap.
                outputStream = new FileOutputStream(cacheImageFile);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                UploadRequest request = new UploadRequest(Urls.imgUpload.getValue(), cacheImageFile, token, new UploadRequest.UploadCallback() {
                    @Override
                    public void onComplete(boolean success, String result, UploadRequest request) {
                        if (success) {
                            JSONObject resultObject = JSON.parseObject(result);
                            String filePath = resultObject.getString("filePath");
                            // On success the view shows the locally cropped bitmap instead of
                            // reloading the image from the server, and the edit is flagged for
                            // onHomeSelected.
                            changed = true;
                            userImg.setImageBitmap(bitmap);
                        } else {
                            try {
                                // The server's result text is shown in a dialog; if building or
                                // showing the dialog throws, a Toast on MainActivity.instance is
                                // used instead.
                                new AlertDialog.Builder(getActivity())
                                        .setIcon(android.R.drawable.ic_dialog_info)
                                        .setTitle("温馨提示")
                                        .setMessage(result)
                                        .create()
                                        .show();
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.instance, result, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                // FileUploadTask runs the request; the outcome arrives in onComplete above.
                FileUploadTask.upload(getActivity(), request);
            } catch (FileNotFoundException e) {
                Log.e("UserInfoFragment", "保存头像剪切文件错误:", e);
            } finally {
                // The stream is closed whether or not opening the file failed; a close failure is
                // only logged.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("UserInfoFragment", "关闭头像剪切文件流错误:", e);
                    }
                }
            }
        } else if (requestCode == 4) {
            if (data != null) {
                // The email screen returns the whole updated user info as a JSON string, which
                // replaces userInfo and refreshes the email field.
                String extraStr = data.getStringExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.user_info");
                userInfo = JSON.parseObject(extraStr);
                emailText.setText(userInfo.getString("mailAddress"));
                changed = true;
            }
        } else if (requestCode == 5) {
            // After a successful password change, result code 100 is passed to the host activity
            // and the screen closes.
            getActivity().setResult(100);
            getActivity().finish();
        } else if (requestCode == 6) {
            // BundPhoneActivity returns the bound number under "phone"; the bind link is hidden
            // because a number now exists.
            telText.setText(data.getStringExtra("phone"));
            bindPhoneText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("个人信息");
        // If the argument key is absent, userInfo stays null.
        String userInfoStr = getArguments().getString("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo");
        if (userInfoStr != null)
            userInfo = JSON.parseObject(userInfoStr);

        // The cache file name is fixed, so only one avatar file is kept at a time.
        cacheImageFile = new File(getActivity().getCacheDir(), "fjfpersonimg.jpg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        userImg = (ImageView) view.findViewById(R.id.userImg);
        userNoText = (TextView) view.findViewById(R.id.userNoTxt);
        empNameText = (TextView) view.findViewById(R.id.empNameTxt);
        sexText = (TextView) view.findViewById(R.id.userSexTxt);
        telText = (TextView) view.findViewById(R.id.userTelTxt);
        emailText = (TextView) view.findViewById(R.id.userEmailTxt);
        deptText = (TextView) view.findViewById(R.id.userDeptTxt);
        areaText = (TextView) view.findViewById(R.id.userAreaTxt);
        passChangeText = (TextView) view.findViewById(R.id.passChangeTxt);
        bindPhoneText = (TextView) view.findViewById(R.id.bund);
        joinUnionView = view.findViewById(R.id.joinUnion);
        joinDateLayout = (LinearLayout) view.findViewById(R.id.joinDateLayout);
        innerContainer = (LinearLayout) view.findViewById(R.id.innerContainer);
        labourUnionLayout = (LinearLayout) view.findViewById(R.id.labour_union_layout);
        emailLayout = (LinearLayout) view.findViewById(R.id.liner_email);

        //isUnionMembers
        joinDateText = (TextView) view.findViewById(R.id.joinDate);
        //infoLongevity
        longevityText = (TextView) view.findViewById(R.id.userziweiTxt);
        //idMgr
        managerText = (TextView) view.findViewById(R.id.guanlizhi);

        //工会成员信息
        unionText = (TextView) view.findViewById(R.id.union);
        groupText = (TextView) view.findViewById(R.id.group);
        grouperText = (TextView) view.findViewById(R.id.grouper);
        joinGroupDateText = (TextView) view.findViewById(R.id.join_group_date);
        groupMemberText = (TextView) view.findViewById(R.id.group_member);

        // The avatar URL is the base load URL joined with portraitPath; a sync icon shows while
        // loading and person_photo on error.
        Glide.with(getActivity())
                .load(Uri.parse(Urls.baseLoad.getValue() + userInfo.getString("portraitPath")))
                .placeholder(android.R.drawable.stat_notify_sync)
                .error(R.drawable.person_photo)
                .into(userImg);
        // Employee fields win over user fields: for example, with empNo null and userNo "u1", the
        // view shows "u1".
        userNoText.setText(userInfo.getString("empNo") == null ? userInfo.getString("userNo") : userInfo.getString("empNo"));
        empNameText.setText(userInfo.getString("empName") == null ? userInfo.getString("userName") : userInfo.getString("empName"));
        // Only "1" maps to 男; any other value, including null, shows 女.
        sexText.setText("1".equals(userInfo.getString("empSex")) ? "男" : "女");

        // mobilePhone is tried first, then mobilePhoneNo; when both are null or empty, the bind
        // link is shown and the phone text keeps its layout value.
        String telStr = userInfo.getString("mobilePhone") == null ? userInfo.getString("mobilePhoneNo") : userInfo.getString("mobilePhone");
        if (telStr == null || telStr.equals("")) {
            bindPhoneText.setVisibility(View.VISIBLE);

        } else {
            bindPhoneText.setVisibility(View.GONE);
            telText.setText(telStr);
        }

        emailText.setText(userInfo.getString("mailAddress"));
        deptText.setText(userInfo.getString("deptNo"));
        longevityText.setText(userInfo.getString("infoLongevity"));
        // A null idMgr shows the placeholder text 暂无数据.
        if (userInfo.getString("idMgr") != null) {
            managerText.setText(userInfo.getString("idMgr"));
        } else {
            managerText.setText("暂无数据");
        }
        areaText.setText(userInfo.getString("idFactory"));

        // Only the exact value "Y" counts as a union member: the join entry and join date row are
        // hidden and 是 is shown. Any other value, including null, shows 否 and offers joining.
        if ("Y".equals(userInfo.getString("isUnionMembers"))) {
            joinUnionView.setVisibility(View.GONE);
            joinDateText.setText("是");

            joinDateLayout.setVisibility(View.GONE);
        } else {
            joinDateText.setText("否");
            joinUnionView.setVisibility(View.VISIBLE);
            joinDateLayout.setVisibility(View.VISIBLE);
        }

        // User types "A" and "C" see the inner container, the labour union section and the email
        // row; every other type, including null, has all three hidden.
        String userType = userInfo.getString("userType");
        if (userInfo != null && ("A".equals(userType) || "C".equals(userType))) {
            innerContainer.setVisibility(View.VISIBLE);
            labourUnionLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.VISIBLE);
        } else if (userInfo == null || !"A".equals(userType) && !"C".equals(userType)) {
            innerContainer.setVisibility(View.GONE);
            labourUnionLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.GONE);
        }

        userImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the avatar opens a dialog with two choices, gallery or camera; each
                // choice dismisses the dialog after starting its intent.
                View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_img_person, null, false);
                View imageBtn = dialogView.findViewById(R.id.imageBtn);
                View cameraBtn = dialogView.findViewById(R.id.cameraBtn);
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setView(dialogView)
                        .show();
                imageBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("mg", "mUserImg");
                        // ACTION_GET_CONTENT through a chooser returns under DEFAULT_CODE. The
                        // size extras here go only to the picker; the crop size actually applied
                        // comes from the code 0 branch of onActivityResult.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.putExtra("aspectX", 33);
                        intent.putExtra("aspectY", 43);
                        intent.putExtra("outputX", 50);
                        intent.putExtra("outputY", 100);
                        intent.putExtra("return-data", true);
                        intent.setType("image/*");
                        //这里直接startActivityForResult，可以在onActivityResult方法中做截取图片的操作。
                        Intent intent2 = Intent.createChooser(intent, null);
                        startActivityForResult(intent2, DEFAULT_CODE);
                        dialog.dismiss();
                    }
                });

                cameraBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Camera permission goes through PermissionManager, which learns the
                        // system's answer from onRequestPermissionsResult at the end of this
                        // class.
                        PermissionManager.getInstance().requestCameraPermission(getActivity(), new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Launched identically from onGranted and onAlreadyGranted: the
                                // camera writes to temp.jpg through the FileProvider URI, and the
                                // code 1 result branch rebuilds the same path to crop it.
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                File file = new File(Environment.getExternalStorageDirectory(),
                                        "temp.jpg");
                                // authority要和清单文件中的android:authorities对应
                                Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.example.cczj.fileprovider", file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }

                            @Override
                            public void onAlreadyGranted() {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                File file = new File(Environment.getExternalStorageDirectory(),
                                        "temp.jpg");
                                // authority要和清单文件中的android:authorities对应
                                Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.example.cczj.fileprovider", file);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }

                            @Override
                            public void onPermanentlyDenied() {
                                // When camera access is permanently denied, the Snackbar action
                                // opens this app's system details settings, the only place it can
                                // still be granted.
                                Snackbar.make(getView(), "获取相机权限已永久被禁止", Snackbar.LENGTH_SHORT)
                                        .setAction("设置", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                                startActivity(intent);
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onDenied() {
                                // Plain denial: the action button only dismisses the Snackbar, so
                                // the user may tap the camera option again.
                                Snackbar.make(getView(), "获取相机权限被拒绝", Snackbar.LENGTH_SHORT)
                                        .setAction("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                });
            }
        });

        passChangeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangePassActivity.class);
                // Code 5: a successful password change closes this screen in onActivityResult.
                startActivityForResult(intent, 5);
            }
        });

        bindPhoneText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BundPhoneActivity.class);
                // Code 6: the bound number is shown in onActivityResult.
                startActivityForResult(intent, 6);
            }
        });

        // The agreement dialog is built once per view creation, with the agreement page loaded
        // into its WebView ahead of time, and is shown each time the join entry is tapped.
        View dialogAgreement = inflater.inflate(R.layout.dialog_agreement, container, false);
        WebView webView = (WebView) dialogAgreement.findViewById(R.id.dialog_agreement);
        webView.loadUrl(Urls.loadAgreement.getValue());
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setView(dialogAgreement)
                .setPositiveButton("同意注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestType requestType = RequestType.POST;
                        // Agreeing sends a POST to the union join URL with the user's token;
                        // JoinCompanyCallback, given this fragment, handles the response.
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                                true, "请求中", true,
                                requestType, Urls.joinUnion.getValue(), AppUtil.getToken(getActivity()),
                                new JoinCompanyCallback(UserInfoFragment.this));
                        HttpRequestHelper.request(getActivity(), options);
                    }
                })
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        joinUnionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.show();
            }
        });

        // Each time the view is created, the union membership details are requested by GET with
        // the user's token, and the response is handed to UnionInfoCallback, which is given this
        // fragment.
        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        httpRequestBuilder.setToken(AppUtil.getToken(getActivity()));
        httpRequestBuilder.get();
        httpRequestBuilder.setUrl(Urls.queryEmpUnionInfo.getValue());
        httpRequestBuilder.setCallback(new UnionInfoCallback(this));
        httpRequestBuilder.execute();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the grant results lets PermissionManager call the PermissionCallback passed
        // to requestCameraPermission; without this, the camera option would never react.
        PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }
}
