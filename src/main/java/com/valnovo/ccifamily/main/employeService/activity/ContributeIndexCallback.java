/*
 * Handles the reply to the contribute index request by filling the shared state of
 * ContributeIndexActivity and then asking it to redraw its image flow. On success, the reply's
 * "contributeInfoList" becomes the activity's theme list. Each entry of "imgInfoList" becomes one
 * image flow item and one contributeUserInfoMap entry, both keyed by the same id string, which the
 * item click listener later uses to find the entry behind a tapped image. A failed request changes
 * nothing.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.view.ImageFlow;

import java.util.ArrayList;
import java.util.List;

class ContributeIndexCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    private final ContributeIndexActivity activity;

    ContributeIndexCallback(ContributeIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if(isSuccess) {
            // Cleared first so that a reply without "contributeInfoList" leaves the list empty
            // instead of keeping the previous entries.
            if(activity.contributeInfoList.size() > 0)
                activity.contributeInfoList.clear();
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray contributeInfoList = jsonObject.getJSONArray("contributeInfoList");
            JSONArray imgInfoList = jsonObject.getJSONArray("imgInfoList");
            if(contributeInfoList != null) {
                // Re-serialising the JSONArray and parsing it against a class turns the untyped
                // array into ContributeInfo beans; the user entries below are converted the same
                // way.
                activity.contributeInfoList = JSON.parseArray(JSON.toJSONString(contributeInfoList), ContributeInfo.class);
            }
            if(imgInfoList != null) {
                List<ImageFlow.ImageFlowItem> imageFlowItems = new ArrayList<>();
                List<ContributeUserInfo> contributeUserInfos = JSON.parseArray(JSON.toJSONString(imgInfoList), ContributeUserInfo.class);
                for (ContributeUserInfo contributeUserInfo : contributeUserInfos) {
                    ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                    if(contributeUserInfo.getFileInfoList() != null && contributeUserInfo.getFileInfoList().size() > 0) {
                        // Only the first attached file is shown; for example filePath "a/b" and
                        // fileName "c.jpg" give the path "a/b/c.jpg", and the URI is that path
                        // appended to Urls.imagePath.getRealValue().
                        FileInfo fileInfo = contributeUserInfo.getFileInfoList().get(0);
                        item.setUri(Uri.parse(Urls.imagePath.getRealValue()+ fileInfo.getFilePath() + "/" + fileInfo.getFileName()));
                        item.setPath(fileInfo.getFilePath() + "/" + fileInfo.getFileName());
                    } else {
                        item.setResourceId(R.drawable.emptyimage_m);
                    }
                    item.setTitle(contributeUserInfo.getContributeName());
                    // Tag and map key are built identically so that a tapped item's tag retrieves
                    // its ContributeUserInfo.
                    item.setTag(contributeUserInfo.getUserContributeId()+"");
                    activity.contributeUserInfoMap.put(contributeUserInfo.getUserContributeId()+"",contributeUserInfo);
                    activity.imageFlowItems.add(item);
                }
            } else {
                // With no "imgInfoList" the flow still gets one placeholder item carrying a
                // welcome title.
                ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                item.setResourceId(R.drawable.emptyimage_m);
                item.setTitle("欢迎来到C之家");
                activity.imageFlowItems.add(item);
            }
            ContributeIndexActivity.changeImageFlow(activity);
        }
    }
}
