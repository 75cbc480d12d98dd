/*
 * Drives a user registration form in which each field is validated when it loses focus, writing
 * either an error message or a check icon into a hint view looked up by the input's view id. The
 * employee number is first checked on a server, and a successful reply fills the name and phone
 * fields and sets mobileNumber, which the SMS request and the submission both need. An SMS SDK
 * event handler is registered in onResume and removed in onPause and onDestroy. It reacts to
 * send-code and submit-code events by re-enabling buttons, showing dialogs, starting a 120-second
 * countdown, or posting the registration JSON.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.ccm.http.SmsCodeSender;
import com.valnovo.ccifamily.ccm.http.TextHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class RegistFragment extends CcmFragment {

	private View rootView;
	/**
	 * Its bounds are set in onCreateView because setCompoundDrawables draws nothing for a drawable
	 * without bounds.
	 */
	private Drawable checkIcon;

	EditText userNoInput, validCodeInput, passwordInput;
	EditText repeatPasswordInput, empNameInput, mobileInput;
	Button smsButton, registButton;
	// 工號
	String userNo = "";
	String phone;
	// 手机号
	String mobileNumber;

	/**
	 * Maps each input's view id to the TextView showing its hint; validateField and the listeners
	 * look up entries by input.getId(), so each validated input needs an entry here.
	 */
	SparseArray<TextView> hintViews = new SparseArray<TextView>();

	/*
	 * regExpr == null || regExpr.trim().length() == 0 : 不检查正则表达式
	 */
	final boolean validateField(EditText input, int minLength, int maxLength,
			String regExpr, String exprHint, String fieldLabel) {
		// The trimmed text is what gets measured and matched, so leading or trailing spaces never
		// count toward the length limits.
		String inputStr = TextHelper.textOf(input.getText()).trim();
		int length = inputStr.length();
		int viewId = input.getId();

		// An empty required field gets its own message before the length check; for example,
		// minLength 6 with "abc" skips this and fails below with 長度不能小於6位.
		if (minLength > 0 && length == 0) {
			// 初始,欄位沒輸入提示&不能為空
			String hint = fieldLabel + ":不能為空";
			hintViews.get(viewId).setText(hint);
			hintViews.get(viewId).setCompoundDrawables(null, null, null, null);
			return false;
		}

		if (length < minLength) {
			// 長度小于
			String hint = fieldLabel + ":長度不能小於" + minLength + "位";
			hintViews.get(viewId).setText(hint);
			hintViews.get(viewId).setCompoundDrawables(null, null, null, null);
			return false;
		}

		if (length > maxLength) {
			// 長度超出
			String hint = fieldLabel + ":長度不能大於" + maxLength + "位";
			hintViews.get(viewId).setText(hint);
			hintViews.get(viewId).setCompoundDrawables(null, null, null, null);
			return false;
		}

		// A null or blank pattern makes the length limits the only test, and success shows the
		// check icon.
		if (regExpr == null || regExpr.trim().length() == 0) {
			hintViews.get(viewId).setText(null);
			hintViews.get(viewId)
					.setCompoundDrawables(checkIcon, null, null, null);
			return true;
		}

		// Pattern.matches must match the entire trimmed string; with the employee-number pattern,
		// "A1234567" passes on its first alternative and "1234" on its second, while "A12" fails.
		boolean validResult = Pattern.matches(regExpr, inputStr);
		if (validResult) {
			hintViews.get(viewId).setText(null);
			hintViews.get(viewId)
					.setCompoundDrawables(checkIcon, null, null, null);

		} else {
			String hint = fieldLabel + ":" + exprHint;
			hintViews.get(viewId).setCompoundDrawables(null, null, null, null);
			hintViews.get(viewId).setText(hint);
		}
		return validResult;
	}

	/**
	 * success reports whether the HTTP request succeeded, and data is the raw JSON response text.
	 */
	interface ResultCallback {
		void onResult(boolean success, String data);
	}

	/**
	 * Sends the userNo field, not the live input text, so userNo must already hold the normalized
	 * value set by the focus listener.
	 */
	private void checkUserNoExists(final ResultCallback callback) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userNo", userNo);
		hintViews.get(userNoInput.getId()).setCompoundDrawables(null, null,
				null, null);
		hintViews.get(userNoInput.getId()).setText("工號驗證中...");
		// The lambda first updates the hint from the response and then calls the callback, which
		// gets the same success flag and JSON whether or not validation passed.
		HttpJsonTask.startFragmentRequest(
				false,
				getActivity(),
				new HttpJsonAsyncOptions(
						HttpJsonAsyncOptions.RequestType.GET,
						getString(R.string.validUserNoExistsUrl),
						params,
						null,
						(success, jsonStr, options) -> {
							if (success) {
								JSONObject responeObj = JSON.parseObject(jsonStr);
								// fastjson's getBooleanValue yields false when the key is missing,
								// so a reply without validSuccess is treated as a failed check.
								if (responeObj.getBooleanValue("validSuccess")) {
									hintViews.get(userNoInput.getId())
											.setCompoundDrawables(checkIcon,
													null, null, null);
									hintViews.get(userNoInput.getId()).setText(null);
								} else {
									hintViews.get(userNoInput.getId())
											.setCompoundDrawables(null, null,
													null, null);
									hintViews.get(userNoInput.getId()).setText(
											responeObj.getString("errorMessage"));
								}
							} else {
								hintViews.get(userNoInput.getId())
										.setCompoundDrawables(null, null, null,
												null);
								hintViews.get(userNoInput.getId()).setText(
										"工號驗證失敗," + "服務器內部錯誤");
							}
							if (callback != null) {
								callback.onResult(success, jsonStr);
							}
						}));
	}

	/**
	 * The Handler binds to the looper of the thread that constructs the fragment; the SDK
	 * callbacks post view changes through it rather than touching views directly.
	 */
	private Handler uiHandler = new Handler();
	private EventHandler smsEventHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle("用户注册");
		setHasOptionsMenu(true);
		// afterEvent may run off the UI thread, which is why every view change below is posted
		// through uiHandler.
		smsEventHandler = new EventHandler() {
			@Override
			public void afterEvent(final int type, final int result,
					final Object data) {

				// The button for the event type is re-enabled whatever the result, so a failed
				// request never leaves it disabled.
				if (type == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					// 判断验证码是否正确(BACK)
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							registButton.setEnabled(true);
						}
					});
				} else if (type == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					// 发送验证码(Back)
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							smsButton.setEnabled(true);
						}
					});
				}

				if (result == SMSSDK.RESULT_COMPLETE) {
					// 回调完成
					if (type == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// 提交驗證碼成功
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								submitRegistration(RegistFragment.this);
							}
						});
					} else if (type == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// 下發簡訊驗證碼成功
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								showMessage(RegistFragment.this, "验证码发送成功(请在2分钟之内使用)");
								// The 120 seconds match the two-minute validity stated in the
								// message just shown.
								startCountdown(RegistFragment.this, 120);
							}
						});
					}
				} else {
					if (type == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// 驗證碼錯誤
						final String message = data != null ? ((Throwable) data)
								.getMessage() : "未知(稍后再试)";
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								showMessage(RegistFragment.this, message);
								registButton.setText("注    册");
							}
						});
					} else if (type == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						// 下發驗證碼錯誤
						final String message = new StringBuilder(
								"验证码短信无法发送，原因：")
								.append((data != null ? ((Throwable) data)
										.getMessage() : "未知(稍后再试)"))
								.toString();
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								showMessage(RegistFragment.this, message);
								smsButton.setText("获取验证码");
							}
						});
					}
				}
			}
		};
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout container.
		View view = inflater.inflate(R.layout.fragment_regist, container,
				false);
		// The up arrow is handled in onOptionsItemSelected through android.R.id.home.
		getActivity().getActionBar().setDisplayShowHomeEnabled(false);
		getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
		rootView = view;
		checkIcon = getResources().getDrawable(R.drawable.checkmark);
		checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(),
				checkIcon.getMinimumHeight());
		
		userNoInput = (EditText) view.findViewById(R.id.userNoInput);
		validCodeInput = (EditText) view.findViewById(R.id.validCodeInput);
		smsButton = (Button) view.findViewById(R.id.smsBtn);
		passwordInput = (EditText) view.findViewById(R.id.userPassInput);
		repeatPasswordInput = (EditText) view.findViewById(R.id.passRepeatInput);
		empNameInput = (EditText) view.findViewById(R.id.empNameInput);
		mobileInput = (EditText) view.findViewById(R.id.mobilPhoneInput);
		registButton = (Button) view.findViewById(R.id.regitButton);
		userNoInput.setText(null);
		passwordInput.setText(null);
		repeatPasswordInput.setText(null);
		empNameInput.setText(null);
		mobileInput.setText(null);
		TextView userNoHint = (TextView) rootView
				.findViewById(R.id.userNoValid);
		TextView empNameHint = (TextView) rootView
				.findViewById(R.id.empNameValid);
		TextView mobileHint = (TextView) rootView
				.findViewById(R.id.mobilPhoneValid);
		TextView validCodeHint = (TextView) rootView.findViewById(R.id.validCodeValid);
		TextView userPassHint = (TextView) rootView.findViewById(R.id.userPassValid);
		TextView repeatPassHint = (TextView) rootView.findViewById(R.id.repeatPassValid);
		// Keys are the input ids, not the hint ids, matching the input.getId() lookups in
		// validateField.
		hintViews.put(R.id.userNoInput, userNoHint);
		hintViews.put(R.id.empNameInput, empNameHint);
		hintViews.put(R.id.mobilPhoneInput, mobileHint);
		hintViews.put(R.id.userPassInput, userPassHint);
		hintViews.put(R.id.passRepeatInput, repeatPassHint);
		hintViews.put(R.id.validCodeInput, validCodeHint);
		// Clears every hint and sets one text color so that all fields start without a message or
		// icon.
		for (int i = 0; i < hintViews.size(); i++) {
			TextView hintView = hintViews.valueAt(i);
			hintView.setCompoundDrawables(null, null, null, null);
			hintView.setText(null);
			hintView.setTextColor(getResources().getColor(R.color.normal_theme));
		}

		userNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText input = (EditText) v;
					// Uppercasing lets a lowercase prefix pass the [A-Z] pattern, and writing the
					// text back shows the normalized value; " a1234567" becomes "A1234567".
					userNo = input.getText().toString().trim().toUpperCase(
							Locale.CHINESE);
					input.setText(userNo);
					if (validateField(input, 1, 20,
							"^([A-Z]\\d{7,})|(\\d{4,})$",
							"工号格式不正确(字母+数字/数字)", "工號")) {
						
						// Only a successful check fills the name and display phone; mobileNumber
						// comes from telephoneS and is the number the SMS guard and the submission
						// use, not the text in mobileInput.
						ResultCallback callback = new ResultCallback() {
							@Override
							public void onResult(boolean success, String data) {
								if (success) {
									JSONObject obj = JSON.parseObject(data);
									if (obj.getBooleanValue("validSuccess")) {
										empNameInput.setText(obj.getString("userName"));
										mobileInput.setText(obj.getString("telephone"));
										mobileNumber = obj.getString("telephoneS");
									}
								}
							}
						};
						
						checkUserNoExists(callback);
					}
				}
			}
		});
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText input = (EditText) v;
					// The password must be 6 to 20 characters drawn only from letters, digits and
					// the listed symbols.
					boolean result = validateField(input, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確(僅限字母、數字及符號_.$^!@#%&*()-+=`~,)", "密碼");
					if (result) {
						String pass = TextHelper.textOf(input.getText());
						String repeatPass = TextHelper.textOf(repeatPasswordInput.getText());
						// The mismatch is reported only once the repeat field has text, so filling
						// the password first does not show an error.
						if (repeatPass != null && repeatPass.length() > 0 && !pass.equals(repeatPass)) {
							hintViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
							hintViews.get(v.getId()).setText("密碼与重複密碼不一致");
						} else {
							hintViews.get(v.getId()).setCompoundDrawables(checkIcon, null, null, null);
							hintViews.get(v.getId()).setText(null);
						}
					}
				}
			}
		});
		repeatPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					EditText input = (EditText) v;
					boolean result = validateField(input, 6, 20, "^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]+$", "格式不正確(僅限字母、數字及符號_.$^!@#%&*()-+=`~,)", "重複密碼");
					if (result) {
						String pass = TextHelper.textOf(input.getText());
						String password = TextHelper.textOf(passwordInput.getText());
						// Mirrors the password listener, comparing against the password field only
						// when it is non-empty.
						if (password != null && password.length() > 0 && !password.equals(pass)) {
							hintViews.get(v.getId()).setCompoundDrawables(null, null, null, null);
							hintViews.get(v.getId()).setText("密碼与重複密碼不一致");
						} else {
							hintViews.get(v.getId()).setCompoundDrawables(checkIcon, null, null, null);
							hintViews.get(v.getId()).setText(null);
						}
					}
				}
			}
		});

		registButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moving focus off the employee-number field fires its focus listener, which
				// refreshes userNo before validateUserNo reads it.
				if (userNoInput.isFocused()) {
					empNameInput.requestFocus();
				}
				validateUserNo(RegistFragment.this);

			}
		});

		smsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same focus shift as for the register button, so userNo is normalized before
				// requestSmsCode checks it.
				if (userNoInput.isFocused()) {
					validCodeInput.requestFocus();
				}
				requestSmsCode(RegistFragment.this);
			}
		});

		// 以本機號碼預填手機號(去掉國際區號)
		TelephonyManager mTelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	    // getLine1Number can be null or empty; otherwise a leading plus and two digits are
	    // removed, so "+12345678" becomes "345678".
	    String lineNumber = mTelephonyMgr.getLine1Number();
	    String localNumber = lineNumber != null && lineNumber.trim().length() > 0
			    ? lineNumber.replaceFirst("^\\+\\d{2}", "") : lineNumber;
	    mobileInput.setText(localNumber);

		return view;
	}

	/**
	 * Repeats the employee-number format check on click, then checks the number on the server with
	 * a callback that takes the fragment.
	 */
	static void validateUserNo(RegistFragment fragment) {
		if (fragment.validateField(fragment.userNoInput, 1, 20,
				"^([A-Z]\\d{7,})|(\\d{4,})$", "格式不正確(大寫字母+數字/數字)", "工號")) {
			fragment.checkUserNoExists(new UserNoCheckCallback(fragment));
		}
	}

	static void requestSmsCode(RegistFragment fragment) {
		// mobileNumber is set only by a successful employee-number check, so an SMS code cannot be
		// requested until that check has passed.
		if (fragment.userNo == null || fragment.userNo.trim().length() == 0) {
			new AlertDialog.Builder(fragment.getActivity())
					.setMessage("工號不能為空").create().show();
		} else if (fragment.mobileNumber == null || fragment.mobileNumber.trim().length() == 0) {
			new AlertDialog.Builder(fragment.getActivity())
					.setMessage("手機號不能為空").create().show();
		} else {
			// The button stays disabled until the SDK reports the get-code event and the handler
			// re-enables it.
			fragment.smsButton.setEnabled(false);
			SmsCodeSender.sendCode(fragment.getActivity(),
					new SendCodeCallback(fragment));
		}
	}

	/**
	 * The trimmed employee number is sent as both userNo and empNo; the password is sent
	 * untrimmed, and mobilePhone comes from the server-supplied mobileNumber.
	 */
	static void submitRegistration(RegistFragment fragment) {
		JSONObject postData = new JSONObject();
		JSONObject registUserInfo = new JSONObject();
		postData.put("registUserInfo", registUserInfo);

		registUserInfo.put("userNo", fragment.userNoInput.getText().toString()
				.trim());
		registUserInfo.put("userPassword", fragment.passwordInput.getText().toString());
		registUserInfo.put("empNo", fragment.userNoInput.getText().toString()
				.trim());
		registUserInfo.put("empName", fragment.empNameInput.getText()
				.toString().trim());
		
		registUserInfo.put("mobilePhone", fragment.mobileNumber);

		// The loading dialog is passed to the submit callback together with the fragment.
		LoadingDialog loadingDialog = LoadingDialog.show(fragment.getActivity(),
				"請稍等，註冊信息提交中...");
		HttpJsonTask.startFragmentRequest(false, fragment.getActivity(),
				new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
						fragment.getString(R.string.registSubmitUrl), null,
						postData.toJSONString(), new RegistSubmitCallback(
								fragment, loadingDialog)));
	}

	public void onDestroy() {
		// Removing every handler on destroy, as on pause, means no SDK event reaches a fragment
		// whose views are gone.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item finishes the whole activity instead of popping a back stack.
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void onPause() {
		// Paired with the registration in onResume, so events arrive only while the fragment is
		// resumed.
		SMSSDK.unregisterAllEventHandler();
		super.onPause();
	}

	public void onResume() {
		// The SDK is initialized on every resume, before the handler is registered, so events have
		// a live handler each time the fragment is shown.
		SMSSDK.initSDK(getActivity(), "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET");
		SMSSDK.registerEventHandler(smsEventHandler);
		super.onResume();
	}

	/**
	 * The dialog has only a confirm button with no listener, so pressing it just dismisses the
	 * dialog.
	 */
	static void showMessage(RegistFragment fragment, String message) {
		new AlertDialog.Builder(fragment.getActivity()).setMessage(message)
				.setPositiveButton("确认", null).create().show();
	}

	/**
	 * 驗證碼按鈕倒計時，每秒遞減一次，小於0時恢復按鈕
	 * 
	 * @param leftSecond
	 *            剩餘秒數
	 */
	static void startCountdown(RegistFragment fragment, int leftSecond) {
		// A negative count ends the countdown by restoring the button text and enabling it; zero
		// still shows "0秒" for one more second.
		if (leftSecond >= 0) {
			if (fragment.smsButton.isEnabled()) {
				fragment.smsButton.setEnabled(false);
			}
			fragment.smsButton.setText(leftSecond + "秒");
			// A new Handler binds to the calling thread's looper, so this method must run on the
			// UI thread, since the posted runnable and the text updates touch the button.
			Handler handler = new Handler();
			handler.postDelayed(new CountdownRunnable(fragment, leftSecond),
					1000);
		} else {
			fragment.smsButton.setText("獲取驗證碼");
			fragment.smsButton.setEnabled(true);
		}
	}

}
