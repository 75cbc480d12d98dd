/*
 * Binds a ranked list of DatingMember items. Each row shows its 1-based rank, the name, the like
 * count, a summary line, the love declaration and a portrait. The summary is assembled in order
 * from a sex label, the age, the height in cm and the constellation name, and each part is skipped
 * when it is missing. Today's date is captured once in the constructor, so every row's age is
 * computed against the day the adapter was created. The portrait path joins the image base with
 * the cover image or the user image path, and the fallback drawable depends on sex.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.Urls;
import app.common.UiHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatingFindTop5Adapter extends BaseQuickAdapter{

    /**
     * These three fields are snapshotted in the constructor. MONTH is zero-based here and also in
     * the birth-date Calendar, so the month comparison in convert stays consistent.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    public DatingFindTop5Adapter(Context mContext, List<DatingMember> list) {
        super(R.layout.list_item_dating_top5_layout, list);
        this.mContext=mContext;

        Calendar cal = Calendar.getInstance();
        currentYear = cal.get(Calendar.YEAR);
        currentMonth = cal.get(Calendar.MONTH);
        currentDay = cal.get(Calendar.DATE);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast unchecked, so the list must hold only DatingMember objects.
        DatingMember member = (DatingMember) item;

        TextView member_no = helper.getView(R.id.member_no);
        ImageView member_image = helper.getView(R.id.member_image);
        TextView member_name = helper.getView(R.id.member_name);
        TextView mpraise_count = helper.getView(R.id.mpraise_count);
        TextView member_info = helper.getView(R.id.member_info);
        TextView member_lovedeclaration = helper.getView(R.id.member_lovedeclaration);

        // Header views are subtracted so that the first data row is ranked "1" whether or not a
        // header exists.
        int pos = helper.getLayoutPosition() - getHeaderLayoutCount();

        // A null item leaves every view in the row exactly as it was last bound.
        if (member != null){
            member_no.setText((pos+1)+"");
            String path = Urls.imagePath.getRealValue();
            String empName = member.getEmpName() == null ? "" : member.getEmpName();
            String sex = member.getSex() == null ? "" : member.getSex();
            // A null like count is shown as 0.
            int likeNum = member.getLikeNum() == null ? 0 : member.getLikeNum().intValue();
            String empInfo = "";

            // Sex "0" adds the female label and "1" adds the male label; any other value adds
            // nothing to the summary.
            if ("0".equals(sex)) {
                empInfo += "女  ";
            } else if ("1".equals(sex)) {
                empInfo += "男  ";
            }

            Date datBir = member.getDatBir();
            int age = 0;
            if (datBir != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(datBir);
                // Trace: with a 30-year difference and a birthday in June while today is in March,
                // birthMonth 5 is greater than currentMonth 2, so the age becomes 29.
                age = currentYear - cal.get(Calendar.YEAR);
                int birthMonth = cal.get(Calendar.MONTH);
                int birthDay = cal.get(Calendar.DATE);
                // birthday not reached yet this year
                if (birthMonth > currentMonth
                        || (currentMonth == birthMonth && birthDay > currentDay))
                    age--;
            }

            // An age of 0 is never shown, whether it comes from a missing birth date or from a
            // member under one year old.
            if (age > 0) {
                empInfo = UiHelper.concatThree(empInfo, age, "歲  ");
            }

            // The height is truncated to whole centimetres, e.g. 172.6 is shown as "172cm". A null
            // or non-positive height is left out.
            float height = member.getHeight() == null ? 0f : member.getHeight();

            if (height > 0) {
                StringBuilder infoBuilder = UiHelper.newBuilderFromString(empInfo);
                empInfo = UiHelper.appendIntAndString(infoBuilder, (int) height, "cm  ");
            }

            String constellationName = member.getConstellationName() == null ? "" : member.getConstellationName();
            // An empty constellation name adds nothing; only a non-empty name is appended to the
            // end of the summary.
            if (constellationName != null && !"".equals(constellationName)) {
                empInfo = UiHelper.concatStrings(empInfo, constellationName);
            }

            String loveDeclaration = member.getLoveDeclaration() == null ? "" : member.getLoveDeclaration();

            // The cover image takes precedence over the user image path. When neither is present,
            // path stays the bare image base.
            if (member.getCoverImgInfo() != null) {
                StringBuilder builder = UiHelper.newBuilderFromString(path);
                path = builder.append(member.getCoverImgInfo().getImgUrl()).toString();
            } else if (member.getUserImgPath() != null && !"".equals(member.getUserImgPath())) {
                StringBuilder builder = UiHelper.newBuilderFromString(path);
                path = builder.append(member.getUserImgPath()).toString();
            }

            // Sex "0" or "1" each have their own fallback drawable; any other value falls back to
            // the placeholder.
            if("0".equals(member.getSex())){
                UiHelper.loadImageRequest(path,
                        Glide.with(mContext),
                        R.drawable.image_placeholder)
                        .error(R.drawable.user_female_large).into(member_image);
            }else if("1".equals(member.getSex())){
                UiHelper.loadImageRequest(path,
                        Glide.with(mContext),
                        R.drawable.image_placeholder)
                        .error(R.drawable.user_male_large).into(member_image);
            }else{
                UiHelper.loadImageRequest(path,
                        Glide.with(mContext),
                        R.drawable.image_placeholder)
                        .error(R.drawable.image_placeholder).into(member_image);
            }
            // The count comes from likeNum, which is already defaulted to 0 above.
            mpraise_count.setText( likeNum+"");
            member_name.setText(empName);
            member_info.setText(empInfo);
            member_lovedeclaration.setText(loveDeclaration);
        }
    }
}
