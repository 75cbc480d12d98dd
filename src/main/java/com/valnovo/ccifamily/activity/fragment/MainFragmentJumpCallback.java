/*
 * Opens a detail screen for an item chosen on MainFragment once its details have been fetched. The
 * type given at construction chooses which response key is read and which activity starts. Type 1
 * reads "announcement" for PubNoticeDetailActivity, type 2 reads "shop" for ShopDetailActivity,
 * and type 3 reads "ware" for TuanDetailActivity. A missing or empty object shows the "访问地址不存在"
 * toast (address does not exist) and starts nothing. Any other type value, or a failed request,
 * does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.ShopDetailActivity;
import com.valnovo.ccifamily.activity.TuanDetailActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class MainFragmentJumpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Selects the branch in callback; only 1, 2 and 3 are handled.
     */
    final int type;
    final MainFragment fragment;

    MainFragmentJumpCallback(MainFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (this.type == 1) {
                JSONObject annObj = jsonObject.getJSONObject("announcement");
                if (annObj == null || annObj.isEmpty()) {
                    Toast.makeText(this.fragment.getActivity(), "访问地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this.fragment.getActivity(), PubNoticeDetailActivity.class);
                String dStr = annObj.getString("createDate");
                // The input pattern matches the one the other callbacks give Gson; the output is
                // the Chinese year-month-day form with 年, 月 and 日 as separators.
                SimpleDateFormat format_from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                // If parsing fails, dateStr stays null and the intent carries a null date extra;
                // the error goes to SystemUtil.reportException and navigation still happens.
                Date createDate = null;
                String dateStr = null;
                try {
                    // createDate may come as epoch milliseconds or as a formatted date
                    if (dStr.matches("^\\d+$")) {
                        // Only a string made entirely of digits is read as a long; anything else
                        // goes to format_from, whose parse throws on text that does not fit the
                        // pattern.
                        createDate = new Date(Long.valueOf(dStr).longValue());
                    } else {
                        createDate = format_from.parse(dStr);
                    }
                    if (createDate != null) {
                        dateStr = format.format(createDate);
                    }
                } catch (Exception e) {
                    SystemUtil.reportException(this.fragment.getActivity(), e);
                }
                // These extra keys use the "fujinfamily" prefix, and the receiving screen must
                // read exactly these strings.
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", annObj.getLong("htmlDocId"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", annObj.getString("htmlTitle"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", annObj.getString("publisherDept"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateStr);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", annObj.getString("htmlContentUrl"));
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", annObj.getString("imgUrl"));
                this.fragment.startActivity(intent);
            } else if (this.type == 2) {
                JSONObject shopObj = jsonObject.getJSONObject("shop");
                if (shopObj == null || shopObj.isEmpty()) {
                    Toast.makeText(this.fragment.getActivity(), "访问地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this.fragment.getActivity(), ShopDetailActivity.class);
                // The shop is passed as raw JSON text for the detail screen to parse; this key
                // uses the ccifamily prefix, unlike the announcement and ware keys.
                intent.putExtra("com.valnovo.ccifamily.activity.ShopDetailFragment.detail_json", shopObj.toJSONString());
                this.fragment.startActivity(intent);
            } else if (this.type == 3) {
                JSONObject tuanObj = jsonObject.getJSONObject("ware");
                if (tuanObj == null || tuanObj.isEmpty()) {
                    Toast.makeText(this.fragment.getActivity(), "访问地址不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this.fragment.getActivity(), TuanDetailActivity.class);
                // JSON.toJSONString(tuanObj) produces the same text as tuanObj.toJSONString() in
                // the shop branch.
                intent.putExtra("com.valnovo.fujinfamily.activity.TuanDetailFragment.detail", JSON.toJSONString(tuanObj));
                this.fragment.startActivity(intent);
            }
        }
    }
}
