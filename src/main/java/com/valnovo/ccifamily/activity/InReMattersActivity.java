/*
 * Shows a notice page in a WebView for one of two job flows, chosen by the "MainActivity.pos"
 * extra ("招募" or "推荐"), and then leads on to InReJobsListActivity. onCreate stores that value in
 * the type field so that the button listener can later pick the same flow. A per-user
 * SharedPreferences flag, keyed by the user number plus "Recruit" or "Recommend", is set when the
 * button is pressed. When the activity is later opened without a "flag" extra, that flag makes it
 * skip the notice and open the list at once.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;

public class InReMattersActivity extends BaseActivity {

    private String type;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_re_matters);
        WebView webView = (WebView) this.findViewById(R.id.web_view);
        this.webView = webView;
        this.setTitle("注意事项");
        // A non-null "flag" extra bypasses the skip below and leaves the button without a
        // listener. The button is hidden only when the flag equals "InReApplyJobActivity".
        String stringExtra = this.getIntent().getStringExtra("flag");
        String stringExtra2 = this.getIntent().getStringExtra("MainActivity.pos");
        this.type = stringExtra2;
        if ("招募".equals(stringExtra2)) {
            this.webView.loadUrl(String.valueOf(Urls.wwwbaseLoad.getRealValue() + Urls.jobRecruit.getRealValue()));
            // The URL is loaded before this check. finish() does not end onCreate, so the rest of
            // this method still runs after the jump.
            if (stringExtra == null && this.getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS).getBoolean(AppUtil.getUserNo(this) + "Recruit", false)) {
                Intent intent = new Intent(this, InReJobsListActivity.class);
                intent.putExtra("InReJobsListActivity.type", "招募");
                this.startActivity(intent);
                this.finish();
            }

        } else if ("推荐".equals(this.type)) {
            this.webView.loadUrl(String.valueOf(Urls.wwwbaseLoad.getRealValue() + Urls.jobRecommend.getRealValue()));
            if (stringExtra == null && this.getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS).getBoolean(AppUtil.getUserNo(this) + "Recommend", false)) {
                Intent intent = new Intent(this, InReJobsListActivity.class);
                intent.putExtra("InReJobsListActivity.type", "推荐");
                this.startActivity(intent);
                this.finish();
            }

        }
        if (stringExtra != null) {
            if (stringExtra.equals("InReApplyJobActivity")) {
                this.findViewById(R.id.okBtn).setVisibility(View.GONE);
            }
        } else {
            // Pressing the button stores the seen flag with commit() before the list starts, so
            // the next visit without a flag takes the skip path above. If type matches neither
            // value, the list is started without a type extra.
            this.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(InReMattersActivity.this, InReJobsListActivity.class);
                    if ("招募".equals(InReMattersActivity.this.type)) {
                        intent.putExtra("InReJobsListActivity.type", "招募");
                        InReMattersActivity.this.getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS).edit().putBoolean(AppUtil.getUserNo(InReMattersActivity.this) + "Recruit", true).commit();
                    } else if ("推荐".equals(InReMattersActivity.this.type)) {
                        intent.putExtra("InReJobsListActivity.type", "推荐");
                        InReMattersActivity.this.getSharedPreferences("AppConfig.preference_name", MODE_MULTI_PROCESS).edit().putBoolean(AppUtil.getUserNo(InReMattersActivity.this) + "Recommend", true).commit();
                    }
                    InReMattersActivity.this.startActivity(intent);
                    InReMattersActivity.this.finish();
                }
            });
        }
    }
}
