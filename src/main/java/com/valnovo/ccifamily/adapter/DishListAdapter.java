/*
 * Binds one dish per row of a list. The row layout is inflated only when no recycled view is
 * passed in, and then every part of the row is set from the DishInfo at that position, so nothing
 * from an earlier dish survives reuse. The texts come straight from the bean, the meal markers
 * from letters in its type string, and the praise icon from whether a praise id is present. Glide
 * loads the picture from the image base URL.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;

/**
 * Dishes found by the canteen search: name, canteen, price, date, the meals (A breakfast, B lunch,
 * C dinner, D late night) and the praise count. The praise mark shows whether the user praised
 * the dish; praising is done on the canteen page.
 */
public class DishListAdapter extends ArrayAdapter<DishInfo> {

    public DishListAdapter(Context context, List<DishInfo> dishes) {
        super(context, 0, dishes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_affair_listview, parent, false);
        }
        DishInfo dishInfo = getItem(position);
        ViewHolder holder = ViewHolder.get(convertView);
        TextView dishnameTv = (TextView) holder.findView(R.id.dishname);
        TextView dangkouTv = (TextView) holder.findView(R.id.dangkou);
        TextView createdataTv = (TextView) holder.findView(R.id.create_date);
        TextView dishpriceTv = (TextView) holder.findView(R.id.dishprice);
        TextView zao = (TextView) holder.findView(R.id.zaocan);
        TextView wu = (TextView) holder.findView(R.id.wucan);
        TextView wan = (TextView) holder.findView(R.id.wancan);
        TextView ye = (TextView) holder.findView(R.id.yexiao);
        ImageView dishImage = (ImageView) holder.findView(R.id.dishimage);
        TextView zanCountTv = (TextView) holder.findView(R.id.affair_zan_count);
        ImageView zanButton = (ImageView) holder.findView(R.id.affair_zan);

        // The type string holds meal letters, e.g. "A,C"; a reused row starts with all hidden.
        String dishType = dishInfo.getDishType() != null ? dishInfo.getDishType() : "";
        // For "A,C", breakfast and dinner show while lunch and late night are set GONE; each
        // marker is set both ways every time.
        zao.setVisibility(dishType.indexOf('A') >= 0 ? View.VISIBLE : View.GONE);
        wu.setVisibility(dishType.indexOf('B') >= 0 ? View.VISIBLE : View.GONE);
        wan.setVisibility(dishType.indexOf('C') >= 0 ? View.VISIBLE : View.GONE);
        ye.setVisibility(dishType.indexOf('D') >= 0 ? View.VISIBLE : View.GONE);

        dishnameTv.setText(dishInfo.getDishName());
        dangkouTv.setText(dishInfo.getRestaName());
        dishpriceTv.setText(dishInfo.getPrice());
        // A missing date blanks the text instead of keeping a recycled row's date; otherwise the
        // date reads year.month.day, with two-digit month and day.
        if (dishInfo.getCreateDate() != null) {
            createdataTv.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(dishInfo.getCreateDate()));
        } else {
            createdataTv.setText("");
        }
        // String.valueOf makes the count text, so setText shows the number instead of treating it
        // as a resource id.
        zanCountTv.setText(String.valueOf(dishInfo.getPriseCount()));
        // A non-null praise id means this user praised the dish, which gives the filled icon.
        if (dishInfo.getUserPraiseId() != null) {
            UiHelper.setDrawableResource(getContext(), R.drawable.link_zan_filled, zanButton);
        } else {
            UiHelper.setDrawableResource(getContext(), R.drawable.link_zan, zanButton);
        }
        // The URL is the image base plus the dish's path, with nothing added when the path is
        // null; the sync icon shows while loading and emptyimage_m shows on failure.
        Glide.with(getContext())
                .load(Urls.loadImage.getImageValue() + (dishInfo.getImgUrl() != null ? dishInfo.getImgUrl() : ""))
                .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m)
                .into(dishImage);
        return convertView;
    }
}
