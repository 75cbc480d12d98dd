/*
 * Feeds a grid of tiles, each showing a title, an image resource and a message-count badge taken
 * from a Picture. Tile views are recycled, and their child views are cached in a ViewHolder stored
 * as the view's tag. Every bind sets the badge, title and image again from the current Picture.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Picture;
import com.valnovo.ccifamily.view.BadgeView;

import java.util.List;

/**
 * gradView适配器
 */
public class PictureAdapter extends BaseAdapter {

    private List<Picture> pictures;
    private LayoutInflater inflater;

    public PictureAdapter(Context context, List<Picture> images) {
        inflater = LayoutInflater.from(context);
        pictures = images;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid instead of failing.
        return pictures != null ? pictures.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Child lookups are done only when a tile is first inflated. Reused tiles get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);
            holder = new ViewHolder();

            holder.msgText = (TextView) convertView.findViewById(R.id.msgTextView);
            holder.image = (ImageView) convertView.findViewById(R.id.imgBtn);
            holder.badge = (BadgeView) convertView.findViewById(R.id.message_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The badge appears only for a positive count, so zero or a negative count hides it.
        // INVISIBLE keeps the tile's layout the same either way.
        if (pictures.get(position).getMessageInt() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setBadgeCount(pictures.get(position).getMessageInt());
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

        // A null title shows as empty text.
        holder.msgText.setText(pictures.get(position).getTitle() != null ? pictures.get(position).getTitle()
                : "");
        //如果ImageId为-1则隐藏image图片
        if (pictures.get(position).getImageId() == -1) {
            // INVISIBLE keeps the image's space, so tiles with and without images stay aligned.
            holder.image.setVisibility(View.INVISIBLE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(pictures.get(position).getImageId());
        }

        return convertView;
    }

    /**
     * Holds the three child views of one tile. One instance is created per inflated tile and
     * reused with it.
     */
    class ViewHolder {
        public TextView msgText;
        public ImageView image;
        public BadgeView badge;
    }

}
