/*
 * Binds each row map into pub_list_item_normal, building one title/value line per non-empty field
 * named in labelMap, in the map's insertion order. An affixGroupNo field instead gets a horizontal
 * file list. Lines are built from copies of the holder's template row and text views. Tapping
 * into_button goes through ListDetailClickListener, which reads mContext and detailClass from this
 * adapter.
 */
package com.valnovo.ccifamily.pubModel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.pubModel.pub.CloneLayout;
import com.valnovo.ccifamily.pubModel.pub.CloneView;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.ccifamily.view.uploadimgview.entity.FileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class NormalListAdapter extends BaseQuickAdapter {

    /**
     * Row key to label. Being a LinkedHashMap, it keeps the lines in insertion order.
     */
    private LinkedHashMap labelMap;
    Class detailClass;

    public NormalListAdapter(Context mContext, List<HashMap<String, String>> list, Class detailClass, LinkedHashMap labelMap) {
        super(R.layout.pub_list_item_normal, list);
        this.mContext = mContext;
        this.detailClass = detailClass;
        this.labelMap = labelMap;
    }

    @Override
    public List<HashMap<String, String>> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        final HashMap hashObject = (HashMap) item;

        LinearLayout info_layout = helper.getView(R.id.info_layout);
        LinearLayout info_layout_row = helper.getView(R.id.info_layout1);
        TextView info_title = helper.getView(R.id.info_title);
        TextView info_text = helper.getView(R.id.info_text);
        CloneLayout cloneLayout = new CloneLayout(mContext);
        CloneView cloneView = new CloneView(mContext);

        // Hidden by default because holders are recycled. It is shown again only when an
        // affixGroupNo value sets up the file list.
        helper.setVisible(R.id.upload_image_layout,false);
        if (labelMap != null) {
            Iterator it = labelMap.keySet().iterator();

            // Clears lines left from a previous row bound to this recycled holder.
            info_layout.removeAllViews();
            while (it.hasNext()) {
                String k = (String) it.next();
                try {
                    // Null and empty-string values produce no line.
                    if (hashObject.get(k) == null || "".equals(hashObject.get(k))) {
                        continue;
                    }
                    Object title = labelMap.get(k);
                    Object value = hashObject.get(k);
                    TextView tvTitle;
                    if (!"affixGroupNo".equals(k)) {
                        // Each field gets fresh copies of the template row, title and text views,
                        // filled as "title： value" and appended to info_layout.
                        LinearLayout lLayout = (LinearLayout) cloneLayout.cloneLinearLayout(info_layout_row);
                        tvTitle = (TextView) cloneView.cloneTextView(info_title);
                        tvTitle.setText(title + "： ");
                        TextView tvtext = (TextView) cloneView.cloneTextView(info_text);
                        tvtext.setText(value + "");
                        lLayout.addView(tvTitle);
                        lLayout.addView(tvtext);
                        lLayout.setVisibility(View.VISIBLE);
                        info_layout.addView(lLayout);
                    }else if("affixGroupNo".equals(k) && value!=null && !value.equals("")){
                        RecyclerView recyclerView = helper.getView(R.id.upload_image);
                        // The list lays out horizontally with reverseLayout set, and editing is
                        // turned off. Files are fetched for the affix number through the new
                        // adapter's query.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,true));
                        recyclerView.setHasFixedSize(false);
                        // The cast to Activity fails if the adapter was built with another
                        // Context; that exception is caught below.
                        BaseDefaultFileAdapter adapter = new FileAdapter((Activity) mContext,mContext,new ArrayList<FileBean>());
                        adapter.cancelEdit();
                        adapter.setAffixNo(value+"");
                        adapter.query();
                        recyclerView.setAdapter(adapter);
                        helper.setVisible(R.id.upload_image_layout,true);
                    }
                } catch (Exception e) {
                    // A failure on one field is shown as a toast with the exception text, and the
                    // loop moves on to the next field.
                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Without a detail class the button gets no listener.
        if (this.detailClass != null) {
            LinearLayout into_button = helper.getView(R.id.into_button);
            into_button.setOnClickListener(new ListDetailClickListener(this, hashObject));
        }
    }

}
