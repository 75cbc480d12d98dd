/*
 * Forwards a click on a coupon's receive button to the adapter's receiveCoupon, passing the
 * coupon's id converted to a string.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.valnovo.ccifamily.bean.ShopCoupon;

class ShopCouponReceiveListener implements View.OnClickListener {

    final ShopCouponReciveAdapter adapter;

    final ShopCoupon coupon;

    ShopCouponReceiveListener(ShopCouponReciveAdapter adapter, ShopCoupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        adapter.receiveCoupon(coupon.getShopCouponId().toString());
    }
}
