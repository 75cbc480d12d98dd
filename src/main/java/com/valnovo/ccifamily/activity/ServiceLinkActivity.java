/*
 * Hosts a service link fragment and passes it the selected JSON string taken from the launching
 * intent, under the same key.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ServiceLinkFragment;

public class ServiceLinkActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The JSON string is forwarded unparsed, and is null if the intent lacks it.
        String selectedJson = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json");
        Fragment serviceLinkFragment = new ServiceLinkFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json", selectedJson);
        serviceLinkFragment.setArguments(args);
        return serviceLinkFragment;
    }
}
