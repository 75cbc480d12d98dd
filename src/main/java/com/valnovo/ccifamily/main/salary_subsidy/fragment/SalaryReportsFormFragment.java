package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Salary;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows a line chart of real pay per month for a year-month range that arrives as two yyyyMM
 * strings in the fragment arguments.
 */
public class SalaryReportsFormFragment extends BaseFragment {

    TextView avgSalaryText;
    TextView salaryCountText;

    TextView avgCashText;
    TextView cashCountText;

    private LineChart chart;

    private int startYear;
    private int endYear;
    private int startMonth;
    private int endMonth;

    private String beginDate;
    private String endDate;

    /**
     * Starts empty in onCreate. configureChart draws whatever it holds at that moment, one point
     * per entry.
     */
    List<Salary> salaries;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salaries = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("00");
        Bundle argu = getArguments();
        // These keys must match the ones SalaryReportsFragment puts on its intent. getArguments()
        // must be non-null, and a missing key or non-numeric text throws below.
        beginDate = argu.getString("SalaryReportsFormFragment.beginDate");
        endDate = argu.getString("SalaryReportsFormFragment.endDate");

        // Integer division splits yyyyMM: 202403/100 gives year 2024 and 202403%100 gives month 3.
        startYear = Integer.valueOf(beginDate)/100;
        startMonth = Integer.valueOf(beginDate)%100;
        endYear = Integer.valueOf(endDate)/100;
        endMonth = Integer.valueOf(endDate)%100;

        // Months are padded to two digits, e.g. "2024/01~2024/03薪资报表".
        String title = startYear + "/" + df.format(startMonth) + "~" + endYear + "/" + df.format(endMonth) + "薪资报表";

        getActivity().setTitle(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_salary_reports_form, container, false);

        chart = view.findViewById(R.id.salary_chart);
        avgSalaryText = view.findViewById(R.id.salary_avgsalary);
        salaryCountText = view.findViewById(R.id.salary_salarycount);
        avgCashText = view.findViewById(R.id.salary_avgcash);
        cashCountText = view.findViewById(R.id.salary_cashcount);

        // onCreate has already run by now, so the four range fields are set. Months are sent
        // 1-based, as the user picked them.
        String url = Urls.querySalaryReport.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> httpParams = new HashMap<>();
        httpParams.put("startYear", startYear);
        httpParams.put("endYear", endYear);
        httpParams.put("startMonth", startMonth);
        httpParams.put("endMonth", endMonth);
        httpParams.put("handPwd", AppUtil.serverTag);

        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(
                true, "查询中", false, RequestType.POST, url, httpParams, token,
                new SalaryReportsCallback(this));
        HttpRequestHelper.requestJson(getActivity(), asyncOptions);

        return view;
    }

    /**
     * Applies styling and builds the data from fr.salaries. It must run after onCreateView
     * (fr.chart set) and after salaries is filled, since the data set is built from the list at
     * call time.
     */
    static void configureChart(SalaryReportsFormFragment fr) {
        fr.chart.setBackgroundColor(Color.rgb(255, 250, 250));
        fr.chart.getAxisLeft().f(false);
        fr.chart.getAxisRight().f(true);
        fr.chart.getAxisRight().u(true);
        fr.chart.getAxisRight().v(false);
        fr.chart.getAxisRight().g(0);
        fr.chart.getAxisRight().J(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        fr.chart.getAxisRight().i(15f);
        fr.chart.getXAxis().H(XAxis.XAxisPosition.BOTTOM);
        fr.chart.getXAxis().r(Color.rgb(255, 165, 0));
        fr.chart.getXAxis().g(Color.rgb(255, 165, 0));
        fr.chart.getXAxis().s(2f);
        fr.chart.getXAxis().I(1);
        fr.chart.setDrawGridBackground(false);
        fr.chart.setDrawBorders(false);
        fr.chart.getAxisLeft().v(false);
        fr.chart.getAxisRight().v(false);
        fr.chart.getXAxis().v(false);
        fr.chart.setDescription("");
        fr.chart.setDescriptionColor(Color.rgb(255, 165, 0));
        fr.chart.setDescriptionTextSize(15f);
        fr.chart.getAxisRight().f(true);
        fr.chart.getAxisRight().r(Color.rgb(255, 255, 255));
        fr.chart.getAxisRight().i(-30f);
        fr.chart.getAxisLeft().f(true);
        fr.chart.getAxisLeft().r(Color.rgb(255, 255, 255));
        fr.chart.getAxisLeft().g(Color.rgb(255, 255, 255));
        fr.chart.setAlpha(0.8f);
        fr.chart.setBorderColor(Color.rgb(255, 165, 0));
        fr.chart.setHighlightPerTapEnabled(true);
        fr.chart.setTouchEnabled(true);
        fr.chart.setDragEnabled(true);
        fr.chart.setScaleEnabled(false);
        fr.chart.setPinchZoom(true);
        fr.chart.getLegend().f(false);


        // Labels are year and month as stored, with trailing spaces and no padding: year 2024 with
        // month "3" gives "2024.3   ".
        ArrayList<String> xLabels = new ArrayList<>();
        for (int i = 0; i < fr.salaries.size(); i++) {
            String txt = fr.salaries.get(i).getYear() + "." + fr.salaries.get(i).getMonth() + "   ";
            xLabels.add(txt);
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        // The entry index is the list position, so point i lines up with label i. getRealPaySalary
        // must parse as a float; null or non-numeric text throws here.
        for (int i = 0; i < fr.salaries.size(); i++) {
            yValues.add(new Entry(Float.parseFloat(fr.salaries.get(i).getRealPaySalary()), i));
        }
        LineDataSet set = new LineDataSet(yValues, "");
        set.u(new ChartValueFormatter(fr));
        set.R0(false);
        set.P0(0.2f);
        set.L0(false);
        set.Q0(true);
        set.N0(Color.rgb(255, 165, 0));
        set.M0(2f);
        set.O0(5f);
        set.K0(Color.rgb(255, 165, 0));
        set.I0(Color.rgb(255, 165, 0));
        set.l0(Color.rgb(0, 0, 0));
        set.C(12f);
        LineData data = new LineData(xLabels, set);
        fr.chart.setData(data);
        fr.chart.f(1000);

        // Integer division by three: 0 to 5 salaries give 0 or 1 and take the first branch, 6 or
        // more take the second. The else-if test is always true when reached.
        int fr_size = fr.salaries.size() / 3;
        if (fr_size <= 1) {
            fr.chart.O(0.5f, 1f);
        } else if (fr_size > 1) {
            fr.chart.O(2f, 1f);
        }

        Legend l = fr.chart.getLegend();
        l.D(Legend.LegendForm.LINE);
        l.h(16f);
        l.g(Color.rgb(255, 165, 0));
        l.E(30f);

        // Redraws once after all settings and data are in place.
        fr.chart.invalidate();
    }
}
