/*
 * Builds the pay overview: two amount rows (pay due and pay paid) above a list, then fires three
 * independent GET requests with the user's token: this month's salary, the employee's allowances
 * and the employee's cash gifts. Each reply goes to its own callback object constructed with this
 * fragment; the fields are package-visible, which lets those callbacks reach the views and lists.
 * The three requests are not ordered, so any of them may finish first.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.EmpAlloance;
import com.valnovo.ccifamily.bean.EmpCashGift;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Pay;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.common.UiHelper;

/**
 * Pay overview: this month's pay due and paid (querySalaryDetail), then one row for each
 * allowance (queryAlloanceByEmpNo) and cash gift (queryCashGiftByEmpNo) with its state.
 */
public class PayFragment extends BaseFragment {

    List<EmpAlloance> allowances;
    List<EmpCashGift> giftList;
    /**
     * Starts empty; the salary and list fields are left for the callbacks to fill.
     */
    final List<Pay> payList = new ArrayList<>();
    ListView payListView;
    TextView shouldPayView;
    TextView realPayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("薪資福利");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        shouldPayView = addAmount(root, "應發工資");
        realPayView = addAmount(root, "實發工資");
        payListView = new ListView(getActivity());
        // Zero height with weight 1 makes the list fill whatever space is left below the two
        // amount rows.
        root.addView(payListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        String token = AppUtil.getToken(getActivity());
        Calendar now = Calendar.getInstance();
        HashMap<String, Object> salaryParams = new HashMap<>();
        salaryParams.put("year", now.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so March (2) is sent as 3.
        salaryParams.put("month", now.get(Calendar.MONTH) + 1);
        // The handPwd parameter carries AppUtil.serverTag.
        salaryParams.put("handPwd", AppUtil.serverTag);
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.querySalaryDetail.getValue(), salaryParams, null, token, new SalaryLoadCallback(this)));
        // The same empNo map is passed to both the allowance and the cash gift request.
        HashMap<String, Object> empParams = UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity()));
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryAlloanceByEmpNo.getValue(), empParams, null, token, new AllowanceListCallback(this)));
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                Urls.queryCashGiftByEmpNo.getValue(), empParams, null, token, new PayCashGiftCallback(this)));
        return root;
    }

    /**
     * Returns the value TextView so the caller can keep it; it shows "--" until something sets an
     * amount, and the label's weight pushes the amount to the right end of the row.
     */
    private TextView addAmount(LinearLayout root, String title) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(30, 20, 30, 20);
        TextView label = new TextView(getActivity());
        label.setText(title);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView amount = new TextView(getActivity());
        amount.setText("--");
        row.addView(amount);
        root.addView(row);
        return amount;
    }
}
