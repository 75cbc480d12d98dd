/*
 * Shows the detail content of a questionnaire option in a WebView. The URL is the base load URL
 * plus a path from the intent. The "body" HTML it returns has its src attributes prefixed with
 * that base. Each image reference listed in "imgs" is then replaced by an image tag. When offline
 * with image references enabled, the tag is a placeholder that calls window.js.onImgClick;
 * otherwise it is a full-width image whose click calls window.jv.imgsPreview with every source and
 * the image's index.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.RequestType;

public class PaperQuestionOptionFragment extends BaseFragment {
	private String optionUrl;
	private WebView webView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.getActivity().setTitle("内容详情");
    }
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_paper_question_option, container, false);
		Bundle bundle = this.getActivity().getIntent().getExtras();
		webView = (WebView) rootView.findViewById(R.id.webViewOption);
		// The same base is used to prefix image sources and as the WebView's base URL for relative
		// resources.
		final String baseUrl = Urls.baseLoad.getValue();
		optionUrl = bundle.getString("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url");
		// With no path extra, optionUrl stays null, no request is made and the WebView stays
		// empty.
		if (optionUrl != null) {
			optionUrl = baseUrl.concat(optionUrl);
		}
		
		if (optionUrl != null && optionUrl.trim().length() > 0) {
	        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "详情加载中...", true, RequestType.POST, optionUrl,
	                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

	                    @Override
	                    public void callback(boolean success, String result, HttpJsonAsyncOptions httpOptions) {
	                        if (success) {
	                        	JSONObject rtn = JSON.parseObject(result);
	                            String body = rtn.getString("body");
	                            body = body == null ? "" : body.trim();
	                        	// Turns every relative source into a full one: src="a.png" becomes
	                        	// src="<base>a.png".
	                        	body = body.replaceAll("src=\"", "src=\"".concat(baseUrl));
	                            JSONArray jsonArray = rtn.getJSONArray("imgs");

	                            if (jsonArray != null && !jsonArray.isEmpty()) {
                                    // Joins every image source with "&", for example
                                    // "a.png&b.png", so each image's preview call gets the whole
                                    // set.
                                    StringBuffer sb = new StringBuffer();
                                    int count = 0;
                                    for (Object item : jsonArray) {
                                        JSONObject json = (JSONObject) item;
                                        String srcImg = json.getString("src");
                                        if (count > 0) {
                                            sb.append("&");
                                        }
                                        sb.append(srcImg);
                                        count++;
                                    }
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        // The ref value is the text in the body to replace;
                                        // replaceAll treats it as a pattern and replaces every
                                        // match.
                                        String src = json.getString("ref");
                                        StringBuffer sbb;
                                        String filePath = baseUrl + json.getString("src");
                                        // With no network and image references enabled, a bundled
                                        // placeholder is shown and the real path is passed to the
                                        // click handler instead.
                                        if (!SystemUtil.isNetworkConnected(getActivity()) && AppUtil.isImageRefEnabled(getActivity())) {
                                            sbb = new StringBuffer(
                                                    "<a onClick=\"window.js.onImgClick('img_" + i + "','" + filePath + "')\">"
                                            );
                                            sbb.append(
                                                    "<img id=\"img_" + i + "\" src=\"file:///android_asset/no_pic32.png\" /></a>"
                                            );
                                        } else {
                                            sbb = new StringBuffer("<img style=\"width:100%;\" width=\"100%\" id=\"img_").append(i).append("\"");
                                            sbb.append(" src=\"").append(filePath).append("\" ");
                                            // The index i tells the preview which entry of the
                                            // "&"-joined list was tapped.
                                            sbb.append(" onClick=\"window.jv.imgsPreview('").append(sb).append("',").append(i).append(")\"");
                                            sbb.append(" />");
                                        }
                                        body = body.replaceAll(src, sbb.toString());
                                    }
                                }
	                            webView.loadDataWithBaseURL(baseUrl, body, "text/html", "UTF-8", null);
	                        } else {
	                            // Any request failure shows a red error message instead of the
	                            // content.
	                            webView.loadDataWithBaseURL(baseUrl, "<p style=\"color:red;\">获取内容出错</p>", "text/html", "UTF-8", null);
	                        }
	                    }
	        }));
		}
		
        return rootView;
	}
}
