/*
 * Hosts a DianziQianheJinduFragment. The jsonStr extra is parsed with fastjson and assigned
 * directly to the fragment's public arguments field instead of a Bundle. When the extra is absent,
 * the field is left unset.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DianziQianheJinduFragment;

public class DianziQianheJinduActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String jsonStr = this.getIntent().getStringExtra("jsonStr");

        DianziQianheJinduFragment fragment = new DianziQianheJinduFragment();
        if (jsonStr != null) {
            fragment.arguments = JSON.parseObject(jsonStr);
        }
        return fragment;
    }
}
