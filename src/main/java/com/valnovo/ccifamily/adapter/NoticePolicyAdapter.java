/*
 * Binds a list of PubNotice items to rows that show a rounded thumbnail and a title. getView
 * inflates a row only when no recycled view is offered. It stores the looked-up views in a holder
 * kept as the row's tag, and on reuse reads that holder back instead of searching the layout
 * again. Each call then loads the image and sets the title for the requested position.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.util.List;

public class NoticePolicyAdapter extends ArrayAdapter<PubNotice> {

    /**
     * Points at the holder of the row bound most recently. It is reassigned on every getView call,
     * so it only matters within one call.
     */
    private NoticeViewHolder holder;
    private Context context;

    public NoticePolicyAdapter(Context context, List<PubNotice> pubList) {
        super(context, 0, pubList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new NoticeViewHolder();
            // Inflated without a parent, so the row's root layout parameters are supplied by the
            // list when it attaches the view.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice_policy, null);
            holder.image = (RoundedImageView) convertView.findViewById(R.id.imageview);
            holder.title = (TextView) convertView.findViewById(R.id.noticetitle);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        PubNotice pubNotice = getItem(position);
        // The image address is the shared base load value followed by the item's small image path.
        // If loading fails, the empty image drawable is shown instead.
        Glide.with(context).load(Uri.parse(Urls.baseLoad.getValue() + pubNotice.getSmallImgUrl())).error(R.drawable.emptyimage_m).into(holder.image);
        holder.title.setText(pubNotice.getHtmlTitle());
        return convertView;
    }

    class NoticeViewHolder {
        public RoundedImageView image;
        public TextView title;
    }

}
