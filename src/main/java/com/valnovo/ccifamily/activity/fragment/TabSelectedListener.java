/*
 * Keeps the fragment's top5Viewpager in step with its TabLayout: the selected tab's position
 * becomes the pager's page, reached with smooth scrolling, and unselect and reselect events are
 * ignored.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Shows the top-5 page of the tab the user selects.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final DatingFindMainFragment fragment;

    TabSelectedListener(DatingFindMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.top5Viewpager.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
