/*
 * Binds each DatingInterest row to a summary of the member it refers to: an unread badge, employee
 * number with name, a comma-joined info line, a relative creation date and a cover or profile
 * image. appendPart builds the info line from hometown, age, height, income, degree and a
 * house/car label, skipping empty parts. The image URL starts from the image base path and adds
 * the cover image URL or, failing that, the user image path; the fallback image on load error
 * depends on the member's sex.
 */
package com.valnovo.ccifamily.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingInterest;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.view.BadgeView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatingAboutMeMemberAdapter  extends BaseQuickAdapter {

    public DatingAboutMeMemberAdapter(Context mContext, List data) {
        super(R.layout.adapter_dating_aboutme_member, data);
        this.mContext = mContext;
    }

    /**
     * A comma goes in only when both the builder and the new part are non-empty: "" then "A" gives
     * "A", then "" leaves "A", then "B" gives "A,B". a must not be null.
     */
    private void appendPart(StringBuilder sb, String a){
        if(sb.length() != 0 && !a.equals("")){
            sb.append(",");
        }
        sb.append(a);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        DatingInterest interest = (DatingInterest)item;
        DatingMember member = interest.getMemberDetailInfo();

        BadgeView isRead = (BadgeView) helper.getView(R.id.chat_num);
        // The badge shows unless isRead is exactly "Y".
        if(!"Y".equals(interest.getIsRead())){
            isRead.setVisibility(View.VISIBLE);
        }else{
            isRead.setVisibility(View.INVISIBLE);
        }

        boolean hasHouse = false;
        boolean hasCar = false;
        String car = "";

        // House codes 4 or 5 and car code 2 each set a label; when both apply the combined label
        // replaces them.
        if(member.getHouseInfo() != null && (member.getHouseInfo() == 4 || member.getHouseInfo() == 5)){
            hasHouse = true;
            car = "有房一族";
        }



        if(member.getCarInfo() != null && member.getCarInfo() == 2){
            hasCar = true;
            car = "有车一族";
        }

        if(hasHouse && hasCar){
            car = "有房有车";
        }

        StringBuilder memberSb = new StringBuilder();
        // Province and city are joined without a separator; if one is missing the other stands
        // alone.
        String hometown = member.getHomeProvince() != null && !member.getHomeProvince().equals("") ? member.getHomeProvince() : "";
        hometown += member.getHomeCity() != null && !member.getHomeCity().equals("") ? member.getHomeCity() : "";
        appendPart(memberSb, hometown);

        String age = "";
        // Age is the year difference, less one when this year's birthday has not come yet: year
        // difference 34, born month 8 day 20, today month 8 day 19 gives month diff 0 and day diff
        // -1, so 33; a day later it is 34.
        if(member.getDatBir() != null){
            StringBuilder ageSb = new StringBuilder();
            Date date = member.getDatBir();
            int year = new Date().getYear() - date.getYear();
            int month = new Date().getMonth() - date.getMonth();
            int day = new Date().getDate() - date.getDate();

            if(month > 0){
                age = UiHelper.appendTwo(ageSb, UiHelper.concatIntString(year,""),"岁");
            }else if(month < 0){
                age = UiHelper.appendTwo(ageSb, UiHelper.appendSum(year, -1, new StringBuilder(), ""),"岁");
            }else{
                if(day >= 0){
                    age = UiHelper.appendTwo(ageSb, UiHelper.concatIntString(year,""),"岁");
                }else{
                    age = UiHelper.appendTwo(ageSb, UiHelper.appendSum(year, -1, new StringBuilder(), ""),"岁");
                }
            }
        }

        appendPart(memberSb, age);

        // Height gets a "cm" suffix; null leaves the part empty.
        String height = member.getHeight() == null ? "" : member.getHeight() + "cm";
        appendPart(memberSb, height);

        // Presence is tested on the range name, while the text shown is getIncomeRange with the
        // yuan suffix.
        String income = member.getIncomeRangeName() != null && !member.getIncomeRangeName().equals("") ? member.getIncomeRange() + "元" : "";
        appendPart(memberSb, income);

        String xueli = member.getDegressName() != null && !member.getDegressName().equals("") ? member.getDegressName() : "";
        appendPart(memberSb, xueli);

        car = car.equals("") ? "" : car;
        appendPart(memberSb, car);

        helper.setText(R.id.member_info, memberSb);
        // Shown as employee number, a dash, then the name.
        helper.setText(R.id.member_name, member.getEmpNo() + "-" + member.getEmpName());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        // The creation time is passed to DateUtils.formatSmartDate as epoch milliseconds; a null
        // date shows nothing.
        String date = interest.getCreateDate() != null ? DateUtils.formatSmartDate(interest.getCreateDate().getTime()) : "";
        helper.setText(R.id.goin_date, date);

        String imgPath = Urls.imagePath.getRealValue();
        // A cover image wins over the user image path; with neither, the bare base path is loaded
        // and the error image is shown.
        if (interest.getMemberDetailInfo().getCoverImgInfo() != null) {
            imgPath = UiHelper.newBuilderFromString(imgPath).append(interest.getMemberDetailInfo().getCoverImgInfo().getImgUrl()).toString();
        } else if(interest.getMemberDetailInfo().getUserImgPath() != null && !"".equals(interest.getMemberDetailInfo().getUserImgPath())) {
            imgPath = UiHelper.newBuilderFromString(imgPath).append(interest.getMemberDetailInfo().getUserImgPath()).toString();
        }
        ImageView imgView = (ImageView) helper.getView(R.id.delivery_imgage_path);
        // Sex "0" gets the female fallback image; any other value, null included, gets the male
        // one.
        if ("0".equals(member.getSex())) {
            com.bumptech.glide.RequestBuilder req = Glide.with(mContext).asBitmap();
            req.load(imgPath);
            ((com.bumptech.glide.RequestBuilder) req.error(R.drawable.user_female_large)).into(imgView);
        } else {
            com.bumptech.glide.RequestBuilder req = Glide.with(mContext).asBitmap();
            req.load(imgPath);
            ((com.bumptech.glide.RequestBuilder) req.error(R.drawable.user_male_large)).into(imgView);
        }
    }
}
