/*
 * Hosts two paged lists of private-info requests under a row of tab labels. onCreateView wires the
 * labels and builds the pages. onActivityCreated then gives the ViewPager an adapter over those
 * pages and a listener that recolors the labels on swipe, so pages must exist before the adapter
 * is set. highlightTab keeps the chosen label in the theme color and the other one grey.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;

public class DatingMsgAuthorityFragment extends BaseFragment {

    private LinearLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed page instances that the adapter hands out. Their count must match the two labels the
     * loops handle.
     */
    private BaseFragment[] pages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("私密");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower, container, false);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_follower_msg);
        viewPager = (ViewPager) view.findViewById(R.id.msg_follower_viewpager);


        // Labels sit at even child indices 0 and 2, and odd children are skipped. Tapping the
        // label at index 2 selects page 2 / 2 = 1.
        for (int i = 0; i < 2; i++) {
           final int position = i * 2;
            tabLayout.getChildAt(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position / 2, true);
                    highlightTab(position / 2);
                }
            });
        }
        pages = createPages();
        highlightTab(0);
        return view;
    }

    /** The two pages, Mine then Other; the hand-in-hand requests (DatingMsgFollowerFragment) give theirs. */
    protected BaseFragment[] createPages() {
        return new BaseFragment[]{new DatingMsgAuthorityMineFragment(), new DatingMsgAuthorityOtherFragment()};
    }

    /**
     * Expects the children at 0 and 2 to be TextViews. For example, tabItem 1 colors index 2 and
     * turns index 0 grey.
     */
    public void highlightTab(int tabItem) {
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i * 2);
            if (i == tabItem) {
                textView.setTextColor(getResources().getColor(R.color.normal_theme));
            } else {
                textView.setTextColor(getResources().getColor(R.color.grey_6));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }
        });



        // Only page selection matters here, so a swipe recolors the labels the same way a tap
        // does.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
