/*
 * Lists group-buy wares in rows built in code, each holding a checkbox, a picture, the name and
 * the price. Recycled rows are reused and their children are found by position. Each checkbox
 * writes its tick into its Tuan bean, so the list from getTuans carries the selection.
 * setCheckMode chooses whether the boxes show and whether ticks are cleared.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.bean.ImgInfo;
import com.valnovo.ccifamily.bean.Tuan;
import com.valnovo.ccifamily.bean.Urls;

import java.util.List;

/**
 * Group-buy wares (picture, name, price), each with an optional selection checkbox (used on the favourites page to pick
 * the ones to delete).
 */
public class FavTuanAdapter extends ArrayAdapter<Tuan> {

    /**
     * The same list object handed to the constructor and to ArrayAdapter, so its beans hold the
     * ticks the rows set.
     */
    private List<Tuan> tuans;
    /**
     * 1 shows the boxes. 2 hides them and unticks every drawn row. Any other value, such as the
     * default 0, hides them and keeps the ticks.
     */
    private int checkMode = 0;

    public FavTuanAdapter(Context context, List<Tuan> objects) {
        super(context, 0, objects);
        tuans = objects;
    }

    public List<Tuan> getTuans() {
        return tuans;
    }

    /**
     * Nothing is redrawn here; the mode applies as getView next runs, for example after
     * notifyDataSetChanged.
     */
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
            row.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(120, 120));
            // Two text views, the name at child 2 and the price at child 3.
            for (int i = 0; i < 2; i++) {
                TextView text = new TextView(getContext());
                text.setTextColor(getContext().getResources().getColor(R.color.normal_font));
                text.setTextSize(15.0f);
                text.setPadding(20, 0, 0, 0);
                row.addView(text);
            }
        }
        // These indices match the build order above: box, picture, name, price.
        CheckBox checkBox = (CheckBox) row.getChildAt(0);
        ImageView picture = (ImageView) row.getChildAt(1);
        TextView title = (TextView) row.getChildAt(2);
        TextView price = (TextView) row.getChildAt(3);

        final Tuan tuan = getItem(position);
        title.setText(tuan.getWaresName() != null ? tuan.getWaresName() : "");
        // A price of 12.5 shows as "12.5元"; a missing price leaves the text empty.
        price.setText(tuan.getPrice() != null ? tuan.getPrice() + "元" : "");
        // the cover picture, else the first one; the placeholder without any
        String img = null;
        if (tuan.getImgInfos() != null) {
            // The first image is taken, then any cover image replaces it. For [a, b(cover), c] the
            // result is b.
            for (ImgInfo info : tuan.getImgInfos()) {
                if (img == null || "Y".equals(info.getIsCoverImg())) {
                    img = info.getImgUrl();
                }
            }
        }
        if (img != null) {
            // The stored path is relative, so the base download URL is prefixed; a failed load
            // shows the placeholder.
            Glide.with(getContext()).load(Uri.parse(Urls.base.getBaseDownloadUrl() + img)).error(R.drawable.emptyimage_s).into(picture);
        } else {
            picture.setImageResource(R.drawable.emptyimage_s);
        }
        // The listener is cleared first, so restoring the tick of a recycled row changes no bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(tuan.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // tuan is final, so each listener updates only the bean of the row it was bound
                // for.
                tuan.setChecked(isChecked);
            }
        });

        if (checkMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
            if (checkMode == 2) {
                // The listener is already set, so unticking here also clears the bean's checked
                // flag.
                checkBox.setChecked(false);
            }
        }
        return row;
    }
}
