package com.valnovo.ccifamily.main.socialSecurity_healthcare.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.bean.HealthCheckResult;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * One row per health-check result of the year: the check date and the result text. Rows arrive
 * page by page through refreshAdapterData.
 */
public class HealthCheckAdapter extends BaseQuickAdapter<HealthCheckResult> {

    public HealthCheckAdapter(Context mContext, List<HealthCheckResult> list) {
        super(android.R.layout.simple_list_item_2, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthCheckResult item) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        helper.setText(android.R.id.text1, item.getCheckDate() != null ? dateFormat.format(item.getCheckDate()) : "");
        helper.setText(android.R.id.text2, item.getCheckResult() != null ? item.getCheckResult() : "");
    }
}
