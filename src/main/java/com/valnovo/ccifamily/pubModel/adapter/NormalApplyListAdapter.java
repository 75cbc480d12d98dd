/*
 * Binds apply-form rows, each a string map, into the pub_list_item_apply layout: form number,
 * apply date, status, up to four labelled extra fields chosen by titleMap, a delete button and a
 * detail button. Tapping detail goes through ApplyDetailClickListener, which reads detailClass,
 * pType and mContext from this adapter. Delete taps are handed to NormalApplyDeleteClickListener
 * along with this adapter, the row and its holder. deleteItem posts the row's id to url with the
 * user's token and removes the row only after the server reports success.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class NormalApplyListAdapter extends BaseQuickAdapter {

    /**
     * Four slots for extra fields, so titleMap entries beyond the fourth non-empty one have
     * nowhere to go.
     */
    private int[] otherInfoIds = { R.id.other_info0, R.id.other_info1, R.id.other_info2, R.id.other_info3 };

    /**
     * Maps row keys to display titles. Its iteration order decides which slot each field takes.
     */
    private Map titleMap;

    String pType;
    private String url;
    /**
     * Key of the row's numeric id. Delete is offered only when both url and idKey are non-empty.
     */
    private String idKey;
    Class detailClass;

    public NormalApplyListAdapter(Context mContext, List<HashMap<String, String>> list, Class detailClass, Map titleMap, String pType, String url, String idKey) {
        super(R.layout.pub_list_item_apply, list);
        this.mContext = mContext;
        this.detailClass = detailClass;
        this.titleMap = titleMap;
        this.url = url;
        this.idKey = idKey;
        this.pType = pType;
    }

    /**
     * Narrows the raw base list to string maps, so that deleteItem can search it with indexOf.
     */
    @Override
    public List<HashMap<String, String>> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final HashMap hashObject = (HashMap) item;

        TextView form_no = helper.getView(R.id.form_no);
        TextView delete_form = helper.getView(R.id.delete_form);
        TextView apply_date = helper.getView(R.id.apply_date);
        TextView state = helper.getView(R.id.state);
        LinearLayout into_button = helper.getView(R.id.into_button);

        SimpleDateFormat fdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        String formNo = "";
        if (hashObject.get("formNo") != null) {
            formNo = (String) hashObject.get("formNo");
        }
        String applyDate = (String) hashObject.get("applyDate");
        String applyDateDesc = "申请日期：无";
        if (applyDate != null) {
            // Keeps the text before the first 'T', so a yyyy-MM-ddTHH:mm:ss value shows only its
            // date part. A value without 'T' makes indexOf return -1 and substring throw.
            String subStr = applyDate.substring(0, applyDate.indexOf('T'));
            applyDateDesc = UiHelper.newBuilderFromString("申请日期：").append(subStr).toString();
        }
        String stateDesc = (String) hashObject.get("statusDesc");

        // statusDesc must be present, because equals is called on it. The button shows only for
        // the two states listed, each accepted in traditional and simplified characters.
        if (stateDesc.equals("開立") || stateDesc.equals("开立") || stateDesc.equals("駁回") || stateDesc.equals("驳回")) {
            delete_form.setVisibility(View.VISIBLE);
        } else {
            delete_form.setVisibility(View.GONE);
        }

        // Runs after the status check, so a missing endpoint or id key hides the button whatever
        // the status.
        if (url == null || idKey == null || url.equals("") || idKey.equals("")) {
            delete_form.setVisibility(View.GONE);
        }
        form_no.setText(formNo);
        apply_date.setText(applyDateDesc);
        state.setText(stateDesc);

        // Holders are recycled, so every slot is hidden first and only the ones filled below are
        // shown again.
        for (int id : otherInfoIds) {
            helper.getView(id).setVisibility(View.GONE);
        }
        if (titleMap != null) {
            Iterator it = titleMap.keySet().iterator();
            int index = 0;
            while (it.hasNext()) {
                String k = (String) it.next();
                try {
                    // Empty values get no slot. For formNo, the form number text instead falls
                    // back to the row value stored under formNo's title, used as a key.
                    if (hashObject.get(k) == null || "".equals(hashObject.get(k))) {if(Objects.equals(k,"formNo")) {
                        form_no.setText(hashObject.get(titleMap.get(k))+"");}
                         continue;
                    }
                    Object title = titleMap.get(k);
                    Object value = hashObject.get(k);
                    // Example: with five non-empty titled fields, the fifth reads otherInfoIds[4]
                    // and throws ArrayIndexOutOfBoundsException. The catch skips it, so at most
                    // four fields are shown.
                    TextView otherInfo = helper.getView(otherInfoIds[index++]);
                    otherInfo.setText(title + "： " + value);
                    otherInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    continue;
                }
            }
        }

        delete_form.setOnClickListener(new NormalApplyDeleteClickListener(this, hashObject, helper));

        // Without a detail class the button gets no listener.
        if (this.detailClass != null) {
            into_button.setOnClickListener(new ApplyDetailClickListener(this, hashObject));
        }
    }

    /**
     * Sends a POST to url whose "id" comes from item[idKey]. That value must be a Double and is
     * truncated to int, so 17.0 becomes id=17. On failure the callback does nothing, so the row
     * stays and no message is shown.
     */
    public void deleteItem(final HashMap item, int position) {
        String token = AppUtil.getToken(mContext);

        HashMap<String, Object> params = new HashMap<>();
        params.put("id", ((Double) item.get(idKey)).intValue());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String content, HttpJsonAsyncOptions options) {
                if (success) {
                    Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                    // The row is looked up again when the response arrives, since the list may
                    // have changed after the user confirmed.
                    int current = getData().indexOf(item);
                    if (current >= 0) {
                        remove(current);
                    }
                }
            }
        });
        HttpRequestHelper.execute(mContext, options);
    }

}
