/*
 * Shows a short splash layout and, after a delay, moves on to the main or the login screen
 * according to a launch type from its arguments.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;

public class IndexFragment extends CcmFragment {
    /**
     * Read once in onCreate; only the value 1 is treated differently.
     */
    private int launchType;

    public IndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since getArguments() returns null
        // otherwise; a missing key reads as 0 and so leads to the login screen.
        this.launchType = this.getArguments().getInt("com.valnovo.ccifamily.ccm.activity.fragment.type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // After 1000 ms, type 1 opens CcmMainActivity and every other value opens
        // UserLoginActivity. The host activity finishes in both cases, so Back does not return
        // here. A fragment no longer in its activity by then opens nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!IndexFragment.this.isAdded() || IndexFragment.this.getActivity() == null) {
                    return;
                }
                // The Handler was created on the main thread, so this runs there and may start
                // activities directly.
                if (IndexFragment.this.launchType == 1) {
                    IndexFragment.this.
                            startActivity(new Intent(IndexFragment.this.getActivity(), CcmMainActivity.class));
                    IndexFragment.this.getActivity().finish();
                } else {
                    IndexFragment.this.
                            startActivity(new Intent(IndexFragment.this.getActivity(), UserLoginActivity.class));
                    IndexFragment.this.getActivity().finish();
                }
            }
        }, 1000);
        return view;
    }

}
