/*
 * Contribute form screen: createFragment builds an IWantContributeFragment from the intent's user
 * info JSON, types string and theme id. It keeps the fragment in the field that
 * DiscardEditListener and ContinueEditListener also use. The title of the fragment's edit menu
 * item serves as the edit state: "编辑" means not editing and "取消" means editing. The back key, the
 * home button and the edit item consult that title and hasChanges before finishing or asking
 * whether to discard edits.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.IWantContributeFragment;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.view.CustomDialog;

public class IwantContributeActivity extends SingleFragmentActivity {
    private ContributeUserInfo userInfo;
    IWantContributeFragment fragment;
    @Override
    protected Fragment createFragment() {
        String jsonStr = getIntent().getStringExtra("jsonStr");
        userInfo = JSON.parseObject(jsonStr,ContributeUserInfo.class);
        String types = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.types");
        // The theme screen passes the theme's id as a String; -1 when the intent carries none.
        String themeId = getIntent().getStringExtra("com.valnovo.ccifamily.activity.fragment.IWantContributeFragment.contributeId");
        Long contributeId = themeId == null ? -1 : Long.valueOf(themeId);
        return fragment = IWantContributeFragment.newInstance(userInfo,types,contributeId);
    }

    /**
     * Any title other than these two literals leaves the screen open with no dialog. Here "放弃"
     * resets the form and finishes, unlike DiscardEditListener, which keeps the screen.
     */
    public void showDiscardDialog() {
        String title = fragment.getEditMenuItem().getTitle().toString();

        if(title.equals("编辑"))
            finish();
        else if(title.equals("取消")) {
            CustomDialog customDialog = new CustomDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fragment.resetForm();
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
                    .create();
            customDialog.show();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The null check comes first, so a missing menu item ends the screen without calling
            // hasChanges or showDiscardDialog, which reads that item's title.
            if(fragment.getEditMenuItem() == null || !fragment.hasChanges()) {
                finish();
            } else {
                showDiscardDialog();
            }
        }
        // Returns true for every key code, so every key-up is reported as handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                if(fragment.hasChanges()) {
                    showDiscardDialog();
                } else {
                    finish();
                }
            }
            break;
            case R.id.menu_item_bianji:
                if (item.getTitle().equals("编辑")) {
                    item.setTitle(R.string.quxiao);
                    fragment.enableEditing();
                } else {
                    // The dialog does not block, so the lines below run at once: the item reverts
                    // to the edit title and editing stops. Afterwards "继续编辑" restores "取消" and
                    // editing through ContinueEditListener, while "放弃" resets the form. Without
                    // changes the switch back happens with no dialog.
                    if(item.getTitle().equals("取消") && fragment.hasChanges()) {
                        CustomDialog customDialog = new CustomDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("       是否放弃编辑内容？")
                                .setNegativeButton("放弃", new DiscardEditListener(IwantContributeActivity.this))
                                .setPositiveButton("继续编辑", new ContinueEditListener(IwantContributeActivity.this))
                                .create();
                        customDialog.show();
                    }
                    item.setTitle(R.string.bianji);
                    fragment.disableEditing();
                }
                break;
        }
        return true;
    }
}
