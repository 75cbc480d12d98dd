/*
 * Loads the sign-off models from a server reply. It parses the "modeles" array into
 * fragment.allModels and copies each model of type "TaskModel" or "CustomModel" into
 * fragment.modelList. It shows that list in the fragment's list view when it is not empty. The
 * query maps are only logged.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.WfModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.util.List;
import java.util.Map;

class QianheModelLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final Map queryVarMap;
	final Map queryVarsMap;
	final DianziQianheFragment fragment;

	QianheModelLoadCallback(DianziQianheFragment fragment, Map queryVarMap, Map queryVarsMap) {
		this.fragment = fragment;
		this.queryVarMap = queryVarMap;
		this.queryVarsMap = queryVarsMap;
	}

	@Override
	public void callback(boolean result, String message, HttpJsonAsyncOptions options) {
		if (result) {
			Log.i("queryFoxForm", message);
			Log.i("queryFoxFor--var", queryVarMap.toString());
			Log.i("queryFoxFor----vars", queryVarsMap.toString());
			JSONObject jsonObject = JSONObject.parseObject(message);
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			com.alibaba.fastjson.JSON modelesJson = jsonObject.getJSONArray("modeles");
			if (modelesJson != null) {
				fragment.allModels = gson.fromJson(modelesJson.toJSONString(), new TypeToken<List<WfModel>>() {
				}.getType());
				// Both sides of the non-short-circuit | are evaluated, so the result matches ||; a
				// null model type simply fails both equals checks.
				for (int i = 0; i < fragment.allModels.size(); i++) {
					if (("TaskModel".equals(fragment.allModels.get(i)
							.getModelType()))
							| ("CustomModel".equals(fragment.allModels.get(i).getModelType()))) {
						// Items are appended to the existing modelList, so it must already exist
						// and holds whatever it contained before this reply.
						fragment.modelList.add(fragment.allModels.get(i));
					}
				}
				// With no matching models, the list view keeps its previous adapter.
				if (fragment.modelList != null && fragment.modelList.size() > 0) {
					fragment.modelListView.setAdapter(fragment.new SignListAdapter(fragment.getActivity(),
							fragment.modelList));
				}
			}
		}
	}

}
