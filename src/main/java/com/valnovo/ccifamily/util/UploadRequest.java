package com.valnovo.ccifamily.util;

import java.io.File;
import java.util.Map;

/**
 * One multipart upload for FileUploadUtil/FileUploadTask: address, file(s) under a form field
 * name (default "fileInfo"), parameters (sent in the query string), the login token (header
 * "token"), the mask text and the callback.
 */
public class UploadRequest {

    private final String url;
    private final File[] files;
    private final Map<String, Object> params;
    private final String fileFieldName;
    private final String token;
    private final UploadCallback callback;
    private String maskMessage = "上传中...";

    @SuppressWarnings("unchecked")
    public UploadRequest(String url, File file, Map<String, ?> params, String fileFieldName, String token,
                         UploadCallback callback) {
        this.url = url;
        this.files = new File[]{file};
        this.params = (Map<String, Object>) params;
        this.fileFieldName = fileFieldName;
        this.token = token;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public UploadRequest(String url, File[] files, Map<String, ?> params, String token, UploadCallback callback) {
        this.url = url;
        this.files = files;
        this.params = (Map<String, Object>) params;
        this.fileFieldName = "fileInfo";
        this.token = token;
        this.callback = callback;
    }

    public UploadRequest(String url, File file, String token, UploadCallback callback) {
        this(url, file, null, "fileInfo", token, callback);
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return files == null || files.length == 0 ? null : files[0];
    }

    public File[] getFiles() {
        return files;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public String getFileFieldName() {
        return fileFieldName;
    }

    public String getToken() {
        return token;
    }

    public String getMaskMessage() {
        return maskMessage;
    }

    public UploadCallback getCallback() {
        return callback;
    }

    /**
     * Called on the main thread when the upload ends: success, the reply JSON text (or the error
     * message) and the request.
     */
    public interface UploadCallback {
        void onComplete(boolean success, String result, UploadRequest request);
    }
}
