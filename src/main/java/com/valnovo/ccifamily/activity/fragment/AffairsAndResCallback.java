/*
 * Handles the response to an announcements request and fills the first four notice slots of
 * AffairsAndResFragment. On success it takes the "announcements" array with fastjson and
 * re-serializes it. A Gson built with the date pattern maps that text to PubNotice objects, and
 * the list is stored on the fragment's notices field. Each slot is filled only when the list is
 * long enough. Images load through the fragment's static loadImage only when the URL is non-empty.
 * A failed request leaves the fragment untouched.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.common.UiHelper;

class AffairsAndResCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Fragment whose notices field and text and image views this callback writes directly.
     */
    final AffairsAndResFragment fragment;

    AffairsAndResCallback(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            // fastjson only cuts the array out of the response; Gson does the typed mapping so
            // date fields parse with the pattern above.
            JSONArray jsonArray = JSON.parseObject(result).getJSONArray("announcements");
            this.fragment.notices = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<PubNotice>>() {
            }.getType());
            if (this.fragment.notices != null && this.fragment.notices.size() > 0) {
                String imgUrl = this.fragment.notices.get(0).getImgUrl();
                if (imgUrl.length() > 0) {
                    AffairsAndResFragment.loadImage(this.fragment, imgUrl, this.fragment.imageOne);
                }
                this.fragment.nameOne.setText(this.fragment.notices.get(0).getHtmlTitle());
                this.fragment.titleOne.setText(this.fragment.notices.get(0).getRoundup());
                // The size check runs before get(1), so a one-element list stops here instead of
                // throwing; the null check skips a null entry that Gson yields for a JSON null
                // element.
                if (this.fragment.notices.size() > 1 && this.fragment.notices.get(1) != null) {
                    this.fragment.titleTwo.setText(this.fragment.notices.get(1).getHtmlTitle());
                    this.fragment.nameTwo.setText(this.fragment.notices.get(1).getRoundup());
                    String imgUrl2 = this.fragment.notices.get(1).getImgUrl();
                    if (imgUrl2.length() > 0) {
                        AffairsAndResFragment.loadImage(this.fragment, imgUrl2, this.fragment.imageTwo);
                    }
                }
                // Slots three and four get only a title and an image, with no roundup; with three
                // notices, slot four keeps whatever it showed before.
                if (this.fragment.notices.size() > 2 && this.fragment.notices.get(2) != null) {
                    this.fragment.nameThree.setText(this.fragment.notices.get(2).getHtmlTitle());
                    String imgUrl3 = this.fragment.notices.get(2).getImgUrl();
                    if (imgUrl3.length() > 0) {
                        AffairsAndResFragment.loadImage(this.fragment, imgUrl3, this.fragment.imageThree);
                    }
                }
                if (this.fragment.notices.size() > 3 && this.fragment.notices.get(3) != null) {
                    this.fragment.nameFour.setText(this.fragment.notices.get(3).getHtmlTitle());
                    String imgUrl4 = this.fragment.notices.get(3).getImgUrl();
                    if (imgUrl4.length() > 0) {
                        AffairsAndResFragment.loadImage(this.fragment, imgUrl4, this.fragment.imageFour);
                    }
                }
            }
        }
    }
}
