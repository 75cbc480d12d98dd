/*
 * Screen whose content is a PaperResultReportFragment, built new on each createFragment call with
 * no arguments, so no intent data reaches it.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PaperResultReportFragment;

public class PaperResultReportActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PaperResultReportFragment();
    }
}
