/*
 * Keeps fragments and their tab titles in two parallel lists for a ViewPager. Because addFragment
 * appends to both lists together, title i always belongs to fragment i. getCount reads the list
 * size directly, so fragments are expected to be added before the pager binds the adapter.
 */
package com.valnovo.ccifamily.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DatingPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public DatingPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * This returns the live list, so a change made through it also changes getCount and getItem.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This only delegates to FragmentPagerAdapter, which looks up the fragment for this
        // position.
        return super.instantiateItem(container, position);
    }
}
