/*
 * Binds each survey header to a list row: an optional 4:3 cover image, a title prefixed with a
 * styled real-name or anonymous tag, the target, an attendance count, the date range and a state
 * icon. The state shown is also written back to that row's PaperHead through paperHeads, as "0"
 * not started, "1" in progress and "2" finished. A PaperHead therefore carries a status only after
 * its row has been drawn with both dates present.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class PaperListAdapter extends ArrayAdapter<PaperHead> {

    private List<PaperHead> paperHeads;

    public PaperListAdapter(Context context, List<PaperHead> paperHeads) {
        super(context, 0, paperHeads);
        this.paperHeads = paperHeads;
    }

    public List<PaperHead> getPaperHeads() {
        return paperHeads;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. The no-image branch below clears the drawable and shrinks the
        // view to 0x0 so a previous row's picture does not show.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_paper_item, parent, false);
        }

        RoundedImageView roundImage = convertView.findViewById(R.id.imgView);
        roundImage.setOval(false);
        roundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView paperTitle = convertView.findViewById(R.id.paperTitle);
        TextView target = convertView.findViewById(R.id.target);
        TextView startDate = convertView.findViewById(R.id.startDate);
        TextView endDate = convertView.findViewById(R.id.endDate);
        TextView paperAttendance = convertView.findViewById(R.id.paperAttendance);

        PaperHead paperHead = getItem(position);

        // A null URL is treated as empty; otherwise surrounding whitespace is trimmed.
        String imgSrc =paperHead.getImageUrl() == null ? "" : paperHead.getImageUrl().trim();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

        if (imgSrc.length() > 0) {
            // m is CommonUtil.dpToPx of 30, and the image box is 4m wide by 3m high. For example,
            // m = 60 gives 240x180 px.
            int m = CommonUtil.dpToPx(getContext(), 30.0F);
            // Splitting at the last slash and concatenating dir and fileName rebuilds the same
            // path ("/img/a.jpg" gives "/img/" and "a.jpg"), so the URL is Urls.baseLoad's value
            // followed by the trimmed path. A path without a slash loads nothing and keeps the
            // view's previous size.
            int i = imgSrc.lastIndexOf("/");
            if (i > -1) {
                String dir = imgSrc.substring(0, i+1);
                String fileName = imgSrc.substring(i+1);
                imgSrc= Urls.baseLoad.getValue().concat(dir).concat(fileName);
                // Off Wi-Fi with AppUtil.isImageRefEnabled true, only the local placeholder is
                // shown. Otherwise the remote image is loaded, with the placeholder as the error
                // image.
                if (!SystemUtil.isOnWifi(getContext()) && AppUtil.isImageRefEnabled(getContext())) {
                    Glide.with(getContext())
                            .load(R.drawable.emptyimage_s)
                            .into(roundImage);
                } else {
                    Glide.with(getContext())
                            .load(Uri.parse(imgSrc))
                            .error(R.drawable.emptyimage_s)
                            .into(roundImage);
                }
                ViewGroup.LayoutParams layoutParams = roundImage.getLayoutParams();
                layoutParams.width = m * 4;
                layoutParams.height = m * 3;
                roundImage.setLayoutParams(layoutParams);
            }
        } else {
            roundImage.setImageDrawable(null);
            ViewGroup.LayoutParams layoutParams = roundImage.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            roundImage.setLayoutParams(layoutParams);
        }
        // Each tag is 6 characters including brackets (real-name or anonymous survey). The size
        // and color spans cover exactly that prefix and leave the title plain.
        String s;
        if ("Y".equals(paperHead.getIsRealName())) {
            s = "[实名调查]";
        } else {
            s = "[匿名调查]";
        }
        StringBuilder stringBuilder = new StringBuilder().append(s).append("");
        SpannableString spannableString = new SpannableString(stringBuilder.append(paperHead.getPaperTitle()).toString());
        spannableString.setSpan(new AbsoluteSizeSpan(25), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        paperTitle.setText(spannableString);
        target.setText(paperHead.getTarget());
        // Reads as "N people have participated"; a null attendance shows 0.
        paperAttendance.setText(new StringBuilder().append("已有").append(paperHead.getAttendance() == null ? 0 : paperHead.getAttendance()).append("人参与").toString());
        if (paperHead.getStartDate() != null) {
            startDate.setText(sdf.format(paperHead.getStartDate()));
        }
        if (paperHead.getEndDate() != null) {
            endDate.setText(sdf.format(paperHead.getEndDate()));
        }

        ImageView imageState = convertView.findViewById(R.id.imgState);
        // The PaperHead's own Date objects are changed in place: the start moves to 00:00:00 and
        // the end to 23:59:59 of their days. This lets the whole end day count as in progress.
        long now = new Date().getTime();
        Date startDate1 = paperHead.getStartDate();
        Date endDate1 = paperHead.getEndDate();
        if (paperHead.getStartDate() != null && paperHead.getEndDate() != null) {
            startDate1.setHours(0);
            startDate1.setMinutes(0);
            startDate1.setSeconds(0);
            endDate1.setHours(23);
            endDate1.setSeconds(59);
            endDate1.setMinutes(59);

            long fromDate = paperHead.getStartDate().getTime();
            long toDate = paperHead.getEndDate().getTime();
            // For example, a survey running from the 1st to the 5th, viewed on the 5th at noon,
            // falls in the middle branch: icon processing, status "1".
            if (now < fromDate) {
                imageState.setImageResource(R.drawable.will_begin);
                paperHeads.get(position).setStatus("0");
            } else if (now > fromDate && now < toDate) {
                imageState.setImageResource(R.drawable.processing);
                paperHeads.get(position).setStatus("1");
            } else {
                imageState.setImageResource(R.drawable.complete);
                paperHeads.get(position).setStatus("2");
            }
        }
        return convertView;
    }
}
