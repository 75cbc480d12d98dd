/*
 * Handles the response to removing a dish praise. On success it restores the plain zan icon and
 * lowers the shown count by one. It also clears the praise on both the given dish and the matching
 * entry in the fragment's restaList.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import app.common.UiHelper;

class DishPraiseCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback  {
    final AffairsAndResFragment.DishListAdapter holder;
    final ImageView zanView;
    final TextView countView;
    final DishInfo dish;
    final int groupIndex;
    final int dishIndex;
    DishPraiseCallback2(AffairsAndResFragment.DishListAdapter holder, ImageView zanView, TextView countView, DishInfo dish, int groupIndex, int dishIndex) {
        this.holder = holder;
        this.zanView = zanView;
        this.countView = countView;
        this.dish = dish;
        this.groupIndex = groupIndex;
        this.dishIndex = dishIndex;
    }

    @Override
    public void callback(boolean bSuccess, String result, HttpJsonAsyncOptions options) {
        if (bSuccess) {
            // The view is re-enabled in both branches, so a failure leaves the icon and count
            // unchanged but allows another tap.
            zanView.setEnabled(true);
            UiHelper.setDrawableResource(holder.fragment.context, R.drawable.link_zan, zanView);
            // The count is read back from the TextView, so "5" becomes "4"; text that is not an
            // integer would throw NumberFormatException.
            countView.setText(String.valueOf(Integer.parseInt(countView.getText().toString()) - 1));
            dish.setUserPraiseId(null);
            holder.fragment.restaList.get(groupIndex).getDishes().get(dishIndex).setZan(false);
            holder.fragment.restaList.get(groupIndex).getDishes().get(dishIndex).setUserPraiseId(null);
            // The list entry's praise count is taken from the just-updated TextView, which keeps
            // the two values in step.
            holder.fragment.restaList.get(groupIndex).getDishes().get(dishIndex).setPriseCount(Long.parseLong(countView.getText().toString()));
        } else {
            zanView.setEnabled(true);
        }
    }

}
