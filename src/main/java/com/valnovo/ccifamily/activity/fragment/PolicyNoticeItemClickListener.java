/*
 * Opens the notice detail screen for a tapped entry in one policy menu's document list. The tap
 * position indexes that menu's html documents. The notice's id, title, source, formatted date,
 * content URL and image URL go to PubNoticeDetailActivity as intent extras. The activity is
 * started from the adapter's policy fragment.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.WebMenu;

import java.text.SimpleDateFormat;
import java.util.Locale;

class PolicyNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final PolicyFragment.PolicyMenuAdapter adapter;

    final WebMenu menu;

    PolicyNoticeItemClickListener(PolicyFragment.PolicyMenuAdapter adapter, WebMenu menu) {
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index, so the list's rows must follow getHtmlDocList's
        // order with no header rows in front.
        PubNotice tmp = this.menu.getHtmlDocList().get(position);
        PolicyFragment fragment = this.adapter.policyFragment;

        Intent item = new Intent(fragment.hostActivity, PubNoticeDetailActivity.class);
        // The creation date is sent as text with a four-digit year and two-digit month and day,
        // each followed by its Chinese unit character.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String strDate = dateFormat.format(tmp.getCreateDate());
        // These literal key strings are the contract with the receiving activity, so both sides
        // must use the same text.
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", tmp.getHtmlDocId());
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", tmp.getHtmlTitle());
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", tmp.getSource());
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", strDate);
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", tmp.getHtmlContentUrl());
        item.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", tmp.getImgUrl());

        fragment.startActivity(item);
    }
}
