/*
 * Shows the fragment_first layout and moves on to FirstActivity. The move happens either when the
 * image is tapped or one second after the view is created. navigateToFirst starts FirstActivity
 * and then posts YunFinishRunnable 50 ms later. The timer is not cancelled by a tap, so both paths
 * can run.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FirstActivity;

public class YunFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_first, container, false);
        
        ImageView yunView = (ImageView)rootView.findViewById(R.id.yun_image);
        yunView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToFirst(YunFragment.this);
            }
        });
        
        // The delayed move is posted whether or not the image is ever tapped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToFirst(YunFragment.this);
            }
        }, 1000);
        
        return rootView;
    }

    static void navigateToFirst(YunFragment fragment) {
        // After the fragment is detached getActivity yields null, so a late tap or timer does
        // nothing.
        if(fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), FirstActivity.class);
            fragment.startActivity(intent);
            new Handler().postDelayed(new YunFinishRunnable(fragment), 50);
        }
    }
}
