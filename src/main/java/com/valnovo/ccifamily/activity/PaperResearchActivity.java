/*
 * Screen whose content is a PaperResearchFragment with no arguments. createFragment also sets the
 * activity title as a side effect before it returns the fragment.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PaperResearchFragment;

public class PaperResearchActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("调查问卷");
        return new PaperResearchFragment();
    }
}
