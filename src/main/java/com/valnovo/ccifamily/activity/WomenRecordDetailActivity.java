/*
 * Hosts a WomenRecordDetailFragment and copies three string extras from the launching intent into
 * its arguments under the same keys. Key and toolbar events are routed through that fragment. Each
 * handler first runs checkChanged. Back or home then lets the fragment handle an unsaved form of
 * type "1", or otherwise finishes. The edit item toggles editing on and off by its current title.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment;

public class WomenRecordDetailActivity extends SingleFragmentActivity{
    /**
     * Null until createFragment runs; the handlers below read it to decide between handleBack and
     * finish.
     */
    private WomenRecordDetailFragment fragment;

    @Override
    protected Fragment createFragment() {
        // An absent extra comes back as null and is passed on to the fragment as a null argument.
        String titleStr = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr");
        String ishuaiCunZai = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai");
        String isbuCunZai = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai");
        fragment = new WomenRecordDetailFragment();
        Bundle args = new Bundle();
        args.putString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr", titleStr);
        args.putString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai", ishuaiCunZai);
        args.putString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai", isbuCunZai);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // checkChanged runs on every key release, not only on back.
        if (fragment != null) {
            fragment.checkChanged();
        }
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // handleBack is chosen only when the fragment has a menu, is unsaved and
            // computeFormType returns "1"; any other case finishes.
            if (fragment != null && fragment.getMenu() != null  && !fragment.saved && "1".equals(fragment.computeFormType())) {
                fragment.handleBack();
            } else {
                finish();
            }
        }
        // True is returned for every key, so each key-up counts as handled here, including keys
        // other than back.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fragment != null) {
            fragment.checkChanged();
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                if (fragment.getMenu() != null && !fragment.saved && "1".equals(fragment.computeFormType())) {
                    fragment.handleBack();
                } else {
                    finish();
                }
                break;
            case R.id.menu_item_bianji:
                // The action is picked by the item's current title text: the edit title turns
                // editing on and swaps the title to R.string.quxiao.
                if (item.getTitle().equals("编辑")) {
                    item.setTitle(R.string.quxiao);
                    fragment.enableEditing();
                } else if (item.getTitle().equals("取消") && !fragment.saved) {
                    item.setTitle(R.string.bianji);
                    fragment.disableEditing();
                    fragment.confirmDiscard();
                } else {
                    if(item.getTitle() == null){
                        finish();
                    } else {
                        item.setTitle(R.string.bianji);
                        fragment.disableEditing();
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

}
