/*
 * Shows shop coupons as rows and claims one for the current user. Each row displays the face value
 * and a rule line built from the coupon's spend threshold and claim-count limit, and a tap hands
 * the coupon to ShopCouponUseListener. claimCoupon builds a UserCoupon for the stored user number
 * and POSTs it as JSON to the save-coupon URL, showing a toast only on success.
 */
package com.valnovo.ccifamily.adapter;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.Gson;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

public class ShopCouponAdapter extends BaseQuickAdapter {
    protected ShopCouponAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ShopCoupon couponShop = (ShopCoupon) item;
        Float moneyLimit = couponShop.getMoneyLimit();
        Float faceVal = couponShop.getFaceValue();
        Long singleAmountLimit = couponShop.getSingleAmountLimit();
        String couponRole;
        // Both limits are unboxed, so a null threshold or claim limit throws. A positive threshold
        // gives a spend-threshold rule. Otherwise the rule uses the raw Float text, so a face
        // value of 5 reads 直减5.0元 rather than a formatted number.
        if (moneyLimit.floatValue() > 0) {
            couponRole = UiHelper.newBuilderFromString("满")
                    .append(CommonUtil.formatNumber(moneyLimit, 1)).append("元可用").toString();
        } else {
            couponRole = "直减" + faceVal + "元";
        }
        // A limit of zero or less adds nothing to the rule.
        if (singleAmountLimit > 0) {
            couponRole += UiHelper.newBuilderFromString("，限领").append(CommonUtil.formatNumber(singleAmountLimit, 1)).append("张").toString();
        }

        ((TextView) helper.getView(R.id.shop_coupon_price)).setText(UiHelper.newBuilderFromString("￥")
                .append(CommonUtil.formatNumber(faceVal, 1)).toString());
        ((TextView) helper.getView(R.id.shop_coupon_role)).setText(couponRole);
        helper.setOnClickListener(R.id.coupon_layout, new ShopCouponUseListener(this, couponShop));
    }


    public void claimCoupon(String shopCouponId) {

        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject shopCouponObj = new JSONObject();
        UserCoupon userCoupon = new UserCoupon();
        // shopCouponId must parse as a long; otherwise NumberFormatException is thrown before any
        // request is built.
        userCoupon.setShopCouponId(Long.parseLong(shopCouponId));
        userCoupon.setUserNo(AppUtil.getUserNo(mContext));
        userCoupon.setIsUsed("N");
        userCoupon.setIsEnable("Y");
        userCoupon.setCreater(AppUtil.getUserNo(mContext));
        // Gson renders the coupon with the given date pattern, then fastjson reparses that text so
        // the coupon nests as an object under userCoupon.
        shopCouponObj.put("userCoupon", JSON.parse(gson.toJsonTree(userCoupon).getAsJsonObject().toString()));
        // mContext must be an Activity for this cast to succeed.
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder((Activity) mContext);
        builder.post();
        builder.url(Urls.saveUserCoupon.getValue());
        builder.json();
        builder.token(AppUtil.getToken(mContext));
        builder.jsonBody(shopCouponObj.toJSONString());
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultJson, HttpJsonAsyncOptions options) {
                if (success) {
                    Toast.makeText(mContext, "领取成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.send();
    }
}
