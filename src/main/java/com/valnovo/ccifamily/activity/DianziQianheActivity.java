/*
 * Hosts a DianziQianheFragment and forwards seven string extras from the launching intent: the
 * order number, HId, employee string, form number, IdName, URL and type. Each value is read and
 * written under the same fully qualified key, so the fragment reads its arguments with the keys
 * the caller used. Any extra the caller omits reaches the fragment as null.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DianziQianheFragment;

public class DianziQianheActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String orderNo = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.OrderNo");
        String hrid = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.HId");
        String employeeStr = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.EmployeeStr");
        String formNo = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.FormNo");
        String idName = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.IdName");
        String url = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.Url");
        String type = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.type");
        Fragment fragment = new DianziQianheFragment();
        Bundle args = new Bundle();
        // The puts run in a different order from the reads, which has no effect because the bundle
        // is keyed by name. Adding an extra needs both a read and a put with the identical key.
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.FormNo", formNo);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.OrderNo", orderNo);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.EmployeeStr", employeeStr);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.IdName", idName);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.HId", hrid);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.Url", url);
        args.putString("com.valnovo.ccifamily.activity.fragment.DianziQianheFragment.type", type);

        fragment.setArguments(args);
        return fragment;
    }
}
