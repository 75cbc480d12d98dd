/*
 * Hosts a CardExceptionApplyBFragment and passes it the intent string stored under the key
 * "CardExceptionApplyBFragment". It keeps the fragment to decide how back and the toolbar home
 * button leave. Both paths refresh the fragment's modified state first. The fragment handles
 * leaving only when it has a menu, is not saved and its save state is "1"; otherwise the activity
 * finishes.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CardExceptionApplyBFragment;

public class CardExceptionApplyBActivity extends SingleFragmentActivity {

    CardExceptionApplyBFragment cardFragment;

    @Override
    protected Fragment createFragment() {
        // 获取数据
        String debitCardExceptionApplyBean = this.getIntent().getStringExtra("CardExceptionApplyBFragment");

        cardFragment = new CardExceptionApplyBFragment();
        // 传递数据
        Bundle bundle = new Bundle();
        bundle.putString("CardExceptionApplyBFragment", debitCardExceptionApplyBean);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        try {

            // Runs before the back test, which reads the fragment's saved and save-state values.
            if(cardFragment != null)
                cardFragment.checkModified();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(cardFragment != null && cardFragment.getOptionsMenu() != null && !cardFragment.saved
                        && "1".equals(cardFragment.getSaveState()))
                    cardFragment.handleBack();
                else
                    this.finish();
            }
            return true;
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(cardFragment != null) {
            cardFragment.checkModified();
            // Every menu item is forwarded to the fragment first, and home then also gets the
            // leave decision below.
            cardFragment.onMenuItemSelected(item);
        }
        if (item.getItemId() == android.R.id.home) {
            if(cardFragment != null && cardFragment.getOptionsMenu() != null && !cardFragment.saved
                    && "1".equals(cardFragment.getSaveState()))
                cardFragment.handleBack();
            else
                this.finish();
        }
        // Returns true for every item, whether or not it was home.
        return true;
    }

}
