/*
 * Shows shop coupons in a quick-adapter list and lets the user claim one. convert builds each
 * row's usage condition, validity range and face value. It also attaches a
 * ShopCouponReceiveListener, holding this adapter and the row's coupon, to the claim button.
 * receiveCoupon sends a claim for a coupon id with the current user's number and token, and shows
 * a snackbar when the request reports success. The adapter's context must be an Activity, because
 * the request builder and the snackbar both cast it.
 */
package com.valnovo.ccifamily.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.ShopCoupon;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserCoupon;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class ShopCouponReciveAdapter extends BaseQuickAdapter<ShopCoupon> {

    @Override
    protected void convert(BaseViewHolder helper, ShopCoupon item) {
        String couponName = item.getCouponName();
        Date validDateStart = item.getValidDateStart();
        Date validDateEnd = item.getValidDateEnd();
        Float moneyLimit = item.getMoneyLimit();
        Float faceValue = item.getFaceValue();
        Long singleAmountLimit = item.getSingleAmountLimit();
        //记录每人限领
        TextView amount_view = (TextView) helper.getView(R.id.shop_coupon_amount);
        String limit_m;
        String limit_s = "";
        // moneyLimit and singleAmountLimit are unboxed, so both must be non-null. A positive
        // minimum spend gives a "spend at least" condition. Otherwise the text is a direct
        // discount built by plain string concatenation, so a face value of 5 shows as 5.0.
        if(moneyLimit > 0){
            limit_m = UiHelper.newBuilderFromString("订单满").append(CommonUtil.formatNumber(moneyLimit,1)).append("元使用").toString();
        }else {
            limit_m = "直减"+faceValue+"元";
        }
        // The per-person limit is appended only when it is positive. Otherwise limit_s stays empty
        // and only the spend condition is shown.
        if(singleAmountLimit > 0){
            limit_s = UiHelper.newBuilderFromString("，每人限领").append(CommonUtil.formatNumber(singleAmountLimit,1)).append("张").toString();
        }
        UiHelper.setConcatText(limit_m,limit_s,amount_view);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With only an end date the text begins with the dash. With only a start date, no dash is
        // added.
        String dateText = "";
        if (validDateStart != null) {
            dateText = dateFormat.format(validDateStart);
        }
        if (validDateEnd != null) {
            dateText = dateText + "-" + dateFormat.format(validDateEnd);
        }
        helper.setText(R.id.shop_coupon_name, couponName)
                .setText(R.id.shop_coupon_date, dateText)
                .setText(R.id.shop_coupon_money, UiHelper.newBuilderFromString("￥").append(CommonUtil.formatNumber(faceValue,1)).toString());
        helper.setOnClickListener(R.id.shop_coupon_recive, new ShopCouponReceiveListener(this, item));

    }

    public void receiveCoupon(String couponId) {
        // Gson with this pattern serialises the UserCoupon. Its tree is then reparsed by fastjson
        // so it can be nested under the "userCoupon" key of the request body.
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

        JSONObject jsonObject = new JSONObject();
        UserCoupon userCoupon = new UserCoupon();
        // A non-numeric couponId makes parseLong throw before any request is built.
        userCoupon.setShopCouponId(Long.parseLong(couponId));
        userCoupon.setUserNo(AppUtil.getUserNo(mContext));
        userCoupon.setIsUsed("N");
        userCoupon.setIsEnable("Y");
        userCoupon.setCreater(AppUtil.getUserNo(mContext));
        jsonObject.put("userCoupon", JSON.parse(gson
                .toJsonTree(userCoupon).getAsJsonObject().toString()));

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) mContext);
        builder.usePost();
        builder.setUrl(Urls.saveUserCoupon.getValue());
        builder.useJson();
        builder.setToken(AppUtil.getToken(mContext));
        builder.setJsonBody(jsonObject.toJSONString());
        // Only success is handled. On failure nothing is shown to the user.
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            Snackbar.make(((Activity) mContext).findViewById(android.R.id.content), "领取成功", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.execute();
    }

    /**
     * Passes null as the data list to the base adapter. Being protected, it can only be called
     * from this package or from subclasses.
     */
    protected ShopCouponReciveAdapter() {
        super(null);
    }

}
