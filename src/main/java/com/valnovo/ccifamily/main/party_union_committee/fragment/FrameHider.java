/*
 * Runnable that hides CommunityDetailFragment's mFrame by setting it to GONE, so the frame also
 * stops taking layout space.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.view.View;

class FrameHider implements Runnable {

    final CommunityDetailFragment fragment;

    FrameHider(CommunityDetailFragment frag) {
        fragment = frag;
    }

    @Override
    public void run(){
        fragment.mFrame.setVisibility(View.GONE);
    }
}
