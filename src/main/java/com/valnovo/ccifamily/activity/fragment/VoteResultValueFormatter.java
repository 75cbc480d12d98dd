/*
 * Labels chart values with a vote count and its share of totalVoteNum. Zero shows only the count
 * with the vote suffix. For other values, 3 of 12 votes shows "3票 " followed by 0.25 in the given
 * DecimalFormat.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

import app.common.UiHelper;

class VoteResultValueFormatter implements IValueFormatter {
    final DecimalFormat votePersent;
    final int totalVoteNum;

    VoteResultValueFormatter(VoteResultReportFragment fragment, DecimalFormat decimalFormat, int totalVoteNum) {
        this.votePersent = decimalFormat;
        this.totalVoteNum = totalVoteNum;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewport) {
        // The zero case skips the division, so an empty bar gets no percentage.
        if (value == 0.0f) {
            return UiHelper.appendIntAndString(new StringBuilder(), (int) value, "票");
        }
        return ((int) value) + "票 " + this.votePersent.format((double) (value / ((float) this.totalVoteNum)));
    }
}
