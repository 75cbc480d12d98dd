/*
 * Shows leave information on two swipeable pages below a row of tabs: the first page holds text
 * views for leave balances, and the second holds a list of the current year's leave records with a
 * fallback label. onCreateView inflates both pages and wires the pager and tabs so that swiping or
 * tapping keeps the highlighted tab and the page in step. It then sends two GET requests, one for
 * leave balances and one for the year's records filtered by currentYear. Each request's callback
 * is given this fragment, and the text view fields and lavDetailManualList are set up before the
 * requests are sent.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.LavDetailAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.animator.ViewPagerTransformer.ViewPagerTransformerScaleAlpha;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LeaveFragment extends BaseFragment {

    TextView yejXyDaysText;
    TextView yejSyDaysText;

    TextView yrjDateText;

    TextView yejXyDaysBxText;
    TextView yejSyDaysBxText;

    TextView absenceLeaveRightsText;
    TextView absenceLeaveSurplusText;
    TextView sickLeaveRightsText;
    TextView sickLeaveSurplusText;
    TextView annualLeaveRightsText;
    TextView annualLeaveSurplusText;
    TextView annualLeavePastRightsText;
    TextView annualLeavePastSurplusText;
    TextView hlXyText;
    TextView hlSyText;

    List<LavDetail> lavDetailManualList;
    ListView lavDetailsumListView;

    private int currentYear;

    private ViewGroup tabContainer;
    private ViewPager pager;
    private List<View> pageViews;

    /**
     * Serves the views prebuilt in pageViews instead of creating pages; instantiateItem attaches
     * the view and returns it as the page key, which isViewFromObject matches by identity.
     */
    private class LeaveViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("请假假别");
        setHasOptionsMenu(true);
        // Read once when the fragment is created and later sent as the year filter, so the records
        // shown are for the year at creation time.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View leaveView = mInflater.inflate(R.layout.fragment_leave, container, false);

        // Both pages are inflated against container to get layout params but are not attached; the
        // pager adapter adds them when it instantiates each page.
        View absenceLeaveView = mInflater.inflate(R.layout.fragment_service_holiday, container, false);
        View mainLinkView = mInflater.inflate(R.layout.fragment_main_link, container, false);

        // These text fields point into absenceLeaveView, which is page 0, so they exist only after
        // onCreateView has run.
        yrjDateText = absenceLeaveView.findViewById(R.id.tv_yrjDate);
        yejXyDaysText = absenceLeaveView.findViewById(R.id.tv_yej_xyts);
        yejSyDaysText = absenceLeaveView.findViewById(R.id.tv_yej_syts);
        yejXyDaysBxText = absenceLeaveView.findViewById(R.id.tv_yej_xyts_bx);
        yejSyDaysBxText = absenceLeaveView.findViewById(R.id.tv_yej_syts_bx);

        hlXyText = absenceLeaveView.findViewById(R.id.tv_hl_xy);
        hlSyText = absenceLeaveView.findViewById(R.id.tv_hl_sy);

        absenceLeaveRightsText = absenceLeaveView.findViewById(R.id.absenceLeaveRights);
        absenceLeaveSurplusText = absenceLeaveView.findViewById(R.id.absenceLeaveSurplus);
        sickLeaveRightsText = absenceLeaveView.findViewById(R.id.sickLeaveDaysRights);
        sickLeaveSurplusText = absenceLeaveView.findViewById(R.id.sickLeaveDaysSurplus);

        annualLeaveRightsText = absenceLeaveView.findViewById(R.id.annualLeaveDaysRights);
        annualLeaveSurplusText = absenceLeaveView.findViewById(R.id.annualLeaveDaysSurplus);
        annualLeavePastRightsText = absenceLeaveView.findViewById(R.id.annualLeaveDaysPastRights);
        annualLeavePastSurplusText = absenceLeaveView.findViewById(R.id.annualLeaveDaysPastSurplus);

        // Fallback message for an empty record list, centred and filling the list's area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView label = new TextView(getActivity());
        label.setLayoutParams(params);
        label.setTextColor(ContextCompat.getColor(getActivity(), R.color.normal_font));
        label.setTextSize(20);
        label.setText("本年暂无请假信息");
        label.setGravity(Gravity.CENTER);

        lavDetailsumListView = mainLinkView.findViewById(R.id.listview);
        // The label is added to the list's own parent because setEmptyView only toggles
        // visibility, so the empty view must already be in the layout to appear.
        ViewGroup parent = (ViewGroup) lavDetailsumListView.getParent();
        parent.addView(label);
        lavDetailsumListView.setEmptyView(label);

        // The adapter is built on this list instance, which starts empty, so the label shows until
        // records are added.
        lavDetailManualList = new ArrayList<>();
        LavDetailAdapter adapter =
        new LavDetailAdapter(getActivity(), lavDetailManualList);
        lavDetailsumListView.setAdapter(adapter);

        pager = leaveView.findViewById(R.id.leave_pager);
        pager.setBackgroundColor(getActivity().getResources().getColor(R.color.grey_6));
        pager.setPageTransformer(true, new ViewPagerTransformerScaleAlpha());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step when the user swipes.
                selectTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This order sets the page indexes: 0 is the balance page and 1 is the records list; tab
        // clicks use the same indexes.
        pageViews = new ArrayList<>();
        pageViews.add(absenceLeaveView);
        pageViews.add(mainLinkView);
        pager.setAdapter(new LeaveViewPagerAdapter());
        tabContainer = leaveView.findViewById(R.id.tabs);
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View c = tabContainer.getChildAt(i);
            c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is read from the clicked view at click time, so tab N selects page
                    // N.
                    int i = tabContainer.indexOfChild(view);
                    pager.setCurrentItem(i, true);
                }
            });
        }
        // Highlights the first tab now, because setting the adapter does not call onPageSelected
        // for the starting page.
        selectTab(0);

        //假别信息查询
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "假别信息搜索中", true, RequestType.GET,
                Urls.queryHoliday.getValue(),
                AppUtil.getToken(getActivity()),
                new LeaveBalanceCallback(this)));

        // 异步查询当年的请假信息
        String token = AppUtil.getToken(getActivity());
        // The year parameter limits the second request to records from currentYear; this request
        // passes a parameter map, while the first passes none.
        HashMap<String, Object> yearParams = new HashMap<>();
        yearParams.put("year", currentYear);
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "年请假信息加载中", true, RequestType.GET,
                Urls.queryLavDetailBetweenStartAndEndDate.getValue(),
                yearParams, null, token,
                new LeaveListCallback(this)));

        return leaveView;
    }

    /**
     * Every tab child must contain a TextView tagged "text". For activeIndex 1 with two tabs, tab
     * 0 turns black and tab 1 takes the theme colour.
     */
    private void selectTab(int activeIndex) {
        int n = tabContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            View c = tabContainer.getChildAt(i);
            TextView tt = c.findViewWithTag("text");
            if (i == activeIndex)
                tt.setTextColor(getResources().getColor(R.color.normal_theme));
            else
                tt.setTextColor(Color.BLACK);
        }
    }
}
