/*
 * Copies a public notice's id, title, source, date, link, image link and open type from the
 * launching intent into the argument bundle of a new detail fragment, which the single-fragment
 * base activity then hosts. The keys are the same strings on both sides, so the fragment reads
 * each value under the key it was sent with. A missing id or open type arrives as 0, and a missing
 * string arrives as null.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.PubNoticeDetailFragment;

public class PubNoticeDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // getLongExtra gives 0 when the extra is absent, so the id is never null here even though
        // it is boxed, and putLong below unboxes it safely.
        Long pubNoticeId = intent.getLongExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", 0L);
        String pubNoticeTitle = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title");
        String pubNoticeSource = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source");
        String pubNoticeDate = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date");
        String pubNoticeUrl = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url");
        String pubNoticeImgUrl = intent.getStringExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url");
        // An absent open type falls back to 0 and is passed on as that value.
        int pubNoticeOpenType = getIntent().getIntExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", 0);

        Fragment fragment = new PubNoticeDetailFragment();
        Bundle args = new Bundle();
        args.putLong("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubNoticeId);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubNoticeTitle);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubNoticeSource);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", pubNoticeDate);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubNoticeUrl);
        args.putString("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", pubNoticeImgUrl);
        args.putInt("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", pubNoticeOpenType);

        // The arguments are attached before the fragment is returned, so they are already in place
        // when the host adds the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This override saves nothing into outState and does not call super, so the framework's view
     * and fragment state is not written for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
