/*
 * Drives the multi-select action mode on the favourites list so that checked entries can be
 * unfavourited in one request. onCreateActionMode inflates the context menu. Choosing the delete
 * item builds a JSON body listing the coursewareNo of every checked row and posts it with page 1
 * and the fragment's page size. A successful reply replaces the adapter's items with the returned
 * list and closes the action mode. Every other menu item returns false, and the remaining mode
 * callbacks do nothing.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView.MultiChoiceModeListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.fragment.UserFavFragment.CoursewareAdapter;
import com.valnovo.ccifamily.ccm.bean.CoursewareInfo;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.RequestType;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FavMultiChoiceListener implements MultiChoiceModeListener{
	final UserFavFragment favFragment;
	FavMultiChoiceListener(final UserFavFragment favFragment) {
		this.favFragment = favFragment;
	}
	@Override
	public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_delete_ccm:
			// Declared final so that the anonymous reply callback below can reuse this same
			// adapter.
			final CoursewareAdapter adapter = (CoursewareAdapter) favFragment.listView.getAdapter();
			// With rows 0 and 2 checked, the finished body reads
			// {"coursewareList":[{"coursewareNo":"<no of row 0>"},{"coursewareNo":"<no of row
			// 2>"}]}.
			StringBuffer buffer = new StringBuffer("{\"coursewareList\":[");
			int addedCount = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				if (favFragment.listView.isItemChecked(i)) {
					// addedCount, not the row index, decides the comma, so separators fall only
					// between selected entries even when row 0 is unchecked.
					if (addedCount > 0) {
						buffer.append(",");
					}
					buffer.append(new StringBuffer(
							"{\"coursewareNo\":\"")
					.append(adapter.getItems().get(i)
							.getCoursewareNo()).append("\"}"));
					addedCount++;
				}
			}
			buffer.append("]}");
			// page 1 and the fragment's page size go out with the body, and the reply to this
			// request is then shown as the new first page.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("page", 1);
			params.put("limit", favFragment.pageSize);
			// When no rows are checked, the request is still sent, with an empty coursewareList.
			HttpJsonTask.startFragmentRequest(true, favFragment.getActivity(),
					new HttpJsonAsyncOptions(
							RequestType.POST, favFragment.getString(R.string.cancelFavUrl),
							params, buffer.toString(), AppUtil.getToken(favFragment.getActivity()),
							new HttpJsonOptionsCallback() {
								@Override
								public void callback(boolean success, String body, HttpJsonAsyncOptions httpJsonAsyncOptions) {
									if (success) {
										JSONObject jsonObject = JSON.parseObject(body);
										// Reset to page 1 because the reply replaces the current
										// items rather than extending them.
										favFragment.currentPage =  1;
										favFragment.totalCount = jsonObject.getIntValue("total");
										new GsonBuilder().setDateFormat(
												"yyyy-MM-dd'T'HH:mm:ss").create();
										List<CoursewareInfo> list = JSON.parseArray(
												JSON.toJSONString(jsonObject.getJSONArray("coursewareList")),CoursewareInfo.class);
										adapter.getItems().clear();
										adapter.getItems().addAll(list);
										adapter.notifyDataSetChanged();
										
										// The action mode closes only on success; after a failure
										// it stays open with the selection kept.
										mode.finish();
									}
								}
							}));
			return true;
		default:
			return false;
		}
	}
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		MenuInflater mi = mode.getMenuInflater();
		mi.inflate(R.menu.ccm_fav_list_item_context, menu);
		return true;
	}
	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
	@Override
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked) {
	}
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// Returning false tells the framework that the menu was not changed.
		return false;
	}
}
