package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.DatingInfoEditFragment;

/**
 * Wraps a DatingInfoEditFragment, passing on the scrollType Intent extra as an argument and
 * keeping a reference to the fragment. The save menu item calls that fragment's saveDatingInfo.
 * Any exception thrown while saving is caught and reported with a toast shown through
 * MainActivity.instance.
 */
public class DatingInfoEditActivity extends SingleFragmentActivity {
	private DatingInfoEditFragment editFragment;

	@Override
	protected Fragment createFragment() {
		String scrollType = getIntent().getStringExtra("DatingInfoEditFragment.scrollType");
		DatingInfoEditFragment fragment = new DatingInfoEditFragment();
		Bundle args = new Bundle();
		args.putString("DatingInfoEditFragment.scrollType", scrollType);
		fragment.setArguments(args);
		// Kept so that onOptionsItemSelected can reach the same fragment instance that is on
		// screen.
		this.editFragment = fragment;
		return fragment;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Catches every exception from the save, so a failure never reaches the menu handling in
    	// the superclass.
    	try {
			if (item.getItemId() == R.id.menu_save) {
			    editFragment.saveDatingInfo();
			}
		} catch (Exception e) {
			Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
		}
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty body with no super call, so nothing is written to outState, including the fragment
     * state the superclass would save.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }
}
