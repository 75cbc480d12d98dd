/*
 * Shows one job posting passed in as JSON and wires its confirm button. onCreate parses the
 * HrJobInfo, fills the text views, and then picks which rows appear by job type: type B shows the
 * qualification range and performance rows, hides salary and marks the button as applied when
 * flagged; type A shows a formatted salary instead. When DateUtils.daysBetween from now to the
 * expiry date is positive, the button is disabled and relabelled, overriding any label set
 * earlier. Clicks go to a JobsDetailItemClickListener, and a RESULT_OK for request 2118 closes
 * this screen with RESULT_OK as well.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HrJobInfo;
import com.valnovo.ccifamily.util.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InReJobsDetailsActivity extends BaseActivity {

	/**
	 * Only RESULT_OK with request code 2118 has an effect: this activity then reports RESULT_OK to
	 * its own caller and finishes. Any other code, and a cancellation, is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 2118:
						setResult(RESULT_OK);
						finish();
						break;
				}
				break;
			case RESULT_CANCELED:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_in_re_jobs_details);
		// The job arrives as a JSON string under this key and is parsed with fastjson, so the
		// launching screen must serialize an HrJobInfo into it.
		jobInfo = JSON.parseObject(getIntent().getStringExtra("InReJobsListActivity.HrJobInfoBean"), HrJobInfo.class);
		setTitle("岗位详情");

		jobNameView = (TextView) findViewById(R.id.job_name);
		requireNumView = (TextView) findViewById(R.id.requit_num);
		applyNumView = (TextView) findViewById(R.id.apply_num);
		majorDemandView = (TextView) findViewById(R.id.job_major);
        eduDemandView = (TextView) findViewById(R.id.detail_job_edu);
		updateDateView = (TextView) findViewById(R.id.update_date);
		salaryView = (TextView) findViewById(R.id.job_salary);
		jobContentView = (TextView) findViewById(R.id.job_content);
        jobRequirementsView = (TextView) findViewById(R.id.job_requirements);
        contactManView = (TextView) findViewById(R.id.contact_man);
        contactTelView = (TextView) findViewById(R.id.contact_tel);
        noteView = (TextView) findViewById(R.id.note);
        cpositionView = (TextView) findViewById(R.id.cposition_value);
        performanceView = (TextView) findViewById(R.id.performance_res);
        repairDeptView = (TextView) findViewById(R.id.repari_dept);

		jobNameView.setText(jobInfo.getJobName());
		requireNumView.setText(jobInfo.getRequireNum() + "人");
		applyNumView.setText(jobInfo.getApplyPeopleNum() + "人");
		majorDemandView.setText(jobInfo.getMajorDemand());
        eduDemandView.setText(jobInfo.getEduDemandName());
        // updateDateView shows the expiry date, formatted with the literal characters in the
        // pattern between the year, month and day.
        String result = new SimpleDateFormat("yyyy年MM月dd日").format(jobInfo.getExpireDate());
		updateDateView.setText(result);
		String content = "";
		// Splitting on the full-width semicolon and appending it back with a newline puts each
		// clause on its own line; for example "A；B" and "A；B；" both become "A；\nB；\n", because
		// split drops the trailing empty piece, and a plain "A" becomes "A；\n".
		String rctStr[] = jobInfo.getJobContent().split("；");
		for (String string : rctStr) {
			content = content + string + "；\n";
		}
		jobContentView.setText(content);
		// content is reset so the job requirements are not appended to the job content text.
		content = "";
		rctStr = jobInfo.getJobDemand().split("；");
		for (String string : rctStr) {
			content = content + string + "；\n";
		}
		jobRequirementsView.setText(content);
		contactManView.setText(jobInfo.getContectEmpName());
		contactTelView.setText(jobInfo.getContectPhone());
		noteView.setText(jobInfo.getRemark());
		repairDeptView.setText(jobInfo.getRequireDeptName());//需求部门

		// Only types B and A change row visibility; any other type keeps the layout's defaults.
		// Only type B sets the button label, so type A keeps the layout's text.
		if ("B".equals(jobInfo.getJobType())) {
		    findViewById(R.id.cposition).setVisibility(View.VISIBLE);
            findViewById(R.id.performance).setVisibility(View.VISIBLE);
            salaryView.setVisibility(View.GONE);
            cpositionView.setText(jobInfo.getQualificationMinName() + "-" + jobInfo.getQualificationMaxName());
            performanceView.setText(jobInfo.getGradeDemandName());
            // An already-applied job gets its button disabled and its background swapped to the
            // pressed shape, so it cannot be submitted again.
            if ("Y".equals(jobInfo.getIsApplyJob())) {
                ((TextView) findViewById(R.id.confirm)).setText("已应聘");
                findViewById(R.id.confirm).setBackgroundResource(R.drawable.shape_inside_re_totuijian_press);
				findViewById(R.id.confirm).setEnabled(false);
            } else {
                ((TextView) findViewById(R.id.confirm)).setText("我要应聘");
            }
        } else if ("A".equals(jobInfo.getJobType())) {
            findViewById(R.id.cposition).setVisibility(View.GONE);
            findViewById(R.id.performance).setVisibility(View.GONE);
            salaryView.setVisibility(View.VISIBLE);

            // The pattern groups digits in fours, so 12000 prints as "1,2000" rather than
            // "12,000".
            DecimalFormat decimalFormat = new DecimalFormat("###,####");
            // Whichever salary bounds are present are shown: both as min-max, one alone as a
            // single figure, and neither as a no-data label.
            if (jobInfo.getSalaryMin() != null && jobInfo.getSalaryMax() != null)
                salaryView.setText(decimalFormat.format(jobInfo.getSalaryMin()) + "-" + decimalFormat.format(jobInfo.getSalaryMax()) + "元/月");
            else if (jobInfo.getSalaryMin() != null && jobInfo.getSalaryMax() == null)
                salaryView.setText(decimalFormat.format(jobInfo.getSalaryMin()) + "元/月");
            else if (jobInfo.getSalaryMin() == null && jobInfo.getSalaryMax() != null)
                salaryView.setText(decimalFormat.format(jobInfo.getSalaryMax()) + "元/月");
            else
                salaryView.setText("暂无数据");
        }

		// Runs after the type branch, so this label and the disabled state win over any label set
		// above, including the type B ones.
		if (DateUtils.daysBetween(new Date(), jobInfo.getExpireDate()) > 0) {
			findViewById(R.id.confirm).setEnabled(false);
			findViewById(R.id.confirm).setBackgroundResource(R.drawable.shape_inside_re_totuijian_press);
			((TextView) findViewById(R.id.confirm)).setText("已截止");
		}

		// Calling findViewById on the confirm view returns that same view, since a view checks its
		// own id first, so the listener is attached to the confirm button.
		View aa=findViewById(R.id.confirm);
		aa=aa.findViewById(R.id.confirm);
		aa.setOnClickListener(new JobsDetailItemClickListener(this));
	}


	/**
	 * Package-private, unlike the views, so other classes in this package can reach the parsed
	 * job.
	 */
	HrJobInfo jobInfo;

	private TextView jobNameView;
	private TextView requireNumView;
	private TextView applyNumView;
	private TextView majorDemandView;
    private TextView eduDemandView;
	private TextView updateDateView;
	private TextView salaryView;
	private TextView repairDeptView;
	private TextView jobContentView;
	private TextView jobRequirementsView;
	private TextView contactManView;
	private TextView contactTelView;
	private TextView noteView;
	private TextView performanceView;
	private TextView cpositionView;
	
}
