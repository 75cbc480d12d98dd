/*
 * On click, asks AppUtil.checkLoginValid whether the login is valid, then either claims the coupon
 * through the adapter or opens the login screen. The adapter's mContext is used both for the check
 * and for starting the login activity.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.bean.ShopCoupon;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.ResultListener;

class ShopCouponUseListener implements View.OnClickListener {

    final ShopCouponAdapter adapter;

    final ShopCoupon coupon;

    ShopCouponUseListener(ShopCouponAdapter adapter, ShopCoupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        AppUtil.checkLoginValid(adapter.mContext, new ResultListener() {
            @Override
            public void onResult(int resultCode) {
                // Only result code 1 claims the coupon; every other code, whatever its value,
                // starts UserLoginActivity.
                if (resultCode == 1) {
                    adapter.claimCoupon(coupon.getShopCouponId().toString());
                } else {
                    Intent intent = new Intent(adapter.mContext, UserLoginActivity.class);
                    adapter.mContext.startActivity(intent);
                }
            }
        });
    }
}
