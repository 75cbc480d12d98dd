/*
 * Shows one notice in a web view placed as the header of a message list, with replies, likes,
 * favorites, sharing and attachment downloads around it. onCreate reads the notice fields from the
 * arguments, asks for the first messages and starts the download worker, which
 * shouldOverrideUrlLoading later uses. onCreateView fetches the notice JSON, rewrites its image
 * placeholders into HTML and loads it behind a bundled script, then checks login; the answer sets
 * loggedIn and favorite, which the send button and options menu both read. The worker is cancelled
 * in onDestroyView and quit in onDestroy.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ImageZoomViewActivity;
import com.valnovo.ccifamily.activity.LeaveMessageActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HtmlDocMessage;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.MimeTypeResolver;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.RotateTextView;
import com.valnovo.ccifamily.view.TouchWebView;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class PubNoticeDetailFragment extends BaseFragment {

	/**
	 * Fallback for the open-type argument; any value other than 1 gives the activity the notice
	 * title instead of the back title.
	 */
	public static final int DEFAULT_FLAG = 0;

	private TouchWebView webView;
	private Handler handler = new Handler();
	/**
	 * Started in onCreate so link clicks can queue downloads; its pending work is cancelled when
	 * the view goes and its thread quits when the fragment is destroyed.
	 */
	private FileDownloader downloadThread;// 文件下载线程
	Context context;
	/**
	 * Kept from onCreateOptionsMenu so the favorite-query callback can change the icon of item 0;
	 * that callback relies on the menu being inflated by then.
	 */
	private Menu menu;
	Long messageId;
	private int openType;
	private String date;
	private String url;
	private String imgUrl;
	private String source;
	private CustomMask progressMask = null;
	String title;
	DisplayMetrics displayMetrics;
	/**
	 * Set true when an attachment download starts and false on either result; while true, further
	 * link clicks only re-show the progress mask and return.
	 */
	boolean downloading = false;// 是否正在下载有指示作用
	/**
	 * Set in onCreateView; it prefixes the notice url, every src attribute in the body and each
	 * image path handed to the preview activity.
	 */
	String baseUrl = "";
	/**
	 * Holds a plain integer; sendReply parses it and adds one, so text that is not a number makes
	 * that parse throw.
	 */
	TextView replyCount;
	/**
	 * replyEdit is the collapsed prompt that opens the input area; replyEditText is the field
	 * whose text is actually sent.
	 */
	private EditText replyEdit;
	private EditText replyEditText;
	private TextView sendButton;
	ListView listView;
	NoticeMessageAdapter messageAdapter;
	/**
	 * The adapter reads this list on each call rather than copying it, so it must be assigned
	 * before the list view asks for a count.
	 */
	List<HtmlDocMessage> messages;
	/**
	 * Stays false until the checkLoginValid callback answers, so sends and favorite taps before
	 * then are refused.
	 */
	private boolean loggedIn;
	private MimeTypeResolver mimeResolver;
	/**
	 * 用户是否已加收藏表识
	 */
	private boolean favorite;
	private LinearLayout replyLayout;
	/**
	 * replyPanel and replyInputLayout are swapped as a pair: opening the input hides the panel,
	 * and cancel or a successful send restores it.
	 */
	private LinearLayout replyPanel;
	private LinearLayout replyInputLayout;
	private TextView cancelButton;
	/**
	 * Filled after the notice request returns with the user number and date repeated many times.
	 */
	private RotateTextView rotateText;
	LinearLayout newMessageLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// messageId defaults to 0 and openType to DEFAULT_FLAG when missing; title and source must
		// be present because onCreateView concatenates them, while date may be null.
		messageId = getArguments().getLong("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0L);
		title = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title");
		source = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source");
		date = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date");
		url = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url");
		imgUrl = getArguments().getString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url");
		openType = getArguments().getInt("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", DEFAULT_FLAG);
		setHasOptionsMenu(true);
		new HashMap<String, Object>();
		messageAdapter = new NoticeMessageAdapter();

			// The id goes out as its decimal string, e.g. 42 becomes "42"; PubNoticeListCallback
			// receives the answer and holds this fragment.
			long keyword = messageId;// 公告id
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "留言查询...", true,
					RequestType.GET, Urls.queryMsgFirst3.getValue(),
					new HashMap<String, Object>() {
						{
								put("keyword", String.valueOf(keyword));
						}
					}, null, AppUtil.getToken(getActivity()), new PubNoticeListCallback(PubNoticeDetailFragment.this));
			HttpRequestHelper.execute(context, options);
		
		messages = new ArrayList<HtmlDocMessage>();

		if (openType == 1) {
			getActivity().setTitle("返回");
		} else {
			getActivity().setTitle("公告");
		}
		
		
		// The Handler is made on the thread running onCreate, the main thread, and the worker is
		// started at once so link clicks can hand it downloads.
		downloadThread = new FileDownloader(new Handler());
		downloadThread.start();
		downloadThread.getLooper();
		// Maps a file extension to the MIME type used when opening a downloaded attachment.
		mimeResolver = new MimeTypeResolver(getContext());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		// A fresh inflater on the activity context fills the share menu; item 0 of it is the
		// favorite icon that queryFavorite updates.
		inflater = new MenuInflater(context);
		inflater.inflate(R.menu.fragment_share, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Clears favorite, sends the existence query and returns whatever favorite holds when execute
	 * returns; the callback is what sets the real value later. Called after a good login check
	 * with type "A" and the notice id.
	 */
	public boolean queryFavorite(String empNo, String type, Long sourceId) {
		favorite = false;
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET, Urls.queryFavoriteExsit.getValue(),
				new HashMap<String, Object>() {
					{
						put("empNo", null);
						put("type", type);
						put("sourceId", sourceId);
					}
				}, null, AppUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean ok, String result, HttpJsonAsyncOptions options) {
						if (ok) {
							// getBooleanValue gives false when the key is absent; only a true
							// answer changes the icon, to the filled one.
							favorite = JSON.parseObject(result).getBooleanValue("saveSate");
							if (favorite) {
								menu.getItem(0).setIcon(R.drawable.shoucangdao_filled);
							}
						}
					}
				});
		HttpRequestHelper.execute(context, options);
		return favorite;
	}
	/**
	 * Posts the trimmed input text for this notice. On a response whose "msg" object parses, it
	 * clears the field, swaps back to the reply panel and bumps the count, e.g. "3" becomes "4".
	 */
	public void sendReply(){
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "留言保存中...", true, RequestType.POST,
				Urls.saveReply.getValue(), new HashMap<String, Object>() {
					{
						put("keyword", String.valueOf(messageId));
						put("message", replyEditText.getText().toString().trim());
					}
				}, AppUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean ok, String result, HttpJsonAsyncOptions options) {
						if (ok) {
							JSONObject jsonObject = JSON.parseObject(result);
							// Gson parses dates of the form year-month-day, a literal T, then
							// hours:minutes:seconds, with no zone.
							HtmlDocMessage htmlDocMessage= new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonObject.getJSONObject("msg").toJSONString(),
									new TypeToken<HtmlDocMessage>() {}.getType());
							if(htmlDocMessage!=null){
								replyEditText.setText("");
								replyPanel.setVisibility(View.VISIBLE);
								replyInputLayout.setVisibility(View.GONE);
								int replyNum = Integer.parseInt(replyCount.getText().toString().trim())+1;
								replyCount.setText(replyNum+"");
								Toast.makeText(context, "留言成功！", Toast.LENGTH_SHORT).show();
							}

						}
					}
				});
		HttpRequestHelper.execute(context, options);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header is inflated against the list for layout params but not attached;
		// addHeaderView attaches it.
		View main = inflater.inflate(R.layout.fragment_pub_notice_detail, container, false);
		replyInputLayout = (LinearLayout) main.findViewById(R.id.liuyanban_linear);
		listView = (ListView) main.findViewById(R.id.listview);
		replyPanel = (LinearLayout) main.findViewById(R.id.liuyan_parent);
		replyCount = (TextView) main.findViewById(R.id.liuyannum);
		replyEdit = (EditText) main.findViewById(R.id.liuyanedit);
		replyLayout = (LinearLayout) main.findViewById(R.id.liuyan_linear);
		sendButton = (TextView) main.findViewById(R.id.detail_fasong);
		cancelButton = (TextView) main.findViewById(R.id.quxiao);
		replyEditText = (EditText) main.findViewById(R.id.liuyanedittext);
		//webview区域
		View headerView = inflater.inflate(R.layout.leavemessage_header, listView, false);
		rotateText=(RotateTextView)main.findViewById(R.id.rotate_text);
		webView = (TouchWebView) headerView.findViewById(R.id.webViewContent);
		newMessageLayout = (LinearLayout) headerView.findViewById(R.id.new_message);
		// Passing false marks the header as not selectable, so taps on the web content don't fire
		// list item clicks.
		listView.addHeaderView(headerView, null, false);
		//解决listview与webview滑动冲突问题
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getPointerCount()>1){
					listView.requestDisallowInterceptTouchEvent(true);
				}else{
					listView.requestDisallowInterceptTouchEvent(false);
				}
				return false; 
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getPointerCount()>1){
					listView.requestDisallowInterceptTouchEvent(true);
				}else{
					listView.requestDisallowInterceptTouchEvent(false);
				}
				return false; 
			}
		});
		// Opens the full message screen, passing the notice id as a string.
		replyLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,LeaveMessageActivity.class);
				intent.putExtra("com.valnovo.ccifamily.acitivity.LeaveMessageFragment.htmlid",messageId+"");
				startActivity(intent);
			}
		});
		// Only recolours the send button, black for any text and grey when empty; the real blank
		// check is in the send click.
		replyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					sendButton.setTextColor(getResources().getColor(R.color.black));
				} else {
					sendButton.setTextColor(getResources().getColor(R.color.grey_8));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Gaining focus toggles the soft keyboard so it shows when the input opens.
		replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		replyEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyPanel.setVisibility(View.GONE);
				replyEditText.requestFocus();
				replyInputLayout.setVisibility(View.VISIBLE);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replyEditText.setText("");
				replyPanel.setVisibility(View.VISIBLE);
				replyInputLayout.setVisibility(View.GONE);
			}
		});
		// Needs loggedIn and non-blank trimmed text; blank text is ignored without a message, and
		// logged-out users get a toast.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(loggedIn){
					String reply = replyEditText.getText().toString().trim();
					if(reply != null && !"".equals(reply)){
						sendReply();
					}
				} else {
					Toast.makeText(context, "登陆后才能留言哦！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setLoadWithOverviewMode(true);
		displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// The header HTML is a title heading and a right-aligned line of source, four spaces and
		// date, with an empty date when it is null.
		String titleHtml = "<h2>".concat(title).concat("</h2>");
		String dateHtml = "<p style=\"padding-right:10px;text-align:right;\">".concat(source).concat("&nbsp;&nbsp;&nbsp;&nbsp;")
				.concat(date == null ? "" : date).concat("</p>");
		String jsStr;
		baseUrl = Urls.wwwbaseLoad.getRealValue();
		try {
			// The bundled script is read whole into a string with the platform charset and placed
			// before the notice HTML; a missing asset aborts view creation with a
			// RuntimeException.
			InputStream input = context.getAssets().open("js/js.js");
			int size = input.available();
			byte[] bytes = new byte[size];
			input.read(bytes);
			input.close();
			jsStr = new String(bytes);
		} catch (IOException e) {
			Log.e("获得js出错", e.getMessage());
			throw new RuntimeException(e);
		}
		// Only a non-blank url starts a fetch; otherwise a red message is loaded with no base URL.
		if (url != null && url.trim().length() > 0) {
			HttpRequestHelper.execute(context, new HttpJsonAsyncOptions(true, "详情加载中...", true, RequestType.GET,
					baseUrl.concat(url), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
						@Override
						public void callback(boolean ok, String result, HttpJsonAsyncOptions options) {
							if (ok) {
								try {
									JSONObject jsonObject = JSON.parseObject(result);
									String bodyStr = jsonObject.getString("body");
									bodyStr = bodyStr == null ? "" : bodyStr.trim();
									// Every src=" gets baseUrl inserted, e.g. with base B,
									// src="img/a.png" becomes src="Bimg/a.png", so relative images
									// resolve to the server.
									bodyStr = bodyStr.replaceAll("src=\"", "src=\"".concat(baseUrl));
									JSONArray imgs = jsonObject.getJSONArray("imgs");
									if (imgs != null && !imgs.isEmpty()) {

										// 处理点击图片浏览
										StringBuffer imgUrls = new StringBuffer();// 所有图片
										Iterator<Object> iterator = imgs.iterator();
										int i = 0;
										while (iterator.hasNext()) {
											JSONObject jb = (JSONObject) iterator.next();
											String src = jb.getString("src");
											if (i > 0) {
												imgUrls.append("&");
											}
											imgUrls.append(src);
											i++;
										}

										// Each image's ref marks its placeholder in the body;
										// replaceAll reads ref as a regular expression, so its
										// special characters act as patterns.
										for (int i1 = 0; i1 < imgs.size(); i1++) {
											JSONObject objImg = imgs.getJSONObject(i1);
											String ref = objImg.getString("ref");
											String src = baseUrl + objImg.getString("src");
											StringBuffer imgHtml;
											// Off WiFi with the image setting on, a bundled
											// placeholder picture is shown inside a link that
											// calls window.js.onImgClick with the image id and
											// full src; otherwise a full-width image loads
											// directly.
											if (!SystemUtil.isOnWifi(context) && AppUtil.isImageRefEnabled(context)) {
												// 非WiFi网络下先显示默认图片，点击后再加载
												imgHtml = new StringBuffer("<a onClick=\"window.js.onImgClick('img_"+i1+"','"+src+"')\">");
												imgHtml.append("<img id=\"img_" + i1 + "\" src=\"file:///android_asset/no_pic32.png\" /></a>");
											} else {
												imgHtml = new StringBuffer("<img style=\"width:100%;\" width=\"100%\" id=\"img_");
												imgHtml.append(i1);
												imgHtml.append("\" src=\"");
												imgHtml.append(src);
												imgHtml.append("\" />");
											}
											bodyStr = bodyStr.replaceAll(ref, imgHtml.toString());
										}

									}
									// Final page is script, title, date, then body, loaded with
									// baseUrl so remaining relative links resolve against the
									// server.
									webView.loadDataWithBaseURL(baseUrl, jsStr.concat(titleHtml).concat(dateHtml).concat(bodyStr),
											"text/html", "UTF-8", null);
								} catch (Exception e) {
									// 内容解析失败时显示错误
									Log.e("PubNoticeDetailFragment", "内容解析失败", e);
									// Any exception while parsing or rewriting shows the red error
									// line instead of a partly built page.
									webView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">获取内容出错</p>", "text/html",
											"UTF-8", null);
								}
							} else {
								webView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">获取内容出错</p>", "text/html",
										"UTF-8", null);
							}
						//滚动字幕数据
						String empno = AppUtil.getLoginUser(getActivity()).getUserNo();
						   SimpleDateFormat df= new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
				         String format=df.format(Calendar.getInstance().getTime());
				         String instinct="";
				     	for(int i = 0;i<600;i++)
						{
							instinct = instinct + empno + format + "               ";

						}
				     	//执行设置数据
					rotateText.setText(instinct);}
					}));
			// Needed for the inline onClick handlers in the rewritten images and for the bridges
			// added below.
			webView.getSettings().setJavaScriptEnabled(true);//加上这句话才能使用JS方法。   
			webView.setWebChromeClient(new WebChromeClient() {

				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					return super.onJsAlert(view, url, message, result);

				}
			});

			// Intercepts link taps in the notice so attachment links are downloaded and opened
			// here.
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url != null) {
						// The scheme is set to http and the "/jcsc" path on the base is moved to
						// the download base before the file name is taken.
						url = url.trim().replace("https:", "http:");
						url = url.replace(Urls.base.getBaseValue() + "/jcsc", Urls.base.getBaseDownloadUrl() + "jcsc");
					}
					String baseLoadUrl = Urls.baseLoad.getValue().replace("https:", "http:");

					// Each branch that returns true consumes the tap; the web view itself doesn't
					// navigate.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Toast.makeText(context, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
						return true;
					} else if (downloading) {
						if (progressMask != null)
							progressMask.show();
						return true;
					} else {
						// Attachments are saved under a ccfAtt folder at the root of external
						// storage; mkdir creates only that last level.
						String saveDir = new StringBuilder()
								.append(Environment.getExternalStorageDirectory())
								.append(File.separator)
								.append("ccfAtt")
								.append(File.separator)
								.toString();
						File saveFolder = new File(saveDir); // 定义存放文件的文件夹
						if (!saveFolder.exists()) {
							saveFolder.mkdir();
						}

						// The file name is the text after the last slash, e.g.
						// ".../download/x/report.pdf" gives "report.pdf".
						String fileName = url.substring(url.lastIndexOf("/") + 1);
						final File file = new File(saveDir + fileName);
						// Names that resolve outside the save folder are refused with a failure
						// toast.
						if (!isInsideFolder(saveFolder, file)) {
							Toast.makeText(context, "文件下载失败！", Toast.LENGTH_SHORT).show();
							return true;
						}
						// A missing file or one of 10 bytes or fewer counts as not downloaded;
						// links without "resources/download" return false so the web view loads
						// them itself.
						if (!file.exists() || file.length()<=10) {
							if (url.indexOf("resources/download") < 0) {
								return false;
							}
							// The mask is built on the main thread through the handler.
							handler.post(new Runnable() {
								@Override
								public void run() {
									progressMask = CustomMask.mask((Activity)context,"附件下载中...");
								}
							});
							downloading = true; // 表示附件正在下载

							Log.i("Pub__attachUrl__1",url);
							// 19 is the length of "resources/download" plus its trailing slash, so
							// ".../resources/download/a/b.pdf" gives "a/b.pdf".
							String attachUrl = url.substring(url.indexOf("resources/download") + 19);
							Log.i("Pub__attachUrl__2",attachUrl);
							String queryUrl = Urls.downloadFileByPathAndWatermark.getValue();
							// The token goes in the query string; the logged form below leaves it
							// out.
							String fileWaterMarkUrl = queryUrl + "?filePath=" + attachUrl +"&token=" + AppUtil.getToken(getActivity());
							Log.i("Pub__queryUrl",queryUrl);
							Log.i("Pub__fileWaterMarkUrl",queryUrl + "?filePath=" + attachUrl);
							//文件下载
							downloadThread.download(file.getAbsolutePath()+".temp",fileWaterMarkUrl,new FileDownloader.DownloadCallback() {

								@Override
								public void onResult(boolean success,String msg, File savedFile) {
									try {
										if (progressMask != null)
											progressMask.unmask();
										if (success) {
											downloading = false; // 下载完成
											//下载完成去除掉“.temp"
											File tmpFile = new File(file.getAbsolutePath()+".temp");
											tmpFile.renameTo(new File(file.getAbsolutePath()));//重命名
											Toast.makeText(MainActivity.instance, "文件下载成功", Toast.LENGTH_SHORT).show();
											// Extension is the text after the last dot, e.g.
											// "report.pdf" gives "pdf"; with no dot lastIndexOf
											// gives -1, idx is 0 and ext stays null.
											String name = Uri.fromFile(file).toString();
											String fileName = name.substring(name.lastIndexOf("/") + 1);
											String ext = null;
											if (fileName != null && fileName.length() > 0) {
												int idx = fileName.lastIndexOf(".") + 1;
												if (idx > 0) {
													ext = fileName.substring(idx);
												}
											}
											String mimeType = mimeResolver.getMimeType(ext);
											Intent intent =  new Intent(Intent.ACTION_VIEW);
											// From API 24 a FileProvider content URI with a read
											// grant is used, because plain file URIs can't be
											// passed to other apps there; older versions use the
											// file URI.
											if (android.os.Build.VERSION.SDK_INT >= 24) {
												Uri uri = FileProvider.getUriForFile(context, "com.example.cczj.fileprovider", file);
												intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
												intent.setDataAndType(uri,mimeType);
											}else{
												intent.setDataAndType(Uri.fromFile(file),mimeType);
											}
											startActivity(intent);
										} else {
											downloading = false; // 下载结束
											Toast.makeText(MainActivity.instance, "文件下载失败！原因："+msg, Toast.LENGTH_SHORT)
													.show();
										}
									} catch (Exception ex) {
										Toast.makeText(MainActivity.instance, "打开文件失败，请检查你的手机是否安装Excel文档查看工具！", Toast.LENGTH_SHORT)
												.show();
									}
								}

								@Override
								public void onProgress(long downloadSize, long total, float percent) {
									// The float percent is rounded to a whole number for the mask.
									int process = Math.round(percent);
									if (progressMask != null){
										progressMask.updateProcess(process);
									}
								}
							});
						} else {
							// Already downloaded: the MIME type is worked out the same way and the
							// file opens without a new download.
							String ext = null;
							if (fileName != null && fileName.length() > 0) {
								int idx = fileName.lastIndexOf(".") + 1;
								if (idx > 0) {
									ext = fileName.substring(idx);
								}
							}
							String mimeType = mimeResolver.getMimeType(ext);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							if (Build.VERSION.SDK_INT >= 24) {
								Uri uri = FileProvider.getUriForFile(context, "com.example.cczj.fileprovider", file);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								intent.setDataAndType(uri,mimeType);
							} else {
								intent.setDataAndType(Uri.fromFile(file), mimeType);
							}
							PubNoticeDetailFragment.this.startActivity(intent);
						}
						return true;
					}
				}
			});

			// The page sees two bridges, "js" and "jv"; only "jv" has a method here, imgsPreview.
			webView.addJavascriptInterface(new Object() {}, "js");
			webView.addJavascriptInterface(new ImagePreviewBridge(), "jv");
		} else {
			webView.loadDataWithBaseURL(null, "<h2 style=\"color:red;\">无法获得内容，地址为空</h2>", "text/html", "UTF-8",
					null);
		}
		// A result of 1 means logged in; only then is the favorite state queried for this notice
		// with type "A".
		AppUtil.checkLoginValid(context, new ResultListener() {
			@Override
			public void onResult(int result) {
				boolean info = result == 1 ? true : false;
				// true登陆成功
				// false登陆失败
				if (info) {
					loggedIn = true;
					queryFavorite(null, "A", messageId);
				} else {
					loggedIn = false;
				}
			}
		});
		//查询留言总数
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
				Urls.queryMessageCount.getValue(), new HashMap<String,Object>(){
			{
				put("keyword",messageId);
			}
		}, null, AppUtil.getToken(getActivity()), new PubNoticeTotalCallback(PubNoticeDetailFragment.this));
		HttpRequestHelper.execute(context, options);
		return main;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quits the worker thread started in onCreate.
		downloadThread.quit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops pending downloads when the view is destroyed, before the fragment itself goes.
		downloadThread.cancelAll();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This item is the favorite toggle: the icon and flag change at once and the host, which
		// must be PubNoticeDetailActivity because of the cast, sends the change.
		case R.id.menu_item_share:
			if (loggedIn) {
				if (favorite) {
					item.setIcon(R.drawable.shoucangdao);
					((PubNoticeDetailActivity) context).cancelFavorite(true, "A", messageId);
					favorite = false;
				} else {
					favorite = true;
					((PubNoticeDetailActivity) context).addFavorite("A", "T0B177", messageId);
					item.setIcon(R.drawable.shoucangdao_filled);
				}
			} else {
				item.setIcon(R.drawable.shoucangdao);
				Toast.makeText(context, "登陆后才能收藏哦！", Toast.LENGTH_SHORT).show();
			}
			break;
		// This item shares: it removes a root ic_launcher.png, copies the launcher icon to
		// cczj/CczjDrawable.png once, then opens the share sheet.
		case R.id.menu_item_share_dao:
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(context, "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
				break;
			}
			File ladf = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/ic_launcher.png").toString());
			if (ladf.exists()) {
				ladf.delete();
			}
			File cradf = new File(new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/cczj/CczjDrawable.png").toString());
			if (!cradf.exists()) {
				android.content.res.Resources r = getResources();
				InputStream is = r.openRawResource(R.drawable.ic_launcher);
				FileOutputStream fos = null;
				byte[] buffer = new byte[1024];
				try {
					// Write failures, including a missing cczj folder, are only logged, and
					// sharing still goes ahead.
					fos = new FileOutputStream(cradf);
					int len = 0;
					// read returns -1 at end of stream, which ends the loop; up to 1024 bytes are
					// copied per pass.
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
					}

				} catch (IOException e) {
					Log.e("PubNoticeDetailFragment", "logo Copy错误", e);
				}
				if (fos != null) {
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						Log.e("PubNoticeDetailFragment", "关闭文件流失败", e);
					}
				}
				try {
					is.close();
				} catch (IOException e) {
					Log.e("PubNoticeDetailFragment", "关闭文件流失败", e);
				}
			}
			// Shares the notice title as text and the image at the download base plus imgUrl;
			// ShareContentCallback can adjust the content per platform.
			ShareSDK.initSDK(context);
			OnekeyShare overkeyShare = new OnekeyShare();
			overkeyShare.setText(title);
			overkeyShare.setTitle("C之家app的公告信息");
			overkeyShare.setImageUrl(Urls.base.getBaseDownloadUrl() + imgUrl);
			overkeyShare.setShareContentCustomizeCallback(new ShareContentCallback(this));
			overkeyShare.show(context);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Serves the messages list to the list view; an item's id is just its position.
	 */
	class NoticeMessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are reused when given, but child views are looked up again on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_message, parent, false);
			}
			RoundedImageView img_person = (RoundedImageView) convertView.findViewById(R.id.imgPerson);
			TextView txt_person = (TextView) convertView.findViewById(R.id.txtLoginUser);
			final ImageView img_dianzan = (ImageView) convertView.findViewById(R.id.dianzan);

			TextView txt_pinglun = (TextView) convertView.findViewById(R.id.txtpinglun);
			TextView txt_date = (TextView) convertView.findViewById(R.id.pinglun_date);
			TextView txt_hfdate = (TextView) convertView.findViewById(R.id.reply_date);
			final TextView txt_num = (TextView) convertView.findViewById(R.id.dianzannum);
			TextView txt_zuozhe = (TextView) convertView.findViewById(R.id.zuozhehuifu);

			if (messages != null && messages.size() > 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
				final HtmlDocMessage message = messages.get(position);
				// A like only goes one way: a tap on an unliked message marks it locally, sends
				// addPrise and bumps the shown count, e.g. 5 becomes 6; taps on a liked one do
				// nothing.
				if (message.isDianZan()) {
					//已经点赞
					img_dianzan.setImageDrawable(context.getResources().getDrawable(R.drawable.link_zan_filled));
				} else {
					img_dianzan.setImageDrawable(context.getResources().getDrawable(R.drawable.link_zan));
				}
				img_dianzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!message.isDianZan()) {
							message.setDianZan(true);
							addPrise(message.getHtmlDocMessageId());
							img_dianzan.setImageDrawable(context.getResources().getDrawable(R.drawable.link_zan_filled));
							int num = Integer.parseInt(txt_num.getText().toString());
							num++;
							txt_num.setText(String.valueOf(num));
						}
					}
				});
				// Missing text and dates show the placeholder text instead of being left blank.
				txt_person.setText(message.getUserNoName() != null ? message.getUserNoName() : "暂无");
				txt_pinglun.setText(message.getMessageContent() != null ? message.getMessageContent() : "暂无");
				txt_date.setText(message.getMessageTime() != null ? formatter.format(message.getMessageTime()) : "暂无");
				txt_hfdate
						.setText(message.getReplyTime() != null ? formatter.format(message.getReplyTime()) : "暂无");
				txt_num.setText(message.getPriseNum() + "");
				txt_zuozhe.setText(message.getReplyContent() != null ? message.getReplyContent() : "暂无");

				// The portrait loads through Glide from the server base plus path, falling back to
				// a drawable on error.
				if (message.getPortraitPath() != null && !"".equals(message.getPortraitPath())) {
					Glide
							.with(context).load(Uri.parse(Urls.baseLoad.getValue() +
							message.getPortraitPath())).error(R.drawable.yuan_filled).into(img_person);
				}
			}
			return convertView;
		}
	}
	/**
	 * Canonical paths resolve ".." and symlinks; adding the separator stops a sibling such as
	 * "ccfAtt2" from passing as inside "ccfAtt". Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Sends the like for one message; the response goes to a callback that ignores it.
	 */
	private void addPrise(String ddocMessageId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("keyword", ddocMessageId);
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
				Urls.addPrise.getValue(), map, null, AppUtil.getToken(getActivity()), new PubNoticeNoopCallback(PubNoticeDetailFragment.this));
		HttpRequestHelper.execute(context, options);
	}
	//点击图片预览
	public final class ImagePreviewBridge {
		@JavascriptInterface
		public void imgsPreview(final String urls,final String index) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// urls is split on "&" and each part is prefixed with baseUrl; an empty index
					// means the first image, and a non-numeric index throws when parsed.
					String[] imgStr = urls == null ? null :urls.split("&");
					int idx = "".equals(index) ? 0 : Integer.parseInt(index);
					if (imgStr != null) {
						List<String> imgUrls = new ArrayList<String>();
						for (String src : imgStr) {
							imgUrls.add(baseUrl + src);
						}
						Intent intent = new Intent(context, ImageZoomViewActivity.class);
						intent.putExtra("ImageZoomViewFragment.IMG_URLS", imgUrls.toArray(new String[]{}));
						intent.putExtra("ImageZoomViewFragment.PAGE_IDX", idx);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//进入退出动画
					}
				}
			});
		}
	}
}
