/*
 * Opens PubNoticeDetailActivity for the tapped item of the activity list. The HtmlDoc at the
 * tapped position is read from the adapter's data, and its creation date is formatted as a
 * Chinese-style year, month and day string. Its id, title, source, date, content URL and image URL
 * are then passed to the activity as intent extras.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.adapter.DatingFindActiveAllListAdapter;
import com.valnovo.ccifamily.bean.datingbean.HtmlDoc;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DatingFindActiveItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final DatingFindActiveAllListFragment fragment;
    final DatingFindActiveAllListAdapter adapter;

    DatingFindActiveItemClickListener(DatingFindActiveAllListFragment fragment, DatingFindActiveAllListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's own data list, so it must match the rows the adapter is
        // showing.
        HtmlDoc htmlDoc = adapter.getData().get(position);
        // Month and day are zero-padded to two digits, each followed by its Chinese unit character
        // after the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        // Stays null when the doc has no creation date or formatting throws, and that null is put
        // into the date extra as is.
        String dateString = null;
        if (htmlDoc.getCreateDate() != null) {
            try {
                dateString = dateFormat.format(htmlDoc.getCreateDate());
            } catch (Exception e) {
                dateString = null;
            }
        }

        Long id = htmlDoc.getHtmlDocId();
        String title = htmlDoc.getHtmlTitle();
        String source = htmlDoc.getSource();
        String htmlUrl = htmlDoc.getHtmlContentUrl();
        String imgUrl = htmlDoc.getImgUrl();

        Intent intent = new Intent(fragment.getActivity(), PubNoticeDetailActivity.class);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateString);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", htmlUrl);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", imgUrl);

        fragment.startActivity(intent);
    }
}
