/*
 * Shows one complaint in a detail fragment and controls how the user leaves it. createFragment
 * forwards the complaint string extra into the fragment's arguments and keeps the fragment in a
 * field. Both the back key and the toolbar home button then go through confirmDiscardEdit, which
 * asks the fragment whether it is editable. Depending on the answer, it either finishes at once or
 * asks the user before closing.
 */
package com.valnovo.ccifamily.main.party_union_committee.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.party_union_committee.fragment.ComplainDetailFragment;
import com.valnovo.ccifamily.view.CustomDialog;

public class ComplainDetailActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment and read by confirmDiscardEdit, so the exit paths rely on
     * createFragment having run first.
     */
    private ComplainDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        String str = getIntent().getStringExtra("ComplainDetailFragment.complaintStr");

        ComplainDetailFragment complainDetailFragment = new ComplainDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ComplainDetailFragment.complaintStr", str);
        complainDetailFragment.setArguments(bundle);
        detailFragment = complainDetailFragment;
        return complainDetailFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscardEdit();
        }
        // Returning true consumes every key-up, not only back.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            confirmDiscardEdit();
        }

        // Every menu item is reported as handled, but only home has an effect here.
        return true;
    }

    private void confirmDiscardEdit() {
        // When the fragment reports it is not editable, a dialog offers to give up the edit, which
        // finishes the activity, or to keep editing, which only dismisses the dialog. Otherwise
        // the activity finishes directly.
        if (!detailFragment.isEditable()) {
            new CustomDialog.Builder(ComplainDetailActivity.this).setTitle("提示").
                    setMessage("           是否放弃编辑内容？").
                    setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ComplainDetailActivity.this.finish();
                        }
                    }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else {
            finish();
        }
    }
}
