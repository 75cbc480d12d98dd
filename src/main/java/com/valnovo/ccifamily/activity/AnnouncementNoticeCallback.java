/*
 * Turns a successful announcement response into an Intent for PubNoticeDetailActivity. The intent
 * carries the id, title, publisher, a reformatted creation date, content URL and image URL, and
 * the callback then starts that activity.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.SystemUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AnnouncementNoticeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MainActivity activity;

	AnnouncementNoticeCallback(MainActivity activity) {
		this.activity = activity;
	}

	public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (success) {
			JSONObject json = JSON.parseObject(result);
			json = json.getJSONObject("announcement");
			// A missing or empty "announcement" object shows a toast and opens nothing.
			if (json == null || json.isEmpty()) {
				Toast.makeText(activity, "访问地址不存在", Toast.LENGTH_SHORT).show();
				return;
			}
			final Intent intent = new Intent(this.activity, PubNoticeDetailActivity.class);
			String dateStr = json.getString("createDate");
			SimpleDateFormat sdfSrc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
			// Output pattern for the date extra, for example year, month and day each followed by
			// its Chinese unit character.
			SimpleDateFormat sdfTgt = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
			String source = null;
			try{
				Date createDate = null;
				// A string of digits only is read as epoch milliseconds; anything else is parsed
				// with the yyyy-MM-dd'T'HH:mm:ss pattern.
				if (dateStr.matches("^\\d+$")) {
					Long lc = Long.valueOf(dateStr);
					createDate = new Date(lc.longValue());
				}else
					createDate = sdfSrc.parse(dateStr);
				if(createDate != null)
					source = sdfTgt.format(createDate);
			}catch(Exception ex){
				// A null createDate throws at matches and a malformed one throws at parse; either
				// way it is reported, source stays null, and the activity still opens with a null
				// date extra.
				SystemUtil.reportException(activity, ex);
			}
			// The formatted date goes under the ".date" key, and publisherDept goes under
			// ".source".
			intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", json.getLong("htmlDocId")).putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", json.getString("htmlTitle")).putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", json.getString("publisherDept")).putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", source)
			.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", json.getString("htmlContentUrl")).putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", json.getString("imgUrl"));
			activity.startActivity(intent);
		}
	}
}
