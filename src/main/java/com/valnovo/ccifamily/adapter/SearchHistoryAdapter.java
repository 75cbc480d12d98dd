package com.valnovo.ccifamily.adapter;

import android.content.Context;

import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Search history rows, one keyword per row. The list is kept by reference, so changes the caller
 * makes to it show up after notifyDataSetChanged.
 */
public class SearchHistoryAdapter extends ArrayAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> history) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, history);
    }
}
