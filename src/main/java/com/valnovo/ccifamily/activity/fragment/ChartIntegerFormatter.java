/*
 * Formats chart value labels as whole numbers for the promoter order report. The "#" pattern drops
 * the fraction, so 12.0 shows as "12" and 12.6 as "13" under DecimalFormat's default half-even
 * rounding.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

class ChartIntegerFormatter implements IValueFormatter {

    ChartIntegerFormatter(PromoterOrderReportsFragment fragment) {}

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return new DecimalFormat("#").format(value);
    }
}
