/*
 * Renders survey papers as list rows with a thumbnail, a title tagged real-name or anonymous, the
 * target, start and end dates, a participant count and a state badge. The source list is kept in
 * papers so getView can write a computed status back into each PaperHead. getPapers exposes that
 * same list to callers. getView also sets the time of day on the item's start and end Date
 * objects, so those stored values change whenever a row is bound.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.view.roundimageview.RoundedImageView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class VotePaperAdapter extends ArrayAdapter<PaperHead> {
    /**
     * The same list handed to the base adapter. It is used to record each paper's status as it is
     * computed.
     */
    private List<PaperHead> papers;

    public VotePaperAdapter(Context context, List<PaperHead> objects) {
        super(context, 0, objects);
        papers = objects;
    }

    public List<PaperHead> getPapers() {
        return papers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_vote_item, parent, false);
        }

        RoundedImageView imgView = (RoundedImageView) convertView.findViewById(R.id.imgView);
        imgView.setOval(false);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView paperTitle = (TextView) convertView.findViewById(R.id.paperTitle);
        TextView target = (TextView) convertView.findViewById(R.id.target);
        TextView startDate = (TextView) convertView.findViewById(R.id.startDate);
        TextView endDate = (TextView) convertView.findViewById(R.id.endDate);
        TextView paperAttendance = (TextView) convertView.findViewById(R.id.paperAttendance);

        PaperHead paperHead = getItem(position);
        String imgUrl = paperHead.getImageUrl();
        // A null image address becomes empty, which leads to the branch that hides the image.
        imgUrl = (imgUrl == null ? "" : imgUrl.trim());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        // Only an address containing a slash gets an image. Any other address collapses the view
        // to zero size.
        if (imgUrl.lastIndexOf("/") > -1) {
            // The image size derives from 30 dp. If dpToPx returns 60, the view becomes 240 by 180
            // pixels, a 4:3 box.
            int wPx = CommonUtil.dpToPx(getContext(), 30.0F);
            int hPx = wPx;

            String baseLoadValue = Urls.baseLoad.getValue();
            int i = imgUrl.lastIndexOf("/");
            if (i > -1) {
                // Splitting at the last slash and joining a then b rebuilds the trimmed address
                // unchanged. The final address is therefore the load-image prefix followed by the
                // original path.
                String a = imgUrl.substring(0, i + 1);
                String b = imgUrl.substring(i + 1);
                imgUrl = "" + Urls.loadImage.getImageValue();
                imgUrl = imgUrl.concat(a).concat(b);

                // The remote image loads when the device is on wifi or when the image-ref setting
                // is off. Otherwise only the placeholder drawable is shown.
                if (SystemUtil.isOnWifi(getContext()) || !AppUtil.isImageRefEnabled(getContext()))
                    Glide.with(getContext())
                            .load(Uri.parse(imgUrl))
                            .error(R.drawable.emptyimage_s)
                            .into(imgView);
                else
                    Glide.with(getContext())
                            .load(R.drawable.emptyimage_s)
                            .into(imgView);
                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                layoutParams.width = wPx * 4;
                layoutParams.height = hPx * 3;
                imgView.setLayoutParams(layoutParams);
            }
        } else {
            // Clearing the drawable and the size keeps a recycled row from showing the previous
            // paper's picture.
            imgView.setImageDrawable(null);
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            imgView.setLayoutParams(layoutParams);
        }

        String type;
        if ("Y".equals(paperHead.getIsRealName())) {
            type = "[实名调查]";
        } else
            type = "[匿名调查]";
        // The tag comes first, so spans over 0 to type.length() cover exactly the tag text.
        String title = UiHelper.concatPair(type, "").append(paperHead.getPaperTitle()).toString();
        SpannableString msp = new SpannableString(title);
        // AbsoluteSizeSpan's int is in pixels. Both spans touch only the tag, and the title keeps
        // the view's own style.
        msp.setSpan(new AbsoluteSizeSpan(25), 0, type.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//改变字体大小
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, type.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//改变字体颜色
        paperTitle.setText(msp);
        target.setText(paperHead.getTarget());

        // A null attendance is shown as 0.
        paperAttendance.setText(new StringBuilder().append("已有").append(paperHead.getAttendance() == null ? Integer.valueOf(0) : paperHead.getAttendance()).append("人参与").toString());

        if (paperHead.getStartDate() != null)
            startDate.setText(dateFormat.format(paperHead.getStartDate()));
        else
            startDate.setText("");
        if (paperHead.getEndDate() != null)
            endDate.setText(dateFormat.format(paperHead.getEndDate()));
        else
            endDate.setText("");
        ImageView imgState = (ImageView) convertView.findViewById(R.id.imgState);
        long current = new Date().getTime();
        Date startTime = paperHead.getStartDate();
        Date endTime = paperHead.getEndDate();
        // Status is computed only when both dates exist. Otherwise the badge is cleared and the
        // paper's stored status is left as it was.
        if (paperHead.getStartDate() != null && paperHead.getEndDate() != null){
            // Start is moved to 00:00:00 and end to 23:59:59 of their days, so the whole last day
            // counts as in progress. These calls change the paper's own Date objects.
            startTime.setHours(00);
            startTime.setMinutes(00);
            startTime.setSeconds(00);
            endTime.setHours(23);
            endTime.setSeconds(59);
            endTime.setMinutes(59);
            long begin = paperHead.getStartDate().getTime();
            long end = paperHead.getEndDate().getTime();
            // A time before start gives "0" and the upcoming badge, and a time strictly between
            // start and end gives "1". Every other case gives "2" with the complete badge.
            if (current < begin) {
                imgState.setImageResource(R.drawable.will_begin);
                papers.get(position).setStatus("0");
            } else if (current > begin && current < end){
                imgState.setImageResource(R.drawable.processing);
                papers.get(position).setStatus("1");
            }else {
                imgState.setImageResource(R.drawable.complete);
                papers.get(position).setStatus("2");
            }
        } else {
            imgState.setImageDrawable(null);
        }
        return convertView;
    }
}
