/*
 * Shows each specialized score as one TextView that holds the record serialized to JSON by
 * fastjson.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.SpecializedScore;

import java.util.List;

/**
 * 专项学分列表 (EducationScoreCallback: eduScore.specialScores). 每行一条记录, 显示服务端给出的记录内容.
 */
public class SpecializedScoreAdapter extends BaseListAdapter<SpecializedScore> {

    public SpecializedScoreAdapter(Context context, List<SpecializedScore> scores) {
        super(context, scores);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled TextView is reused; anything else gets a new view built from the
        // inherited context.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(0, 8, 0, 8);
        row.setText(JSON.toJSONString(getItem(position)));
        return row;
    }
}
