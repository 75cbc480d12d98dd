/*
 * Uploads one file as a multipart POST in the background and reports the outcome to the request's
 * callback. startUpload checks the request, reads the shared preferences and starts the task with
 * a progress mask. doInBackground builds and sends the body and turns the response into a message
 * string. onPostExecute removes the mask and passes the callback a flag that is true only when
 * that string is the success text.
 */
package com.valnovo.ccifamily.ccm.http;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.util.MimeTypes;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FileUploader extends AsyncTask {
    
    /**
     * Written on the background thread in doInBackground and read later in onPostExecute.
     */
    private FileUploadRequest request;
    private SharedPreferences prefs;
    private CustomMask mask;
    
    /**
     * Each failed precondition is only logged. No task starts, no mask appears and the request's
     * callback is never called.
     */
    public static void startUpload(Activity ctx, FileUploadRequest request) {
        
        if(ctx == null) {
            Log.e("FileUploadUtil", "Activity不能为空");
            return;
        }
        
        if(request.getUrl() == null || request.getUrl().trim().length() == 0) {
            Log.e("FileUploadUtil", "请求URL不能为空");
            return;
        }
        
        if(request.getFile() == null || !request.getFile().exists() || !request.getFile().isFile()) {
            Log.e("FileUploadUtil", "文件不存在");
            return;
        }
        
        if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(ctx)) {
            Log.e("FileUploadUtil", "无可用的网络连接");
            return;
        }
        
        FileUploader up = new FileUploader();
        up.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The mask is assigned after execute. Because startUpload runs on the main thread,
        // onPostExecute can only run after this method returns, so the mask is set by then.
        up.execute(new FileUploadRequest[]{request});
        up.mask = CustomMask.mask(ctx, "上传中...");
        
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only the first request passed to execute is used.
        request = ((FileUploadRequest[]) params)[0];
        // A new random boundary per upload marks where the file part starts and ends in the body.
        String BOUNDARY = UUID.randomUUID().toString();  // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        
        String reqcharset = "utf-8";
        String sessionJsession = null;
        // A stored JSESSIONID is sent back as a cookie further down so the server can tie the
        // upload to the existing session.
        if(prefs != null) {
            sessionJsession = prefs.getString("JSESSIONID", null);
        }
        
        URL url = null;
        try{
            url = new URL(request.getUrl());
        }catch(MalformedURLException e){
            Log.e("FileUploadUtil", "请求路径错误", e);
            return "请求路径错误";
        }
        
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            Log.e("FileUploadUtil", "获得连接异常", e);
            return "获得连接异常";
        }
        // Both timeouts are in milliseconds: 100000000 ms is about 27.8 hours.
        conn.setReadTimeout(100000000);
        conn.setConnectTimeout(100000000);
        conn.setDoInput(true);  //允许输入流
        conn.setDoOutput(true); //允许输出流
        conn.setUseCaches(false);  //不允许使用缓存
        try {
            conn.setRequestMethod("POST"); //请求方式
        } catch (ProtocolException e) {
            Log.e("FileUploadUtil", "请求方法异常", e);
            conn.disconnect();
            return "请求方法异常";
        }
        conn.setRequestProperty("Charset", reqcharset);  //设置编码
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
        
        // Custom headers are added after the default ones and go out alongside them.
        if(request.getHeaders() != null && !request.getHeaders().isEmpty()) {
            Map<String, String> headers = request.getHeaders();
            Set<String> keys = headers.keySet();
            for(String key : keys) {
                conn.addRequestProperty(key, headers.get(key));
            }
        }
        
        if(sessionJsession != null) {
            conn.addRequestProperty("Cookie", "JSESSIONID=" + sessionJsession);
        }
        
        String returninfo = "文件为空";
        File file = request.getFile();  
        // The file is checked again because it may have changed since startUpload ran.
        if(file != null && file.exists() && file.isFile()){
            DataOutputStream outStream = null;
            try{
                outStream = new DataOutputStream(conn.getOutputStream());                
            }catch(IOException e){
                Log.e("FileUploadUtil", "文件为空");
                conn.disconnect();
                return returninfo;
            }

            // The body is one part. It has the opening boundary, an Accept line and a
            // Content-Disposition with the field name fileInfo and the file name. Then come the
            // Content-Type, a blank line and the raw file bytes. It ends with CRLF and the closing
            // boundary followed by two dashes.
            StringBuffer sb = new StringBuffer();
            String accept = "Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8";
            sb.append(PREFIX);
            sb.append(BOUNDARY);  
            sb.append(LINE_END);              
            sb.append(accept + LINE_END);  
            sb.append("Content-Disposition: form-data; name=\"" + "fileInfo" + "\"; filename=\"" + file.getName() + "\"" + LINE_END);  
            String mimeType = com.valnovo.ccifamily.util.MimeTypes.getMimeType(file.getName());
            // MIME types not known for the file name fall back to application/octet-stream.
            sb.append("Content-Type: " + ((mimeType != null) ? mimeType : "application/octet-stream") + LINE_END);  
                  
            sb.append(LINE_END);

            try {
                // The headers are encoded in the platform default charset, not the declared utf-8.
                outStream.write(sb.toString().getBytes());  
            } catch (IOException e) {
                returninfo = "文件头部写入异常";
                Log.e("FileUploadUtil", "文件头部写入异常", e);
                try {
                    outStream.close();
                } catch (IOException e1) {
                    Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
                }
                conn.disconnect();
                return returninfo;
            }               
            
            InputStream is = null;
            try {
                is = new FileInputStream(file); 
                byte[] bytes = new byte[1024];  
                int len = 0;  
                // The file is copied in chunks of up to 1024 bytes until read returns -1.
                while ((len = is.read(bytes)) != -1) {  
                    outStream.write(bytes, 0, len);  
                }  
                  
                outStream.write(LINE_END.getBytes());            
                outStream.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());                   
                outStream.flush();  
                outStream.close();
                // Asking for the response code sends the request and waits for the server's reply.
                int code = conn.getResponseCode();
                
                // Only status 200 counts as success. Every other code, including other 2xx codes,
                // goes through error-body handling.
                if(code == HttpURLConnection.HTTP_OK){
                    returninfo = "成功";
                }else{
                	try {
						// The error body, if any, is read whole into memory and trimmed before it
						// is interpreted.
						ByteArrayOutputStream baops = new ByteArrayOutputStream();
						byte[] b = new byte[1024];
						int len2 = -1;
						InputStream errorStream = conn.getErrorStream();
						if(errorStream != null) {
							while((len2 = errorStream.read(b)) > 0) {
								baops.write(b, 0, len2);
							}
							errorStream.close();
						}
						baops.close();
						returninfo = new String(baops.toByteArray()).trim();
						if(returninfo.length() == 0) {
							returninfo = "服务器异常信息为空";
							Log.e("FileUploadUtil", returninfo);
						} else if(returninfo.startsWith("{") && returninfo.endsWith("}")) {
							try {
								JSONObject parseObject = JSON.parseObject(returninfo);
								Object errortype = parseObject.get("errortype");	
								if("show".equals(errortype)) {
									String errormsg = parseObject.getString("errormessage");
									Log.e("FileUploadUtil", errormsg);
									returninfo = errormsg;
								} else {
									returninfo = "服务器内部异常";
									Log.e("FileUploadUtil", returninfo);
								}
							} catch (Exception e) {
								// 解析失败时返回服务器原始信息
								Log.e("FileUploadUtil", returninfo);
							}
						} else {
							Log.e("FileUploadUtil", returninfo);
						}
					} catch (IOException e) {
						returninfo = "服务器异常信息未知";
						Log.e("FileUploadUtil", returninfo, e);
					} 
                }
                
            } catch (FileNotFoundException e) {
                returninfo = "文件找不到";
                Log.e("FileUploadUtil", returninfo, e);
                
            } catch (IOException e) {
                returninfo = "文件写入异常";
                Log.e("FileUploadUtil", returninfo, e);
            }finally{
                // On every path after the headers are written, the file stream and output stream
                // are closed and the connection is released here.
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("FileUploadUtil", "文件写入流关闭异常", e);
                    }
                }
                try {
                    outStream.close();
                } catch (IOException e) {
                    Log.e("FileUploadUtil", "文件写入流关闭异常", e);
                }
                conn.disconnect();
                
            }
            
        }else{
            Log.e("FileUploadUtil", "文件为空");
            conn.disconnect();
        }
        
        return returninfo;
    }
    
    @Override
    protected void onPostExecute(Object result) {
        String ret = (String) result;
        mask.unmask();
        
        // Success depends only on the result string. Error paths return their message text, which
        // the callback receives as the reason.
        boolean success = "成功".equals(ret);
        
        if(request != null && request.getCallback() != null) {
            request.getCallback().onResult(success, ret, request);
        }
    }
    
}
