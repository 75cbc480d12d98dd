/*
 * Finishes a dish like after the server answers. In both outcomes the like button is enabled
 * again. On success the like icon is filled, the shown count goes up by one, and the new state is
 * copied into the fragment's restaurant list and the dish object.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RestaInfo;

import app.common.UiHelper;

class DishPraiseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DishInfo dish;
    final int dishPosition;
    final int restaPosition;
    final TextView tvZan;
    final ImageView vZan;
    final AffairsAndResFragment.DishListAdapter adapter;

    /**
     * The two positions must still point at the same dish in restaList when the reply arrives,
     * since they are used as indexes then.
     */
    DishPraiseCallback(AffairsAndResFragment.DishListAdapter adapter, ImageView vZan, TextView tvZan, int restaPosition, int dishPosition, DishInfo dish) {
        this.adapter = adapter;
        this.vZan = vZan;
        this.tvZan = tvZan;
        this.restaPosition = restaPosition;
        this.dishPosition = dishPosition;
        this.dish = dish;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        if (isSuc) {
            this.vZan.setEnabled(true);
            // Long.valueOf below throws NumberFormatException if praiseId is absent or not
            // numeric.
            String praiseId = JSON.parseObject(content).getString("praiseId");
            UiHelper.setDrawableResource(this.adapter.fragment.context, R.drawable.link_zan_filled, this.vZan);
            // The count is read back from the label and raised by one: a label showing 7 becomes
            // 8; non-numeric text would throw.
            this.tvZan.setText(String.valueOf(Integer.parseInt(this.tvZan.getText().toString()) + 1));
            this.adapter.fragment.restaList.get(this.restaPosition).getDishes().get(this.dishPosition).setZan(true);
            RestaInfo restaInfo = this.adapter.fragment.restaList.get(this.restaPosition);
            restaInfo.getDishes().get(this.dishPosition).setUserPraiseId(Long.valueOf(praiseId));
            restaInfo = this.adapter.fragment.restaList.get(this.restaPosition);
            // The stored count is parsed from the label that was just updated, so list and screen
            // hold the same number, e.g. 8.
            restaInfo.getDishes().get(this.dishPosition).setPriseCount(Long.parseLong(this.tvZan.getText().toString()));
            this.dish.setUserPraiseId(Long.valueOf(praiseId));
            return;
        }
        // On failure only the button is enabled again; the icon and the count stay unchanged.
        this.vZan.setEnabled(true);
    }
}
