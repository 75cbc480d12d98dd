/*
 * Customizes what the one-key share sends, separately for each target platform. onShare reads the
 * platform's name and rewrites the outgoing parameters. Short message and email become text-only
 * shares. Both WeChat targets become webpage shares that point at the download page. QZone and QQ
 * get a title that links to that page. Any other platform keeps the parameters it already had, and
 * all text comes from the fragment's string resources.
 */
package com.valnovo.ccifamily.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.fragment.AboutUsFragment;

class AboutShareCallback implements ShareContentCustomizeCallback {
    final AboutUsFragment fragment;

    AboutShareCallback(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();
        if (ShortMessage.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            // The link and image path are cleared so the text-only message carries nothing but the
            // share text; email does the same and also adds the app name as its title.
            paramsToShare.setUrl(null);
            paramsToShare.setImagePath(null);
            paramsToShare.setText(fragment.getString(R.string.shareShortMsg));
        } else if (Email.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            paramsToShare.setImagePath(null);
            paramsToShare.setUrl(null);
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setText(fragment.getString(R.string.shareShortMsg));
        } else if (Wechat.NAME.equals(name)) {//微信好友
            // The title holds the share message and the text is blanked, so nothing but the title
            // and URL is supplied for the webpage.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(fragment.getString(R.string.shareMsg));
            paramsToShare.setText("");
            paramsToShare.setUrl("https://download.example/app/appDownload.jsp");
        } else if (WechatMoments.NAME.equals(name)) {//微信朋友圈
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(fragment.getString(R.string.shareMsg));
            paramsToShare.setText("");
            paramsToShare.setUrl("https://download.example/app/appDownload.jsp");
        } else if (QZone.NAME.equals(name)) {
            // The share type is not set here, so QZone keeps whatever type the caller chose. Only
            // the title, its link, the site name and the site URL are filled in.
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("https://download.example/app/appDownload.jsp");
            paramsToShare.setSite(fragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("https://download.example/app/");
        } else if (QQ.NAME.equals(name)) {
            // QQ gets the title and its link only; the site fields set for QZone are not set for
            // QQ.
            paramsToShare.setTitle(fragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("https://download.example/app/appDownload.jsp");
        }
    }
}
