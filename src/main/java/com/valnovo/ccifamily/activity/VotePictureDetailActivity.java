/*
 * Shows one image in a zoomable view. Glide loads it from a URL passed as an intent extra and
 * falls back to emptyimage_m on error.
 */
package com.valnovo.ccifamily.activity;

import com.bumptech.glide.Glide;
import android.net.Uri;
import android.os.Bundle;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.view.ZoomImageView;

public class VotePictureDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The work happens in onStart, so the view is rebuilt and the image requested again each
        // time the activity becomes visible.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("com.valnovo.fujinfamily.activity.votepicturedetailactivity.image_url");

        // The view is built with the application context and then becomes the whole content view.
        ZoomImageView imageView = new ZoomImageView(getApplication());
        ((com.bumptech.glide.RequestBuilder) Glide.with(this)
                .load(Uri.parse(url))
                .error(R.drawable.emptyimage_m))
                .into(imageView);

        setContentView(imageView);
    }
}
