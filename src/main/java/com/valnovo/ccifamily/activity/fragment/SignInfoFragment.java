/*
 * Hosts a pending-sign page and a signed page in a ViewPager, with two header text views that
 * highlight the current page. onCreateView wires the clicks and builds pages; onActivityCreated
 * runs later and attaches the adapter, so pages must exist by then. Tab taps, header taps and
 * swipes all lead to selectTab, which recolours the two header views. The scan and search icons
 * each start their own activity.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.SignSearchActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;

public class SignInfoFragment extends BaseFragment
{
    /**
     * Pager index of the pending page, matching the first entry in pages.
     */
    public static final int CHECKING_TAB = 0;

    private TextView checkingView;
    private TextView checkedView;
    private LinearLayout tabLayout;
    private ViewPager pager;
    private ImageView searchButton;
    private ImageView scanButton;
    /**
     * Fixed two-entry array, index 0 the pending page and index 1 the signed page; getCount and
     * getItem read it directly.
     */
    private BaseFragment[] pages;

    /**
     * Both loop passes recolour both views, so the last pass decides: for index 0, pass 0
     * highlights checkedView and pass 1 then highlights checkingView; for index 1 the reverse
     * leaves checkedView highlighted. Any other index takes the else branch twice and leaves
     * checkingView highlighted. The highlight is the theme background with white text; "#00000000"
     * is a fully transparent background.
     */
    public void selectTab(int index)
    {
        for (int i = 0; i < 2; ++i)
        {
            TextView tabView = (TextView) tabLayout.getChildAt(i * 2);
            if (i == index)
            {
                checkedView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_color_nomal));
                checkedView.setTextColor(Color.WHITE);
                checkingView.setTextColor(Color.BLACK);
                checkingView.setBackgroundColor(Color.parseColor("#00000000"));
            } else
            {
                checkingView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_color_nomal));
                checkingView.setTextColor(Color.WHITE);
                checkedView.setTextColor(Color.BLACK);
                checkedView.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }

    /**
     * 设置待签核数字角标
     */
    public void setCheckingCount(int checkingCount)
    {
        // A positive count is appended in parentheses, so 5 gives the label followed by "(5)";
        // zero or a negative count shows the bare label.
        if (checkingCount > 0)
        {
            checkingView.setText("待签核" + "(" + checkingCount + ")");
        } else
        {
            checkingView.setText("待签核");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Serves the fragment instances held in pages, through the child fragment manager, so the
        // pages are nested in this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager())
        {
            @Override
            public int getCount()
            {
                return pages.length;
            }

            @Override
            public Fragment getItem(int i)
            {
                return pages[i];
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {


            }

            @Override
            public void onPageSelected(int i)
            {
                // Keeps the header highlight in step with swipes and with setCurrentItem calls.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_sign_info, container, false);

        tabLayout = (LinearLayout) view.findViewById(R.id.tab_layout);
        checkingView = (TextView) view.findViewById(R.id.checking_view);
        checkedView = (TextView) view.findViewById(R.id.checked_view);
        pager = (ViewPager) view.findViewById(R.id.sign_viewpager);
        searchButton = (ImageView) view.findViewById(R.id.search_edit);
        scanButton = (ImageView) view.findViewById(R.id.scan);
        scanButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

        // Tabs are the children at indexes 0 and 2 of tabLayout; a tap scrolls smoothly and
        // highlights at once.
        for (int i = 0; i < 2; ++i)
        {
            final int j = i;
            tabLayout.getChildAt(i * 2).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    pager.setCurrentItem(j, true);
                    selectTab(j);
                }
            });
        }

        // A view holds one click listener, so if these views are the children at 0 and 2, these
        // listeners replace the ones set in the loop and the highlight follows through
        // onPageSelected.
        checkingView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pager.setCurrentItem(0);
            }
        });
        checkedView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                pager.setCurrentItem(1);
            }
        });

        //搜索跳转
        searchButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), SignSearchActivity.class);
                startActivity(intent);
            }
        });



        // Built here, before onActivityCreated reads it; selectTab(0) starts with the pending tab
        // highlighted to match the pager's first page.
        pages = new BaseFragment[]{new SignCheckingFragment(), new SignCheckedFragment()};
        selectTab(0);
        return view;
    }
}
