/*
 * Collects and submits the new mobile number once the old one has been verified. onCreate reads
 * the employee JSON and the previous number from its arguments, under the keys that
 * PersonTelephoneInfosDetailFragment puts as extras. The next button shows a dialog and stops for
 * an empty number or one equal to the previous number. Otherwise it runs the Saripaar rules on the
 * input, and onValidationSucceeded posts an apply record for user types A and C and a user-info
 * update for every user.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonChangeField;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonTelephoneInfosDetailToFragment extends BaseFragment implements Validator.ValidationListener {
	private String employeeStr;
	String userType;
	private String pastPhoneNum;
	private TextView headPhoneInfoView;
	/**
	 * Exactly 11 characters and not blank once trimmed; in BURST mode both messages can appear
	 * together, so "1380013800" (10 digits) fails on length.
	 */
	@Length(min = 11, max = 11, sequence = 1, message = "手机号码为11位")
	@NotEmpty(trim = true, message = "请输入手机号", sequence = 1)
	private EditText newPhoneInput;
	private Button nextButton;
	private Validator validator;

	private Employee employee;
	/**
	 * Reused list, cleared before each submission so only the mobile change is sent.
	 */
	private List<PersonChangeField> changeFields;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle("更换手机号");
		setHasOptionsMenu(false);

		changeFields = new ArrayList<>();
		employeeStr = getArguments()
				.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr");
		employee = JSON.parseObject(employeeStr, Employee.class);
		// Decides in onValidationSucceeded whether an apply record is also posted.
		userType = AppUtil.getLoginUser(getActivity()).getUserType();
		pastPhoneNum = getArguments()
				.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum");
		validator = new Validator(this);
		validator.setValidationMode(Validator.Mode.BURST);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_phonedetail, container, false);
		headPhoneInfoView = (TextView) contentView.findViewById(R.id.headphoneinfo);
		newPhoneInput = (EditText) contentView.findViewById(R.id.newPhone);
		nextButton = (Button) contentView.findViewById(R.id.nextButton);
		// pastPhoneNum is null when the extra was not passed; then only the label is shown.
		if (pastPhoneNum != null) {
			UiHelper.appendAndSetTextView(UiHelper.newBuilderFromString("当前手机号："), pastPhoneNum, headPhoneInfoView);
		} else {
			headPhoneInfoView.setText("当前手机号：");
		}
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPhone = newPhoneInput.getText().toString();
				// The match is exact: an empty number or one equal to the previous number shows
				// the dialog and skips validation, so the rules on newPhoneInput only see a
				// changed, non-empty value.
				if (newPhone == null || "".equals(newPhone) || newPhone.equals(pastPhoneNum)) {
					CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
							.setMessage("          新手机号不能与原手机号相同！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create();
					dialog.show();
				} else {
					validator.validate();
				}
			}
		});
		// Attached while building the view, before any click can trigger validate.
		validator.setValidationListener(this);
		return contentView;
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		for (ValidationError validationError : errors) {
			final View failedView = validationError.getView();
			if (failedView instanceof EditText) {
				String message = validationError.getCollatedErrorMessage(getActivity());
				EditText failed = (EditText) failedView;
				failed.setError(message);
				// Every failing field shows its message, but only the first error in the list
				// takes focus.
				if (errors.indexOf(validationError) == 0) {
					failed.requestFocus();
				}
			}
		}
	}

	@Override
	public void onValidationSucceeded() {
		// Users of type A or C also submit an apply record; the single | evaluates both
		// comparisons with the same result as ||.
		if ("A".equals(userType) | "C".equals(userType)) {
			String personalInfoApplysUrl = Urls.savePersonalApplys.getValue();
			final String key = AppUtil.getToken(getActivity());
			Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
			PersonalInfoApplyB personalInfoApplyB = new PersonalInfoApplyB();
			personalInfoApplyB.setEmpNo(employee.getEmpNo());
			personalInfoApplyB.setApplyType("E");
			changeFields.clear();
			personalInfoApplyB.setChangeFields(changeFields);
			PersonChangeField p = new PersonChangeField();
			p.setChangedFieldNo("MOBILE_PHONE");
			p.setChangedFieldName("手机号");
			// The current value is read from the input at submit time, with the employee's stored
			// mobile as the previous value.
			p.setCurrentValue(newPhoneInput.getText().toString());
			p.setPreviousValue(employee.getMobilePhone());
			changeFields.add(p);

			HashMap<String, Object> personalInfoApplysQueryParams = new HashMap<>();
			personalInfoApplysQueryParams.put("deptNo", employee.getDeptNo());
			personalInfoApplysQueryParams.put("empNo", employee.getEmpNo());

			JSONObject bObj = new JSONObject();

			// Gson output is re-parsed by fastjson so the bean nests as an object under
			// "personApplyB".
			bObj.put("personApplyB", JSON.parse(gson.toJsonTree(personalInfoApplyB).getAsJsonObject().toString()));
			HttpJsonAsyncOptions param = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
					personalInfoApplysUrl, personalInfoApplysQueryParams, bObj, key,
					new PersonalInfoApplyCallback2(PersonTelephoneInfosDetailToFragment.this));

			HttpRequestHelper.sendRequest(getActivity(), param);
		}
		// The user-info update goes out for every user type, setting MOBILE_PHONE_NO to the typed
		// number.
		String url = Urls.updateUserInfo.getValue();
		final String key = AppUtil.getToken(getActivity());
		HashMap userInfoSaveParams = UiHelper.singletonMap("columnName", "MOBILE_PHONE_NO");
		userInfoSaveParams.put("columnValue", newPhoneInput.getText().toString());
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url,
				userInfoSaveParams, null, key, new PersonTelephoneUpdateCallback(this));
		HttpRequestHelper.sendRequest(getActivity(), options);
		// RESULT_OK is set as soon as the requests are queued, without waiting for their
		// callbacks.
		getActivity().setResult(Activity.RESULT_OK);
	}

	/**
	 * Static, taking the fragment explicitly; after showing the dialog it disables the next button
	 * so the same change cannot be sent again.
	 */
	static void showSuccessDialog(PersonTelephoneInfosDetailToFragment personTelephoneInfosDetailToFragment) {
		CustomDialog dialog = new CustomDialog.Builder(personTelephoneInfosDetailToFragment.getActivity()).setTitle("成功")
				.setMessage("手机号码信息变更申请单提交成功！")
				.setNegativeButton("确定", new PersonTelephoneDismissListener(personTelephoneInfosDetailToFragment))
				.create();
		dialog.show();
		personTelephoneInfosDetailToFragment.nextButton.setEnabled(false);
	}

}
