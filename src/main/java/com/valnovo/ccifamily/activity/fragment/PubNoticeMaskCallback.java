/*
 * When the awaited result arrives, removes the loading mask and reloads the notice tabs; the
 * result value itself is ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.view.CustomMask;

class PubNoticeMaskCallback implements ResultListener {
    final CustomMask mask;
    final PubNoticeFragment fragment;

    PubNoticeMaskCallback(PubNoticeFragment pubNoticeFragment, CustomMask customMask) {
        this.fragment = pubNoticeFragment;
        this.mask = customMask;
    }

    @Override
    public void onResult(int result) {
        // The mask is removed before loadTabs runs, so tab loading happens with the mask already
        // gone.
        this.mask.unmask();
        this.fragment.loadTabs();
    }
}
