/*
 * Opens the detail screen for a tapped dish in a restaurant's dish list. The dish is serialized to
 * a JSON string and passed as an extra, and the activity is started from the adapter's fragment so
 * that the result comes back to that fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.AffairsAndResDetailActivity;
import com.valnovo.ccifamily.bean.RestaInfo;

class DishItemClickListener implements AdapterView.OnItemClickListener {
    final RestaInfo restaInfo;
    final AffairsAndResFragment.DishInfoAdapter adapter;

    DishItemClickListener(AffairsAndResFragment.DishInfoAdapter adapter, RestaInfo restaInfo) {
        this.adapter = adapter;
        this.restaInfo = restaInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes getDishes() directly, so list rows must line up one to one with the
        // dish list.
        String dishInfo = JSON.toJSONString(this.restaInfo.getDishes().get(position));
        Intent intent = new Intent(this.adapter.fragment.context, AffairsAndResDetailActivity.class);
        intent.putExtra("AffairsAndResDetailFragment.dishInfoStr", dishInfo);
        // Request code 2017 is the value the fragment's onActivityResult receives when the detail
        // screen returns.
        this.adapter.fragment.startActivityForResult(intent, 2017);
    }
}
