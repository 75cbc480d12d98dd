/*
 * Hosts a detail fragment built from a RoomApplyInfo string extra and checks before leaving while
 * the form is being edited. The edit menu item's title acts as the mode flag: 编辑 means viewing and
 * 取消 means editing. Back key-up and the home button go through confirmDiscardEdit, which closes at
 * once when viewing and asks before discarding edits. The edit item toggles both the title and the
 * fragment's editing state.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.WomenPartyDetailFragment;
import com.valnovo.ccifamily.view.CustomDialog;

public class WomenPartyDetailActivity extends SingleFragmentActivity {

    /**
     * Set in createFragment; the other methods dereference it, so they rely on createFragment
     * having run first.
     */
    WomenPartyDetailFragment detailFragment;

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        String roomApplyInfo = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo");
        WomenPartyDetailFragment detailFragment = new WomenPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.WomenPartyDetailFragment.RoomApplyInfo",roomApplyInfo);
        detailFragment.setArguments(bundle);
        this.detailFragment = detailFragment;
        return detailFragment;
    }

    /**
     * A title other than 编辑 or 取消 leaves the screen open and shows no dialog.
     */
    public void confirmDiscardEdit() {
        MenuItem editMenuItem = detailFragment.getEditMenuItem();
        String title = editMenuItem.getTitle().toString();
        if (title.equals("编辑")) {
            finish();
        } else if (title.equals("取消")){
            new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Discarding resets the form before the screen closes, while
                            // continuing only dismisses the dialog.
                            detailFragment.resetForm();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for every menu item, before the id is checked.
        detailFragment.checkUnchanged();
        switch (item.getItemId()) {
            case R.id.menu_item_bianji:
                if (item.getTitle().equals("编辑")) {
                    item.setTitle(R.string.quxiao);
                    detailFragment.enableEditing();
                } else {
                    if (item.getTitle().equals("取消")) {
                        if(detailFragment.updateSaveButton()) {
                            new CustomDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("       是否放弃编辑内容？")
                                    .setNegativeButton("放弃", new WomenPartyConfirmDialogListener(this))
                                    .setPositiveButton("继续编辑", new WomenPartyCancelDialogListener(this))
                                    .create().show();
                        }
                    }
                    // Reached for any title other than 编辑, so editing is turned off and the title
                    // reset right away, even while the discard dialog is still showing.
                    item.setTitle(R.string.bianji);
                    detailFragment.disableEditing();
                }
                break;
            case android.R.id.home:
                // Home asks before leaving only when updateSaveButton returns true.
                if (detailFragment.updateSaveButton()){
                    confirmDiscardEdit();
                }else {
                    finish();
                }
                break;
        }
        // Returning true marks every menu selection as handled.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // confirmDiscardEdit reads the edit item's title, so it is called only when that item
            // exists.
            if (detailFragment.getEditMenuItem()!=null){
                confirmDiscardEdit();
            }else {
                finish();
            }
        }
        // Returns true for every key, so this method consumes all key-ups, not only back.
        return true;
    }
}
