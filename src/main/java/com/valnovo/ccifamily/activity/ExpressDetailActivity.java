/*
 * Hosts an ExpressDetailFragment and copies the express info and express number string extras into
 * its arguments under the same keys. The keys carry the com.valnovo.fujinfamily prefix rather than
 * this app's package, so callers must use exactly these strings. A missing extra becomes null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ExpressDetailFragment;

public class ExpressDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {

        String express_info= this.getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info");
        String express_no= this.getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no");

        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info", express_info);
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", express_no);
        Fragment fragment = new ExpressDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
