/*
 * Department ranking screen that switches between a monthly and a yearly ranking fragment inside
 * one container. Once a fragment has been added, showFragment keeps it. On each switch it shows or
 * adds the requested fragment and hides the visible one, so going back restores the earlier
 * fragment instead of rebuilding it. onCreate starts with the monthly view, and the menu item
 * toggles between the two and changes the screen title.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.activity.fragment.DepartRankByMonthFragment;
import com.valnovo.ccifamily.activity.fragment.DepartRankByYearFragment;

import java.util.List;

public class Contribute_depart_rankActivity extends BaseActivity {
    /**
     * Finds the fragment with the requested tag and the visible one to hide. For example, on the
     * first call nothing is added, so the month fragment is created and added. Switching to year
     * then adds the year fragment and hides month. Switching back finds month hidden and year
     * visible, so month is shown and year hidden.
     */
    private void showFragment(String fragmentTag) {
        Fragment fragment = null;
        Fragment hideFragment = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if(fragments != null) {
            for (Fragment f : fragments) {
                if (f.isVisible()) {
                    if(fragmentTag.equals(f.getTag())) {
                        fragment = f;
                        hideFragment = f;
                        // A visible fragment with the requested tag is recorded as both target and
                        // hide candidate, which the early return below detects.
                        continue;
                    }
                    hideFragment = f;
                } else {
                    if (fragmentTag.equals(f.getTag()))
                        fragment = f;
                }
            }
        }

        // the requested fragment is already the visible one
        if(fragment != null && hideFragment == fragment)
            return;

        if(fragment == null) {
            // The tag doubles as the factory key; any tag other than these two shows an error
            // toast and changes nothing.
            if ("com.valnovo.ccifamily.activity.DepartRankByMonthFragment".equals(fragmentTag)) {
                fragment = new DepartRankByMonthFragment();
            } else if ("com.valnovo.ccifamily.activity.DepartRankByYearFragment".equals(fragmentTag)) {
                fragment = new DepartRankByYearFragment();
            } else {
                Toast.makeText(this, "App内部错误，无匹配的Attendance", Toast.LENGTH_SHORT).show();
                return;
            }

            if(hideFragment == null) {
                fragmentManager.beginTransaction().add(R.id.contribute_fragmentYuecq, fragment, fragmentTag).commit();
            } else {
                fragmentManager.beginTransaction().add(R.id.contribute_fragmentYuecq, fragment, fragmentTag).hide(hideFragment).commit();
            }
        } else {
            if(hideFragment == null) {
                fragmentManager.beginTransaction().show(fragment).commit();
            } else {
                fragmentManager.beginTransaction().show(fragment).hide(hideFragment).commit();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ytong);
        setContentView(R.layout.es_contribute_depart_rank_activity);
        showFragment("com.valnovo.ccifamily.activity.DepartRankByMonthFragment");

    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(getApplicationContext());
        inflater.inflate(R.menu.fragment_qiehuan_caidan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_qiehuan) {
            // The menu title names the view a tap switches to. After switching, the title is
            // replaced from a string resource and compared again on the next tap, so toggling
            // depends on those resources reading exactly "年度" and "月度".
            if (item.getTitle().equals("年度")) {
                item.setTitle(R.string.yuedu);
                showFragment("com.valnovo.ccifamily.activity.DepartRankByYearFragment");
                setTitle(R.string.ntong);
            } else if (item.getTitle().equals("月度")) {
                item.setTitle(R.string.niandu);
                showFragment("com.valnovo.ccifamily.activity.DepartRankByMonthFragment");
                setTitle(R.string.ytong);
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
