/*
 * Builds a vertical white layout of four title/value rows, keeps it hidden, and asks for the
 * promoter's shop with PromoterShopCallback, which is handed this fragment. updateShopView makes
 * the layout visible and fires the last-month and overall count requests, each with its own
 * callback that is also given this fragment. The value TextViews and promoterShop are
 * package-visible fields, while the layout itself is private.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PromoterShop;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

/**
 * A promoter's statistics: once the promoter's shop is found (queryMyShop → promoterShop), the
 * orders and benefit of last month (queryOrderNumAndProfitForLastMonth) and in all
 * (queryOrderNumAndProfit), each answered as orderCount.
 */
public class PromoterStatisticFragment extends BaseFragment {

    PromoterShop promoterShop;
    TextView orderCountText;
    TextView benefitText;
    TextView totalOrderText;
    TextView totalBenefitText;
    private LinearLayout statisticLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("推廣統計");
        statisticLayout = new LinearLayout(getActivity());
        statisticLayout.setOrientation(LinearLayout.VERTICAL);
        statisticLayout.setBackgroundColor(Color.WHITE);
        // The layout stays hidden until updateShopView runs, so the empty rows are not shown while
        // the shop lookup is pending.
        statisticLayout.setVisibility(View.GONE);
        orderCountText = addRow("上月訂單數");
        benefitText = addRow("上月收益");
        totalOrderText = addRow("總訂單數");
        totalBenefitText = addRow("總收益");
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "加載中", true, RequestType.GET,
                Urls.queryMyShop.getValue(), null, null, AppUtil.getToken(getActivity()), new PromoterShopCallback(this)));
        return statisticLayout;
    }

    /**
     * Each row gives the title a label with width 0 and weight 1, so it takes all spare width and
     * pushes the value to the right end. The value TextView is returned so the caller keeps a
     * handle to fill in later. statisticLayout must already exist, which is why onCreateView
     * creates it before the first addRow.
     */
    private TextView addRow(String title) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(30, 20, 30, 20);
        TextView label = new TextView(getActivity());
        label.setText(title);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView value = new TextView(getActivity());
        row.addView(value);
        statisticLayout.addView(row);
        return value;
    }

    /** Shows the statistics of the promoter's shop and loads its counts. */
    void updateShopView() {
        // Making the layout visible here means it appears before either count has arrived.
        statisticLayout.setVisibility(View.VISIBLE);
        String token = AppUtil.getToken(getActivity());
        // The two count requests run without a loading dialog and do not wait for each other, so
        // their answers may come back in either order. Both reuse the one token read above.
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryOrderNumAndProfitForLastMonth.getValue(), null, null, token, new PromoterStatisticCallback(this)));
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryOrderNumAndProfit.getValue(), null, null, token, new OrderCountCallback(this)));
    }
}
