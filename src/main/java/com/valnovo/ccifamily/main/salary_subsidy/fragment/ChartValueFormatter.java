/*
 * Formats each chart value with two decimals followed by six spaces, so 3.14159 becomes "3.14
 * ". The fragment passed to the constructor is ignored.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

class ChartValueFormatter implements IValueFormatter {
    ChartValueFormatter(SalaryReportsFormFragment fragment) {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler context) {
        return (new DecimalFormat("0.00")).format(value) + "      ";
    }
}
