/*
 * Hosts a ProveOpenDetailFragment built from a certificate-apply string extra and keeps a
 * reference to it, so the back key and the menu can query it. Back and home both call
 * updateDirtyFlag first. When the options menu exists, nothing is saved and the flow state code is
 * "1", they call onEditMenuClick instead of closing; otherwise they finish. The edit item switches
 * the form between locked and unlocked by comparing its title text.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment;

public class ProveOpenDetailActivity extends SingleFragmentActivity {
    /**
     * Set in createFragment. It stays null before that, and onKeyUp treats a null value by
     * consuming the key.
     */
    private ProveOpenDetailFragment fragment;

    @Override
    protected Fragment createFragment() {
        String model = getIntent()
                .getStringExtra("com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr");
        ProveOpenDetailFragment f = new ProveOpenDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.ccifamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr",
                model);

        f.setArguments(arguments);
        this.fragment = f;
        return f;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (fragment == null) {
            return true;
        }
        fragment.updateDirtyFlag();

        // handle back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment.getOptionsMenu() != null) {
                // The empty branch lets saved forms, and those whose flow state is not "1", fall
                // through to finish.
                if (fragment.saved || !"1".equals(fragment.getFlowStateCode())) {
                } else {
                    fragment.onEditMenuClick();
                    return true;
                }
            }
            finish();
        }
        // Every path returns true, so each key-up is consumed here, not only the back key.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        fragment.updateDirtyFlag();
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (fragment.getOptionsMenu() != null) {
                if (fragment.saved || !"1".equals(fragment.getFlowStateCode())) {
                } else {
                    fragment.onEditMenuClick();
                    return true;
                }
            }
            finish();
        } else if (itemId == R.id.menu_item_bianji) {
            // The title is compared with literal text but set from string resources, so
            // R.string.quxiao and R.string.bianji must hold exactly these texts for the toggle to
            // keep working.
            if (item.getTitle().equals("编辑")) {

                item.setTitle(R.string.quxiao);
                fragment.unlockFormFields();

            } else if (item.getTitle().equals("取消")) {

                item.setTitle(R.string.bianji);
                fragment.lockFormFields();
                //discard edited
                fragment.showDiscardEditDialog();


            } else if (item.getTitle() == null) {

                finish();

            }
        }
        return true;
    }

}
