/*
 * Shows a salary report for a chosen month range. onCreate splits the yyyyMM begin and end strings
 * from the fragment arguments into a year and a month, and sets the screen title. onCreateView
 * binds the views and posts the four numbers to the salary report endpoint, with a
 * SalaryReportsCallback that holds this fragment. The static configureChart styles the line chart
 * and plots the salaries list: one point per entry, with the real-pay value on the y axis and a
 * year.month label on the x axis. It reads the chart and salaries fields, so it must run after
 * onCreateView has set chart and after salaries holds the rows to plot.
 */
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

public class SalaryReportsFormFragment extends BaseFragment {

    /**
     * These views are looked up in onCreateView and are null before it runs.
     */
    TextView avgSalaryText;
    TextView salaryCountText;

    TextView avgCashText;
    TextView cashCountText;

    private LineChart chart;

    /**
     * Split from the yyyyMM argument strings in onCreate and sent as the request's range
     * parameters.
     */
    private int startYear;
    private int endYear;
    private int startMonth;
    private int endMonth;

    /**
     * The raw yyyyMM strings from the arguments, for example "202403".
     */
    private String beginDate;
    private String endDate;

    /**
     * Rows plotted by configureChart in list order. The list is created empty in onCreate.
     */
    List<Salary> salaries;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salaries = new ArrayList<>();

        DecimalFormat df = new DecimalFormat("00");
        // The arguments must hold both date keys. A missing bundle, a missing key or a non-numeric
        // string makes onCreate throw.
        Bundle argu = getArguments();
        beginDate = argu.getString("SalaryReportsFormFragment.beginDate");
        endDate = argu.getString("SalaryReportsFormFragment.endDate");

        // Integer division and remainder split yyyyMM, so 202403 gives year 2024 and month 3.
        startYear = Integer.valueOf(beginDate)/100;
        startMonth = Integer.valueOf(beginDate)%100;
        endYear = Integer.valueOf(endDate)/100;
        endMonth = Integer.valueOf(endDate)%100;

        // The two-digit format prints month 3 as 03, so the title reads like 2024/01~2024/03
        // followed by the report label.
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

        // The request runs asynchronously, and its result goes to the SalaryReportsCallback built
        // with this fragment.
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
     * Takes the fragment as a parameter and reads its private chart and salaries fields directly.
     */
    static void configureChart(SalaryReportsFormFragment fr) {
        fr.chart.setBackgroundColor(Color.rgb(255, 250, 250));
        // Several axis settings below are set more than once, such as the left axis being enabled
        // again further down; the last call for each setting is the one that takes effect.
        fr.chart.getAxisLeft().setEnabled(false);
        fr.chart.getAxisRight().setEnabled(true);
        fr.chart.getAxisRight().setDrawAxisLine(true);
        fr.chart.getAxisRight().setDrawGridLines(false);
        fr.chart.getAxisRight().setTextColor(0);
        fr.chart.getAxisRight().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        fr.chart.getAxisRight().setXOffset(15f);
        fr.chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        fr.chart.getXAxis().setAxisLineColor(Color.rgb(255, 165, 0));
        fr.chart.getXAxis().setTextColor(Color.rgb(255, 165, 0));
        fr.chart.getXAxis().setAxisLineWidth(2f);
        fr.chart.getXAxis().setLabelsToSkip(1);
        fr.chart.setDrawGridBackground(false);
        fr.chart.setDrawBorders(false);
        fr.chart.getAxisLeft().setDrawGridLines(false);
        fr.chart.getAxisRight().setDrawGridLines(false);
        fr.chart.getXAxis().setDrawGridLines(false);
        fr.chart.setDescription("");
        fr.chart.setDescriptionColor(Color.rgb(255, 165, 0));
        fr.chart.setDescriptionTextSize(15f);
        fr.chart.getAxisRight().setEnabled(true);
        fr.chart.getAxisRight().setAxisLineColor(Color.rgb(255, 255, 255));
        fr.chart.getAxisRight().setXOffset(-30f);
        fr.chart.getAxisLeft().setEnabled(true);
        fr.chart.getAxisLeft().setAxisLineColor(Color.rgb(255, 255, 255));
        fr.chart.getAxisLeft().setTextColor(Color.rgb(255, 255, 255));
        fr.chart.setAlpha(0.8f);
        fr.chart.setBorderColor(Color.rgb(255, 165, 0));
        fr.chart.setHighlightPerTapEnabled(true);
        fr.chart.setTouchEnabled(true);
        fr.chart.setDragEnabled(true);
        fr.chart.setScaleEnabled(false);
        fr.chart.setPinchZoom(true);
        fr.chart.getLegend().setEnabled(false);


        // One x label per salary, so year 2024 and month 3 give "2024.3   ". The trailing spaces
        // are part of the label text.
        ArrayList<String> xLabels = new ArrayList<>();
        for (int i = 0; i < fr.salaries.size(); i++) {
            String txt = fr.salaries.get(i).getYear() + "." + fr.salaries.get(i).getMonth() + "   ";
            xLabels.add(txt);
        }
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < fr.salaries.size(); i++) {
            // Each y value is the real-pay string parsed as a float, and its x index i matches the
            // label at the same position. A null or non-numeric string throws here and stops the
            // chart setup.
            yValues.add(new Entry(Float.parseFloat(fr.salaries.get(i).getRealPaySalary()), i));
        }
        LineDataSet set = new LineDataSet(yValues, "");
        // Point value labels are formatted by ChartValueFormatter, which is given this fragment.
        set.setValueFormatter(new ChartValueFormatter(fr));
        set.setDrawCubic(false);
        set.setCubicIntensity(0.2f);
        set.setDrawCircleHole(false);
        set.setDrawFilled(true);
        set.setCircleColor(Color.rgb(255, 165, 0));
        set.setLineWidth(2f);
        set.setCircleRadius(5f);
        set.setColor(Color.rgb(255, 165, 0));
        set.setFillColor(Color.rgb(255, 165, 0));
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setValueTextSize(12f);
        // LineData pairs the label list with the entries by index, so both lists must have the
        // same length; the two loops over salaries keep them equal.
        LineData data = new LineData(xLabels, set);
        fr.chart.setData(data);
        fr.chart.animateX(1000);

        // Uses integer division by 3. Zero to five salaries give 0 or 1 and a minimum x scale of
        // 0.5. Six or more give at least 2 and a minimum x scale of 2, so the chart opens zoomed
        // in and the user drags to see the rest.
        int fr_size = fr.salaries.size() / 3;
        if (fr_size <= 1) {
            fr.chart.setScaleMinima(0.5f, 1f);
        } else if (fr_size > 1) {
            fr.chart.setScaleMinima(2f, 1f);
        }

        // The legend was disabled above, so this styling only shows if the legend is enabled
        // again.
        Legend l = fr.chart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTextSize(16f);
        l.setTextColor(Color.rgb(255, 165, 0));
        l.setFormSize(30f);

        // Redraws the chart with the new data and settings.
        fr.chart.invalidate();
    }
}
