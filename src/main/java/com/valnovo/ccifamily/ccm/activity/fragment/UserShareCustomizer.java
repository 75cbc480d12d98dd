/*
 * Adjusts the share content for each target platform just before sharing, based on the platform's
 * name. SMS and email get plain text with no link or image. The WeChat chat and moments targets
 * get a web page card pointing to the app download page. QZone and QQ get a titled link. Any other
 * platform keeps its parameters unchanged.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.valnovo.ccifamily.R;

class UserShareCustomizer implements ShareContentCustomizeCallback {
    UserManagerFragment userFragment;

    UserShareCustomizer(UserManagerFragment userManagerFragment) {
        this.userFragment = userManagerFragment;
    }

    @Override
    public void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams shareParams) {
        String name = platform.getName();
        // SMS can carry only text, so the URL and image path are cleared and the short share
        // message is used.
        if (ShortMessage.NAME.equals(name)) {
            shareParams.setShareType(Platform.SHARE_TEXT);
            shareParams.setUrl(null);
            shareParams.setImagePath(null);
            shareParams.setText(userFragment.getString(R.string.shareShortMsg));
        } else if (Email.NAME.equals(name)) {
            shareParams.setShareType(Platform.SHARE_TEXT);
            shareParams.setImagePath(null);
            shareParams.setUrl(null);
            shareParams.setTitle(userFragment.getString(R.string.app_name));
            shareParams.setText(userFragment.getString(R.string.shareShortMsg));
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(userFragment.getString(R.string.shareMsg)); // 标题
            shareParams.setText("");

            shareParams.setUrl("https://download.example/ccm/appDownload.htmx"); // 设置网页地址
        } else if (QZone.NAME.equals(name)) {
            shareParams.setTitle(userFragment.getString(R.string.app_name));
            shareParams.setTitleUrl("https://download.example/ccm/appDownload.htmx");
            shareParams.setSite(userFragment.getString(R.string.app_name));
            shareParams.setSiteUrl("https://portal.example/ccm/");
        } else if (QQ.NAME.equals(name)) {
            shareParams.setTitle(userFragment.getString(R.string.app_name));
            shareParams.setTitleUrl("https://download.example/ccm/appDownload.htmx");
        }
    }
}
