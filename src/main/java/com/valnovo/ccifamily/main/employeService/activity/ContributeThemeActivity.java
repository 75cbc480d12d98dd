/*
 * Theme detail screen: it takes the ContributeInfo that ContributeThemeClickListener parcelled
 * under "ContributeThemeFragment.subjectInfo" and gives it to a new ContributeThemeFragment twice:
 * once in the argument bundle under the same key, and once directly in the fragment's
 * contributeInfo field.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeThemeFragment;

public class ContributeThemeActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        setTitle("投稿主题");

        ContributeInfo subjectInfo = getIntent().getParcelableExtra("ContributeThemeFragment.subjectInfo");
        ContributeThemeFragment fragment = new ContributeThemeFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("ContributeThemeFragment.subjectInfo", subjectInfo);
        fragment.setArguments(arguments);

        fragment.contributeInfo = subjectInfo;
        return fragment;
    }

}
