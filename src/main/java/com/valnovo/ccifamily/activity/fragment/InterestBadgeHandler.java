/*
 * When a message arrives, applies the interest data stored on DatingFindMainFragment to its views.
 * Positive counts become visible badges, other counts hide them, and each member JSON becomes a
 * Glide avatar load. Nothing happens until both maps hold entries, and the message's contents are
 * not read.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.BadgeView;
import com.google.gson.GsonBuilder;

import app.common.UiHelper;

class InterestBadgeHandler extends Handler {

    final DatingFindMainFragment fragment;

    InterestBadgeHandler(DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // An empty map means no successful response has been stored yet.
        if (this.fragment.badgeCounts.size() == 0 || this.fragment.avatarMembers.size() == 0) {
            return;
        }

        for (BadgeView view : this.fragment.badgeCounts.keySet()) {
            Integer iCnt = this.fragment.badgeCounts.get(view);
            // A missing count shows a toast and skips that badge.
            if (iCnt == null) {
                Toast.makeText(this.fragment.getActivity(), "未查到未讀消息數量", Toast.LENGTH_SHORT).show();
                continue;
            }
            if (iCnt > 0) {
                view.setBadgeCount(iCnt);
                view.setVisibility(View.VISIBLE);
            } else if (null != view) {
                view.setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(this.fragment.getActivity(), "設置未讀數量出現問題,請退出重新進入", Toast.LENGTH_SHORT).show();
            }
        }

        for (ImageView imageView : this.fragment.avatarMembers.keySet()) {
            JSONObject memberJSON = this.fragment.avatarMembers.get(imageView);
            if (null == memberJSON) {
                continue;
            }

            GsonBuilder gsonb = new GsonBuilder();
            gsonb.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            gsonb.create();
            // Round-trips the JSON through a string to bind it to DatingMember.
            DatingMember member = JSON.parseObject(JSON.toJSONString(memberJSON), DatingMember.class);

            // The URL is the download base plus the cover image path when cover info exists,
            // otherwise plus the user image path when that is non-empty, otherwise the bare base.
            String imgUrl = Urls.base.getBaseDownloadUrl();
            if (member.getCoverImgInfo() != null) {
                imgUrl = UiHelper.newBuilderFromString(imgUrl).append(member.getCoverImgInfo().getImgUrl()).toString();
            } else if (member.getUserImgPath() != null && !"".equals(member.getUserImgPath())) {
                imgUrl = UiHelper.newBuilderFromString(imgUrl).append(member.getUserImgPath()).toString();
            }
            // Sex "0" uses the female transform and fallback image and "1" the male ones; any
            // other value leaves the view unchanged.
            if ("0".equals(member.getSex())) {
                UiHelper.loadImageRequest(imgUrl, Glide.with(this.fragment.getContext()), R.drawable.image_placeholder).transform(new FemaleAvatarTransform( this,  this.fragment.getActivity())).error(R.drawable.user_female_large).into(imageView);
            } else if ("1".equals(member.getSex())) {
                UiHelper.loadImageRequest(imgUrl, Glide.with(this.fragment.getContext()), R.drawable.image_placeholder).transform(new MaleAvatarTransform( this,  this.fragment.getActivity())).error(R.drawable.user_male_large).into(imageView);
            }
        }

    }
}
