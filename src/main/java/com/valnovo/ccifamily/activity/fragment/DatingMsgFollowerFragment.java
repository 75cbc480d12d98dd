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

/**
 * Hand-in-hand requests: two tabs, the requests made to me (Mine) and the ones I made (Other),
 * over one pager, on the same layout as the private-information requests.
 */
public class DatingMsgFollowerFragment extends BaseFragment {

    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private BaseFragment[] pages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("牽手");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_msg_follower, container, false);
        tabLayout = (LinearLayout) view.findViewById(R.id.tab_follower_msg);
        viewPager = (ViewPager) view.findViewById(R.id.msg_follower_viewpager);
        // Tab labels sit at child indices 0 and 2 of tabLayout; position / 2 is the page index.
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
        pages = new BaseFragment[]{new DatingMsgFollowerMineFragment(), new DatingMsgFollowerOtherFragment()};
        highlightTab(0);
        return view;
    }

    /** tabItem is a page index, 0 or 1: the chosen tab takes the theme colour, the other grey. */
    public void highlightTab(int tabItem) {
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) tabLayout.getChildAt(i * 2);
            textView.setTextColor(getResources().getColor(i == tabItem ? R.color.normal_theme : R.color.grey_6));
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlightTab(position);
            }
        });
    }
}
