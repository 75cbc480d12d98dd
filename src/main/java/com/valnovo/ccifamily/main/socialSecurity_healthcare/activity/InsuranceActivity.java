package com.valnovo.ccifamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.fragment.NormalListFragment;

import java.util.LinkedHashMap;

/**
 * 社保公积金缴费记录 (bean Insurance) through the generic NormalListFragment.
 */
public class InsuranceActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("社保公积金");

        // Keys are Insurance field names and values are column headers, in this order.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>();
        columns.put("insState", "参保类型");
        columns.put("inssort", "缴费种类");
        columns.put("basmon", "缴费基数");
        columns.put("codeal", "个人缴费");
        columns.put("inddeal", "企业缴费");
        columns.put("memoDat", "缴费年月");

        return NormalListFragment.newInstance(null, Urls.queryInsurance.getValue(), columns, "insuranceList");
    }
}
