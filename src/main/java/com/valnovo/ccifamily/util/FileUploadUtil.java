/*
 * Uploads files as a multipart/form-data POST on an AsyncTask worker thread, then reports the
 * outcome back on the UI thread. upload checks its inputs, stores the activity in a static field
 * and starts the task. If a mask message is set, it also shows a blocking mask. doInBackground
 * moves the request parameters into the URL query string and streams each file as one part. It
 * then reduces the reply to a Result: a JSON-object string on HTTP 200, or an error message
 * otherwise. onPostExecute removes the mask, shows a failure dialog if the stored activity is in
 * front, and calls the request's callback. uploadFiles fills in default parameters and turns that
 * callback into a parsed JSONObject.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.CustomDialog;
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
import java.util.Map;
import java.util.UUID;

/**
 * Each instance handles exactly one request. doInBackground returns a Result, which onPostExecute
 * casts back.
 */
public class FileUploadUtil extends AsyncTask {

	/**
	 * Set in doInBackground and read again in onPostExecute.
	 */
	private UploadRequest request;
	/**
	 * Static, so every task shares it and each upload call overwrites it. A finishing task uses
	 * whichever activity was stored last.
	 */
	private static Activity activity;
	/**
	 * Assigned by upload just after execute. It stays null when the request has no mask message.
	 */
	CustomMask loadingMask;

	/**
	 * Reached only through uploadFiles, and only when the upload succeeded.
	 */
	public static interface Callback {
		
		public void onSuccess(JSONObject response);
		
	}
	
	/**
	 * success starts false and data starts null. Failure paths fill message, and only the HTTP 200
	 * path sets data and success.
	 */
	class Result {

		boolean success;
		String message;
		String data;

		public String getMessage() {
			return message;
		}

		public void setMessage2(String message) {
			this.message = message;
		}

		public void setData(String data) {
			this.data = data;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

	}

	/**
	 * If the activity is null, the URL is blank or there is no network, it logs and returns. The
	 * task is never started, so no callback runs in those cases.
	 */
	public static void upload(Activity act, UploadRequest uploadRequest) {
		if (act == null) {
			Log.e("FileUploadUtil", "Activity不能为空");
			return;
		}

		if (uploadRequest.getUrl() == null || uploadRequest.getUrl().trim().length() == 0) {
			Log.e("FileUploadUtil", "请求URL不能为空");
			return;
		}

		if (!SystemUtil.isNetworkConnected(act)) {
			Log.e("FileUploadUtil", "无可用的网络连接");
			return;
		}

		FileUploadUtil fileUploadTask = new FileUploadUtil();

		// Stored before execute so that onPostExecute can check this activity and show dialogs on
		// it.
		activity = act;

		fileUploadTask.execute(uploadRequest);

		// Only a non-empty message creates the mask. It is made non-cancelable so the user cannot
		// dismiss it while the upload runs.
		if (uploadRequest.getMaskMessage() != null && !"".equals(uploadRequest.getMaskMessage())) {
			fileUploadTask.loadingMask = CustomMask.mask(act, uploadRequest.getMaskMessage());
			fileUploadTask.loadingMask.setCancelable(false);
			fileUploadTask.loadingMask.setCanceledOnTouchOutside(false);
		}

	}
	
	/**
	 * 文件上传方法，未指定的参数使用默认值
	 */
	public static void uploadFiles(final Activity activity, Map<String, Object> params, File[] files, final Callback callback) {

		// The token-free URL is the default. It is replaced whenever a token is found.
		String url = Urls.uploadImgsnau.getValue();
		String token = AppUtil.getToken(activity);
		if (token != null)
			url = Urls.uploadFilesDefault.getValue(); 
			
		// Defaults are added only for missing keys, and the caller's map is changed in place.
		if (!params.containsKey("isHaveMSImg")) {
			params.put("isHaveMSImg", "N");
		}
		if (!params.containsKey("isStoreFjf")) {
			params.put("isStoreFjf", "Y");
		}
		if (!params.containsKey("isNeedGroupNo")) {
			params.put("isNeedGroupNo", "Y");
		}
		if (!params.containsKey("isNeedMultiPath")) {
			params.put("isNeedMultiPath", "Y");
		}
		if (!params.containsKey("isNeedCut")) {
			params.put("isNeedCut", "N");
		}

		// Failed uploads never reach callback; onPostExecute's dialog reports them instead.
		UploadRequest uploadRequest = new UploadRequest(url, files, params, token, new UploadRequest.UploadCallback() {

			@Override
			public void onComplete(boolean success, String data, UploadRequest request) {
				if (success) {
					JSONObject response = JSON.parseObject(data);
					if (callback != null)
						callback.onSuccess(response);
				}


			}});
		
		upload(activity, uploadRequest);

	}

	@Override
	protected Object doInBackground(Object[] uploadRequests) {
		// Every early return hands back this object with success still false.
		Result result = new Result();
		request = (UploadRequest) uploadRequests[0];

		URL url = null;
		InputStream is = null;

		// A random UUID separates the multipart parts and ends the body.
		String BOUNDARY = UUID.randomUUID().toString();

		HttpURLConnection conn = null;

		// Parameters travel in the query string, not as form parts. Null values are skipped, and
		// each array element becomes a repeated key. For example, key "id" with int[]{1,2} yields
		// ?id=1&id=2.
		if (request.getParams() != null && !request.getParams().isEmpty()) {
			String urlWithGetParam = request.getUrl();
			Uri.Builder builder = Uri.parse(urlWithGetParam).buildUpon();
			for (String key : request.getParams().keySet()) {
				Object value = request.getParams().get(key);
				if (value == null) {
					continue;
				}
				// Elements of Object arrays go through CommonUtil.encodeParam, while plain values
				// use toString.
				if (value instanceof Object[]) {
					Object[] values = (Object[]) value;
					for (Object v : values) {
						builder.appendQueryParameter(key, CommonUtil.encodeParam(v));
					}
				} else if (value.getClass().isArray()) {
					// Primitive arrays cannot be cast to Object[], so the component type name
					// picks the matching cast.
					String if_t = value.getClass().getComponentType().getName();
					if ("boolean".equals(if_t)) {
						boolean[] vv = (boolean[]) value;
						for (boolean v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("byte".equals(if_t)) {
						byte[] vv = (byte[]) value;
						for (byte v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("short".equals(if_t)) {
						short[] vv = (short[]) value;
						for (short v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("int".equals(if_t)) {
						int[] vv = (int[]) value;
						for (int v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("long".equals(if_t)) {
						long[] vv = (long[]) value;
						for (long v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("float".equals(if_t)) {
						float[] vv = (float[]) value;
						for (float v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("double".equals(if_t)) {
						double[] vv = (double[]) value;
						for (double v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					} else if ("char".equals(if_t)) {
						char[] vv = (char[]) value;
						for (char v : vv) {
							builder.appendQueryParameter(key, String.valueOf(v));
						}
					}
				} else {
					// Any other object is sent as its toString text.
					builder.appendQueryParameter(key, value.toString());
				}
			}
			Uri uri = builder.build();

			// If the URL is malformed, the stack trace is printed and url stays null.
			try {
				url = new URL(uri.toString());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				url = new URL(request.getUrl());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			result.setMessage2("获得连接异常");
			Log.e("FileUploadUtil", result.getMessage(), e);
			return result;
		}
		// Both timeouts are given in milliseconds.
		conn.setReadTimeout(100 * 1000 * 1000);
		conn.setConnectTimeout(100 * 1000 * 1000);// 设置超时时间
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		try {
			conn.setRequestMethod("POST");
		} catch (ProtocolException e) {
			result.setMessage2("请求方法异常");
			Log.e("FileUploadUtil", result.getMessage(), e);
			return result;
		}

		conn.setRequestProperty("Charset", "utf-8");
		conn.setRequestProperty("connection", "keep-alive");
		conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);

		// The token header is sent only when the request carries a token.
		if (request.getToken() != null)
			conn.addRequestProperty("token", request.getToken());

		// A null array fails the upload, while null elements are skipped. Any non-null entry that
		// is missing or is not a regular file fails the whole upload before anything is sent.
		File[] files = request.getFiles();
		if (files != null) {
			for (File file : files)
				if (file != null && (!file.exists() || !file.isFile())) {
					result.setMessage2("文件为空");
					Log.e("FileUploadUtil", result.getMessage());
					return result;
				}
		} else {
			result.setMessage2("文件为空");
			Log.e("FileUploadUtil", result.getMessage());
			return result;
		}

		OutputStream os = null;
		try {
			os = conn.getOutputStream();
		} catch (IOException e) {
			result.setMessage2("文件为空");
			Log.e("FileUploadUtil", result.getMessage());
			return result;
		}
		DataOutputStream out = new DataOutputStream(os);
		try {
			StringBuffer contentBody = new StringBuffer();
			contentBody.append("--").append(BOUNDARY).append("\r\n")
					.append("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
					.append("\r\n");

			out.write("Accept: text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8".getBytes());

			for (File file : files) {
				if (file != null) {
					// Each part header has the boundary line and a Content-Disposition with the
					// request's field name and the file name. A Content-Type line follows, and a
					// blank line ends the header.
					StringBuffer contentBody1 = new StringBuffer();
					contentBody1
							.append("--")
							.append(BOUNDARY)
							.append("\r\n")
							.append("Content-Disposition: form-data; name=\"" + request.getFileFieldName()
									+ "\"; filename=\"" + file.getName() + "\"" + "\r\n");

					String type = MimeTypes.getMimeType(file.getName());
					// MimeTypes finds no type for the file name, so the generic binary type is
					// used.
					if (type == null) {
						type = "application/octet-stream";
					}
					contentBody1.append("Content-Type: " + type + "\r\n").append("\r\n");

					// A header write failure closes the output and returns. The finally clause
					// below still disconnects.
					try {
						out.write(contentBody1.toString().getBytes());
					} catch (IOException e) {
						result.setMessage2("文件头部写入异常");
						Log.e("FileUploadUtil", result.getMessage(), e);
						try {
							out.close();
						} catch (IOException e1) {
							Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
						}
						return result;
					}

					// The file is copied in 1 KB chunks. The CRLF after the last chunk ends the
					// part before the next boundary.
					try {
						is = new FileInputStream(file);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						is.close();

						out.write("\r\n".getBytes());

					} catch (FileNotFoundException e) {
						result.setMessage2("文件找不到");
						Log.e("FileUploadUtil", result.getMessage(), e);
						try {
							out.close();
						} catch (IOException e1) {
							Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
						}
						return result;
					} catch (IOException e) {
						result.setMessage2("文件写入异常");
						Log.e("FileUploadUtil", result.getMessage(), e);
						try {
							out.close();
						} catch (IOException e1) {
							Log.e("FileUploadUtil", "文件写入流关闭异常", e1);
						}
						return result;
					}
				}
			}

			// The closing boundary carries a trailing "--" to end the body. The stream is flushed
			// and closed before getResponseCode reads the reply.
			out.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
			out.flush();
			out.close();
			
			int responseCode = conn.getResponseCode();
			// Only status 200 counts as success; every other code goes to the error branch.
			if (responseCode == 200) {	//请求成功
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				InputStream in = conn.getInputStream();
				
				if (in != null) {	//请求成功返回流
					try {
						byte[] buffer = new byte[1024];
						int leng;
						while ((leng = in.read(buffer)) > 0) {
							byteArrayOutputStream.write(buffer, 0, leng);
                        }
					} catch (Exception e){
						result.setMessage2("读取返回stream异常");
						Log.e("FileUploadUtil", result.getMessage(), e);
						return result;
					} finally{
						byteArrayOutputStream.close();
					}
				}
					
				// A JSON object is kept as it is, and an array is wrapped, so "[1,2]" becomes
				// {"data":[1,2]}. Empty, "null" or "nan" (any case) become "{}". Any other text
				// leaves data null while success is still set true.
				String responseStr = new String(byteArrayOutputStream.toByteArray()).trim();
				if (responseStr.startsWith( "{") 
						&& responseStr.endsWith("}")) {
					result.setData(responseStr);
				} else if (responseStr.startsWith("[") 
						&& responseStr.endsWith("]")){
					JSONArray datas = JSON.parseArray(responseStr);
					JSONObject data = new JSONObject();
					data.put("data", datas);
					result.setData(data.toJSONString());
				} else if (responseStr.length() == 0 
						|| responseStr.toLowerCase(Locale.CHINESE).equals("null") 
						|| responseStr.toLowerCase(Locale.CHINESE).equals("nan")){
					result.setData("{}");
				}
				result.setSuccess(true);
				return result;
			} else {
				// An empty error body gives a fixed message. Text not wrapped in braces is used
				// raw. Otherwise the "errormessage" field is used, or the raw text if parsing
				// throws.
				InputStream errorStream = null;
				try {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					errorStream = conn.getErrorStream();

					byte[] buffer = new byte[1024];
					int leng;
					if (errorStream != null) {
						while ((leng = errorStream.read(buffer)) > 0) {
							byteArrayOutputStream.write(buffer, 0, leng);
						}
					}
					byteArrayOutputStream.close();
					String errorMessage = new String(byteArrayOutputStream.toByteArray()).trim();
					if (errorMessage.length() == 0 ) {
						result.setMessage2("服务器异常信息为空");
						Log.e("FileUploadUtil", result.getMessage());
						return result;
					} else if (!errorMessage.startsWith("{") 
							|| !errorMessage.endsWith("}")) {
						result.setMessage2(errorMessage);
						Log.e("FileUploadUtil", result.getMessage());
						return result;
					}
					try {
						JSONObject errorJson = JSON.parseObject(errorMessage);
						result.setMessage2(errorJson.getString("errormessage"));
					} catch (Exception e) {
						result.setMessage2(errorMessage);
					}
					Log.e("FileUploadUtil", result.getMessage());
				} catch (IOException e) {
					result.setMessage2("服务器异常信息未知");
					Log.e("FileUploadUtil", result.getMessage(), e);
				}
				return result;
			}
		} catch (FileNotFoundException e) {
			result.setMessage2("文件找不到");
			Log.e("FileUploadUtil", result.getMessage(), e);
		} catch (IOException e) {
			result.setMessage2("文件写入异常");
			Log.e("FileUploadUtil", result.getMessage(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("FileUploadUtil", "文件写入流关闭异常", e);
				}
			}
			conn.disconnect();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {

		// onPostExecute runs on the UI thread with the Result built by doInBackground.
		Result result2 = (Result) result;

		// The mask is removed whatever the outcome.
		if (loadingMask != null)
			loadingMask.unmask();

		// The failure dialog appears only if the stored activity is the last one on the
		// application's activity stack and is not finishing. That way a screen in the background
		// never gets a dialog.
		if (!result2.success && request != null && activity != null) {
			BaseActivity currentActivity = ((CrashApplication) activity.getApplicationContext()).getActivityStack().lastElement();
			if (!activity.isFinishing() && currentActivity == activity) {
				if (activity != null) {
					new CustomDialog.Builder(activity).setTitle("溫馨提示")
							.setCancelOnOut(true).setMessage(result2.getMessage())
							.create().show();
				}
			}
		}

		// The callback is invoked on success and failure alike, after any dialog. Its data may be
		// null when no recognized body was read.
		if (request != null && request.getCallback() != null)
			request.getCallback().onComplete(result2.success, result2.data, request);

	}

}
