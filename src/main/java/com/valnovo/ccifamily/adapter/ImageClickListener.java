/*
 * Click handler for a question thumbnail that opens the zoom viewer on one full-size image. It
 * removes every "/m/" from the thumbnail URL (".../pic/m/a.jpg" becomes ".../pic/a.jpg"), wraps
 * the result in a one-element array and starts ImageZoomViewActivity at page 0.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.ccifamily.activity.ImageZoomViewActivity;

import java.util.ArrayList;
import java.util.List;

class ImageClickListener implements View.OnClickListener {
    final PaperQuestionAdapter owner;
    final String imageUrl;

    ImageClickListener(PaperQuestionAdapter adapter, String url) {
        owner = adapter;
        imageUrl = url;
    }

    @Override
    public void onClick(View v) {
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl.replace("/m/", "/"));
        Intent intent = new Intent(owner.getContext(), ImageZoomViewActivity.class);
        intent.putExtra("ImageZoomViewFragment.IMG_URLS", imageUrls.toArray(new String[0]));
        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
        owner.getContext().startActivity(intent);
    }
}
