/*
 * Manages a server-side group of attached files as adapter rows with an optional add tile first,
 * and offers more upload options than the other adapters. upload can compress the files, then
 * sends them with the group number and the dir, isStoreFjf, isGroup and isHaveMSImg values, adopts
 * the group number that comes back and calls query. query rebuilds fileList from the server and
 * reports to up to two listeners. delete and removeAllFile change the server first and then the
 * local list. Every network call casts appContext to Activity, and affixNo is the key they all
 * share.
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
import com.valnovo.ccifamily.util.CommonActionHelper;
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

public abstract class BaseDefaultFileAdapter extends BaseQuickAdapter<FileBean> {

    /**
     * When true, refreshData puts the add tile first in the rows.
     */
    protected boolean edit = true;
    protected boolean dirty = false;
    protected Context appContext;
    protected String dir;
    protected String uploadImgUrl = Urls.uploadImgs.getValue();
    protected String queryImgUrl = Urls.queryAffix.getValue();
    protected String deleteImgUrl = Urls.removeFile.getValue();
    /**
     * Defaults to the same URL as deleteImgUrl; removeAllFile posts only the group number to it.
     */
    protected String deleteAllImgUrl = Urls.removeFile.getValue();
    /**
     * Public, and the same list object the superclass gets as its initial data; after refreshData
     * the rows shown are a separate copy, so this list holds only server files.
     */
    public List<FileBean> fileList;
    protected String affixNo;
    /**
     * Compression stays on unless this is set to something other than "Y".
     */
    protected String isCompress = "Y";
    /**
     * This and the next two fields are sent unchanged with each upload, and they are null until
     * set.
     */
    protected String isStoreFjf;
    protected String isGroup;
    protected String isHaveMSImg;
    private OnAffixNoChanged onAffixNoChangedListener;
    private DefaultListener datingListener;
    /**
     * Set by query(ResultCallback) and kept afterwards, so every later query also reports its file
     * count to it.
     */
    private CommonActionHelper.ResultCallback fileListener;


    public BaseDefaultFileAdapter(Context appContext, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.appContext = appContext;
        this.fileList = data;
    }

    public void setEdit() {
        edit = true;
        refreshData();
    }

    /**
     * Rebuilds the rows at once, like setEdit() and cancelEdit().
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
        refreshData();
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

    public void setDeleteAllImgUrl(String deleteAllImgUrl) {
        this.deleteAllImgUrl = deleteAllImgUrl;
    }

    /**
     * Null and empty input both become an empty string, and query then returns without a request.
     */
    public void setAffixNo(String affixNo) {
        if (affixNo != null && !"".equals(affixNo))
            this.affixNo = affixNo;
        else
            this.affixNo = "";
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

    public String getDeleteAllImgUrl() {
        return deleteAllImgUrl;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getIsStoreFjf() {
        return isStoreFjf;
    }

    public void setIsStoreFjf(String isStoreFjf) {
        this.isStoreFjf = isStoreFjf;
    }

    public String getIsCompress() {
        return isCompress;
    }

    public void setIsCompress(String isCompress) {
        this.isCompress = isCompress;
    }

    public String getIsHaveMSImg() {
        return isHaveMSImg;
    }

    public void setIsHaveMSImg(String isHaveMSImg) {
        this.isHaveMSImg = isHaveMSImg;
    }

    public void setDatingListener(DefaultListener datingListener) {
        this.datingListener = datingListener;
    }

    public boolean isValid() {
        return fileList.size() <= 0;
    }

    public void upload(File[] files) {
        for (int i = 0; i < files.length; i++) {
            // The compressed result replaces the entry in the caller's array.
            if ("Y".equals(isCompress))
                files[i] = MyBitmapUtils.compressBitmap(files[i]);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("affixGroupNo", affixNo);
        params.put("dir", dir);
        params.put("isStoreFjf", isStoreFjf);
        params.put("isGroup", isGroup);
        params.put("isHaveMSImg", isHaveMSImg);
        // The cast requires appContext to be an Activity; a null response map leaves all state
        // unchanged.
        FileUploadUtil.uploadFiles((Activity) appContext, (Map) params, files,
                new FileUploadUtil.Callback() {
                    @Override
                    public void onSuccess(JSONObject affmMap) {
                        if (null != affmMap) {
                            dirty = true;
                            // The returned group number always replaces the local one; the
                            // listener gets no argument, so it reads the new number through
                            // getAffixNo.
                            affixNo = affmMap.getString("affixGroupNo");
                            if (onAffixNoChangedListener != null)
                                onAffixNoChangedListener.onAffixNoChanged();
                            query();
                        }
                    }
                });

    }

    public void query() {
        if (affixNo == null || "".equals(affixNo))
            return;

        if (!(appContext instanceof Activity)) {
            Toast.makeText(appContext, "context 必須為Activity", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        // Only a successful response that holds a fileInfoList array changes fileList; otherwise
        // the current rows stay.
        request.get().url(queryImgUrl)
                .addParam("affixGroupNo", affixNo)
                .loadingText("圖片加載中")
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
                                fileList.clear();
                                for (FileInfo info : resultList) {
                                    // The URL joins filePath and fileName with a slash, so the
                                    // path /up/a with the name x.png gives /up/a/x.png and the
                                    // type png.
                                    FileBean fileBean = new FileBean(info.getFileOldName(),
                                            info.getFileName(), info.getFilePath() + "/" + info.getFileName());
                                    fileBean.setAffixId(info.getAffixId());
                                    String[] tmp = info.getFileName().split("\\.");
                                    if (tmp.length > 0) {
                                        fileBean.setType(tmp[tmp.length - 1]);
                                    }
                                    fileList.add(fileBean);
                                }
                                // The rows are rebuilt before the listeners run, so the listeners
                                // see the same files the adapter shows, without the add tile.
                                refreshData();
                                if (datingListener != null) {
                                    datingListener.onQuery(fileList != null ? fileList.size() : 0,
                                            fileList);
                                }
                                // Reports the count to the callback stored by
                                // query(ResultCallback), on this query and on every later one.
                                if (fileListener != null)
                                    fileListener.onResult(fileList.size());
                            }
                        }
                    }
                }).execute();
    }

    public void refreshData() {
        List<FileBean> temp = new ArrayList<>();
        if (edit)
            temp.add(new FileBean("add", "add", null));
        temp.addAll(fileList);
        setNewData(temp);
    }

    public void delete(FileBean fileBean, final int position) {
        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        // Identifies the file by its affix id and by the group number together.
        request.post().url(deleteImgUrl)
                .addParam("affixId", fileBean.getAffixId())
                .addParam("affixGroupNo", affixNo).token(AppUtil.getToken(appContext))
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // If the row update or the listeners throw, a message is shown and the list
                        // reloads from the server.
                        try {
                            if (success) {
                                // Row positions count the add tile at index 0, so row 3 removes
                                // fileList index 2; the offset holds only while edit mode is on.
                                notifyItemRemoved(position);
                                fileList.remove(position - 1);
                                refreshData();
                                if (datingListener != null) {
                                    datingListener.onDelete(fileList != null ? fileList.size() : 0,
                                            fileList);
                                }
                                // The group listener also fires after a delete, not only after an
                                // upload.
                                if (onAffixNoChangedListener != null)
                                    onAffixNoChangedListener.onAffixNoChanged();
                            }
                        } catch (Exception e) {
                            Toast.makeText(appContext, "刪除後更新列表失敗", Toast.LENGTH_SHORT).show();
                            query();
                        }
                    }
                }).execute();

    }

    public void removeAllFile() {
        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        // Posts only the group number and keeps affixNo; on success query reloads, and fileList
        // changes only if the response holds a fileInfoList array.
        request.post().url(deleteAllImgUrl)
                .addParam("affixGroupNo", affixNo).token(AppUtil.getToken(appContext)).showLoading()
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            query();
                        }
                    }
                }).execute();
    }

    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);

    static public interface OnAffixNoChanged {
        void onAffixNoChanged();
    }

    static public interface DefaultListener {
        void onQuery(int count, List<FileBean> fileBeanList);

        void onDelete(int count, List<FileBean> fileBeanList);
    }

    /**
     * Stores the callback before querying, and it keeps receiving counts from later queries until
     * it is replaced.
     */
    public void query(CommonActionHelper.ResultCallback fileListener) {
        this.fileListener = fileListener;
        query();
    }
}
