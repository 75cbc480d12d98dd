/*
 * Fills the discovery page's image carousel from a server reply. On success it schedules the
 * pull-to-refresh spinner to stop one second later. It then parses the "htmlDocList" array into
 * documents and shows the activity section if any exist. Each document becomes a carousel item
 * with an image path, a title and a tag, and the list is set on the fragment's ImageFlow.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.datingbean.HtmlDoc;
import com.valnovo.ccifamily.view.ImageFlow;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class DatingFindImageLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

	final DatingFindMainFragment fragment;

	DatingFindImageLoadCallback(DatingFindMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if (result) {
			// The spinner is stopped after a delay on the thread's Handler; the null check covers
			// a fragment whose layout was already released.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SwipeRefreshLayout refreshLayout = fragment.refreshLayout;
					if(refreshLayout != null){
						refreshLayout.setRefreshing(false);
					}
				}
			}, 1000);

			List<HtmlDoc> htmlDocList = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
					.fromJson(JSON.parseObject(message).getJSONArray("htmlDocList")
							.toJSONString(), new TypeToken<List<HtmlDoc>>() {
					}.getType());

			// An empty list leaves the section's visibility unchanged, and the carousel is then
			// given an empty list.
			if (htmlDocList.size() > 0) {
				fragment.mDatingFindActiveLayout.setVisibility(View.VISIBLE);
			}

			ArrayList<ImageFlow.ImageFlowItem> listAd = new ArrayList<ImageFlow.ImageFlowItem>();
			for (HtmlDoc htmlDoc : htmlDocList) {
				// A missing image URL becomes an empty string, so the substring calls below cannot
				// throw on null.
				String imgUrl = htmlDoc.getMiddleImgUrl() == null ? "" : htmlDoc.getMiddleImgUrl().trim();
				// Splitting at the last slash and joining the parts again gives back the trimmed
				// URL: "a/b/c.jpg" gives "a/b/" and "c.jpg". With no slash, lastIndexOf is -1, so
				// the prefix is empty and the suffix is the whole string.
				String imgUrl_Prix = imgUrl.substring(0, imgUrl.lastIndexOf("/") + 1);
				String imgUrl_Suffix = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
				String imgUrl_Prix_Fix = new String(imgUrl_Prix).concat(imgUrl_Suffix);

				ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
				item.setPath(imgUrl_Prix_Fix);
				item.setTag(htmlDoc.getHtmlDocId().toString());
				item.setTitle(htmlDoc.getHtmlTitle());
				// The tag set here is the whole document serialized as JSON, called after the id
				// tag, so a tap handler can rebuild the document from the item.
				item.setTag(com.alibaba.fastjson.JSON.toJSONString(htmlDoc));
				listAd.add(item);
			}

			try {
				fragment.mImageFlow.setImages(listAd);
			} catch (Exception ee) {
				Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
