/*
 * Binds each HtmlDoc into a notice row that shows a thumbnail, the title, the summary text and the
 * creation time. The thumbnail URL is built by inserting "s/" before the file name of the item's
 * image path and prefixing the base image URL. The network image is requested only under the
 * Wi-Fi/setting condition checked below; otherwise a local placeholder is shown. Rows without an
 * image path collapse the image view to zero size. Every view is reset on each bind because
 * BaseQuickAdapter recycles holders between rows.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.HtmlDoc;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class DatingFindActiveAllListAdapter extends BaseQuickAdapter<HtmlDoc> {

    /**
     * mContext is the field inherited from BaseQuickAdapter; convert uses it for the dp
     * conversion, the Wi-Fi check and Glide.
     */
    public DatingFindActiveAllListAdapter(Context mContext, List<HtmlDoc> datas) {
        super(R.layout.list_pub_notice_item, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HtmlDoc item) {
        RoundedImageView imgView = (RoundedImageView) helper.getView(R.id.imgView);
        imgView.setOval(false);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView titleTxt = (TextView) helper.getView(R.id.titleTxt);
        TextView bodyTxt = (TextView) helper.getView(R.id.bodyTxt);
        TextView dateTxt = (TextView) helper.getView(R.id.dateTxt);
        CheckBox pubCheckBox = (CheckBox) helper.getView(R.id.pub_check_box);

        // A null or all-whitespace path becomes "", so it falls into the no-image branch below.
        String imgUrl = item.getImgUrl() == null ? "" : item.getImgUrl().trim();

        // The format has no year and uses a 24-hour clock, e.g. "03-07 14:05:09".
        SimpleDateFormat sd = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);

        // Trace: imgUrl "pics/ab/a.jpg" has its last "/" at index 7, giving start "pics/ab/" and
        // end "a.jpg", so the request is the base plus "pics/ab/s/a.jpg".
        if (imgUrl.length() > 0 && imgUrl.lastIndexOf("/") > -1) {
            int baseLength = CommonUtil.dpToPx(mContext, 30.0F);
            String baseImgUrl = Urls.baseLoad.getImageValue();
            int xIndex = imgUrl.lastIndexOf("/");

            if (xIndex > -1) {
                String imgUrlStart = imgUrl.substring(0, xIndex + 1);
                String imgUrlEnd = imgUrl.substring(xIndex + 1);
                // small version of the image lives in the "s/" sub-folder
                String newsImgUrl = baseImgUrl.concat(imgUrlStart).concat("s/").concat(imgUrlEnd);

                // The network thumbnail loads when the device is on Wi-Fi or when
                // AppUtil.isImageRefEnabled reports false; in every other case only the
                // placeholder drawable is loaded.
                if (SystemUtil.isOnWifi(mContext) || !AppUtil.isImageRefEnabled(mContext)) {
                    Glide.with(mContext).load(Uri.parse(newsImgUrl)).error(R.drawable.emptyimage_s).into(imgView);
                } else {
                    Glide.with(mContext).load(R.drawable.emptyimage_s).into(imgView);
                }

                // The 30dp unit gives a 4:3 box of 120dp by 90dp.
                ViewGroup.LayoutParams lp = imgView.getLayoutParams();
                lp.width = baseLength * 4;
                lp.height = baseLength * 3;
                imgView.setLayoutParams(lp);
            }
        } else {
            // The old drawable must be cleared and the size zeroed, because a recycled holder
            // would otherwise keep the previous row's picture and its 120x90dp size.
            imgView.setImageDrawable(null);
            ViewGroup.LayoutParams lp = imgView.getLayoutParams();
            lp.width = 0;
            lp.height = 0;
            imgView.setLayoutParams(lp);
        }

        titleTxt.setText(item.getHtmlTitle());
        bodyTxt.setText(item.getRoundup());

        // A missing date clears the text so a recycled row does not keep another item's time.
        if (item.getCreateDate() != null) {
            dateTxt.setText(sd.format(item.getCreateDate()));
        } else {
            dateTxt.setText("");
        }

        // The box is unchecked on every bind because the holder may have been checked while
        // showing a different row.
        pubCheckBox.setChecked(false);
        pubCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

}
