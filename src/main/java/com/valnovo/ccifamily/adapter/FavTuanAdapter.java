package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Tuan;

import java.util.List;

/**
 * Group-buy wares, each with an optional selection checkbox (used on the favourites page to pick
 * the ones to delete).
 */
public class FavTuanAdapter extends ArrayAdapter<Tuan> {

    private List<Tuan> tuans;
    /**
     * 1 shows the checkboxes, and 2 hides them and clears the ticks. The default 0 changes
     * neither.
     */
    private int checkMode = 0;

    public FavTuanAdapter(Context context, List<Tuan> objects) {
        super(context, 0, objects);
        tuans = objects;
    }

    public List<Tuan> getTuans() {
        return tuans;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // The row is built in code: a checkbox followed by the wares text.
            row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(20, 20, 20, 20);
            CheckBox box = new CheckBox(getContext());
            box.setFocusable(false);
            row.addView(box);
            TextView text = new TextView(getContext());
            text.setTextColor(getContext().getResources().getColor(R.color.normal_font));
            text.setTextSize(15.0f);
            row.addView(text);
        }
        CheckBox checkBox = (CheckBox) row.getChildAt(0);
        TextView title = (TextView) row.getChildAt(1);

        final Tuan tuan = getItem(position);
        title.setText(tuan.getShopWaresId() != null ? tuan.getShopWaresId().toString() : "");
        // The listener is cleared first, so restoring the tick of a recycled row changes no bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(tuan.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                tuan.setChecked(isChecked);
            }
        });

        if (checkMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            if (checkMode == 2) {
                checkBox.setChecked(false);
            }
        }
        return row;
    }
}
