/*
 * Hosts an H5 page in a WebView and lets the page's scripts drive native features through a bridge
 * object registered as "android". Each messageHandlers(type, data) call is switched on type to
 * toasts, dialogs, navigation, payment, sharing, uploads, config storage or activity launches.
 * Answers go back by loading javascript:receiveMessageFromApp('', value), posted to the handler
 * because bridge calls arrive off the UI thread. Activities started for a result record their code
 * in pendingRequestCode; onActivityResult switches on that field and then resets it to 0. A page
 * client adds the token header for app-host URLs, serves bundled script and style assets, and
 * swaps in an offline page that polls once a second until the network returns.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ChangePassActivity;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.GroupMemeberActivity;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.PersonDegreeInfosActivity;
import com.valnovo.ccifamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.ccifamily.activity.RequestSongActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.ccm.activity.CourseReportActivity;
import com.valnovo.ccifamily.ccm.activity.TestPageActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.pubModel.activity.SignNameActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageHaveTitleActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.FileDownloader;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.GroupNoListener;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.UploadRequest;
import com.valnovo.ccifamily.util.permission.PermissionManager;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.valnovo.ccifamily.view.CustomMask;
import com.valnovo.ccifamily.view.uploadimgview.UploadPicture;
import com.valnovo.ccifamily.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Configuration comes from the static factories, which set fields directly on the new instance.
 * initListeners reads those fields to build the final URL and wire up the WebView.
 */
public class WebPageFragment extends BaseToolbarFragment {

	/**
	 * Download worker shared by downloadApk calls. It is reused while still alive and replaced by
	 * a new one once it has stopped.
	 */
	FileDownloader downloader;
	/**
	 * Payment result dialog, built on the first result and reused afterwards. Later results only
	 * change its message, so its buttons keep the branch chosen when it was first built.
	 */
	AlertDialog alertDialog;

	/**
	 * Mask opened by the page's waiting message and closed by stopWaiting. Only the most recent
	 * mask is held here.
	 */
	CustomMask waitingMask;

	/**
	 * Activity result this page is waiting for. 0 means idle and -1 marks a bridge message that
	 * launched nothing; 104, 107, 109 and 1235 choose the branch in onActivityResult, which reads
	 * this field rather than the requestCode it receives.
	 */
	private int pendingRequestCode = 0;

	private Unbinder unbinder;

	/**
	 * Last toolbar state that was asked for. onPause, onResume and setUserVisibleHint reapply it
	 * so the host's bars match the page whenever it comes back into view.
	 */
	boolean toolbarVisible = true;

	/**
	 * Starting URL. initListeners appends jumpView=Y and extraParams to it, and back handling
	 * compares its path (the text before '?') with the page now shown.
	 */
	String url;
	/**
	 * URL of the page now loading, set in onPageStarted. It is volatile because the bridge reads
	 * it from its own thread to gate getString and putString.
	 */
	volatile String currentPageUrl;
	/**
	 * Query text appended to the URL at load time. The signName message overwrites it with JSON
	 * whose url key later names the endpoint for the signature upload.
	 */
	String extraParams;
	/**
	 * Built on the first offline page finish and reused after that; it re-polls the network every
	 * second until a connection is found.
	 */
	Runnable networkRetryTask;
	boolean clearCacheOnLoad = false;
	/**
	 * Set by the page's breakBack message. The next key press of any kind consumes it and posts
	 * GoBackRunnable instead of running the normal key handling.
	 */
	boolean breakBackFlag = false;
	/**
	 * Records that openGps started location updates, so onDestroyView knows to stop them.
	 */
	boolean gpsOpened = false;
	/**
	 * Holds the token header for loads of this page's own URL. It is attached only when isAppUrl
	 * accepts the target; other hosts get an empty map.
	 */
	Map<String, String> headers = new HashMap<>();

	@BindView(R.id.loading_progress)
	ProgressBar mLoadingView;
	/**
	 * Runs only the offline retry task, which lets onDestroyView remove that task by reference.
	 */
	final Handler mainHandler = new Handler();

	/**
	 * Page kind such as map, bonus, group or orderList. map turns on zoom in initListeners; pay
	 * and wxPay set a null value to orderList, which selects the payment dialog branch.
	 */
	String pageType;
	@BindView(R.id.insert_project_upload_imageview)
	UploadPicture mUploadImage;
	@BindView(R.id.web_background)
	LinearLayout mWebBackground;
	@BindView(R.id.web_view)
	WebView mWebView;
	/**
	 * Shown in titleView only when it is non-empty.
	 */
	String title;

	/**
	 * Each factory sets its fields on a fresh fragment; nothing is read from them until
	 * initListeners runs.
	 */
	public static WebPageFragment newInstance(String url, String params, String pageType, String title) {

		WebPageFragment fragment = new WebPageFragment();
		fragment.url = url;
		fragment.extraParams = params;
		fragment.pageType = pageType;
		fragment.title = title;
		return fragment;
	}

	public static WebPageFragment newInstanceWithClear(String url, String params, String pageType, boolean clearCache) {

		WebPageFragment fragment = new WebPageFragment();
		fragment.url = url;
		fragment.extraParams = params;
		fragment.pageType = pageType;
		fragment.clearCacheOnLoad = clearCache;
		return fragment;
	}

	/**
	 * Only this factory sets searchListener. That turns exitPage and the two search messages into
	 * callbacks to the caller instead of closing the activity.
	 */
	public static WebPageFragment newInstanceWithListener(String url, String params, String pageType, boolean clearCache,
			SearchListener searchLisener) {

		WebPageFragment fragment = new WebPageFragment();
		fragment.url = url;
		fragment.extraParams = params;
		fragment.pageType = pageType;
		fragment.searchListener = searchLisener;
		fragment.clearCacheOnLoad = clearCache;
		return fragment;
	}

	/**
	 * 0 steps the music stream down and 1 steps it up, with the system volume panel shown. Any
	 * other value does nothing.
	 */
	private void adjustVolume(int type) {
		AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
		if (type == 0) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI);
		} else if (type == 1) {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * Runs on the handler so that WebView calls happen on the UI thread. With history, the current
	 * URL and the starting URL are compared up to the first '?': url page.jsp?id=1 and current
	 * page.jsp?tab=2 both give page.jsp, so history is cleared and the page exits. Any other path
	 * steps back with caching off so the earlier page is fetched again. Without history the page
	 * exits directly.
	 */
	public void handleBackPress() {

		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (mWebView != null && mWebView.canGoBack()) {
						String cuUrl = mWebView.getUrl().split("\\?")[0];
						if (url.split("\\?")[0].equals(cuUrl)) {
							mWebView.clearHistory();
							showToolbar();
							exitPage();
						} else {
							mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
							mWebView.goBack();
						}
					} else if (mWebView != null) {
						showToolbar();
						exitPage();
					}
				} catch (Exception e) {
					// Errors inside the runnable, such as getUrl returning null, end up as a toast
					// instead of being thrown.
					Toast.makeText(getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns false when the key sent the WebView back or when a pending breakBack was used up,
	 * and true in every other case. Volume keys adjust the music stream here.
	 */
	public boolean handleKeyDown(int keyCode) {
		// breakBack is one-shot: the flag is cleared as soon as it is honored, whatever key
		// arrived.
		if (breakBackFlag) {
			handler.post(new GoBackRunnable(this));
			breakBackFlag = false;
			return false;
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				adjustVolume(0);
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				adjustVolume(1);
				break;
			// Same path comparison as handleBackPress, but done synchronously so the return value
			// can report that the WebView went back.
			case KeyEvent.KEYCODE_BACK:
				if (mWebView != null && mWebView.canGoBack()) {
					String cuUrl = mWebView.getUrl().split("\\?")[0];
					if (url.split("\\?")[0].equals(cuUrl)) {
						mWebView.clearHistory();
						showToolbar();
						exitPage();
					} else {
						mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
						mWebView.goBack();
					}
					return false;
				} else if (mWebView != null) {
					showToolbar();
					exitPage();
				}
				return true;
			default:
				return true;
			}
			return true;
		}
	}

	/**
	 * Tries three exits in order. A search listener gets onSearch(null); a host whose class name
	 * lacks MainActivity is finished; inside MainActivity the WebView steps back if it can, so the
	 * tab itself is never closed.
	 */
	private void exitPage() {

		String pageStr = getActivity().getClass().toString();

		if (searchListener != null) {
			searchListener.onSearch(null);
		} else if (pageStr.indexOf("MainActivity") < 0) {
			getActivity().finish();
		} else if (mWebView.canGoBack()) {
			mWebView.goBack();
		}
	}

	/**
	 * Compares the target's host with the host of the configured base URL, ignoring case. If the
	 * base URL has no host, every target passes; a null target or a different host fails.
	 */
	private boolean isAppUrl(String target) {
		String baseHost = Uri.parse(Urls.base.getValue()).getHost();
		if (baseHost == null) {
			return true;
		}
		return target != null && baseHost.equalsIgnoreCase(Uri.parse(target).getHost());
	}

	/**
	 * The UI changes are posted, but toolbarVisible is set at once, so the flag can change before
	 * the views do. The host is cast to MainActivity to reach the bottom bar; any exception in the
	 * block is swallowed and the steps after it are skipped.
	 */
	private void showToolbar() {

		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (WebPageFragment.this.getParentFragment() != null) {
						BaseFragment fragment = (BaseFragment) WebPageFragment.this.getParentFragment();
					}

					if (WebPageFragment.this.getActivity() != null) {
						((MainActivity) WebPageFragment.this.getActivity()).showBottomToolbar();
					}

					if (WebPageFragment.this.getActivity() != null) {
						SingleFragmentActivity activity = (SingleFragmentActivity) WebPageFragment.this.getActivity();
					}

					contentLayout.setVisibility(View.VISIBLE);
					overlayLayout.setVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		});

		toolbarVisible = true;
	}

	/**
	 * Mirror of showToolbar: hides the bottom bar and the content and overlay layouts, then
	 * records false.
	 */
	private void hideToolbar() {

		handler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (WebPageFragment.this.getParentFragment() != null) {
						BaseFragment fragment = (BaseFragment) WebPageFragment.this.getParentFragment();
					}

					if (WebPageFragment.this.getActivity() != null) {
						((MainActivity) WebPageFragment.this.getActivity()).hideBottomToolbar();
					}

					if (WebPageFragment.this.getActivity() != null) {
						SingleFragmentActivity activity = (SingleFragmentActivity) WebPageFragment.this.getActivity();
					}

					contentLayout.setVisibility(View.GONE);
					overlayLayout.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}
		});

		toolbarVisible = false;
    }

    /**
     * Shown together with the toolbar and hidden with it; initListeners starts with the overlay
     * visible and the content gone.
     */
    public LinearLayout contentLayout;
	public TextView titleView;
	private SearchListener searchListener;
	/**
	 * Pending file chooser answer. onActivityResult delivers the parsed URIs for request 100 and
	 * clears this field so the answer is given only once.
	 */
	public ValueCallback<Uri[]> fileChooserCallback;
	public RelativeLayout overlayLayout;

	@Override
	protected void initViews() {

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// The view is focusable in touch mode so that key events reach it.
		View view = inflater.inflate(R.layout.pub_h5web_page_view, container, false);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return view;
	}

	// 声明一个JS调用Java端的桥适配
	public final class JsBridge {

		/**
		 * Single entry point for the page: type picks the action and data carries its argument, as
		 * plain text or JSON. It runs on the WebView's bridge thread, so WebView calls are posted
		 * to handler. Many cases skip empty data or the text undefined.
		 */
		@JavascriptInterface
		public void messageHandlers(final String type, final String data) {

			Intent intent = new Intent();
			JSONObject jsonObj = new JSONObject();
			// Marks a message in progress with -1 unless a result is already awaited. Cases that
			// launch an activity for a result then overwrite it with their own code.
			if (WebPageFragment.this.pendingRequestCode <= 0) {
				WebPageFragment.this.pendingRequestCode = -1;
			}

			try {
				switch (type) {
				// data is show or hide; any other value is ignored.
				case "toolbar":
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (data.equals("show")) {
								showToolbar();
							} else if (data.equals("hide")) {
								hideToolbar();
							}
						}
					});
					break;
				case "toast":
					Toast.makeText(getAppContext(), data, Toast.LENGTH_SHORT).show();
					break;

				case "alert":
					new AlertDialog.Builder(WebPageFragment.this.getActivity())
							.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示").setMessage(data)
							.setNeutralButton("确定", null).create().show();
					Log.i("mg__wb__msg", data);
					break;
				// A non-empty message is toasted first, then the same back rule as handleBackPress
				// runs on the UI thread.
				case "goBack":
					if (data.length() > 0 && !"undefined".equals(data)) {
						Toast.makeText(getAppContext(), data, Toast.LENGTH_SHORT).show();
					}
					handler.post(new Runnable() {

						@Override
						public void run() {
							try {
								if (mWebView != null && mWebView.canGoBack()) {
									String cuUrl = mWebView.getUrl().split("\\?")[0];
									if (url.split("\\?")[0].equals(cuUrl)) {
										mWebView.clearHistory();
										showToolbar();
										exitPage();
									} else {
										mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
										mWebView.goBack();
									}
								} else if (mWebView != null) {
									showToolbar();
									exitPage();
								}
							} catch (Exception e) {
								if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
									Toast.makeText(getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
					break;
				// Reloads the starting URL, with the token header for the app host, only when the
				// device is online; offline it does nothing.
				case "refresh":
					handler.post(new Runnable() {

						@Override
						public void run() {
							if (com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
								mWebView.clearHistory();
								mWebView.loadUrl(url, isAppUrl(url) ? headers : new HashMap<String, String>());
							}
						}
					});
					break;
				case "breakBack":
					breakBackFlag = true;
					break;
				// Hands data back to the opener as the jsonStr extra with RESULT_OK before
				// leaving. With no data, no result is set here.
				case "finish":
					if (data.length() > 0 && !"undefined".equals(data)) {
						intent.putExtra("jsonStr", data);
						getActivity().setResult(Activity.RESULT_OK, intent);
					}
					exitPage();
					break;
				case "clearHistory":
					handler.post(new Runnable() {

						@Override
						public void run() {
							mWebView.clearHistory();
						}
					});
					break;

				case "openSearchWin":
					showToolbar();
					if (searchListener != null) {
						searchListener.onSearch(data);
					}
					break;

				case "waresSearch":
					showToolbar();
					if (searchListener != null) {
						searchListener.onSearch(data);
					}
					break;
				// Starts location updates and tells the page whether they started, as the text
				// true or false.
				case "openGps":
					gpsOpened = true;
					handler.post(new Runnable() {

						@Override
						public void run() {
							boolean bol = SystemUtil.startLocationUpdates(getActivity());
							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + bol + "')");
						}
					});
					break;
				case "closeGps":
					SystemUtil.stopLocationUpdates();
					break;
				case "RequestSong":
					Intent requestSongIntent = new Intent(getActivity(), RequestSongActivity.class);
					startActivity(requestSongIntent);
					break;
				// Opens login for result 104. Cache and history are cleared so the page is fetched
				// again afterwards; onActivityResult then reloads it with the new token, or
				// answers false if login did not succeed.
				case "login":
					intent = new Intent(getActivity(), UserLoginActivity.class);
					startActivityForResult(intent, 104);
					pendingRequestCode = 104;
					handler.post(new Runnable() {

						@Override
						public void run() {
							mWebView.clearCache(true);
							mWebView.clearHistory();
						}
					});
					break;
				// data is kept as extraParams because the 1235 result needs its url key and its
				// fields for the upload.
				case "signName":
					if (data.length() > 0) {
						WebPageFragment.this.extraParams = data;
						intent = new Intent(WebPageFragment.this.getActivity(), SignNameActivity.class);
						startActivityForResult(intent, 1235);
						pendingRequestCode = 1235;
					}
					break;
				// Empty, null or undefined data opens the selector with an empty current number.
				// The chosen number is sent to the page and also toasted.
				case "certSelectView":
					String certNo;
					if (data != null && data.length() > 0 && !"undefined".equals(data)) {
						certNo = data;
					} else {
						certNo = "";
					}

					AppUtil.queryAllCerts(getActivity(), certNo, new GroupNoListener() {
						@Override
						public void onGroupNoSelected(final String selectedCertNo) {
							handler.post(new Runnable() {

								@Override
								public void run() {
									mWebView.loadUrl(
											"javascript:receiveMessageFromApp('','" + selectedCertNo + "')");
								}
							});
							Toast.makeText(getActivity(), selectedCertNo, Toast.LENGTH_SHORT).show();
						}
					});
					break;
				// Opens the target in a new WebPageActivity with isMessage=Y added: page.jsp
				// becomes page.jsp?isMessage=Y, and page.jsp?a=1 becomes page.jsp?a=1&isMessage=Y.
				// pageType comes from the first of bonus, group or shopping found past index 0;
				// the result returns through 109.
				case "openPage":
					if (data.length() > 0 && !"undefined".equals(data)) {
					    if(data.indexOf("cache=y") > 0){
							intent = new Intent(getActivity(), WebPageActivity.class);
						}else{
							intent = new Intent(getActivity(), WebPageActivity.class);
						}

					    if(data.indexOf("?") > 0){
							intent.putExtra("url", data+"&isMessage=Y");
						}else{
							intent.putExtra("url", data+"?isMessage=Y");
						}
						if(data.indexOf("bonus") > 0){
							intent.putExtra("pageType", "bonus");
						}else if (data.indexOf("group") > 0) {
							intent.putExtra("pageType", "group");
						}else if (data.indexOf("shopping") > 0) {
							intent.putExtra("pageType", "shopping");
						}
						startActivityForResult(intent, 109);
						pendingRequestCode = 109;
					}
					break;
				// data is JSON whose no field names the menu action. pendingRequestCode is set to
				// 109 even when data is empty, so a later OK result is forwarded to the page.
				case "runMenuPage":
					if (data.length() > 0 && !"undefined".equals(data)) {
						JSONObject jobj = JSON.parseObject(data);
						SystemUtil.handleMenuAction(getActivity(), jobj.getString("no"), jobj);
					}
					pendingRequestCode = 109;
					break;
				case "pubNotice":
					if (data.length() > 0 && !"undefined".equals(data)) {
						loadPubNotice(WebPageFragment.this, data);
					}
					break;
				case "validVersion":
					if (data.length() > 0 && !"undefined".equals(data)) {
						checkAppVersion(WebPageFragment.this, data);
					}
					break;
				// testType 1 opens the test page and anything else opens the course report; both
				// receive the raw JSON.
				case "ccmExam":
					if (data.length() > 0 && !"undefined".equals(data)) {
						JSONObject obj = JSON.parseObject(data);
						if("1".equals(obj.getString("testType"))){
							intent = new Intent(getActivity(), TestPageActivity.class);
						}else{
							intent = new Intent(getActivity(), CourseReportActivity.class);
						}
						intent.putExtra("jsonStr", data);
						startActivity(intent);
					}
					break;
				// Reads programPath and programTitle from the JSON and passes them to
				// shareContent.
				case "share":
					if (data.length() > 0 && !"undefined".equals(data)) {
						jsonObj = JSON.parseObject(data);
						jsonObj.getLongValue("programBId");
						String programPath = jsonObj.getString("programPath");
						String programTitle = jsonObj.getString("programTitle");
						shareContent(programTitle, programPath);
					}
					break;
				// A null pageType becomes orderList before paying. That makes AlyResultHandler
				// answer the page directly on success instead of offering the order list.
				case "pay":
					if (data.length() > 0 && !"undefined".equals(data)) {
						if (WebPageFragment.this.pageType == null) {
							WebPageFragment.this.pageType = "orderList";
						}
						// 调用支付宝支付
						startPay(WebPageFragment.this, data);
					}
					break;
				// The shared API object in WXPayEntryActivity is created and registered once, on
				// the first wxPay, before the payment starts.
				case "wxPay":
					if (data.length() > 0 && !"undefined".equals(data)) {
						if (WebPageFragment.this.pageType == null) {
							WebPageFragment.this.pageType = "orderList";
						}
						// 调用微信支付
						if (null == WXPayEntryActivity.wxApi) {
							WXPayEntryActivity.wxApi = WXAPIFactory.createWXAPI(getAppContext(),
									"YOUR_WECHAT_APP_ID", false);
							WXPayEntryActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
						}
						startWxPay(WebPageFragment.this, data);
					}
					break;

				// data is a path relative to the base URL, shown in a dialog fragment.
				case "openZoomPage":
					if (data.length() > 0 && !"undefined".equals(data)) {
						FragmentManager fm = WebPageFragment.this.getActivity().getSupportFragmentManager();
						AffixDescribeFragment dialog = AffixDescribeFragment.newInstance(Urls.base.getValue() + data);
						dialog.show(fm, "Dialog");
					}
					break;
				// Reads the stored config value for the key in data and sends it to the page, but
				// only while the current page is on the app host.
				case "getString":
					if (isAppUrl(currentPageUrl) && data.length() > 0 && !"undefined".equals(data)) {
						final String val = AppUtil.getConfigString(getActivity(), data);
						handler.post(new Runnable() {

							@Override
							public void run() {
								mWebView.loadUrl("javascript:receiveMessageFromApp('','" + val + "')");
							}
						});
					}
					break;
				// data must be JSON with both a key field and a data field, or nothing is saved.
				// This is also limited to app-host pages.
				case "putString":
					if (isAppUrl(currentPageUrl) && data.length() > 0 && !"undefined".equals(data)) {
						JSONObject jobj = JSON.parseObject(data);
						if (jobj.containsKey("key") && jobj.containsKey("data"))
							AppUtil.saveConfigString(getActivity(), jobj.getString("key"), jobj.getString("data"));
					}
					break;
				case "phoneNoModify":
					intent = new Intent(WebPageFragment.this.getActivity(), PersonTelephoneInfosActivity.class);
					startActivity(intent);
					break;
				case "degreeModifyList":
					intent = new Intent(WebPageFragment.this.getActivity(), PersonDegreeInfosActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.h5", "h5");
					startActivity(intent);
					break;
				case "unionGroupMember":
					if (data.length() > 0 && !"undefined".equals(data)) {
						jsonObj = JSON.parseObject(data);
						String groupNo = jsonObj.getString("groupNo");
						String groupName = jsonObj.getString("groupName");
						intent = new Intent(WebPageFragment.this.getActivity(), GroupMemeberActivity.class);
						intent.putExtra("GroupMemberFragment.groupNo", groupNo);
						intent.putExtra("GroupMemberFragment.groupName", groupName);
						startActivity(intent);
					}
					break;
				case "repastComplain":
					intent = new Intent(getActivity(), ComplainPartyDetailActivity.class);
					intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "C");
					startActivity(intent);
					break;
				case "showIME":
					if (data.length() > 0 && !"undefined".equals(data)) {
						SystemUtil.toggleSoftInput(getActivity(), mWebView, data);
					}
					break;
				// All these upload-style types share one path: the JSON is passed to the upload
				// view, which also sees every accepted activity result.
				case "openAlbum":
				case "uploadPicture":
				case "uploadFile":
				case "personalIcon":
				case "openCamera":
				case "openIdCard":
				case "uploadIDCard":
					if (data.length() > 0 && !"undefined".equals(data)) {
						mUploadImage.loadPage(data);
					}
					break;
				case "scan":
					intent = new Intent(getActivity(), CaptureActivity.class);
					startActivity(intent);
					break;
				case "waiting":
					// undefined shows the mask with no text. Back can cancel the mask, but a tap
					// outside it cannot.
					if ("undefined".equals(data)) {
						waitingMask = CustomMask.mask(getActivity(), "");
					} else {
						waitingMask = CustomMask.mask(getActivity(), data);
					}

					waitingMask.setCancelable(true);
					waitingMask.setCanceledOnTouchOutside(false);
					break;

				case "stopWaiting":
					if (waitingMask != null) {
						waitingMask.unmask();
					}
					break;

				// data is the id, sent as a param to a fixed detail page.
				case "showBonusDetail":
					if (data.length() > 0) {
						intent = new Intent(getActivity(), WebPageActivity.class);
						intent.putExtra("url", Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp");
						intent.putExtra("param", "bonusId=" + data);
						startActivity(intent);
					}
					break;
				case "showGroupDetail":
					if (data.length() > 0) {
						intent = new Intent(getActivity(), WebPageActivity.class);
						intent.putExtra("url", Urls.base.getValue() + "grouponNau/groupDetailWelcome.action");
						intent.putExtra("param", "groupGoodsId=" + data);
						startActivity(intent);
					}
					break;
				// Opens the URL from the JSON in a titled page in map mode, which turns on zoom;
				// the result returns through 109.
				case "openMap":
					if (data.length() > 0 && !"undefined".equals(data)) {
						jsonObj = JSON.parseObject(data);
						intent = new Intent(getAppContext(), WebPageHaveTitleActivity.class);
						intent.putExtra("url", jsonObj.getString("url"));
						intent.putExtra("pageType", "map");
						startActivityForResult(intent, 109);
						pendingRequestCode = 109;
					}
					break;
				// Both workflow types open the same activity with the JSON and wait for result
				// 107.
				case "workFlowSign":
					if (data.length() > 0 && !"undefined".equals(data)) {
						intent = new Intent(WebPageFragment.this.getActivity(), FragmentWorkflowActivity.class);
						intent.putExtra("jsonStr", data);
						startActivityForResult(intent, 107);
						pendingRequestCode = 107;
					}
					break;
				case "workFlowCheck":
					if (data.length() > 0 && !"undefined".equals(data)) {
						intent = new Intent(WebPageFragment.this.getActivity(), FragmentWorkflowActivity.class);
						intent.putExtra("jsonStr", data);
						startActivityForResult(intent, 107);
						pendingRequestCode = 107;
					}
					break;
				// Sets the host activity's result without leaving; the opener receives it once
				// this page closes.
				case "backRefresh":
					if (data.length() > 0) {
						intent = new Intent();
						intent.putExtra("jsonStr", data);
						getActivity().setResult(Activity.RESULT_OK, intent);
					} else {
						getActivity().setResult(Activity.RESULT_OK, null);
					}
					break;
				// Accepted and ignored, so the message is not treated as an unknown type.
				case "pageType":
					;
					break;
				// Sends data straight back to the page.
				case "testData":
					handler.post(new Runnable() {

						@Override
						public void run() {
							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + data + "')");
						}
					});
					break;
				case "openAppMenu":
					if (data.length() > 0 && !"undefined".equals(data)) {
						CommonActionHelper.openComplainPage(data);
					}
					break;
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				case "call":
					if (data.length() > 0 && !"undefined".equals(data)) {
						Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
						startActivity(call);
					}
					break;
				case "passwdModify":
					intent = new Intent(getActivity(), ChangePassActivity.class);
					startActivity(intent);
					break;
				case "hideNavigationBar":
					// Immersive sticky mode: the status and navigation bars are hidden and show
					// only briefly after a swipe.
					getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					break;

				default:
					// An unknown type sets -1 even if a result was pending. An OK result then
					// matches no branch in onActivityResult, and a failed one is dropped.
					WebPageFragment.this.pendingRequestCode = -1;
					break;
				}
			} catch (Exception e) {
				if (Urls.base.getValue().indexOf("10.65.11.102") > 0
						&& e.getMessage().indexOf("www.chrome") < 0) {
					Toast.makeText(getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

	@Override
	protected void initListeners() {
		// Views are bound first, because every later step uses the bound WebView and layouts.
		unbinder = ButterKnife.bind(this, getContentView());

		String token = AppUtil.getToken(getActivity());
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		}
		try {
			// Builds the URL for the first load: a.jsp with extraParams id=5 becomes
			// a.jsp?jumpView=Y&id=5. Only the app host receives the token header.
			headers.put("token", token);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setDrawingCacheEnabled(true);

			// Chrome clients are set three times. The WebView keeps only the last one,
			// GeolocationChromeClient, which also inherits the alert, console and file chooser
			// handling.
			mWebView.setWebChromeClient(new DebugChromeClient());
			mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			mWebView.getSettings().setAllowFileAccess(true);
			mWebView.clearCache(true);
			mWebView.getSettings().setSaveFormData(true);
			mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			// 是否允许访问地理信息
			mWebView.getSettings().setGeolocationEnabled(true);

			if ("map".equals(pageType)) {
				mWebView.getSettings().setSupportZoom(true);
				mWebView.getSettings().setBuiltInZoomControls(true);
				mWebView.getSettings().setDisplayZoomControls(false);
				mWebView.getSettings().setUseWideViewPort(true);
				mWebView.getSettings().setLoadWithOverviewMode(true);
			} else {
				mWebView.getSettings().setSupportZoom(false);
			}
			mWebView.getSettings().setDomStorageEnabled(true);
			// The bridge is exposed to page scripts as window.android.
			mWebView.addJavascriptInterface(new JsBridge(), "android");
			if (clearCacheOnLoad)
				mWebView.clearCache(true);
			Log.i("url----5----1", url);
			Log.i("url----5----2", url);

			if (url.indexOf("?") < 0) {
				url = url + "?jumpView=Y";
			} else {
				url = url + "&jumpView=Y";
			}

			if (extraParams != null && !"".equals(extraParams)) {
				url = url + "&" + extraParams;
			}

            mWebView.setWebChromeClient(new FileChooserClient(this));
			Log.i("url----5----3", url);
			mWebView.loadUrl(url, isAppUrl(url) ? headers : new HashMap<String, String>());

			// From here on, onPageStarted tracking, token injection on navigation and asset
			// substitution apply.
			mWebView.setWebViewClient(new PageClient());
			mWebView.setWebChromeClient(new GeolocationChromeClient());
			mUploadImage.setWebview(mWebView);
			// Pages hosted in MainActivity show a background image until the first page finishes.
			if (getActivity().getClass().toString().indexOf("MainActivity") >= 0) {
				mWebBackground.setBackgroundResource(R.drawable.shopping_background);
			}
			// 如果网络未连接，加载网络未连接提示页面。
			if (!com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
				// Replaces the load just started with the bundled offline page. onPageFinished
				// skips its offline check for this URL, so no retry is scheduled from it.
				mWebView.loadUrl("file:///android_asset/404.html");
			}

			if (overlayLayout != null) {
				overlayLayout.setVisibility(View.VISIBLE);
			}

			if (contentLayout != null) {
				contentLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any setup failure shows a toast through MainActivity.instance and leaves the page.
			Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
			exitPage();
		}
	}


	/**
	 * Tracks the loading URL, serves bundled library files, adds the token header to in-page
	 * navigation and falls back to the offline page.
	 */
	public class PageClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			currentPageUrl = url;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			
			super.onPageFinished(view, url);
			try {
				// 页面加载完成时，依然检测一次网络状态
				if (!"file:///android_asset/404.html".equals(url)
						&& !com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
					// Loads the offline page and clears history so that back does not return to
					// the failed page.
					mWebView.loadUrl("file:///android_asset/404.html");
					mWebView.clearHistory();
					// Once online, the retry task reloads the starting URL; otherwise it re-posts
					// itself after 1000 ms, so it polls once a second until the network is back.
					if (networkRetryTask == null) {
						networkRetryTask = new Runnable() {
							@Override
							public void run() {
								if (com.valnovo.ccifamily.util.SystemUtil.isNetworkConnected(getContext())) {
									mWebView.clearHistory();
									mWebView.loadUrl(WebPageFragment.this.url, isAppUrl(WebPageFragment.this.url)
											? headers : new HashMap<String, String>());
									mainHandler.removeCallbacks(this);
								} else {
									mainHandler.postDelayed(this, 1000);
								}
							}
						};
					}

					// Removing the task before posting keeps at most one pending copy when several
					// pages finish offline.
					mainHandler.removeCallbacks(networkRetryTask);
					mainHandler.postDelayed(networkRetryTask, 1000);
				}

				// Runs for every finished page, the offline one included: hides the spinner, shows
				// and focuses the WebView, and clears the background.
				mLoadingView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				mWebView.requestFocus();
				mWebBackground.setBackgroundResource(R.color.transparent);
				mWebView.getSettings().setBlockNetworkImage(false);
			} catch (Exception e) {
			}
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {

			String token = AppUtil.getToken(getActivity());
			if (token != null && isAppUrl(mUrl)) {
				Map<String, String> headers = new HashMap<>();
				headers.put("token", token);
				Log.i("url----4--1", mUrl);
				view.loadUrl(mUrl, headers);
			} else {
				Log.i("url----4--2", mUrl);
				view.loadUrl(mUrl);
			}
			return true;
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(final WebView view, WebResourceRequest request) {

			String nowUrl = request.getUrl().toString();
			String cssUrl = "css/mui.min.css";
			String jsUrl = "js/mui.min.js";
			String jqueryJsUrl = "js/jquery-1.8.3.min.js";
			if (!TextUtils.isEmpty(nowUrl) && (nowUrl.contains("jquery-1.8.3.min.js"))) {
				return loadJs(jqueryJsUrl);
			} else if (!TextUtils.isEmpty(nowUrl) && (nowUrl.contains("mui.min.js") || nowUrl.contains("mui.js"))) {
				return loadJs(jsUrl);
			} else if (!TextUtils.isEmpty(nowUrl) && (nowUrl.contains("mui.min.css") || nowUrl.contains("mui.css"))) {
				return loadCss(cssUrl);
			}
			return super.shouldInterceptRequest(view, request);
		}

		private WebResourceResponse loadJs(String jsUrl) {
			WebResourceResponse response = null;
			try {
				response = new WebResourceResponse("application/x-javascript", "utf-8",
						getActivity().getAssets().open(jsUrl));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		private WebResourceResponse loadCss(String cssUrl) {
			WebResourceResponse response = null;
			try {
				response = new WebResourceResponse("text/css", "utf-8", getActivity().getAssets().open(cssUrl));
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}
	}

	/**
	 * Asks the user once per origin and passes either answer with retain set to true, so the
	 * WebView keeps the decision and does not ask that origin again.
	 */
	public class GeolocationChromeClient extends DebugChromeClient {

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("位置信息");
			builder.setMessage(origin + "允许获取您的地理位置信息性吗?").setCancelable(true)
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, true);
						}
					}).setNegativeButton("不允许", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, true);
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	/**
	 * Passes this fragment to FileChooserClient so file inputs keep working, and adds native
	 * alerts and console toasts on top.
	 */
	class DebugChromeClient extends FileChooserClient {

		DebugChromeClient() {
			super(WebPageFragment.this);
		}

		/**
		 * The native dialog is shown and the script's alert is confirmed at once, so the script
		 * carries on without waiting for the button.
		 */
		@Override
		public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
			new AlertDialog.Builder(WebPageFragment.this.getActivity()).setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Alert").setMessage(message).setNeutralButton("确定", null).create().show();
			Log.i("mg__wb__msg___2", message);
			result.confirm();
			return true;
		}

		/**
		 * Console lines are toasted with their line number only under the same base URL condition
		 * as bridge errors; the default handling still runs afterwards.
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

			if (Urls.base.getValue().indexOf("10.65.11.102") > 0
					&& consoleMessage.message().indexOf("www.chrome") < 0) {
				Toast.makeText(getAppContext(),
						new StringBuilder(" line_").append(consoleMessage.lineNumber()).append(":")
								.append(consoleMessage.message()).toString(),
						Toast.LENGTH_SHORT).show();
			}
			return super.onConsoleMessage(consoleMessage);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 文件选择回调
		if(requestCode == 100) {
			// Request 100 belongs to the file chooser and is matched by requestCode; every later
			// branch is chosen by pendingRequestCode.
			if (fileChooserCallback == null)
				return;
			Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
			fileChooserCallback.onReceiveValue(results);
			fileChooserCallback = null;
		}


		// A result other than OK is dropped unless login is pending; in that case the page is told
		// false.
		if (resultCode != Activity.RESULT_OK && pendingRequestCode != 104) {
			return;
		} else {
			if (resultCode != Activity.RESULT_OK && pendingRequestCode == 104) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						mWebView.loadUrl("javascript:receiveMessageFromApp('','" + "false" + "')");
					}
				});
				return;
			}
		}
		// The upload view sees every accepted result before the pending-code switch runs.
		mUploadImage.onActivityResult(requestCode, resultCode, data);
		String token = AppUtil.getToken(getActivity());
		switch (pendingRequestCode) {
		case 104:
			// After login, the current app-host page is reloaded with the new token as both header
			// and query: page.jsp?a=1 becomes page.jsp?a=1&token=T. If a token parameter is
			// already present, it is cut off from its name onwards first. Cache and history are
			// cleared so pages from the old session are not reused.
			if (token != null && isAppUrl(mWebView.getUrl())) {
				String curUrl = mWebView.getUrl();

				int tokenIndex = curUrl.indexOf("token=");

				if (tokenIndex > 0) {
					curUrl = curUrl.substring(0, tokenIndex);
				}

				curUrl = curUrl + "&token=" + token;
				Map<String, String> headers = new HashMap<>();
				headers.put("token", token);
				mWebView.clearCache(true);
				mWebView.clearHistory();
				Log.i("url----4--4", curUrl.replace(token, "***"));
				mWebView.loadUrl(curUrl, headers);
			}
			break;

		// 105 to 109 share one path: the jsonStr extra is sent to the page, or true when the
		// result carried no intent.
		case 105:
			;
		case 106:
			;
		case 107:
		case 108:
		case 109:
			if (data != null) {
				final String jsonObject = data.getStringExtra("jsonStr");

				handler.post(new Runnable() {

					@Override
					public void run() {
						mWebView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','")
								.append(jsonObject).append("')").toString());
					}
				});
			} else {
				handler.post(new Runnable() {

					@Override
					public void run() {
						mWebView.loadUrl("javascript:receiveMessageFromApp('','" + "true" + "')");
					}
				});
			}
			break;

		// Sends the shop number from the result when present. It is called directly because
		// results are delivered on the UI thread.
		case 425:
			if (data != null) {

				String shopNo = data.getStringExtra("webpagefragment.ordershopno");

				if (shopNo != null && !"".equals(shopNo)) {
					mWebView.loadUrl("javascript:receiveMessageFromApp('','" + shopNo + "')");
				}
			}
			break;
		// extraParams, set by signName, must be JSON. Its url key is appended to the base URL and
		// the whole map is sent with the file. The response's affixGroupNo goes to the page; a
		// missing file or any thrown error answers false.
		case 1235:
			try {
				File file = (File) data.getSerializableExtra("SignNameFile");

				if (file != null) {
					Map map = JSON.parseObject(extraParams, Map.class);
					String uploadUrl = Urls.base.getValue() + map.get("url");
					FileUploadUtil.upload(getActivity(), new UploadRequest(uploadUrl, file, map, "fileInfo", token,
							new UploadRequest.UploadCallback() {

								@Override
								public void onComplete(boolean success, String response, UploadRequest request) {
									final String affixGroupNo = JSON.parseObject(response).getString("affixGroupNo");
									handler.post(new Runnable() {

										@Override
										public void run() {
											mWebView.loadUrl(new StringBuilder("javascript:receiveMessageFromApp('','")
													.append(affixGroupNo).append("')").toString());
										}
									});
								}
							}));
				} else {
					Toast.makeText(getAppContext(), "签名文件异常，请重新签名！", Toast.LENGTH_SHORT).show();
					handler.post(new Runnable() {

						@Override
						public void run() {
							mWebView.loadUrl("javascript:receiveMessageFromApp('','" + "false" + "')");
						}
					});
					return;
				}
			} catch (Exception e) {
				handler.post(new Runnable() {

					@Override
					public void run() {
						mWebView.loadUrl("javascript:receiveMessageFromApp('','" + "false" + "')");
					}
				});
			}
			break;
		default:
			break;
		}
		// Back to idle so that the next result is not mistaken for this one.
		pendingRequestCode = 0;

	}
	
	@Override
	public void onDestroyView() {
		// Destroys the WebView, unbinds views and restores the host toolbar, then stops the
		// offline retry and, if openGps was used, location updates.
		super.onDestroyView();
		mWebView.destroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		showToolbar();
		mainHandler.removeCallbacks(networkRetryTask);
		mainHandler.removeCallbacks(null);
		if (gpsOpened) {
			SystemUtil.stopLocationUpdates();
		}
	}

	@Override
	public void onPause() {
		// The recorded toolbar state is reapplied only while the fragment is visible.
		if (isVisible()) {
			if (toolbarVisible) {
				showToolbar();
			} else {
				hideToolbar();
			}
		}

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.getInstance().onRequestPermissionsResult(getActivity(), requestCode, grantResults);
	}

	@Override
	public void onResume() {
		String curUrl = mWebView.getUrl();
		// A result comes before the page resumes: a code still pending now was answered by none.
		pendingRequestCode = 0;

		isVisible();

		if (isVisible()) {
			if (toolbarVisible) {
				showToolbar();
			} else {
				hideToolbar();
			}
		}

		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the page becomes the visible one in a pager, its recorded toolbar state is applied
		// to the host.
		if (isVisibleToUser) {
			if (toolbarVisible) {
				showToolbar();
			} else {
				hideToolbar();
			}
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Runs PayRunnable on a thread of its own instead of on the bridge thread.
	 */
	static void startPay(WebPageFragment fragment, final String data) {

		PayRunnable payrunnable = new PayRunnable(fragment, data);
		Thread payThread = new Thread(payrunnable);

		payThread.start();
	}

	// 调用微信支付的方法
	static void startWxPay(WebPageFragment fragment, String data) {

		WXPayEntryActivity.payResultCallback = new PayResultCallback(fragment);
		JSONObject obj = JSON.parseObject(data);
		WechatPayRunnable payrunnable = new WechatPayRunnable(fragment, obj);

		Thread payThread = new Thread(payrunnable);

		payThread.start();
	}

	/**
	 * Saves to the external storage root when it is mounted; otherwise saves into the private apk
	 * directory, which is emptied first. A mask failure is logged and the download goes on with a
	 * null mask. The file URL is the update base URL plus fileName.
	 */
	static void downloadApk(WebPageFragment fragment, String fileName) {
		File downloadFile;
		String rootPath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			StringBuilder builder = new StringBuilder();
			builder.append(Environment.getExternalStorageDirectory());
			rootPath = builder.append(File.separator).toString();
		} else {
			File dir = MainActivity.instance.getDir("apk", Context.MODE_PRIVATE);
			rootPath = dir.getAbsolutePath() + File.separator;
			File[] children = dir.listFiles();
			if (children != null && children.length > 0) {
				for (File child : children) {
					child.delete();
				}
			}
		}
		String path = rootPath + fileName;
		downloadFile = new File(path);
		CustomMask mask = null;
		try {
			mask = CustomMask.mask((Activity) fragment.getAppContext(), "程序下载中...");
			mask.setCanceledOnTouchOutside(false);
			mask.setCancelable(false);
		} catch (Exception e) {
			Log.e("WebPageFragment", "创建mask失败", e);
		}
		// A new worker is started only when none exists or the previous one is no longer alive.
		if (fragment.downloader == null || !fragment.downloader.isAlive()) {
			fragment.downloader = new FileDownloader(new Handler());
			fragment.downloader.start();
		}
		fragment.downloader.getLooper();

		String url = Urls.base.getUpdateDownloadUrl() + fileName;
		
		fragment.downloader.download(downloadFile.getAbsolutePath(), url, new ApkDownloadCallback(fragment, mask));
	}

	/**
	 * Sends a GET for the notice by id with the user's token; AnnouncementCallback handles the
	 * answer.
	 */
	static void loadPubNotice(WebPageFragment fragment, String id) {
		final String token = AppUtil.getToken(fragment.getActivity());
		HashMap<String, Object> params = new HashMap<>();
		params.put("id", id);
		HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
				Urls.queryPubById.getValue(), params, null, token, new AnnouncementCallback(fragment));
		HttpRequestHelper.execute(fragment.getActivity(), httpJsonAsyncOptions);
	}

	/**
	 * Packs each version into one number: the first part times 10000, plus the second-to-last part
	 * times 100, plus the last part. Installed 2.1.9 gives 20109 and a page-sent 2.2.0 gives
	 * 20200; the difference is negative, so ReceiveFalseRunnable is posted and the server is asked
	 * about the update. Equal or newer posts ReceiveTrueRunnable. Both strings need at least two
	 * numeric, dot-separated parts, or parsing throws.
	 */
	static void checkAppVersion(final WebPageFragment fragment, String version) {
		String currentVersion = CommonUtil.getVersionName(fragment.getAppContext());

		String[] currentVers = currentVersion.split("\\.");
		String[] latestVers = version.split("\\.");
		int currentVersNum = (Integer.parseInt(currentVers[0]) * 10000)
				+ (Integer.parseInt(currentVers[currentVers.length - 2]) * 100)
				+ Integer.parseInt(currentVers[currentVers.length - 1]);
		int latestVersNum = (Integer.parseInt(latestVers[0]) * 10000)
				+ (Integer.parseInt(latestVers[latestVers.length - 2]) * 100)
				+ Integer.parseInt(latestVers[latestVers.length - 1]);
		if ((currentVersNum - latestVersNum) < 0) {
			fragment.handler.post(new ReceiveFalseRunnable(fragment));

			HashMap<String, Object> queryObj = new HashMap<>();
			queryObj.put("versionFlag", Urls.base.getVersionFlag());
			HttpRequestHelper.execute(fragment.getAppContext(),
					new HttpJsonAsyncOptions(true, "檢測更新", true, RequestType.GET,
							Urls.queryVersion.getValue(), queryObj,
							new VersionCheckCallback(fragment, currentVersion)));
		} else {
			fragment.handler.post(new ReceiveTrueRunnable(fragment));
		}
	}

	/**
	 * Requires mounted external storage. Copies the launcher icon once to
	 * CciFamily/CciFamilyDrawable.png under the storage root as the share image, then opens the
	 * one-key share sheet; the callback fills in each platform's fields.
	 */
	public void shareContent(String programTitle, final String path) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(getActivity(), "找不到扩展存储，请先插上存储卡", Toast.LENGTH_SHORT).show();
			return;
		}
		File delFile = new File(Environment.getExternalStorageDirectory() + "/ic_launcher.png");
		if (delFile.exists()) {
			delFile.delete();
		}

		File file = new File(Environment.getExternalStorageDirectory() + "/CciFamily/CciFamilyDrawable.png");
		if (!file.exists()) {
			InputStream in = getResources().openRawResource(R.drawable.ic_launcher);

			FileOutputStream out = null;
			byte[] buffer = new byte[1024];
			int r;
			try {
				out = new FileOutputStream(file);
				// Copies in 1024-byte chunks until read returns -1.
				while ((r = in.read(buffer)) > 0) {
					out.write(buffer, 0, r);
				}
			} catch (IOException e) {
				Log.e("WebPageFragment", "logo Copy错误", e);
			}
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					Log.e("WebPageFragment", "关闭文件流失败", e);
				}
			}
			try {
				in.close();
			} catch (IOException e) {
				Log.e("WebPageFragment", "关闭文件流失败", e);
			}
		}

		ShareSDK.initSDK(getActivity());
		OnekeyShare oks = new OnekeyShare();
		oks.setText(programTitle);
		oks.setTitle("C之家app--富晋之声");
		oks.setImagePath(file.getAbsolutePath());
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				String name = platform.getName();
				// SMS and email get plain text with the title and link and no image. The two
				// Wechat platforms share a web page with the link. QZone, QQ, SinaWeibo and
				// TencentWeibo get the title, the link and the app name as the site.
				if (ShortMessage.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_TEXT);
					paramsToShare.setUrl(null);
					paramsToShare.setImagePath(null);
					paramsToShare.setText("富晋之声：" + programTitle + "  " + path);
				} else if (Email.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_TEXT);
					paramsToShare.setImagePath(null);
					paramsToShare.setUrl(null);
					paramsToShare.setTitle(programTitle);
					paramsToShare.setText("富晋之声：" + programTitle + "   " + path);
				} else if (Wechat.NAME.equals(name)
						|| WechatMoments.NAME.equals(name)) {
					paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
					paramsToShare.setTitle("C之家--富晋之声 " + programTitle);
					paramsToShare.setTitleUrl(path);
					paramsToShare.setText("");
					paramsToShare.setUrl(path);
				} else if (QZone.NAME.equals(name)) {
					paramsToShare.setTitle(programTitle);
					paramsToShare.setTitleUrl(path);
					paramsToShare.setSite(getString(R.string.app_name));
					paramsToShare.setSiteUrl(path);
				} else if (QQ.NAME.equals(name)) {
					paramsToShare.setTitle(programTitle);
					paramsToShare.setTitleUrl(path);
					paramsToShare.setSite(getString(R.string.app_name));
					paramsToShare.setSiteUrl(path);
				} else if (SinaWeibo.NAME.equals(name)) {
					paramsToShare.setTitle(programTitle);
					paramsToShare.setTitleUrl(path);
					paramsToShare.setSite(getString(R.string.app_name));
					paramsToShare.setSiteUrl(path);
				} else if ("TencentWeibo".equals(name)) {
					paramsToShare.setTitle(programTitle);
					paramsToShare.setTitleUrl(path);
					paramsToShare.setSite(getString(R.string.app_name));
					paramsToShare.setSiteUrl(path);
				}
			}
		});
		oks.show(getActivity());
	}

	/**
	 * onSearch receives the search text from the page, or null when the page exits.
	 */
	public interface SearchListener {

		void onSearch(String data);
	}

	/**
	 * Handles what 101, whose obj is a map holding resultStatus, result and memo. An empty memo is
	 * filled in from the status code, and 9000 is the only status treated as success.
	 */
	private class AlyResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 101:
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) msg.obj;
					WebPageFragment.this.payResultStatus = map.get("resultStatus");

					String resultInfo = map.get("result");
					String memo = map.get("memo");

					if (memo == null || "".equals(memo)) {
						switch (WebPageFragment.this.payResultStatus) {
						case "9000":
							memo = "支付成功";
							break;
						case "8000":
							memo = "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
							break;
						case "4000":
							memo = "订单支付失败";
							break;
						case "5000":
							memo = "重复请求";
							break;
						case "6001":
							memo = "用户中途取消";
							break;
						case "6002":
							memo = "网络连接出错";
							break;
						case "6004":
							memo = "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态";
							break;
						default:
							memo = "其它支付错误";
							break;
						}
					}
					
					// On orderList pages a success answers true with no dialog, while a failure
					// offers only End, which answers false. On other pages View order steps back,
					// opens the order list for bonus or group pages and answers true on success;
					// End steps back and answers true or false.
					if (alertDialog == null) {

						AlertDialog.Builder builder = null;

						if ("orderList".equals(WebPageFragment.this.pageType)) {
							if ("9000".equals(WebPageFragment.this.payResultStatus)) {
								handler.post(new Runnable() {

									@Override
									public void run() {
										mWebView.loadUrl("javascript:receiveMessageFromApp('','" + "true" + "')");
									}
								});
							} else {
								builder = new AlertDialog.Builder(WebPageFragment.this.getActivity()).setCancelable(false)
										.setTitle("温馨提示").setMessage(memo)
										.setNegativeButton("结束", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												handler.post(new Runnable() {

													@Override
													public void run() {
														mWebView.loadUrl(
																"javascript:receiveMessageFromApp('','" + "false" + "')");
													}
												});
											}
										});
								alertDialog = builder.create();
							}
						} else {
							builder = new AlertDialog.Builder(WebPageFragment.this.getActivity()).setCancelable(false).setTitle("温馨提示")
									.setMessage(memo).setPositiveButton("查看订单", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											if (mWebView.canGoBack()) {
												mWebView.goBack();
											}

											Intent intent = new Intent(WebPageFragment.this.getActivity(),
													WebPageActivity.class);
											if ("bonus".equals(WebPageFragment.this.pageType)) {
												intent.putExtra("url",
														Urls.base.getValue() + "zlw/bonus/myOrderRecord.jsp");

												intent.putExtra("pageType", "orderList");
												WebPageFragment.this.startActivityForResult(intent, 102);
											} else if ("group".equals(WebPageFragment.this.pageType)) {
												intent.putExtra("url",
														Urls.base.getValue() + "grouponAu/myGroupPurchaseWelcome.action");

												intent.putExtra("pageType", "orderList");
												WebPageFragment.this.startActivityForResult(intent, 102);
											}

											if ("9000".equals(WebPageFragment.this.payResultStatus)) {
												handler.post(new Runnable() {

													@Override
													public void run() {
														mWebView.loadUrl(
																"javascript:receiveMessageFromApp('','" + "true" + "')");
													}
												});
											}

											dialog.dismiss();

										}
									}).setNegativeButton("结束", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();

											if (mWebView.canGoBack()) {
												mWebView.goBack();
											}

											if ("9000".equals(WebPageFragment.this.payResultStatus)) {
												handler.post(new Runnable() {

													@Override
													public void run() {
														mWebView.loadUrl(
																"javascript:receiveMessageFromApp('','" + "true" + "')");
													}
												});
											} else {
												handler.post(new Runnable() {

													@Override
													public void run() {
														mWebView.loadUrl(
																"javascript:receiveMessageFromApp('','" + "false" + "')");
													}
												});

											}
										}
									});
							alertDialog = builder.create();
						}
					} else {
						alertDialog.setMessage(memo);
					}
					alertDialog.show();

					break;
				default:
					break;
				}
			} catch (Exception e) {
				if (Urls.base.getValue().indexOf("10.65.11.102") > 0) {
					Toast.makeText(getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Created along with the fragment, so it handles messages on the looper of the thread that
	 * constructs it.
	 */
	Handler payResultHandler = new AlyResultHandler();

	String payResultStatus = "";

	/**
	 * Carries all posted WebView work. It is created at construction, so it uses the looper of the
	 * thread that builds the fragment.
	 */
	Handler handler = new Handler();
}
