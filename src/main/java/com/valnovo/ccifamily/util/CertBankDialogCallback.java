/*
 * Turns the server's certificate type list and certificate bank map into a selector dialog. Each
 * certTypeList entry becomes a TableColumnDesc, and the certBankMap entry keyed by that entry's
 * column value supplies its affix group numbers. The dialog lists the entries; its confirm button
 * saves the selection through AffixGroupSaveListener, and its cancel button only closes it. A
 * failed query shows a toast.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.TableColumnAdapter;
import com.valnovo.ccifamily.bean.CertBank;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.UiHelper;

final class CertBankDialogCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    private final Context context;
    /**
     * Group number sent with the save request and passed on to AffixGroupSaveListener.
     */
    private final String groupNo;
    private final GroupNoListener callback;

    CertBankDialogCallback(Context context, String groupNo, GroupNoListener callback) {
        this.context = context;
        this.groupNo = groupNo;
        this.callback = callback;
    }

    @Override
    public void callback(boolean succeed, String content, HttpJsonAsyncOptions options) {
        if(succeed){
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jo = JSON.parseObject(content);
            JSONArray certTypeListJson = jo.getJSONArray("certTypeList");
            JSONObject certBankMapJson = jo.getJSONObject("certBankMap");

            // Starts empty so a reply without certTypeList reaches the empty check below and
            // returns.
            List<TableColumnDesc> descList = new ArrayList<>();
            if(certTypeListJson != null) {
                descList = gson.fromJson(certTypeListJson.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
            }

            if(certBankMapJson != null){
                Map<String, List<CertBank>> certBankMap = new HashMap<>();
                if(descList != null && descList.size() > 0){
                    for(int i = 0; i < descList.size(); i++){
                        // An entry with column value "X" picks up the affix group numbers of
                        // certBankMap["X"]; types with no array or an empty one keep no numbers.
                        JSONArray certBankJson = (JSONArray) certBankMapJson.get(descList.get(i).getColumnValue());
                        if(certBankJson != null && certBankJson.size() > 0){
                            List<CertBank> certBanks = gson.fromJson(certBankJson.toJSONString(), new TypeToken<List<CertBank>>() {
                            }.getType());
                            for(int j = 0; j < certBanks.size(); j++){
                                descList.get(i).addAffixGroupNo(certBanks.get(j).getAffixGroupNo());
                            }
                        }
                    }
                }
            }

            // No types means no dialog at all and no message to the user.
            if(descList == null || descList.size() <= 0){
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog is created before its view is set so the same instance can be given to
            // the button listeners, which close it.
            final AlertDialog dialog = builder.create();
            // The context must be an Activity, since its layout inflater and window manager are
            // used.
            final Activity activity = ((Activity) context);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.dailog_view_select, null, false);
            Button confirmButton = (Button) view.findViewById(R.id.queren_btn);
            Button quxiaoButton = (Button) view.findViewById(R.id.quxiaobtn);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            TextView title = (TextView) view.findViewById(R.id.dailog_title);
            TextView zhushi = (TextView) view.findViewById(R.id.zhushi);
            title.setText("证件库选择器");
            zhushi.setText("注：灰色框代表您还未维护相关证件。");
            final TableColumnAdapter tableColumnAdapter = new TableColumnAdapter(context, descList);
            listView.setAdapter(tableColumnAdapter);

            // The confirm handler reads the same TableColumnDesc objects that the adapter
            // displays.
            confirmButton.setOnClickListener(new AffixGroupSaveListener(descList, context, groupNo, dialog, callback));
            quxiaoButton.setOnClickListener(new DialogDismissListener(dialog));

            dialog.setView(view);
            dialog.show();

            WindowManager windowManager = activity.getWindowManager();
            @SuppressWarnings("deprecation")
            int width = windowManager.getDefaultDisplay().getWidth();
            @SuppressWarnings("deprecation")
            int height = windowManager.getDefaultDisplay().getHeight();
            // Window attributes are changed after show(); the width is set to the full screen
            // width, e.g. 1080 pixels on a 1080-wide display.
            final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (width * 1.0);
            dialog.getWindow().setAttributes(lp);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_VERTICAL);
            window.setWindowAnimations(R.style.mypopwindow_anim_style);//dialog对话框加动画
        }else{
            Toast.makeText(context, "查询失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
