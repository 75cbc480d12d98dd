/*
 * Hosts a CashgiftApplyDetialFragment and lets it take over leaving when its form is unsaved and
 * its submit flag is "1"; otherwise back and home finish the activity. The toolbar edit item
 * switches the fragment between editing and read-only, using the item's title as the current
 * state.
 */
package com.valnovo.ccifamily.activity;

import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CashgiftApplyDetialFragment;

public class CashgiftDetailActivity extends SingleFragmentActivity {

	private CashgiftApplyDetialFragment detailFragment;

	@Override
	protected Fragment createFragment() {
		detailFragment = new CashgiftApplyDetialFragment();
		return detailFragment;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// formSaved is read as last set; back does not recheck the form here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (detailFragment.getMenu() != null && !detailFragment.formSaved
					&& "1".equals(detailFragment.getSubmitFlag()))
				detailFragment.handleBackPressed();
			else
				this.finish();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		detailFragment.checkFormChanged();
		switch (item.getItemId()) {
		case android.R.id.home:
			if (detailFragment.getMenu() != null && !detailFragment.formSaved
					&& "1".equals(detailFragment.getSubmitFlag()))
				detailFragment.handleBackPressed();
			else
				this.finish();
			break;
		case R.id.menu_item_bianji:
			if (item.getTitle().equals("编辑")) {
				item.setTitle(R.string.quxiao);
				detailFragment.enableEditing();
			} else if (item.getTitle().equals("取消") && !detailFragment.formSaved) {
				item.setTitle(R.string.bianji);
				detailFragment.disableEditing();
				detailFragment.confirmDiscardEdit();
			} else if (null == item.getTitle()) {
				finish();
			} else {
				item.setTitle(R.string.bianji);
				detailFragment.disableEditing();
			}
			break;
		}
		return true;
	}
}
