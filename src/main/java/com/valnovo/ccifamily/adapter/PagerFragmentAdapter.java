/*
 * FragmentPagerAdapter subclass whose instantiateItem leaves finding or creating each page's
 * fragment to the base class, which calls getItem only for pages not yet created.
 */
package com.valnovo.ccifamily.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class PagerFragmentAdapter extends FragmentPagerAdapter {
    @Override
    public Fragment getItem(int arg0) {
        throw null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    protected PagerFragmentAdapter() {
        super(null);
    }

    public CharSequence getPageTitle(int position) {
        throw null;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
