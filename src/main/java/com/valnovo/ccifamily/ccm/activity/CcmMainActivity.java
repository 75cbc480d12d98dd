/*
 * Main screen with a five-button bottom bar. The home, category, personal and exam buttons switch
 * fragments inside fragmentContainer: the fragment is looked up by its tag, created and added on
 * first use, otherwise shown, and the previously visible one is hidden, so each tab fragment stays
 * alive after its first visit. currentFragment records what is visible and must be updated after
 * every switch, and updateBottomTabs repaints the bar to match. The search button opens
 * SearchActivity instead, and onCreate also starts ConnectService.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.CrashApplication;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.CategoryFragment;
import com.valnovo.ccifamily.ccm.activity.fragment.CcmMainFragment;
import com.valnovo.ccifamily.ccm.activity.fragment.UserManagerFragment;
import com.valnovo.ccifamily.ccm.activity.fragment.UserTestFragment;
import com.valnovo.ccifamily.server.ConnectService;

public class CcmMainActivity extends CcmFragmentActivity {
    private CcmFragment currentFragment;

    /**
     * Resets all five icons and labels to their idle look, then highlights one by index: 0 home, 1
     * category, 2 search, 3 personal, 4 exam; any other value leaves everything idle. The label
     * fields are named crosswise (exam_txt_public_txt holds person_txt and person_txt_public_txt
     * holds exam_txt), so case 3 still colours the personal label and case 4 the exam label.
     */
    private void updateBottomTabs(int whichOne) {
        ImageView ccm_home_public = findViewById(R.id.rbtn_bottom_tab_home);
        ImageView ccm_category_public = findViewById(R.id.rbtn_bottom_tab_category);
        ImageView ccm_search_public = findViewById(R.id.rbtn_bottom_tab_search);
        ImageView ccm_person = findViewById(R.id.rbtn_bottom_tab_personal);
        ImageView ccm_test = findViewById(R.id.rbtn_bottom_tab_test);

        ccm_home_public.setImageResource(R.drawable.main_bottom_bar_home);
        ccm_category_public.setImageResource(R.drawable.main_bottom_bar_category);
        ccm_search_public.setImageResource(R.drawable.main_bottom_bar_search);
        ccm_person.setImageResource(R.drawable.main_bottom_bar_person);
        ccm_test.setImageResource(R.drawable.exam);

        TextView ccm_home_public_txt = findViewById(R.id.home_txt);
        TextView ccm_category_public_txt = findViewById(R.id.fenlei_txt);
        TextView ccm_search_public_txt = findViewById(R.id.search_txt);
        TextView exam_txt_public_txt = findViewById(R.id.person_txt);
        TextView person_txt_public_txt = findViewById(R.id.exam_txt);


        ccm_home_public_txt.setTextColor(ContextCompat.getColor(this, R.color.black));
        ccm_category_public_txt.setTextColor(ContextCompat.getColor(this, R.color.black));
        ccm_search_public_txt.setTextColor(ContextCompat.getColor(this, R.color.black));
        exam_txt_public_txt.setTextColor(ContextCompat.getColor(this, R.color.black));
        person_txt_public_txt.setTextColor(ContextCompat.getColor(this, R.color.black));

        switch (whichOne) {
            case 0:
                ccm_home_public_txt.setTextColor(ContextCompat.getColor(this, R.color.theme_red));
                ccm_home_public.setImageResource(R.drawable.ccm_home_filled);
                break;
            case 1:
                ccm_category_public_txt.setTextColor(ContextCompat.getColor(this, R.color.theme_red));
                ccm_category_public.setImageResource(R.drawable.fenlei_filled);
                break;
            case 2:
                ccm_search_public_txt.setTextColor(ContextCompat.getColor(this, R.color.theme_red));
                ccm_search_public.setImageResource(R.drawable.search_filled);
                break;
            case 3:
                exam_txt_public_txt.setTextColor(ContextCompat.getColor(this, R.color.theme_red));
                ccm_person.setImageResource(R.drawable.ccm_person_filled);
                break;
            case 4:
                person_txt_public_txt.setTextColor(ContextCompat.getColor(this, R.color.theme_red));
                ccm_test.setImageResource(R.drawable.exam_filled);
                break;

        }
    }

    /**
     * Finishes directly instead of running the default back handling; none of the transactions
     * here use the back stack, so back never steps through tabs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ccm);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Added under tag "0" so the home tab listener finds this same instance instead of
        // building a second one; currentFragment is set here before any listener can hide it.
        currentFragment = new CcmMainFragment();
        fragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, currentFragment, "0")
                .commit();

        //init
        updateBottomTabs(0);

        //绑定Views
        View btnTabOne = findViewById(R.id.rbtn_bottom_tab_home);
        View btnTabTwo = findViewById(R.id.rbtn_bottom_tab_category);
        View btnTabThree = findViewById(R.id.rbtn_bottom_tab_search);
        View btnTabFour = findViewById(R.id.rbtn_bottom_tab_personal);
        View btnTabFive = findViewById(R.id.rbtn_bottom_tab_test);
        // Pattern shared by all four fragment tabs: look up by tag, create on a miss, then in one
        // transaction hide the current fragment and show or add the target. Tapping the tab that
        // is already visible hides and then shows the same fragment, so it stays visible.
        btnTabOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CcmFragment fragment = (CcmFragment) fragmentManager.findFragmentByTag("0");
                if (fragment == null) {
                    fragment = new CcmMainFragment();
                }
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .add(R.id.fragmentContainer, fragment, "0")
                            .commit();
                }
                currentFragment = fragment;
                updateBottomTabs(0);
            }
        });

        // The category fragment uses tag "1"; the lookup tag and the add tag must match, or each
        // tap would create a fresh CategoryFragment.
        btnTabTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CcmFragment fragment = (CcmFragment) fragmentManager.findFragmentByTag("1");
                if (fragment == null) {
                    fragment = new CategoryFragment();
                }
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .add(R.id.fragmentContainer, fragment, "1")
                            .commit();
                }
                currentFragment = fragment;
                updateBottomTabs(1);
            }
        });

        // Search is not a fragment tab: it starts SearchActivity and leaves currentFragment and
        // the bar highlight unchanged.
        btnTabThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent search = new Intent(view.getContext(), SearchActivity.class);
                startActivity(search);
            }
        });

        // The personal tab uses the literal tag "UserManagerFragment" and highlight index 3,
        // because index 2 belongs to search.
        btnTabFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CcmFragment fragment = (CcmFragment) fragmentManager.findFragmentByTag("UserManagerFragment");
                if (fragment == null) {
                    fragment = new UserManagerFragment();
                }
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .add(R.id.fragmentContainer, fragment, "UserManagerFragment")
                            .commit();
                }
                currentFragment = fragment;
                updateBottomTabs(3);
            }
        });

        // The exam tab tags its fragment with UserTestFragment's full class name, and uses it
        // identically for lookup and add.
        btnTabFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CcmFragment fragment = (CcmFragment) fragmentManager.findFragmentByTag(UserTestFragment.class.getName());
                if (fragment == null) {
                    fragment = new UserTestFragment();
                }
                if (fragment.isAdded()) {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                } else {
                    fragmentManager.beginTransaction()
                            .hide(currentFragment)
                            .add(R.id.fragmentContainer, fragment, UserTestFragment.class.getName())
                            .commit();
                }
                currentFragment = fragment;
                updateBottomTabs(4);
            }
        });

        // Starts ConnectService through the application context with the "service_start" action;
        // this runs on each onCreate, including when the activity is recreated.
        CrashApplication application = (CrashApplication) getApplication();
        Intent intent = new Intent(application, ConnectService.class);
        intent.setAction("service_start");
        application.startService(intent);
        Log.i("ConnectService", "开启C服务成功!");
    }

    /**
     * Because super is skipped, the FragmentManager saves no record of the tab fragments, so a
     * recreated activity starts from the single home fragment added in onCreate and restores no
     * hidden tabs beside it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存实例状态
    }
}
