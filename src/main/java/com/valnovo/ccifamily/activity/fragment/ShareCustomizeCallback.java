/*
 * Adjusts one-key share content per target platform before ShareSDK sends it. SMS and email send
 * plain text from shareShortMsg, and email also carries the app name as title. WeChat and Moments
 * send a web page titled by shareMsg that links to the app download page. QQ, QZone and Sina Weibo
 * set the app name as title and site, with links to the download page and the site. Any other
 * platform keeps the parameters already set.
 */
package com.valnovo.ccifamily.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.ccifamily.R;

class ShareCustomizeCallback implements ShareContentCustomizeCallback {
    final SettingFragment settingFragment;

    ShareCustomizeCallback(SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        String name = platform.getName();

        if (ShortMessage.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            // URL and image are cleared so the message carries text only.
            paramsToShare.setUrl(null);
            paramsToShare.setImagePath(null);
            paramsToShare.setText(settingFragment.getString(R.string.shareShortMsg));
        } else if (Email.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_TEXT);
            paramsToShare.setImagePath(null);
            paramsToShare.setUrl(null);
            paramsToShare.setTitle(settingFragment.getString(R.string.app_name));
            paramsToShare.setText(settingFragment.getString(R.string.shareShortMsg));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(settingFragment.getString(R.string.shareMsg));
            // The text is set empty, so the shareMsg title is the only wording sent with the
            // download link.
            paramsToShare.setText("");
            paramsToShare.setUrl("https://hr-portal.example/app/appDownload.jsp");
        } else if (QZone.NAME.equals(name)) {
            // QZone and QQ set identical fields and leave the share type as it was.
            paramsToShare.setTitle(settingFragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("https://hr-portal.example/app/appDownload.jsp");
            paramsToShare.setSite(settingFragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://hr-portal.example/app/");
        } else if (QQ.NAME.equals(name)) {
            paramsToShare.setTitle(settingFragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("https://hr-portal.example/app/appDownload.jsp");
            paramsToShare.setSite(settingFragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://hr-portal.example/app/");
        } else if (SinaWeibo.NAME.equals(name)) {
            // Weibo sets the same fields as QQ but also forces the web-page share type.
            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
            paramsToShare.setTitle(settingFragment.getString(R.string.app_name));
            paramsToShare.setTitleUrl("https://hr-portal.example/app/appDownload.jsp");
            paramsToShare.setSite(settingFragment.getString(R.string.app_name));
            paramsToShare.setSiteUrl("http://hr-portal.example/app/");
        }

    }
}
