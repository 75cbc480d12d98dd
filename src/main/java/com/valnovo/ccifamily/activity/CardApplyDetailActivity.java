/*
 * Hosts a CardApplyDetailFragment and routes back-key and toolbar actions to it. createFragment
 * copies the intent's debitCardApplyBstr string into the fragment's arguments and keeps the
 * fragment in a field that the key and menu handlers read. Both handlers first ask the fragment to
 * recheck its form. They then either let the fragment handle leaving or finish the activity, and
 * the edit menu item switches the fragment between editing and read-only.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CardApplyDetailFragment;

public class CardApplyDetailActivity extends SingleFragmentActivity {

    private CardApplyDetailFragment cardFragment;

    @Override
    protected Fragment createFragment() {
        String debitCardApplyBstr = this.getIntent().getStringExtra("debitCardApplyBstr");
        cardFragment = new CardApplyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("debitCardApplyBstr", debitCardApplyBstr);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {

            // Refreshes formUnchanged before the back test reads it. Any exception here or below
            // is caught and shown as a toast, and the key is still reported handled.
            cardFragment.checkFormChanged();

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The fragment handles back only when its menu exists, nothing is pending, the
                // form has changed and the card-type flag is "1". For example, with a changed form
                // and flag "0" the activity simply finishes.
                if(cardFragment.getOptionsMenu() != null && !cardFragment.pendingFlag && !cardFragment.formUnchanged
                    && "1".equals(cardFragment.computeCardTypeFlag())){
                    cardFragment.handleBack();
                } else
                    finish();
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if(cardFragment != null)
                cardFragment.checkFormChanged();
            switch (item.getItemId()) {
                case android.R.id.home:
                    if(cardFragment.getOptionsMenu() != null && !cardFragment.pendingFlag && !cardFragment.formUnchanged
                            && "1".equals(cardFragment.computeCardTypeFlag())){
                        cardFragment.handleBack();
                    } else
                        finish();
                    break;
                case R.id.menu_item_bianji:
                    // The item's title text holds the edit state. "编辑" switches to editing, "取消"
                    // with a changed form offers to discard the edits, and any other title just
                    // returns to read-only.
                    if(item.getTitle().equals("编辑")){
                        item.setTitle(R.string.quxiao);
                        cardFragment.enableEditing();
                    } else if(item.getTitle().equals("取消") && !cardFragment.formUnchanged) {
                        item.setTitle(R.string.bianji);
                        cardFragment.disableEditing();
                        cardFragment.showDiscardDialog();
                    } else if(null == item.getTitle()){
                        finish();
                    } else {
                        item.setTitle(R.string.bianji);
                        cardFragment.disableEditing();
                    }
                    break;
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

}
