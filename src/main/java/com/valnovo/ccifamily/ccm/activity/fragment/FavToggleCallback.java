/*
 * Interprets the reply to a favourite toggle from the detail fragment, using the fragment's
 * current favorited flag to decide what kind of reply it is. When the course is already favorited,
 * the reply is treated as a removal, and a total of 1 means it succeeded. Otherwise it is treated
 * as an add, and hasFav tells whether the course was already saved. A toast reports each outcome
 * and the flag is set to match.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;

class FavToggleCallback implements HttpJsonOptionsCallback {
	
	final DetailFragment detailFragment;

	FavToggleCallback(DetailFragment detailFragment) {
		this.detailFragment = detailFragment;
	}

	@Override
	public void callback(boolean success, String body,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		if (success) {
			JSONObject jsonObject = JSON.parseObject(body);

			if (detailFragment.favorited) {

				// Any total other than 1 counts as a failed removal and leaves favorited true.
				if (jsonObject.getInteger("total") == 1) {
					detailFragment.favorited = false;
					Toast.makeText(detailFragment.activity, "取消收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					detailFragment.favorited = true;
					Toast.makeText(detailFragment.activity, "取消收藏失败",
							Toast.LENGTH_SHORT).show();
				}
			} else {

				boolean hasFav = jsonObject.getBooleanValue("hasFav");

				if (hasFav) {
					Toast.makeText(detailFragment.activity, "此課程已收藏",
							Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(detailFragment.activity, "收藏成功",
							Toast.LENGTH_SHORT).show();
				}
				// Both add outcomes, newly saved or already saved, end with the course marked as
				// favorited.
				detailFragment.favorited = true;
			}
		}

	}
}
