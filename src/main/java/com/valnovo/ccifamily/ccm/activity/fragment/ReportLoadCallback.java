/*
 * Loads a previously saved report into the course report fragment. failed stores a placeholder
 * message as replyContent. success parses the report object into a UserReport, copies its id and
 * content onto the fragment, attaches a watcher to the reply editor and then fills the editor with
 * the saved text. The watcher keeps the fragment's unchanged flag and its remaining-character hint
 * in step with the editor, measured against an 800-character allowance.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions.HttpJsonOptionsCallback2;
import com.valnovo.ccifamily.ccm.bean.UserReport;
import com.google.gson.GsonBuilder;

class ReportLoadCallback implements HttpJsonOptionsCallback2 {

	final CourseReportFragment reportFragment;
	ReportLoadCallback(CourseReportFragment reportFragment) {
		this.reportFragment = reportFragment;
	}

	@Override
	public void failed(String message, JSONObject jsonObject,
			HttpJsonAsyncOptions httpJsonAsyncOptions) {
		// Only replyContent is set here; the editor itself is not filled.
		reportFragment.replyContent = "获取内容失败";
	}

	@Override
	public void success(JSONObject jsonObject,
			final HttpJsonAsyncOptions httpRequestOptions) {
		//获取userReportId
		System.out.println("查询之前填写的内容"+jsonObject);
		
		new GsonBuilder().setDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss").create();
		
		JSONObject object =  jsonObject.getJSONObject("report");
		
		
		// Round-tripping the JSON object through a string converts it into the UserReport bean; a
		// missing report gives null, which skips everything below.
		reportFragment.userReport = JSON.parseObject(JSON.toJSONString(object), UserReport.class);
		
		if(reportFragment.userReport!=null){
		
			// reportId is kept as the string form of the report's id.
			reportFragment.reportId = String.valueOf(reportFragment.userReport.getUserReportId());	
			
			
			System.out.println(new StringBuilder("得到的reportId:").append(reportFragment.reportId).toString());
		
			reportFragment.replyContent = reportFragment.userReport.getReportCont();
			
			
			// Normalising null to an empty string lets the watcher's equals comparison treat an
			// empty editor as unchanged.
			if(reportFragment.replyContent==null){
				reportFragment.replyContent = "";
			}
			
			
			// The watcher is registered before setText below, so filling the editor also fires
			// afterTextChanged once and sets unchanged and the hint for the loaded text.
			reportFragment.replyEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					
					// unchanged is true only while the editor text exactly equals the loaded
					// content.
					String value = reportFragment.replyContent;

					if (reportFragment.replyEdit.getText().toString().equals(value)) {
						reportFragment.unchanged = true;
					} else {
						reportFragment.unchanged = false; 
					}

					if (s.length() != 0) {
						// The remaining count is 800 minus the current length, e.g. 750 characters
						// typed shows 50 left.
						StringBuilder sb = new StringBuilder("注意事项：剩余").append(800 - s.length())
								.append("字数");
						reportFragment.hintView.setText(sb.toString());
						// The toast fires only when the length is exactly 800, not on each
						// keystroke near the limit.
						if (s.length() == 800){
							Toast.makeText(reportFragment.getActivity(), "还剩余0个字符", Toast.LENGTH_SHORT).show();
						} 
					} else {
						// An empty editor shows the allowance message instead of a count.
						reportFragment.hintView.setText("注意事项：只可写入800个字符");
					}
				}
			});
			
			System.out.println(new StringBuilder("回复内容:").append(reportFragment.replyContent).toString());
				
			if (reportFragment.replyContent != null) {
					reportFragment.replyEdit.setText(reportFragment.replyContent);
				}
			}
	
	}
}
