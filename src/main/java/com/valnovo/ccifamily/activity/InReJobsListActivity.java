/*
 * Hosts InReJobsListFragement and copies the list type from the intent into both the fragment's
 * arguments and the type field. That field, set in createFragment, then chooses the options menu
 * and title: one type value selects the inside_my_zhaomu menu, another selects inside_re_tuijian,
 * and each of those sets its own title. Any other value, including null when createFragment has
 * not run yet, uses inside_re_tuijian and leaves the title unchanged. Selecting the
 * inside_re_tuijian item opens InReMyRecommendActivity with the same type.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.InReJobsListFragement;

public class InReJobsListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        type = getIntent().getStringExtra("InReJobsListActivity.type");
        Fragment fragment = new InReJobsListFragement();
        Bundle bundle = new Bundle();
        bundle.putString("InReJobsListActivity.type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String type;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int resourceId;
        if ("招募".equals(type)) {
            resourceId = R.menu.inside_my_zhaomu;
            setTitle("内部招募岗位列表");
        } else if ("推荐".equals(type)) {
            resourceId = R.menu.inside_re_tuijian;
            setTitle("内部推荐岗位列表");
        } else {
            resourceId = R.menu.inside_re_tuijian;
        }
        // The inflater is built on the application context rather than taken from the activity.
        MenuInflater menuInflater = new MenuInflater(getApplicationContext());
        menuInflater.inflate(resourceId, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The up button finishes the activity; both handled cases still reach the superclass
            // call, which supplies the return value.
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.inside_re_tuijian: {
                Intent intent = new Intent(this, InReMyRecommendActivity.class);
                intent.putExtra("InReMyRecommendActivity.type", type);
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
