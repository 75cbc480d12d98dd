/*
 * Handles a click on a movie sign-up record by disabling the clicked view and handing that view
 * and the record to the adapter's deleteRecord.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.bean.UserMovies;

class MovieSignUpClickListener implements View.OnClickListener {

    final MovieSignUpRecordAdapter adapter;

    final BaseViewHolder holder;

    final UserMovies movies;

    MovieSignUpClickListener(MovieSignUpRecordAdapter adapter, BaseViewHolder holder, UserMovies movies) {
        this.adapter = adapter;
        this.holder = holder;
        this.movies = movies;
    }

    @Override
    public void onClick(View v) {
        // Disabling first stops a second tap from calling deleteRecord again unless something
        // re-enables the view.
        v.setEnabled(false);
        adapter.deleteRecord(v, movies);
    }
}
