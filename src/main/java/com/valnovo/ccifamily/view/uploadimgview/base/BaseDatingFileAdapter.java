/*
 * Shows a group of server-stored images as adapter rows with an optional add tile first, and keeps
 * the local list in step with the server. upload compresses the chosen files, posts them with the
 * group number and keyword, stores the group number the server returns and then calls query. query
 * replaces fileList with the group's non-cover images and rebuilds the rows through refreshData.
 * delete removes one file on the server and then locally. Every network call casts appContext to
 * Activity, and affixNo is the key that upload, query and the listeners share.
 */
package com.valnovo.ccifamily.view.uploadimgview.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;
import com.valnovo.ccifamily.view.uploadimgview.utils.ImgCompressUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDatingFileAdapter extends BaseQuickAdapter<FileBean> {

    /**
     * When true, refreshData puts an add tile before the files; it starts true.
     */
    protected boolean edit = true;
    /**
     * Set after a successful upload and cleared only by cancelDirty, so a caller can tell whether
     * the group changed since it last checked.
     */
    protected boolean dirty = false;
    protected Context appContext;
    protected String uploadImgUrl = Urls.uploadImgs.getValue();
    protected String queryImgUrl = Urls.queryAffix.getValue();
    protected String deleteImgUrl = Urls.removeFile.getValue();
    /**
     * Same list object that the superclass gets as its initial data; after refreshData the adapter
     * shows a separate copy, so this list holds only server files and never the add tile.
     */
    private List<FileBean> fileList;
    /**
     * Group number that links uploads, queries and listeners; while it is null or empty, query
     * returns without sending a request.
     */
    protected String affixNo;
    private OnAffixNoChanged onAffixNoChangedListener;
    protected String keyword;
    private DatingListener datingListener;

    public BaseDatingFileAdapter(Context appContext, int layoutResId, List<FileBean> data) {
        super(layoutResId, data);
        this.appContext = appContext;
        this.fileList = data;
    }

    public void setEdit() {
        edit = true;
        refreshData();
    }

    /**
     * Unlike setEdit() and cancelEdit(), this only stores the flag; the rows change on the next
     * refreshData.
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
     * The argument must be non-null because equals is called on it; an empty string is stored as
     * empty, and query then returns without a request.
     */
    public void setAffixNo(String affixNo) {
        if (!affixNo.equals(""))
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setDatingListener(DatingListener datingListener) {
        this.datingListener = datingListener;
    }

    /**
     * Returns true when there are no files, for example on a fresh adapter or after the last
     * delete.
     */
    public boolean isValid() {
        return fileList.size() <= 0;
    }

    public void upload(File[] srcFiles) {
        //压缩
        for (int i = 0; i < srcFiles.length; i++) {
            // Each compressed copy is written to the external storage root under the source file's
            // name; if the output file does not exist, the original file stays in the array and is
            // uploaded as it is.
            String outPath = Environment.getExternalStorageDirectory() + "/" + srcFiles[i].getName();
            String address = ImgCompressUtils.compressImage(srcFiles[i].getAbsolutePath(),
                    outPath, 30);
            File tempFile = new File(address);
            if (tempFile.exists()) {
                srcFiles[i] = tempFile;
            }
        }
        Map<String, Object> options = new HashMap<>();
        options.put("affixGroupNo", affixNo);
        options.put("keyword", keyword);
        // The cast requires appContext to be an Activity; query checks this before its cast, but
        // upload does not.
        FileUploadUtil.upload((Activity) appContext, new UploadRequest(uploadImgUrl, srcFiles, options,
                AppUtil.getToken(appContext), new UploadRequest.UploadCallback() {
            @Override
            public void onComplete(boolean success, String result, UploadRequest res) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    dirty = true;
                    // The server's group number replaces the local one even when a group already
                    // existed, and the listener receives it before query reloads the list.
                    affixNo = jsonObject.getString("affixGroupNo");
                    if (onAffixNoChangedListener != null) {
                        onAffixNoChangedListener.onAffixNoChanged(affixNo);
                    }
                    query();
                }
            }
        }));
    }

    public void query() {
        if (affixNo == null || affixNo.equals(""))
            return;

        if (!(appContext instanceof Activity)) {
            Toast.makeText(appContext, "context 必須為Activity", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpRequestBuilder request = new HttpRequestBuilder((Activity) appContext);
        // Sends a GET with the group number and shows a loading indicator; the list changes only
        // when the call succeeds and the response holds a fileInfoList array.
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
                                List<ImgInfo> resultList = gson.fromJson(jsonArray.toJSONString(),
                                        new TypeToken<List<ImgInfo>>() {
                                        }.getType());
                                // The list is cleared only after parsing succeeds, so a failed
                                // request or a response without the array leaves the current files
                                // on screen.
                                fileList.clear();
                                // Walks the results from last to first, so the local order is the
                                // server's order reversed; only entries whose cover flag is "N"
                                // are kept, so cover images never appear in the list.
                                for (int i = resultList.size(); --i >= 0; ) {
                                    ImgInfo info = resultList.get(i);
                                    // The display name is the text after the last slash and the
                                    // type is the text after the last dot, so a URL ending in
                                    // /img/photo.jpg gives the name photo.jpg and the type jpg;
                                    // the first FileBean argument is left empty.
                                    String[] tmp = info.getImgUrl().split("/");
                                    FileBean fileBean = new FileBean("", tmp[tmp.length - 1], info.getImgUrl());
                                    fileBean.setAffixId(info.getImgInfoId().toString());
                                    String[] parts = info.getImgUrl().split("\\.");
                                    if (tmp.length > 0) {
                                        fileBean.setType(parts[parts.length - 1]);
                                    }

                                    if ("N".equals(info.getIsCoverImg()))
                                        fileList.add(fileBean);
                                }
                                refreshData();
                                // The listener is called after the rows are rebuilt and gets the
                                // count together with the live fileList.
                                if(datingListener != null){
                                    datingListener.onQuery(fileList != null ? fileList.size() : 0,
                                            fileList);
                                }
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
        // The file's affix id is sent under the keyword parameter, and no group number is sent.
        request.post().url(deleteImgUrl)
                .addParam("keyword", fileBean.getAffixId()).token(AppUtil.getToken(appContext))
                .callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // If updating the rows or the listener throws, a message is shown and the
                        // list reloads from the server.
                        try {
                            if (success) {
                                // Row positions count the add tile at index 0, so row 3 maps to
                                // fileList index 2; the offset holds only while edit mode is on.
                                notifyItemRemoved(position);
                                fileList.remove(position - 1);
                                refreshData();

                                if(datingListener != null){
                                    datingListener.onDelete(fileList != null ? fileList.size() : 0,
                                            fileList);
                                }
                            }
                        } catch (Exception e) {
                            Toast.makeText(appContext, "刪除後更新列表失敗", Toast.LENGTH_SHORT).show();
                            query();
                        }
                    }
                }).execute();

    }

    @Override
    protected abstract void convert(BaseViewHolder helper, FileBean item);

    /**
     * Receives the new group number after a successful upload.
     */
    static public interface OnAffixNoChanged {
        void onAffixNoChanged(String affixNo);
    }

    /**
     * Both callbacks receive the list size and the live fileList after the rows are rebuilt.
     */
    static public interface DatingListener{
        void onQuery(int count, List<FileBean> fileBeanList);
        void onDelete(int count, List<FileBean> fileBeanList);
    }
}
