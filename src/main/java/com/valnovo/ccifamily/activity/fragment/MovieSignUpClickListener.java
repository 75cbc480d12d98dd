/*
 * Checks the movie sign-up form before calling the fragment's submitSignUp. Unless the ticket type
 * is B, a viewing date must be picked, judged by movieDateView no longer showing its placeholder
 * text. Every ticket type needs an office chosen in placeView, judged the same way. The first
 * missing choice is reported in a toast, and nothing is submitted.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.bean.MovieInfo;

import app.common.UiHelper;

class MovieSignUpClickListener implements View.OnClickListener {
    final MovieSignUpFragment fragment;
    final MovieInfo info;

    MovieSignUpClickListener(MovieSignUpFragment fragment, MovieInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public void onClick(View view) {
        if (!"B".equals(info.getTicketType())) {
            if (!UiHelper.textViewEquals(fragment.movieDateView, "点击选择观影日期")) {
                if (UiHelper.textViewEquals(fragment.placeView, "點擊選擇事務處")) {
                    Toast.makeText(fragment.getActivity(), "請先選擇事務處！", Toast.LENGTH_SHORT).show();
                } else {
                    fragment.submitSignUp();
                }
            } else {
                Toast.makeText(fragment.getActivity(), "請先選擇觀影日期！", Toast.LENGTH_SHORT).show();
            }
        } else if (UiHelper.textViewEquals(fragment.placeView, "點擊選擇事務處")) {
            Toast.makeText(fragment.getActivity(), "請選擇事務處！", Toast.LENGTH_SHORT).show();
        } else {
            fragment.submitSignUp();
        }
    }
}
