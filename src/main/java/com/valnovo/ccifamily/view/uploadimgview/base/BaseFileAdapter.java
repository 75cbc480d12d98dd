/*
 * Keeps a server-side group of files in step with adapter rows that end with an add tile. upload
 * compresses every file, sends the files under the current group number and calls query. query
 * rebuilds fileList from the server's fileInfoList and refreshes the rows. delete removes one file
 * on the server and then removes it locally by row position. Each network call casts appContext to
 * Activity, and affixNo is the key all three share.
 */
package com.valnovo.ccifamily.view.uploadimgview.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.valnovo.ccifamily.view.uploadimgview.utils.MyBitmapUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFileAdapter extends BaseQuickAdapter<FileBean> {

    /**
     * When true, refreshData appends the add tile after the files.
     */
    protected boolean edit = true;
    protected boolean dirty = false;
    protected Context appContext;
    protected String uploadImgUrl = Urls.uploadImgs.getValue();
    protected String queryImgUrl = Urls.queryAffix.getValue();
    protected String deleteImgUrl = Urls.removeFile.getValue();
    /**
     * Same list object the superclass gets as its initial data; after refreshData the adapter
     * shows a copy, so this list holds only server files.
     */
    private List<FileBean> fileList;
    protected String affixNo;
    private OnAffixNoChanged onAffixNoChangedListener;

    public BaseFileAdapter(Context appContext, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.appContext = appContext;
        this.fileList = data;
    }

    public void setEdit() {
        edit = true;
        refreshData();
    }

    /**
     * Only stores the flag; the rows change on the next refreshData.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void cancelEdit() {
        edit = false;
        refreshData();
    }

    public boolean isDirty() {
        return dirty;
    }

    public void cancelDirty() {
        dirty = false;
    }

    public void setUploadImgUrl(String uploadImgUrl) {
        this.uploadImgUrl = uploadImgUrl;
    }

    public void setQueryImgUrl(String queryImgUrl) {
        this.queryImgUrl = queryImgUrl;
    }

    public void setDeleteImgUrl(String deleteImgUrl) {
        this.deleteImgUrl = deleteImgUrl;
    }

    /**
     * Stored as given, null included; query sends no request while it is null or empty.
     */
    public void setAffixNo(String affixNo) {
        this.affixNo = affixNo;
        query();
    }

    public void setOnAffixNoChanged(OnAffixNoChanged onAffixNoChangedListener) {
        this.onAffixNoChangedListener = onAffixNoChangedListener;
    }

    public String getAffixNo() {
        return affixNo;
    }

    public String getUploadImgUrl() {
        return uploadImgUrl;
    }

    public String getQueryImgUrl() {
        return queryImgUrl;
    }

    public String getDeleteImgUrl() {
        return deleteImgUrl;
    }

    /**
     * Returns true when there are no files.
     */
    public boolean isValid(){
        return fileList.size() <= 0;
    }

    public void upload(File[] files) {
        for (int i = 0; i < files.length; i++) {
            // Every file is compressed, with no switch to turn it off, and the result replaces the
            // entry in the caller's array.
            files[i] = MyBitmapUtils.compressBitmap(files[i]);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("affixGroupNo", affixNo);
        FileUploadUtil.uploadFiles((Activity) appContext, (Map) params, files,
                new FileUploadUtil.Callback() {
                    @Override
                    public void onSuccess(JSONObject affmMap) {
                        if(null != affmMap){
                            // State changes only when no group existed yet or the server returned
                            // the same one; otherwise affixNo and dirty stay as they were. The
                            // listener runs after affixNo is assigned, so getAffixNo returns the
                            // new group number.
                            if(affixNo == null || affixNo.equals("") || affixNo.equals(affmMap.getString("affixGroupNo"))) {
                                dirty = true;
                                affixNo = affmMap.getString("affixGroupNo");
                                if (onAffixNoChangedListener != null)
                                    onAffixNoChangedListener.onAffixNoChanged();
                            }
                            // Reloads whatever group affixNo now holds, so when the server's
                            // number was not adopted, the old group's files are shown.
                            query();
                        }
                    }
                });

    }

    public void query() {
        if(affixNo == null || affixNo.equals(""))
            return;

        if(!(appContext instanceof Activity)){
            Toast.makeText(appContext, "context 必須為Activity", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        request.get().url(queryImgUrl)
                .addParam("affixGroupNo", affixNo)
                .showLoading()
                .token(AppUtil.getToken(appContext))
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject jsonObject = JSON.parseObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("fileInfoList");
                            if (jsonArray != null) {
                                List<FileInfo> resultList = gson.fromJson(jsonArray.toJSONString(),
                                        new TypeToken<List<FileInfo>>() {
                                        }.getType());
                                // The list is cleared only after a successful parse that contains
                                // the array, so any other result keeps the rows.
                                fileList.clear();
                                for (FileInfo info : resultList) {
                                    FileBean fileBean = new FileBean(info.getFileOldName(),
                                            info.getFileName(), info.getFilePath());
                                    fileBean.setAffixId(info.getAffixId());
                                    String[] tmp = info.getFileName().split("\\.");
                                    if(tmp.length > 0){
                                        fileBean.setType(tmp[tmp.length - 1]);
                                    }
                                    fileList.add(fileBean);
                                }
                                refreshData();
                            }
                        }
                    }
                }).execute();
    }

    public void refreshData() {
        List<FileBean> temp = new ArrayList<>();
        temp.addAll(fileList);
        // The add tile goes last, so each row position equals the file's fileList index.
        if (edit) temp.add(new FileBean("add", "add", null));
        setNewData(temp);
    }

    public void delete(FileBean fileBean, final int position) {

        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        // Identifies the file by its group number, stored file name and affix id together.
        request.post().url(deleteImgUrl)
                .addParam("affixGroupNo", affixNo)
                .addParam("deletefileName", fileBean.getFileName())
                .addParam("affixId", fileBean.getAffixId()).token(AppUtil.getToken(appContext))
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            notifyItemRemoved(position);
                            // The index equals the row position because the add tile sits at the
                            // end.
                            fileList.remove(position);
                            refreshData();
                        }
                    }
                }).execute();

    }

    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);

    static public interface OnAffixNoChanged {
        void onAffixNoChanged();
    }
}
