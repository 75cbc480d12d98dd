/*
 * Sets per-platform share content for a public notice, picking the branch by the platform's name.
 * The short-message and email branches send plain text (share type 1) with the link inside the
 * text. The WeChat branches send a link (type 4). The QZone, QQ, Sina Weibo and Tencent Weibo
 * branches set a title, a title link and a site. Every link is built the same way: the base URL
 * plus "share.jsp?id=" plus the fragment's messageId. Platforms not listed keep their default
 * parameters.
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
import com.valnovo.ccifamily.bean.Urls;

import app.common.UiHelper;

class ShareContentCallback implements ShareContentCustomizeCallback {
    final PubNoticeDetailFragment fragment;

    ShareContentCallback(PubNoticeDetailFragment pubNoticeDetailFragment) {
        this.fragment = pubNoticeDetailFragment;
    }

    @Override
    // cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        String name = platform.getName();
        // The https scheme is swapped for http in every shared link; with messageId 42 each link
        // ends in "share.jsp?id=42".
        String replace = Urls.base.getValue().replace("https:", "http:");
        if (ShortMessage.NAME.equals(name)) {
            shareParams.setShareType(1);
            // URL and image are cleared so the message carries only text; the link is part of that
            // text.
            shareParams.setUrl(null);
            shareParams.setImagePath(null);
            StringBuilder sb = new StringBuilder();
            sb.append("C之家公告信息：");
            UiHelper.appendFour(sb, this.fragment.title, " ", replace, "share.jsp?id=");
            sb.append(this.fragment.messageId);
            shareParams.setText(sb.toString());
        } else if (Email.NAME.equals(name)) {
            shareParams.setShareType(1);
            shareParams.setImagePath(null);
            shareParams.setUrl(null);
            // Email alone also gets a title, the app name, on top of the text that short messages
            // get.
            shareParams.setTitle(this.fragment.getString(R.string.app_name));
            StringBuilder sb = new StringBuilder();
            sb.append("C之家公告信息：");
            UiHelper.appendFour(sb, this.fragment.title, " ", replace, "share.jsp?id=");
            sb.append(this.fragment.messageId);
            shareParams.setText(sb.toString());
        } else if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setShareType(4);
            shareParams.setTitle("C之家--公告信息 " + this.fragment.title);
            // An empty text leaves only the title and the link in the WeChat card.
            shareParams.setText("");
            shareParams.setUrl(replace + "share.jsp?id=" + String.valueOf(this.fragment.messageId));
        } else if (QZone.NAME.equals(name)) {
            shareParams.setTitle(this.fragment.getString(R.string.app_name) + "的公告信息");
            shareParams.setTitleUrl(replace + "share.jsp?id=" + String.valueOf(this.fragment.messageId));
            shareParams.setSite(this.fragment.getString(R.string.app_name));
            shareParams.setSiteUrl(replace);
        } else if (QQ.NAME.equals(name)) {
            shareParams.setTitle(this.fragment.getString(R.string.app_name) + "的公告信息");
            shareParams.setTitleUrl(replace + "share.jsp?id=" + String.valueOf(this.fragment.messageId));
            shareParams.setSite(this.fragment.getString(R.string.app_name));
            shareParams.setSiteUrl(replace);
        } else if (SinaWeibo.NAME.equals(name)) {
            shareParams.setTitle(this.fragment.getString(R.string.app_name) + "的公告信息");
            shareParams.setTitleUrl(replace + "share.jsp?id=" + String.valueOf(this.fragment.messageId));
            shareParams.setSite(this.fragment.getString(R.string.app_name));
            shareParams.setSiteUrl(replace);
        } else if ("TencentWeibo".equals(name)) {
            shareParams.setTitle(this.fragment.getString(R.string.app_name) + "的公告信息");
            shareParams.setTitleUrl(replace + "share.jsp?id=" + String.valueOf(this.fragment.messageId));
            shareParams.setSite(this.fragment.getString(R.string.app_name));
            shareParams.setSiteUrl(replace);
        }
    }
}
