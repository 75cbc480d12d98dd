/*
 * Result callback for ProveOpenDetailFragment; the result it receives must be a String or null.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.valnovo.ccifamily.util.CommonActionHelper;

/**
 * Shows the returned text in the page hint of ProveOpenDetailFragment.
 */
class ProveOpenDetailCallback implements CommonActionHelper.ResultCallback {
    final ProveOpenDetailFragment fragment;

    ProveOpenDetailCallback(ProveOpenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not a String fails this cast. A null result passes the cast and leaves
        // the hint text unchanged.
        String tmp = (String) result;
        if (result != null) {
            fragment.tvPageHint.setText(tmp);
        }
    }
}
