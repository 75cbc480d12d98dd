/*
 * Shows an ImageZoomViewFragment full screen: initData removes the title bar and sets the
 * fullscreen window flag, and createFragment copies the image URL array and starting page index
 * from the intent into the fragment's arguments.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ImageZoomViewFragment;

public class ImageZoomViewActivity extends SingleFragmentActivity {

    /**
     * requestWindowFeature only takes effect before the content view is set, so initData has to
     * run ahead of setContentView.
     */
    @Override
    public void initData() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected Fragment createFragment() {

        String[] imgUrls = getIntent().getStringArrayExtra("ImageZoomViewFragment.IMG_URLS");
        // A missing index defaults to page 0; a missing URL array is stored as null.
        int position = getIntent().getIntExtra("ImageZoomViewFragment.PAGE_IDX",0);
        Fragment fragment = new ImageZoomViewFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("ImageZoomViewFragment.PAGE_IDX",position);
        bundle.putStringArray("ImageZoomViewFragment.IMG_URLS",imgUrls);
        fragment.setArguments(bundle);
        return fragment;
    }
}
