/*
 * Fetches attachment details for a sign detail screen, then opens the file or lets the user pick
 * one. run chooses the endpoint and parameter name from byId, posts one request with the token,
 * and passes the JSON response to an anonymous callback. The same byId flag decides how that
 * response is read. A "fileInfo" object goes straight to SignDetailActivity.openFile. A
 * "fileInfoList" array is opened directly when it has one entry, or shown as a tappable list in
 * the activity's popup window when it has more.
 */
package com.valnovo.ccifamily.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.FileInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

class AffixLoadTask implements Runnable {
    final SignDetailActivity activity;
    /**
     * True selects the single-file lookup by affix id; false selects the group lookup, which can
     * return several files.
     */
    final boolean byId;
    /**
     * The id or group number sent as the request parameter; null or empty makes run do nothing.
     */
    final String affixNo;

    AffixLoadTask(SignDetailActivity activity, boolean byId, String affixNo) {
        this.activity = activity;
        this.byId = byId;
        this.affixNo = affixNo;
    }

    /**
     * Only builds and fires the request; every UI reaction happens later inside the callback.
     */
    public void run() {
        String value;
        String key;
        // Example: byId true posts affixId=<affixNo> to queryAffixById; byId false posts
        // affixGroupNo=<affixNo> to queryAffix.
        if (this.byId) {
            value = Urls.queryAffixById.getValue();
            key = "affixId";
        } else {
            value = Urls.queryAffix.getValue();
            key = "affixGroupNo";
        }
        // A null or empty number sends no request and shows no message.
        if (this.affixNo != null && !"".equals(this.affixNo)) {
            String finalAffixNo = this.affixNo;
            if (finalAffixNo == null || "".equals(finalAffixNo)) {
                Toast.makeText(this.activity.getBaseContext(), "附件组号为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // execute is called last, after the URL, token, parameter, mask text and callback have
            // all been set on this builder.
            HttpRequestHelper.HttpRequestBuilder requestBuilder = new HttpRequestHelper.HttpRequestBuilder(activity);
            requestBuilder.post();
            requestBuilder.url(value);
            requestBuilder.token(AppUtil.getToken(activity));
            requestBuilder.addParam(key, finalAffixNo);
            requestBuilder.maskText("加载中...");
            requestBuilder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                            if (success) {
                                // The whole body is parsed once with fastjson; each branch then
                                // reads its own key from it.
                                JSONObject json = JSON.parseObject(result);
                                if (AffixLoadTask.this.byId) {
                                    FileInfo fileInfo;
                                    // json becomes null when the response has no "fileInfo"
                                    // object, which leads to the failure toast below.
                                    json = json.getJSONObject("fileInfo");
                                    // Gson with this pattern lets date values written as
                                    // yyyy-MM-dd'T'HH:mm:ss be read into FileInfo.
                                    Gson buildGson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                    Type type = new TypeToken<FileInfo>() {
                                    }.getType();
                                    if (json != null) {
                                        fileInfo = buildGson.fromJson(json.toJSONString(), type);
                                        SignDetailActivity.openFile(AffixLoadTask.this.activity, fileInfo);
                                    } else {
                                        Toast.makeText(AffixLoadTask.this.activity, "获取文件失败", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Group lookup: the file entries are read from the
                                    // "fileInfoList" array.
                                    JSONArray fileInfoArray = json.getJSONArray("fileInfoList");
                                    new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                    if (fileInfoArray != null) {
                                        String fileInfoJson = fileInfoArray.toJSONString();
                                        try {
                                            // Here the array is bound to FileInfo with fastjson's
                                            // parseArray, not with Gson.
                                            List<FileInfo> list = JSON.parseArray(fileInfoJson, FileInfo.class);
                                            // A null or empty list falls through without any
                                            // message.
                                            if (list != null && !list.isEmpty()) {
                                                // Example: one entry skips this block and is opened
                                                // by the call after it; three entries build a header
                                                // plus a three-row list and show it in a popup.
                                                if (list.size() > 1) {
                                                    // The popup content is a vertical LinearLayout: full
                                                    // width, height wrapped to its children, equal
                                                    // padding on all four sides, children centred.
                                                    LinearLayout linearLayout = new LinearLayout(AffixLoadTask.this.activity.getApplication());
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                                    linearLayout.setLayoutParams(layoutParams);
                                                    int padding = CommonUtil.dpToPx(AffixLoadTask.this.activity.getApplication(), 10.0f);
                                                    linearLayout.setPadding(padding, padding, padding, padding);
                                                    linearLayout.setGravity(Gravity.CENTER);
                                                    // The ListView is created with the activity as its
                                                    // context, while the layout and the header use the
                                                    // application.
                                                    ListView listView = new ListView(AffixLoadTask.this.activity);
                                                    listView.setElevation(CommonUtil.dpToPx(AffixLoadTask.this.activity.getApplication(), 10.0f));
                                                    listView.setLayoutParams(new ViewGroup.LayoutParams(layoutParams));
                                                    listView.setAdapter(new BaseAdapter() {
                                                        // Adapter over the captured list. Every item id is
                                                        // 0, so clicks are resolved by position through
                                                        // getItemAtPosition.
                                                        public int getCount() {
                                                            return list.size();
                                                        }

                                                        public Object getItem(int i) {
                                                            return list.get(i);
                                                        }

                                                        public long getItemId(int i) {
                                                            return 0;
                                                        }

                                                        // Reuses a recycled row when one is passed in,
                                                        // otherwise inflates the platform simple_list_item_1
                                                        // row; each row shows the file's getFileOldName.
                                                        public View getView(int i, View view, ViewGroup viewGroup) {
                                                            View inflate;
                                                            if (view == null) {
                                                                inflate = LayoutInflater.from(AffixLoadTask.this.activity).inflate(android.R.layout.simple_list_item_1, null, false);
                                                            } else {
                                                                inflate = view;
                                                            }
                                                            TextView textView = (TextView) inflate.findViewById(android.R.id.text1);
                                                            textView.setTextSize(15.0f);
                                                            textView.setText(list.get(i).getFileOldName());
                                                            return inflate;
                                                        }
                                                    });
                                                    // A tap opens the FileInfo at the tapped position;
                                                    // this listener does not dismiss the popup.
                                                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                                                            SignDetailActivity.openFile(AffixLoadTask.this.activity, (FileInfo) adapterView.getItemAtPosition(i));
                                                        }
                                                    });
                                                    // Header placed above the list, black text centred
                                                    // on a grey_7 background, using the same full-width
                                                    // params.
                                                    TextView textView = new TextView(AffixLoadTask.this.activity.getApplication());
                                                    textView.setText("请点击查看");
                                                    textView.setLayoutParams(layoutParams);
                                                    textView.setTextColor(AffixLoadTask.this.activity.getResources().getColor(R.color.black));
                                                    textView.setGravity(Gravity.CENTER);
                                                    textView.setBackgroundColor(AffixLoadTask.this.activity.getResources().getColor(R.color.grey_7));
                                                    linearLayout.addView(textView);
                                                    linearLayout.addView(listView);
                                                    // The assembled layout is handed to the activity's
                                                    // showPopupWindow.
                                                    AffixLoadTask.this.activity.showPopupWindow(linearLayout);
                                                    // Returning here stops the multi-file case from also
                                                    // opening the first file below.
                                                    return;
                                                }
                                                SignDetailActivity.openFile(AffixLoadTask.this.activity, list.get(0));
                                            }
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A missing "fileInfoList" shows a toast. When success is false
                                        // nothing is shown at all.
                                        Toast.makeText(AffixLoadTask.this.activity.getBaseContext(), "附件不存在！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
            // Sends the configured request; run has nothing left to do after this.
            requestBuilder.execute();
        }
    }
}
