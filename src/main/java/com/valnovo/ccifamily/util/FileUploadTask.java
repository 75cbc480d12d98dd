/*
 * Uploads one file to a URL as a multipart/form-data POST on a background thread, then hands a
 * result string to the request's callback. The static upload entry point checks the activity, URL,
 * file and network, stores the default preferences in a static field, starts the task and then
 * shows a progress mask. The background step reads a saved JSESSIONID, streams the file and
 * reduces the HTTP reply to a string: JSON text on success, or a message on failure. The
 * post-execute step removes the mask and passes that string to the callback.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.view.CustomMask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Locale;
import java.util.UUID;

public class FileUploadTask extends AsyncTask {

	private UploadRequest request;
	/**
	 * Assigned by upload only after execute has been called, and onPostExecute calls unmask on it
	 * without a null check.
	 */
	private CustomMask progressMask;
	/**
	 * Static, so it is shared by every task; upload sets it before execute and doInBackground
	 * reads the session id from it.
	 */
	private static SharedPreferences preferences;

	/**
	 * Each failed check only logs and returns, so the request's callback is not called in those
	 * cases.
	 */
	public static void upload(Activity activity, UploadRequest request) {
		if (activity == null) {
			Log.e("FileUploadUtil", "Activity不能为空");
			return;
		}
		if (request.getUrl() == null || request.getUrl().trim().length() == 0) {
			Log.e("FileUploadUtil", "请求URL不能为空");
			return;
		}
		if (request.getFile() == null || !request.getFile().exists() || !request.getFile().isFile()) {
			Log.e("FileUploadUtil", "文件不存在");
			return;
		}
		if (!SystemUtil.isNetworkConnected(activity)) {
			Log.e("FileUploadUtil", "无可用的网络连接");
			return;
		}
		FileUploadTask fileUploadTask = new FileUploadTask();
		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		// The request travels to doInBackground as element 0 of this array.
		fileUploadTask.execute(new UploadRequest[]{request});
		fileUploadTask.progressMask = CustomMask.mask(activity, "上传中...");
	}

	@Override
	protected Object doInBackground(Object[] params) {
		request = ((UploadRequest[]) params)[0];
		String response = null;
		// 随机串
		String boundary = UUID.randomUUID().toString();
		String jSessionId = null;
		if (preferences != null) {
			jSessionId = preferences.getString("JSESSIONID", null);
		}
		URL url;
		try {
			url = new URL(request.getUrl());
		} catch (MalformedURLException e2) {
			Log.e("FileUploadUtil", "请求路径错误", e2);
			return "请求路径错误";
		}
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e2) {
			Log.e("FileUploadUtil", "获得连接异常", e2);
			return "获得连接异常";
		}
		// Both timeouts are in milliseconds: 100000000 ms is about 27.8 hours.
		conn.setReadTimeout(100000000);
		conn.setConnectTimeout(100000000);
		conn.setDoInput(true); // 允许读取
		conn.setDoOutput(true); // 允许写入
		conn.setUseCaches(false); // 不缓存
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e1) {
			Log.e("FileUploadUtil", "请求方法异常", e1);
			return "请求方法异常";
		}
		conn.setRequestProperty("Charset", "utf-8");
		conn.setRequestProperty("connection", "keep-alive");
		// 制定请求体的类型
		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
		if (request.getToken() != null) {
			conn.addRequestProperty("token", request.getToken());
		}
		// The session id comes from the shared preferences read above, so requests after a login
		// can reuse that session.
		if (jSessionId != null) {
			conn.addRequestProperty("Cookie", "JSESSIONID=" + jSessionId);
		}
		DataOutputStream ds;
		File file = request.getFile();
		// The file is checked again because it may have changed since upload validated it.
		if (file == null || !file.exists() || !file.isFile()) {
			Log.e("FileUploadUtil", "文件为空");
			return "文件为空";
		}
		try {
			OutputStream os = conn.getOutputStream();
			ds = new DataOutputStream(os);
		} catch (IOException e) {
			Log.e("FileUploadUtil", "文件为空");
			return "文件为空";
		}
		// 分割，和文件之间相差两个线--
		StringBuffer sb = new StringBuffer();
		sb.append("--" + boundary + "\r\n").append("Accept: text/html,application/xhtml+xml,"
				+ "application/xml;q=0.9,image/webp,*/*;q=0.8" + "\r\n");
		// The server receives the file under the form field name "fileInfo"; the empty line
		// appended below ends the part headers.
		sb.append("Content-Disposition: form-data; name=\"fileInfo\"; filename=\"" + file.getName() + "\"\r\n");
		String contentType = MimeTypes.getMimeType(file.getName());
		sb.append("Content-Type: " + (contentType == null ? "application/octet-stream" : contentType) + "\r\n");
		sb.append("\r\n");
		try {
			ds.write(sb.toString().getBytes());
		} catch (IOException e) {
			Log.e("FileUploadUtil", "文件头部写入异常", e);
			response = "文件头部写入异常";
			try {
				ds.close();
			} catch (IOException e1) {
				Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
			}
			return response;
		}
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len = 0;
			while ((len = is.read(bytes)) != -1) {
				// 通过ds的写入数据到服务器的file下
				ds.write(bytes, 0, len);
			}
			// The CRLF ends the file content, and the boundary with a trailing "--" closes the
			// whole multipart body.
			ds.write("\r\n".getBytes());
			byte[] end_data = ("--" + boundary + "--\r\n").getBytes();
			ds.write(end_data);
			ds.flush();
			ds.close();
			// Only status 200 counts as success; every other code, such as 201, goes to the error
			// branch.
			if (conn.getResponseCode() == 200) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				InputStream inputStream = conn.getInputStream();
				if (inputStream != null) {
					try {
						int b = 0;
						while ((b = inputStream.read(bytes)) > 0) {
							baos.write(bytes, 0, b);
						}
					} catch (Exception e) {
						Log.e("FileUploadUtil", "读取返回stream异常", e);
						return "读取返回stream异常";
					} finally {
						baos.close();
					}
				}
				// A JSON object is kept as it is, and an array is wrapped, so "[1,2]" becomes
				// {"data":[1,2]}. Empty text, "null" or "NaN" in any case becomes "{}", and any
				// other text becomes "".
				String trimmed = new String(baos.toByteArray()).trim();
				// 非JSON的返回内容得到空串
				response = "";
				if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
					response = trimmed;
				} else if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
					JSONArray jsonArray = JSON.parseArray(trimmed);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("data", jsonArray);
					response = jsonObject.toJSONString();
				} else if (trimmed.length() == 0
						|| trimmed.toLowerCase(Locale.CHINESE).equals("null")
						|| trimmed.toLowerCase(Locale.CHINESE).equals("nan")) {
					response = "{}";
				}
				return response;
			} else {
				String errString;
				try {
					ByteArrayOutputStream errStream = new ByteArrayOutputStream();
					InputStream errInputStream = conn.getErrorStream();
					byte[] bytes1 = new byte[1024];
					int len1 = 0;
					// A null error stream leaves errString empty, which is reported below as empty
					// server error information.
					while (errInputStream != null && (len1 = errInputStream.read(bytes1)) > 0) {
						errStream.write(bytes1, 0, len1);
					}
					errStream.close();
					errString = new String(errStream.toByteArray()).trim();
				} catch (IOException e) {
					response = "服务器异常信息未知";
					Log.e("FileUploadUtil", response, e);
					return response;
				}
				if (errString.length() == 0) {
					response = "服务器异常信息为空";
					Log.e("FileUploadUtil", "服务器异常信息为空");
				} else if (errString.startsWith("{") && errString.endsWith("}")) {
					try {
						JSONObject jsonObject = JSON.parseObject(errString);
						if ("show".equals(jsonObject.get("errortype"))) {
							response = jsonObject.getString("errormessage");
							Log.e("FileUploadUtil", response);
						} else {
							response = "服务器内部异常";
							Log.e("FileUploadUtil", "服务器内部异常");
						}
					} catch (Exception err) {
						Log.e("FileUploadUtil", errString);
						response = errString;
					}
				} else {
					Log.e("FileUploadUtil", errString);
					response = errString;
				}
			}
		} catch (FileNotFoundException e) {
			Log.e("FileUploadUtil", "文件找不到", e);
			response = "文件找不到";
		} catch (IOException e) {
			Log.e("FileUploadUtil", "文件写入异常", e);
			response = "文件写入异常";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("FileUploadUtil", "文件写入流关闭异常", e);
				}
			}
			// This finally block also runs after the early returns inside the try, so the file
			// stream is closed and the connection released on those paths too.
			conn.disconnect();
		}
		return response;
	}

	@Override
	protected void onPostExecute(Object o) {
		// The result is whatever doInBackground returned: JSON text or an error message. The
		// callback's first argument is true in every case, so callers must tell failure apart from
		// the string itself.
		String result = (String) o;
		progressMask.unmask();
		if (request != null && request.getCallback() != null) {
			request.getCallback().onComplete(true, result, request);
		}
	}

}
