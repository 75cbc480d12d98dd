/*
 * Shows a CashgiftApplyDetialShuomFragment as the activity's single fragment; nothing is passed
 * from the intent.
 */
package com.valnovo.ccifamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.CashgiftApplyDetialShuomFragment;

public class CashgiftApplyDetialShuomActivity extends SingleFragmentActivity {

	@Override
	protected Fragment createFragment() {
		return new CashgiftApplyDetialShuomFragment();
	}


}
