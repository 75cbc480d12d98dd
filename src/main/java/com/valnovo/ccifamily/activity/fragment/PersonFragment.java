/*
 * Drives the profile tab: a zooming header with portrait, user number and name, a signature image,
 * a list of menu rows and a logout button, switching between a logged-in and a logged-out layout.
 * onCreateView finds the views, wires the listeners and asks AppUtil.checkLoginValid whether the
 * session is valid; loadUserInfo then fetches the profile and showUserHeader fills the header
 * (which also calls loadSignature), or showLoggedOut resets it. Rows that need a session launch
 * UserLoginActivity with their own request code, and onActivityResult uses that code to continue
 * to the row's page after login. The loggedIn flag and the userInfo object are shared by the
 * callbacks, onResume and onHiddenChanged, which compare the flag with a fresh check before
 * redrawing the header.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FavActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.MyLeaveMessageActivity;
import com.valnovo.ccifamily.activity.MyinfoCardActivity;
import com.valnovo.ccifamily.activity.NoteCheckActivity;
import com.valnovo.ccifamily.activity.NoticeActivity;
import com.valnovo.ccifamily.activity.SettingActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LoginUser;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserHandSecret;
import com.valnovo.ccifamily.pubModel.activity.UploadSignNameActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.view.BadgeView;
import com.valnovo.ccifamily.view.pullroomview.PullToZoomScrollViewEx;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.util.HashMap;

public class PersonFragment extends BaseFragment {
    /**
     * Set from getActivity() in onCreateView and used by every request, intent and toast, so the
     * fragment methods depend on onCreateView having run first.
     */
    Context context;
    private TextView paperResearchButton;

    private View signNameUpload;
    private ImageView signNamePic;

    private TextView paperGaozhiButton;
    private PullToZoomScrollViewEx scrollView;
    private RoundedImageView portraitView;
    private TextView logoutText;
    private TextView userNoText;
    private TextView myinfoCardButton;
    private View userMsgButton;
    private BadgeView badgeView;
    private LinearLayout paperResearchLayout;
    private View loginView;
    private View noticeItem;
    private View messageItem;
    private View favItem;
    private View infoItem;
    private View contractItem;
    private View rewardInfoItem;
    private View settingItem;
    private CardView logoutCard;
    private View logoutButton;
    /**
     * Last known session state; onResume and onHiddenChanged compare it with a fresh login check
     * and redraw the header only when the two differ.
     */
    private boolean loggedIn = false;
    /**
     * Profile JSON from the login result or from queryUserInfo; while it is null, openPersonalInfo
     * and the info-card button do nothing.
     */
    private JSONObject userInfo;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; loadUserInfo uses it to apply the profile response to the views.
     */
    private Handler handler = new Handler();
    /**
     * Gesture-password record from the last checkHandPwd response; only its handPwd value is read.
     */
    private UserHandSecret handSecret;

    /**
     * Declares no methods; logout casts a non-null callback to LogoutListener to reach onLogout.
     */
    interface LogoutCallback {
    }

    /**
     * Disables the button and swaps its label before a GET to the logout URL with the stored
     * token; the response callback restores the button first, whatever the outcome, so the user
     * can try again. On success the local session is cleared and the login screen is opened; on
     * failure the session is reset only if a fresh check says it is no longer valid, so a failed
     * request during a valid session keeps the profile on screen.
     */
    private void logout(LogoutCallback callback) {
        final String token = AppUtil.getToken(context);
        // Saved before the label is replaced so the callback can put the original text back.
        final String logoutOldText = logoutText.getText().toString();
        logoutButton.setEnabled(false);
        logoutButton.setBackgroundResource(R.drawable.shape_button_pressed);
        logoutText.setText("登出中...");
        HttpRequestHelper.request(context, new HttpJsonAsyncOptions(RequestType.GET, Urls.logout.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                logoutButton.setBackgroundResource(R.drawable.background_button_default);
                logoutText.setText(logoutOldText);
                logoutButton.setEnabled(true);
                // Only onActivityResult passes a callback, a LogoutListener; the logout button
                // passes null.
                if (callback != null){
                    ((LogoutListener)callback).onLogout(success);
                }

                if (success) {
                    Toast.makeText(context, "登出成功", Toast.LENGTH_SHORT).show();
                    // Clears the badge and broadcasts zero unread counts, then drops the token,
                    // the cached profile and the stored LoginUser, replacing it with an empty one.
                    clearNoticeBadge(PersonFragment.this);
                    AppUtil.saveToken(context, null);
                    userInfo = null;
                    showLoggedOut();
                    loggedIn = false;
                    AppUtil.saveLoginUser(context, new LoginUser());
                    // Any exception from the application cast or the notify call is caught and
                    // ignored, so the steps after it still run.
                    try{
                        CrashApplication application = (CrashApplication) ((Activity) context).getApplication();
                        application.notifyUserLogout();
                    }catch (Exception e){

                    }
                    // getActivity() is null when the fragment is detached by the time the response
                    // arrives, and the login screen is then not started.
                    if(getActivity()!=null) {
                        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                        startActivity(intent);
                    }
                }else{
                    // Status 1 means the session is valid; any other status resets the view to the
                    // logged-out layout.
                    AppUtil.checkLoginValid(context, new ResultListener(){

                        @Override
                        public void onResult(int loginStatus) {
                            if (loginStatus != 1) {
                                AppUtil.saveToken(context, null);
                                userInfo = null;
                                showLoggedOut();
                                loggedIn = false;
                            }
                        }
                    });
                }
            }
        }));
    }

    // Asks for the gesture password if one is set, otherwise for the note check
    private void checkHandPwd(){
        // Without a token nothing happens; otherwise the token goes as a header on a POST with an
        // empty body and a loading dialog, and a failed response also does nothing.
        final String token = AppUtil.getToken(context);
        if (token == null || token.length() == 0){
        } else {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            HashMap params = new HashMap();
            HttpRequestHelper.request(context, new HttpJsonAsyncOptions(true, "加载中...", false, RequestType.POST,
                    Urls.queryCczjUserHandSecret.getValue(), params, null, headers, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                @Override
                public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                    if (success) {
                        JSONObject json = JSON.parseObject(data);
                        // The nested userHandSecret object is turned back into a string and mapped
                        // onto UserHandSecret; when no record comes back, handSecret is null and
                        // validFlag stays empty, which selects the note check.
                        handSecret = JSON.parseObject(JSON.toJSONString(json.getJSONObject("userHandSecret")), UserHandSecret.class);
                        String validFlag = "";
                        if (null != handSecret) {
                            validFlag = handSecret.getHandPwd();
                            // A non-empty handPwd gives "Y"; null or empty gives "N".
                            validFlag = null != validFlag && !"".equals(validFlag) ? "Y" : "N";
                        }

                        // Both result codes, 1002 for the gesture check and 1001 for the note
                        // check, lead to openPersonalInfo in onActivityResult once the check
                        // returns RESULT_OK.
                        if ("Y".equals(validFlag)) {
                            Intent intent = new Intent(context, GesturePointPasswordActivity.class);
                            startActivityForResult(intent, 1002);
                        } else {
                            Intent intent = new Intent(context, NoteCheckActivity.class);
                            startActivityForResult(intent, 1001);
                        }
                    }
                }
            }));
        }
    }

    /**
     * Started with request code 9 so the page's result, which carries the edited name and icon,
     * can refresh the header in onActivityResult.
     */
    private void openPersonalInfo(){
        if (userInfo != null) {
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder url = new StringBuilder();
            url.append(Urls.base.getValue()).append("main/personalInfo/personalInfo.jsp");
            intent.putExtra("url", url.toString());
            startActivityForResult(intent, 9);
        }
    }

    /**
     * Switches the header to the logged-in layout, shows the text and the card button, hides the
     * paper research layout and the login link, and shows the logout card.
     */
    private void showUserHeader(String userNoAndName, String iconPath) {
        userNoText.setVisibility(View.VISIBLE);
        myinfoCardButton.setVisibility(View.VISIBLE);
        paperResearchLayout.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        logoutCard.setVisibility(View.VISIBLE);

        userNoText.setText(userNoAndName);
        ((RequestBuilder) Glide.with(context).load(Uri.parse(Urls.base.getBaseDownloadUrl() + iconPath)).
                error(R.drawable.person_photo)).into(portraitView);
        // Each header refresh also reloads the signature image from the server.
        loadSignature();
    }

    /**
     * Static and takes the fragment explicitly; both counts are sent as 0 so any receiver of this
     * action resets its unread display.
     */
    static void clearNoticeBadge(PersonFragment fragment) {
        fragment.badgeView.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.putExtra("totalCountNotice", 0);
        intent.putExtra("totalCountNoticeSign", 0);
        intent.setAction("cczjnoticecount");
        fragment.context.sendBroadcast(intent);// 发送广播通知未读的通知数量变化
    }

    /**
     * A positive count makes the badge visible, but the number is set only when
     * hasUnreadSingingNotice is true; with 3 unread and no unread signing notice the badge is
     * shown with its count set to 0. Zero or a negative count hides it.
     */
    static void updateBadge(PersonFragment fragment, int unreadNoticeCount, boolean hasUnreadSingingNotice) {
        if (unreadNoticeCount > 0) {
            if (hasUnreadSingingNotice) {
                fragment.badgeView.setBadgeCount(unreadNoticeCount);
            } else {
                fragment.badgeView.setBadgeCount(0);
            }
            fragment.badgeView.setVisibility(View.VISIBLE);
        } else {
            fragment.badgeView.setVisibility(View.GONE);
        }
        LoginUser loginUser = AppUtil.loadLoginUser(fragment.getActivity());
        String isSigner = loginUser.getIsSigner();
        // The launcher badge count is set only for a stored user whose isSigner is not "Y";
        // exceptions from setting it are ignored.
        if(!"Y".equals(isSigner)){
            try {
                AppUtil.setBadgeCount(fragment.context, unreadNoticeCount);
            }catch (Exception e){
    
            }
        }
    }

    /**
     * Request code 0 makes onActivityResult read the returned login user and fill the header.
     */
    static void openLogin(PersonFragment fragment) {
        Intent intent = new Intent(fragment.context, UserLoginActivity.class);
        fragment.startActivityForResult(intent, 0);
    }
    
    /**
     * GET with the token and no loading dialog; a chomeSign field in a successful response is
     * Base64-decoded into a bitmap, while a missing field or a failed request shows the
     * seek_dialog_bg placeholder.
     */
    public void loadSignature(){
        final String token = AppUtil.getToken(getActivity());
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(false, "", true, RequestType.GET, Urls.getEmpSignature.getValue(),token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                JSONObject jsonObject = JSON.parseObject(data);
                if (success) {
                    String chomeSign = jsonObject.getString("chomeSign");
                    if (chomeSign != null) {
                        byte[] decode = Base64.decode(chomeSign, Base64.DEFAULT);
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // which leaves the view without a bitmap.
                        Bitmap bt = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        signNamePic.setImageBitmap(bt);
                    }else{
                        signNamePic.setImageResource(R.drawable.seek_dialog_bg);
                    }
                }else{
                    signNamePic.setImageResource(R.drawable.seek_dialog_bg);
                }
            }
        }));
    }
    /**
     * Builds the "number - name" line from the userName key; with userNo "A1" and no userName the
     * text is "A1 - ". loadUserInfo reads empName instead.
     */
    public void applyUserInfo(JSONObject loginUserInfo) {
        String userNo = loginUserInfo.getString("userNo");
        String empName = loginUserInfo.getString("userName");
        String userNoAndName = userNo + " - " + (empName == null ? "" : empName);

        String iconPath = loginUserInfo.getString("portraitPath");
        showUserHeader(userNoAndName, iconPath);
    }

    /**
     * Also hides paperGaozhiButton, which showUserHeader never shows again.
     */
    public void showLoggedOut() {
        portraitView.setImageResource(R.drawable.person_photo);
        userNoText.setText("");
        userNoText.setVisibility(View.GONE);
        myinfoCardButton.setVisibility(View.GONE);
        paperResearchLayout.setVisibility(View.GONE);
        paperGaozhiButton.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        logoutCard.setVisibility(View.GONE);
    }

    /**
     * Every result other than RESULT_OK returns here, so cancelling a login or a check leaves the
     * tab as it was. The remaining branches are keyed by the request code that launched the
     * finished screen, and several of them resume the row the user tapped before being sent to
     * login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1 && resultCode == 100) {
            logout(new LogoutListener(this));
            return;
        }

        // Login from the header or after logout: the login screen returns the user as a JSON
        // string under this extra key, and it becomes the cached profile.
        if (requestCode == 0) {
            userInfo = JSON.parseObject(data.getStringExtra("com.valnovo.ccifamily.activity.UserLoginFragment.loginuser"));
            String userNo = userInfo.getString("userNo");
            String empName = userInfo.getString("userName");
            String userNoAndName = userNo + " - " + (empName == null ? "" : empName);

            String iconPath = userInfo.getString("portraitPath");
            showUserHeader(userNoAndName, iconPath);
        }
        // Reloads the profile from the server with the stored token.
        if (requestCode == 1) {
            String token = AppUtil.getToken(context);
            loadUserInfo(token);
        }
        // Login started from the favourites row: fills the header like code 0, then continues to
        // the favourites screen.
        if (requestCode == 40) {
            userInfo = JSON.parseObject(data.getStringExtra("com.valnovo.ccifamily.activity.UserLoginFragment.loginuser"));
            String userNo = userInfo.getString("userNo");
            String empName = userInfo.getString("userName");
            String userNoAndName = userNo + " - " + (empName == null ? "" : empName);

            String iconPath = userInfo.getString("portraitPath");
            showUserHeader(userNoAndName, iconPath);
            Intent intent = new Intent(context, FavActivity.class);
            startActivity(intent);
        }
        // Login started from the info row: runs the gesture or note check that guards the personal
        // info page.
        if (requestCode == 106) {
            checkHandPwd();
        }

        // Codes 1001 and 1002 mean the note or gesture check passed, so the personal info page
        // opens.
        if (requestCode == 1001) {
            openPersonalInfo();
        }

        if (requestCode == 1002) {
            openPersonalInfo();
        }

        // Login from the contract row continues to the contract page; the header is refreshed
        // later by onResume, which sees loggedIn change from false.
        if (requestCode == 104) {
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder url = new StringBuilder();
            url.append(Urls.base.getValue()).append("main/personalInfo/contract.jsp");
            intent.putExtra("url", url.toString());
            startActivity(intent);
        }

        // Login from the reward row continues to the reward info page.
        if (requestCode == 105) {
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder url = new StringBuilder();
            url.append(Urls.base.getValue()).append("main/personalInfo/rewardInfo.jsp");
            intent.putExtra("url", url.toString());
            startActivity(intent);
        }

        // Login from the message button in the header continues to the notice list.
        if (requestCode == 103) {
            Intent intent = new Intent(context, NoticeActivity.class);
            startActivity(intent);

        }
        // Login from the message row continues to the user's own messages.
        if(requestCode == 23){
            Intent intent = new Intent(context, MyLeaveMessageActivity.class);
            startActivity(intent);
        }
        if (requestCode == 4) {
        }
        // The personal info page returns jsonStr with userIcon and userName; the number comes from
        // the stored LoginUser and is empty when unset, so a name "X" with no stored number shows
        // " - X".
        if (requestCode == 9) {
            String jsonStr = data.getStringExtra("jsonStr");
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            String iconPath = jsonObject.getString("userIcon");
            String empName = jsonObject.getString("userName");
            String userNoAndName = (AppUtil.loadLoginUser(context).getUserNo() == null?"":AppUtil.loadLoginUser(context).getUserNo()) + " - " + (empName == null ? "" : empName);
            
            showUserHeader(userNoAndName, iconPath);
        }
        if (requestCode == 2) {
        }

        // Codes 7 and 8 open order-list pages, both marked with pageType "orderList".
        if (requestCode == 7) {
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder url = new StringBuilder();
            url.append(Urls.base.getValue()).append("zlw/bonus/myOrderRecord.jsp");
            intent.putExtra("url", url.toString());
            intent.putExtra("pageType", "orderList");
            startActivity(intent);
        }

        if (requestCode == 8) {
            Intent intent = new Intent(context, WebPageActivity.class);
            StringBuilder url = new StringBuilder();
            url.append(Urls.base.getValue()).append("grouponAu/myGroupPurchaseWelcome.action");
            intent.putExtra("url", url.toString());
            intent.putExtra("pageType", "orderList");
            startActivity(intent);
        }
        // The signature screen returns the drawing as Base64 under "sinName"; a missing value
        // shows a toast and stops. Otherwise it is sent as chomeSign with the token, and a
        // successful response's chomeSign replaces the displayed signature. Exceptions while
        // building or sending the request are caught and ignored.
        if(requestCode == 1235){
            try {
                String signBase64Name = data.getStringExtra("sinName");
                if(signBase64Name == null) {
                    Toast.makeText(getActivity(),"签名文件异常，请重新签名！",Toast.LENGTH_SHORT).show();
                    return;
                }
                String url = Urls.updateEmpSignature.getValue();
                HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
                builder.reset();
                builder.setUrl(url);
                builder.put("chomeSign", signBase64Name);
                builder.setToken(AppUtil.getToken(getActivity()));
                builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                        if(success){
                            JSONObject jsonObject = JSON.parseObject(data);
                            String chomeSign = jsonObject.getString("chomeSign");
                            if(chomeSign != null){
                                byte[] decode = Base64.decode(chomeSign,Base64.DEFAULT);
                                Bitmap bt = BitmapFactory.decodeByteArray(decode,0,decode.length);
                                signNamePic.setImageBitmap(bt);
                            }
                        }
                    }
                });
                builder.execute();
            }catch (Exception e){
            }
        }

    }
    
    

    /**
     * Opens the login screen with request code 0 after a successful logout; a failed logout does
     * nothing here.
     */
    private class LogoutListener implements LogoutCallback{
    
        private PersonFragment fragment;
    
        LogoutListener(PersonFragment fragment) {
            this.fragment = fragment;
        }
        
        void onLogout(boolean result) {
            if (result) {
                openLogin(fragment);
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // context must be set before any view is wired, since the click handlers and the login
        // checks below use it.
        context = getActivity();
        View view = inflater.inflate(R.layout.activity_pull_to_zoom_scroll_view, container, false);
        scrollView =  view.findViewById(R.id.scroll_view11);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Header height is width × 11 / 16, truncated to int; a 1080-pixel-wide screen gives
        // 742.5, stored as 742.
        int mScreenWidth = displayMetrics.widthPixels;
        // Header keeps a 16:11 aspect ratio
        int mHeaderHeight = (int) (mScreenWidth / 16.0f * 11.0f);
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(mScreenWidth, mHeaderHeight);
        scrollView.setHeaderLayoutParams(headerParams);
        // Header views are looked up in the zoom view's header; the menu rows are looked up in its
        // root view, cast to ScrollView.
        portraitView = scrollView.getHeaderView().findViewById(R.id.imgPerson);
        userMsgButton = (TextView) scrollView.getHeaderView().findViewById(R.id.userMsgBtn);
        userNoText = (TextView) scrollView.getHeaderView().findViewById(R.id.txtUserNo);
        paperResearchLayout = (LinearLayout) scrollView.getHeaderView().findViewById(R.id.paper_research_layout);
        signNameUpload = ((ScrollView)scrollView.getRootView()).findViewById(R.id.sign_name_upload);
        signNamePic = scrollView.getRootView().findViewById(R.id.sign_name_pic);
        paperResearchButton = (TextView) scrollView.getHeaderView().findViewById(R.id.paper_research_btn);
        paperGaozhiButton = (TextView) scrollView.getHeaderView().findViewById(R.id.paper_gaozhi_btn);
        loginView = scrollView.getHeaderView().findViewById(R.id.txtLogin);
        noticeItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemNotice);
        // The notice row is hidden from the start; unread notices show through the badge on the
        // header's message button.
        noticeItem.setVisibility(View.GONE);
        messageItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemMessage);
        favItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemFav);
        infoItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemInfo);
        contractItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemContract);
        rewardInfoItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemRewardInfo);
        settingItem = ((ScrollView)scrollView.getRootView()).findViewById(R.id.itemSetting);
        logoutCard = (CardView)  scrollView.getRootView().findViewById(R.id.itemLogout);
        // logoutButton and logoutText are the same view, so logout disables and relabels one
        // widget.
        logoutButton = ((ScrollView)scrollView.getRootView()).findViewById(R.id.logoutBtn);
        logoutText = (TextView)  scrollView.getRootView().findViewById(R.id.logoutBtn);
        myinfoCardButton = (TextView) scrollView.getHeaderView().findViewById(R.id.myinfoCard);


        // Request code 1235 routes the drawn signature back to the upload branch in
        // onActivityResult.
        signNameUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UploadSignNameActivity.class);
                startActivityForResult(intent,1235);
            }
        });
        
        paperResearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebPageActivity.class);
                StringBuilder url = new StringBuilder();
                url.append(Urls.base.getValue()).append("register/index2.jsp");
                intent.putExtra("url", url.toString());
                startActivity(intent);
            }
        });

        paperGaozhiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebPageActivity.class);
                StringBuilder url = new StringBuilder();
                url.append(Urls.base.getValue()).append("register/abdicateDemissionNotice.jsp");
                intent.putExtra("url", url.toString());
                startActivity(intent);
            }
        });
        myinfoCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfo != null) {
                    Intent intent = new Intent(context, MyinfoCardActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.UserInfoFragment.userinfo", userInfo.toJSONString());
                    startActivity(intent);
                }
            }
        });

        // The visibility of userNoText stands for the logged-in state: visible runs the gesture or
        // note check, hidden opens the login screen.
        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userNoText.getVisibility() == View.VISIBLE) {
                   checkHandPwd();
                } else {
                    openLogin(PersonFragment.this);
                }
            }
        });
        
        userNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPersonalInfo();
            }
        });
        
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLogin(PersonFragment.this);
            }
        });

        // With a valid session the notice list opens with code 2, whose result branch does
        // nothing; otherwise login opens with code 103, which then continues to the notice list.
        userMsgButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            Intent intent = new Intent(context, NoticeActivity.class);
                            startActivityForResult(intent, 2);
                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 103);
                        }
                    }
                });
            }
        });

        // Each protected row repeats this pattern: status 1 opens its page directly, any other
        // status opens login with a code that onActivityResult maps back to the same page.
        messageItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            Intent intent = new Intent(context,MyLeaveMessageActivity.class);
                            startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 23);
                        }
                    }
                });
            }
        });

        // Login code 40 also fills the header before the favourites screen opens.
        favItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            Intent intent = new Intent(context, FavActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 40);
                        }
                    }
                });
            }
        });
        
        // The personal info page is never opened directly here; a valid session still goes through
        // checkHandPwd, and login code 106 leads to the same check.
        infoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            checkHandPwd();
                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 106);
                        }
                    }
                });
            }
        });

        // Code 104 makes onActivityResult open the contract page after login.
        contractItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            Intent intent = new Intent(context, WebPageActivity.class);
                            StringBuilder url = new StringBuilder();
                            url.append(Urls.base.getValue()).append("main/personalInfo/contract.jsp");
                            intent.putExtra("url", url.toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 104);
                        }
                    }
                });
            }
        });

        // Code 105 makes onActivityResult open the reward info page after login.
        rewardInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.checkLoginValid(context, new ResultListener() {

                    @Override
                    public void onResult(int loginStatus) {
                        if (loginStatus == 1) {
                            Intent intent = new Intent(context, WebPageActivity.class);
                            StringBuilder url = new StringBuilder();
                            url.append(Urls.base.getValue()).append("main/personalInfo/rewardInfo.jsp");
                            intent.putExtra("url", url.toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            startActivityForResult(intent, 105);
                        }
                    }
                });
            }
        });

        settingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Passes no callback; a successful logout still opens the login screen from inside logout
        // when the fragment is attached.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(null);
            }
        });

        // Sets the initial loggedIn flag; a valid session loads the profile, anything else shows
        // the logged-out layout.
        AppUtil.checkLoginValid(context, new ResultListener(){

            @Override
            public void onResult(int loginStatus) {
                loggedIn = loginStatus == 1;
                if (loggedIn) {
                    loadUserInfo(AppUtil.getToken(context));
                } else {
                    showLoggedOut();
                }
            }
        });
        // The badge is attached to the header's message button and starts hidden until an unread
        // count arrives.
        badgeView = new BadgeView(context);
        badgeView.setTargetView(userMsgButton);
        badgeView.setVisibility(View.GONE);
    
        // A second login check is handed to PersonTabSelectListener together with this fragment.
        AppUtil.checkLoginValid(context, new PersonTabSelectListener(this));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab becomes visible again the state is rechecked: a lost session shows the
        // logged-out layout, a new session loads the profile, and an unchanged state redraws
        // nothing.
        if (!hidden) {
            AppUtil.checkLoginValid(context, new ResultListener(){

                @Override
                public void onResult(int loginStatus) {
                    boolean isLoggedIn = loginStatus == 1;
                    if (loggedIn != isLoggedIn) {
                        if (loggedIn) {
                            showLoggedOut();

                        } else {
                            String token = AppUtil.getToken(context);
                            loadUserInfo(token);
                        }
                        loggedIn = isLoggedIn;
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A valid session refreshes the unread count through UnreadNoticeCountRefresher and
        // reloads the signature on every resume; otherwise the signature placeholder is shown. The
        // header is then redrawn only if the session state differs from loggedIn.
        AppUtil.checkLoginValid(context, new ResultListener(){

            @Override
            public void onResult(int loginStatus) {
                boolean isLoggedIn = loginStatus == 1;
                if (isLoggedIn) {
                    AppUtil.checkLoginValid(context, new UnreadNoticeCountRefresher(PersonFragment.this));
                    loadSignature();
                }else {
                    signNamePic.setImageResource(R.drawable.seek_dialog_bg);
                }
                if (loggedIn != isLoggedIn) {
                    if (loggedIn) {
                        showLoggedOut();

                    } else {
                        String token = AppUtil.getToken(context);
                        loadUserInfo(token);
                    }
                    loggedIn = isLoggedIn;
                }
            }
        });
    }

    /**
     * GET with the token and no loading dialog; the response is parsed in the callback and the
     * view work is posted to handler. A successful response with loginUserInfo fills the header
     * from userNo and empName and sets loggedIn; a failed response or a missing object shows the
     * logged-out layout and clears the flag.
     */
    public void loadUserInfo(final String token) {
        HttpRequestHelper.request(context, new HttpJsonAsyncOptions(false, null, true, RequestType.GET, Urls.queryUserInfo.getValue(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){

            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                final JSONObject result = JSON.parseObject(data);
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        if (success) {
                            userInfo = result.getJSONObject("loginUserInfo");

                            if (userInfo != null) {
                                userInfo.getString("isEnable");
                                String userNo = userInfo.getString("userNo");
                                String empName = userInfo.getString("empName");
                                String userNoAndName = userNo + " - " + (empName == null ? "" : empName);

                                String iconPath = userInfo.getString("portraitPath");
                                showUserHeader(userNoAndName, iconPath);
                                loggedIn = true;
                            } else {
                                loggedIn = false;
                                showLoggedOut();
                            }
                        } else {
                            loggedIn = false;
                            showLoggedOut();
                        }
                    }
                });
            }
        }));
    }
}
