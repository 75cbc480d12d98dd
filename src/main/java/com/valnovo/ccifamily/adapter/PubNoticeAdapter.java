/*
 * Renders published notices as rows with an optional thumbnail, title, summary and creation time,
 * plus a check box whose state is written into each notice. Thumbnail URLs are rewritten to a
 * small-image path. Glide loads that path only on Wi-Fi or when AppUtil's image setting is off;
 * otherwise it shows a placeholder. checkMode decides whether the check boxes are shown, and
 * getNotices exposes the backing list so callers can read which notices were checked.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class PubNoticeAdapter extends ArrayAdapter<PubNotice> {

    /**
     * Same list given to ArrayAdapter.
     */
    private List<PubNotice> notices;
    /**
     * 0 leaves the check box visibility as the layout or recycled row has it; 1 shows the boxes; 2
     * hides them.
     */
    private int checkMode = 0;

    public PubNoticeAdapter(Context context, List<PubNotice> objects) {
        super(context, 0, objects);
        notices = objects;
    }

    public List<PubNotice> getNotices() {
        return notices;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.list_pub_notice_item, parent, false);
        }
        RoundedImageView img = (RoundedImageView) view.findViewById(R.id.imgView);
        img.setOval(false);//设置是否为圆形,这里不是，也可以在xml布局文件设置
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView title = (TextView) view.findViewById(R.id.titleTxt);
        TextView body = (TextView) view.findViewById(R.id.bodyTxt);
        TextView date = (TextView) view.findViewById(R.id.dateTxt);
        CheckBox checkBox = view.findViewById(R.id.pub_check_box);

        final PubNotice notice = getItem(position);
        String imgUrl = notice.getImgUrl() == null ? "" : notice.getImgUrl().trim();
        // Month-day and time with seconds, without a year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);

        if (imgUrl.length() > 0) {
            // 25dp in pixels is the unit of a 4:3 thumbnail, which is 4 units wide and 3 high; at
            // 2 px per dp the unit is 50 px, giving 200 by 150 px.
            int width = CommonUtil.dpToPx(getContext(), 25f);
            Urls.base.getBaseDownloadUrl();
            // The thumbnail path inserts "s/" before the file name. For example, "a/b/c.jpg" loads
            // loadImage + "a/b/s/c.jpg". A URL with no "/" is cleared and collapsed like an empty one.
            int i = imgUrl.lastIndexOf("/");
            if (i > -1) {
                String path = imgUrl.substring(0, i + 1);
                String fileName = imgUrl.substring(i + 1);

                final String smUrl = Urls.loadImage.getImageValue() + path + "s/" + fileName;
                // Remote load happens on Wi-Fi, or on any network when the image setting is off;
                // otherwise only the placeholder drawable is loaded.
                if (SystemUtil.isOnWifi(getContext()) || !AppUtil.isImageRefEnabled(getContext())) {
                    // If the remote load fails, Glide shows the same placeholder.
                    Glide.with(getContext()).load(Uri.parse(smUrl)).error(R.drawable.emptyimage_s).into(img);
                }
                else {
                    Glide.with(getContext()).load(R.drawable.emptyimage_s).into(img);
                }

                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = width * 4;
                params.height = width * 3;
                img.setLayoutParams(params);
            } else {
                // Clearing the drawable and zeroing the size collapses the image area, so a
                // recycled row does not show the previous notice's thumbnail.
                img.setImageDrawable(null);
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = 0;
                params.height = 0;
                img.setLayoutParams(params);
            }
        } else {
            img.setImageDrawable(null);
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = 0;
            params.height = 0;
            img.setLayoutParams(params);
        }
        title.setText(notice.getHtmlTitle());
        body.setText(notice.getRoundup());
        if (notice.getCreateDate() != null)
            date.setText(dateFormat.format(notice.getCreateDate()));
        else
            date.setText("");
        // The old listener is detached before the reset, so unchecking a recycled box does not
        // write false into the notice it was previously bound to.
        checkBox.setOnCheckedChangeListener(null);
        // Every bind starts unchecked, whatever checked flag the notice already holds.
        checkBox.setChecked(false);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notice.setChecked(isChecked);
            }
        });

        if (checkMode == 1) {
            checkBox.setVisibility(View.VISIBLE);
        } else if (checkMode == 2) {
            checkBox.setVisibility(View.GONE);
            // The box is already unchecked by the reset above, so this call does not fire the
            // listener.
            checkBox.setChecked(false);
        }

        return view;
    }
}
