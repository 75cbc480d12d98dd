/*
 * Sets the screen title and passes an integer type from the launching Intent to a MySnatchFragment
 * through its arguments.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.MySnatchFragment;

public class MySnatchActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("我的奪寶");
        // type is 0 when the Intent carries no such extra and is passed on unchanged under the
        // same key.
        int type = getIntent().getIntExtra("MySnatchFragment.type", 0);
        MySnatchFragment fragment = new MySnatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("MySnatchFragment.type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

}
