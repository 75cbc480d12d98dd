/*
 * Shows a notice page in a WebView and records the user's agreement. The page URL is the string
 * resource passed through Urls.followSetting, then the site number from AppUtil, then ".html".
 * Tapping the agree button posts isAgree=Y with the user's token to the agree endpoint. The
 * response goes to a SalarySpecificationSaveCallback that holds this fragment.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import app.common.UiHelper;

import java.util.HashMap;

public class SalarySpecificationFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    private WebView webView;
    private TextView agreeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("须知说明");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_salary_specification, container, false);

        webView = view.findViewById(R.id.specification_html);
        agreeButton = view.findViewById(R.id.specification_agree);

        String siteno = AppUtil.getSiteNo(getActivity());
        // Site number 12, for example, yields the base followed by "12.html", so each site loads
        // its own page.
        String url = Urls.followSetting(getActivity().getResources().getString(R.string.xinzi_url)) + siteno + ".html";
        webView.loadUrl(url);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new request is built on each tap, and the token is read at tap time.
                String url = Urls.updateIsAgreeEsalary.getValue();
                String token = AppUtil.getToken(getActivity());
                HashMap httpParams = UiHelper.singletonMap("isAgree", "Y");

                // The callback is given the outer fragment, through
                // SalarySpecificationFragment.this, because plain this here is the click listener.
                HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(
                        false, null, true, RequestType.POST, url, httpParams, null, token,
                        new SalarySpecificationSaveCallback(SalarySpecificationFragment.this));

                HttpRequestHelper.requestJson(getActivity(), asyncOptions);
            }
        });

        return view;
    }

}
