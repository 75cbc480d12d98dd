package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.AffairsAndResDetailFragment;

/**
 * Hosts AffairsAndResDetailFragment. The dish JSON arrives as an extra and is handed on as the
 * fragment's argument under the same key.
 */
public class AffairsAndResDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        AffairsAndResDetailFragment fragment = new AffairsAndResDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AffairsAndResDetailFragment.dishInfoStr",
                getIntent().getStringExtra("AffairsAndResDetailFragment.dishInfoStr"));
        fragment.setArguments(bundle);
        return fragment;
    }
}
