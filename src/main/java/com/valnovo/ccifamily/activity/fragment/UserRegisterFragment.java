/*
 * Drives an employee self-registration screen: an employee number is checked as it is typed,
 * looked up on the server after a pause to fill in the name and a masked phone number, then a
 * verification code is sent to that phone and checked before the registration request is posted.
 * Field checks write pass or fail flags into validStates, which the register button reads together
 * with its own empty-field checks. Codes come through one of two paths chosen by verifyType: the
 * SMSSDK event handler, or a server-sent code checked locally by hash and age. In both paths a
 * successful check ends in submitRegistration.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.common.UiHelper;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

public class UserRegisterFragment extends BaseFragment {

	/**
	 * Input and hint views below are bound in onCreateView, so none of them may be used before the
	 * view is created.
	 */
	EditText userNoInput;
	private EditText empNameInput;
	private EditText mobilePhoneInput;
	private EditText validCodeInput;
	EditText userPassInput;
	private EditText passRepeatInput;

	private TextView userNoValid;//工号校验
	private TextView mobilePhoneValid;
	private TextView validCodeValid;//验证码校验
	private TextView userPassValid;//密码校验
	private TextView repeatPassValid;//重复密码校验

	Button smsButton;
	Button registerButton;
	private TextView hintMessage;

	private boolean isUnion = false;
	/**
	 * Maps an input view's id to whether its current text passed its format check; hasInvalidField
	 * looks for any false entry.
	 */
	private SparseBooleanArray validStates = new SparseBooleanArray();

	/**
	 * Latest upper-cased employee number from the watcher; queryEmpInfo compares against it so
	 * that only the most recent delayed lookup goes ahead.
	 */
	private String userNo;
	/**
	 * Real phone number taken from the employee lookup, not from the input, which only shows a
	 * masked copy; null until a lookup succeeds or after it fails.
	 */
	String phone;
	private EventHandler smsEventHandler;
	private Handler handler = new Handler();
	private int verifyType = 2;//2：由服务器发送验证码，其他：使用SMSSDK

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		getActivity().setTitle("用户注册");
		// SMSSDK is set up here with the app key and secret from string resources, before
		// onCreateView registers its event handler.
		SMSSDK.initSDK(getActivity(), getString(R.string.sms_appkey), getString(R.string.sms_appsecret));//短信初始化
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register, container, false);
		View dialogView = inflater.inflate(R.layout.dialog_agreement, container, false);
		WebView mWebView = dialogView.findViewById(R.id.dialog_agreement);
		// Loads the agreement page into the WebView of the separately inflated agreement dialog
		// layout.
		mWebView.loadUrl(Urls.loadAgreement.getValue());

		// SMSSDK reports results through this callback, and UI changes in it are posted through
		// handler so they run on that handler's thread.
		smsEventHandler = new EventHandler() {

			@Override
			public void afterEvent(final int event, int result, Object data) {
				// Whatever the result, the button tied to the event is turned back on before the
				// result-specific steps run.
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							registerButton.setEnabled(true);
						}
					});
				} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							smsButton.setEnabled(true);
						}
					});
				}
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// A code accepted by SMSSDK goes straight on to registration, with
								// isUnion as the register button set it.
								submitRegistration(isUnion);
							}
						});
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) { //获取验证码成功（短信已经发送到手机）
						handler.post(new Runnable() {
							@Override
							public void run() {
								showAlert(UserRegisterFragment.this, "验证码将发送至您手机，请尽快使用。(注意：12小时内请求验证码短信数量不能超过5条)");

								FragmentActivity context = getActivity();
								String phoneNum = phone;
								// Keeps a history of send times per phone under "MOB_COUNT_" plus
								// the number, stored as millisecond timestamps joined by "-".
								SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
								if (phoneNum != null && phoneNum.trim().length() != 0) {
									long now = System.currentTimeMillis();
									String key = "MOB_COUNT_".concat(phoneNum);
									String history = sp.getString(key, "");
									String[] historys = history.split("-");
									boolean needTruncate = false;
									for (String t : historys) {
										// A first send finds no history, and splitting "" gives
										// one empty entry, so it lands here and the history
										// restarts with just the current time.
										if (t == null || t.trim().length() == 0 || !t.matches("\\d+")) {
											needTruncate = true;
											break;
										}
									}
									String newValue = "";
									if (needTruncate) {
										newValue = String.valueOf(now);
										sp.edit().putString("MOB_COUNT_".concat(phoneNum), newValue).commit();
									} else {
										// The new time is recorded only while the shared counter
										// reports fewer than 5 requests; otherwise the history is
										// left as it was.
										int count = CommonUtil.countSmsRequests(context, phoneNum);
										if (count < 5) {
											// Caps the history at 10 entries: with 12 stored,
											// currentIdx is 12 and i runs 9 down to 1, keeping
											// indices 3 to 11 (the last 9) plus now.
											if (historys.length >= 10) {
												int currentIdx = historys.length;
												for (int i = 9; i > 0; i--) {
													if (i < 9)
														newValue = newValue.concat("-");
													newValue = newValue.concat(historys[currentIdx - i]);
												}
												newValue = newValue.concat("-").concat(String.valueOf(now));
											} else
												newValue = history.concat("-").concat(String.valueOf(now));
											sp.edit().putString("MOB_COUNT_".concat(phoneNum), newValue).commit();
										}
									}
								}
								// Starts a 100-second countdown on the SMS button so another code
								// cannot be asked for at once.
								startCountdown(UserRegisterFragment.this, 100);
							}
						});
					}
				} else if (result == SMSSDK.RESULT_ERROR) { //短信、验证码失败
					String errorDetail = "未知异常";
					int status = -1;
					if (data != null) {
						// SMSSDK error data is read as a Throwable whose message is JSON with
						// "detail" and "status"; if parsing fails the defaults "未知异常" and -1 stay
						// in the message.
						String throwable = ((Throwable) data).getMessage();
						if (throwable != null) {
							try {
								JSONObject json = JSON.parseObject(throwable);
								errorDetail = json.getString("detail");
								status = json.getIntValue("status");
							} catch (Exception e) {
								Log.e("UserRegisterFragment", "处理结果异常", e);
							}
						}
					}
					final String errorMsg = "验证码无法发送，原因：" + errorDetail + "(" + status + ")";
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showAlert(UserRegisterFragment.this, errorMsg);
								registerButton.setText("注    册");
							}
						});
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								showAlert(UserRegisterFragment.this, errorMsg);
								smsButton.setText("获取验证码");
							}
						});
					}
				} else {
					Toast.makeText(getActivity(), "未知异常，请拨打A区人力资源服务中心(20001)、A区一站式(20002)、B区一站式(20003)", Toast.LENGTH_LONG).show();
				}
			}
		};
		SMSSDK.registerEventHandler(smsEventHandler);

		userNoInput = view.findViewById(R.id.userNoInput);
		empNameInput = view.findViewById(R.id.empNameInput);
		mobilePhoneInput = view.findViewById(R.id.mobilPhoneInput);
		validCodeInput = view.findViewById(R.id.validCodeInput);
		userPassInput = view.findViewById(R.id.userPassInput);
		passRepeatInput = view.findViewById(R.id.passRepeatInput);

		userNoValid = view.findViewById(R.id.userNoValid);
		mobilePhoneValid = view.findViewById(R.id.mobilPhoneValid);
		validCodeValid = view.findViewById(R.id.validCodeValid);
		userPassValid = view.findViewById(R.id.userPassValid);
		repeatPassValid = view.findViewById(R.id.repeatPassValid);

		registerButton = view.findViewById(R.id.regitButton);
		smsButton = view.findViewById(R.id.smsBtn);
		hintMessage = view.findViewById(R.id.hint_message);

		// All five flags start true so an untouched field doesn't fail hasInvalidField; empty
		// fields are caught by the register button's own checks.
		validStates.put(R.id.userNoInput, true);
		validStates.put(R.id.mobilPhoneInput, true);
		validStates.put(R.id.validCodeInput, true);
		validStates.put(R.id.userPassInput, true);
		validStates.put(R.id.passRepeatInput, true);

		userNoInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Upper-cases with the default locale; when that changes the text, setText
				// re-enters this watcher with the upper-case text, which then matches and stops
				// the loop.
				final String upper = s.toString().toUpperCase(Locale.getDefault());
				userNo = upper;
				if (!s.toString().equals(upper)) {
					userNoInput.setText(upper.trim());
					// Moves the cursor to the end after replacing the text.
					userNoInput.setSelection(userNoInput.getText().length());
				}
				//判断工号是否正确
				if (!upper.matches("[A-Z]+\\d{2,}") && !upper.matches("\\d+")) {


					userNoValid.setText("工号格式不正确");
					validStates.put(userNoInput.getId(), false);
				} else {
					validStates.put(userNoInput.getId(), true);
					userNoValid.setText("");


					// Each valid keystroke schedules a lookup 2 seconds later; queryEmpInfo drops
					// any whose number no longer matches the latest input, so only the final value
					// is queried.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							queryEmpInfo(upper);
						}
					}, 2000);
					userNoInput.setSelectAllOnFocus(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		validCodeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Codes must be all digits, at least 4 of them.
				if (!s.toString().matches("^\\d{4,}$")) {
					validCodeValid.setText("验证码格式不正确");
					validStates.put(validCodeInput.getId(), false);
				} else {
					validStates.put(validCodeInput.getId(), true);
					validCodeValid.setText("");
					validCodeInput.setSelectAllOnFocus(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		userPassInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//校验密码
				if (!s.toString().matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
					userPassValid.setText("密码格式不正确");
					validStates.put(userPassInput.getId(), false);
				} else {
					userPassValid.setText("");
					validStates.put(userPassInput.getId(), true);
					userPassInput.setSelectAllOnFocus(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		passRepeatInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//校验密码
				if (!s.toString().matches("^[A-Za-z\\d_\\.\\$\\^!@#%&*()\\-+=`~,]{5,}$")) {
					repeatPassValid.setText("重复密码格式不正确");
					validStates.put(passRepeatInput.getId(), false);
				} else {
					repeatPassValid.setText("");
					validStates.put(passRepeatInput.getId(), true);
					passRepeatInput.setSelectAllOnFocus(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty checks run in field order and stop at the first empty one, showing one
				// toast at a time.
				String userPass = userPassInput.getText() != null ? userPassInput.getText().toString() : "";//原始密码
				String passRepeat = passRepeatInput.getText() != null ? passRepeatInput.getText().toString() : "";
				String validCode = validCodeInput.getText() != null ? validCodeInput.getText().toString() : "";
				String userNo = userNoInput.getText() != null ? userNoInput.getText().toString() : "";
				String empName = empNameInput.getText() != null ? empNameInput.getText().toString() : "";
				if ("".equals(userNo)) {
					Toast.makeText(getActivity(), "工号不能为空", Toast.LENGTH_SHORT).show();
				} else if ("".equals(empName)) {
					Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
				} else if (phone == null || "".equals(phone)) {
					Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				} else if ("".equals(validCode)) {
					Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else if ("".equals(userPass)) {
					Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if ("".equals(passRepeat)) {
					Toast.makeText(getActivity(), "重复密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (hasInvalidField(UserRegisterFragment.this)) {
					Toast.makeText(getActivity(), "有数据验证不通过", Toast.LENGTH_SHORT).show();
				} else {
					// Marks the request as a union registration before verification, because
					// submitRegistration reads this field when SMSSDK confirms the code later.
					isUnion = true;
					verifyAndRegister();
				}
			}
		});

		smsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userNo = userNoInput.getText() != null ? UiHelper.getTrimmedText(userNoInput) : "";
				if ("".equals(userNo))
					Toast.makeText(getActivity(), "工号不能为空", Toast.LENGTH_SHORT).show();
				else if (phone == null || phone.trim().length() == 0)
					Toast.makeText(getActivity(), "手机号不能为空", Toast.LENGTH_SHORT).show();
				else {
					// Type 2 asks the server to send the code; type 1 and any other value use
					// SMSSDK.
					switch (verifyType) {
						case 1:
							sendVerificationCode(UserRegisterFragment.this);
							break;
						case 2:
							sendSmsCode(UserRegisterFragment.this);
							break;
						default:
							sendVerificationCode(UserRegisterFragment.this);
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		// Drops the handler registered in onCreateView so SMSSDK stops calling back into this
		// fragment.
		SMSSDK.unregisterAllEventHandler();
		super.onDestroy();
	}

	static void showAlert(UserRegisterFragment fragment, String s) {
		new AlertDialog.Builder(fragment.getActivity()).setMessage(s).setPositiveButton("确认", null).create().show();
	}

	/**
	 * Shows the remaining seconds and posts a RegisterCountdownTask for the same count one second
	 * later; a negative count restores the button text and enables it again.
	 */
	static void startCountdown(UserRegisterFragment fragment, final int seconds) {
		if (seconds >= 0) {
			if (fragment.smsButton.isEnabled())
				fragment.smsButton.setEnabled(false);
			fragment.smsButton.setText(seconds + "秒");
			new Handler().postDelayed(new RegisterCountdownTask(fragment, seconds), 1000);
		} else {
			fragment.smsButton.setText("获取验证码");
			fragment.smsButton.setEnabled(true);
		}
	}

	/**
	 * Reads all fields at call time, so it must run after the code check has passed with the
	 * fields unchanged.
	 */
	private void submitRegistration(boolean isUnion) {
		String userPass = userPassInput.getText() != null ? userPassInput.getText().toString() : "";//原始密码
		String userNo = userNoInput.getText() != null ? userNoInput.getText().toString() : "";
		String empName = empNameInput.getText() != null ? empNameInput.getText().toString() : "";
		String phoneNo = phone;
		//原始密码进行加密
		userPass = AppUtil.encrypt(userPass);
		userPass = CommonUtil.encodeParam(userPass);

		String requestUrl = Urls.insertUserInfo.getValue();
		JSONObject jsonParam = new JSONObject();
		// The number is upper-cased again here, matching the form the lookup used.
		jsonParam.put("userNo", userNo.toUpperCase(Locale.getDefault()));
		jsonParam.put("userName", empName);
		jsonParam.put("telphoneNo", phoneNo);
		jsonParam.put("password", userPass);
		jsonParam.put("isUnion", isUnion);

		registerButton.setText("注册中...");
		// The button stays disabled while the request is in flight; the result callback receives
		// this fragment.
		registerButton.setEnabled(false);
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
		builder.post();
		builder.url(requestUrl);
		builder.jsonContent();
		builder.body(jsonParam.toJSONString());
		builder.token(AppUtil.getToken(getContext()));
		builder.callback(new UserRegisterResultCallback(this));
		builder.execute();
	}

	static boolean hasInvalidField(UserRegisterFragment fragment) {
		// True if any tracked field's last check failed.
		return fragment.validStates.indexOfValue(false) > -1;
	}


	static void sendVerificationCode(UserRegisterFragment fragment) {
		// Blocks sending once the shared counter reaches 5 requests for this phone; otherwise asks
		// SMSSDK to send a code with country code "86".
		int count = CommonUtil.countSmsRequests(fragment.getActivity(), fragment.phone);
		if (count >= 5) {
			new CustomDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage("您的验证码短信请求数量已超过5条，请12小时后再试！").create().show();
		} else {
			SMSSDK.getVerificationCode("86", fragment.phone);
			fragment.smsButton.setEnabled(false);
			fragment.smsButton.setText("获取中...");
		}
	}

	static void sendSmsCode(UserRegisterFragment fragment) {
		// Numbers with these prefixes are not sent a server code; the dialog points the user to
		// the other channel and the button is reset so it can be tapped again.
		if (fragment.phone.startsWith("133") || fragment.phone.startsWith("1349") || fragment.phone.startsWith("153") || fragment.phone.startsWith("180") || fragment.phone.startsWith("181") || fragment.phone.startsWith("189")) {
			new CustomDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage("此号码为电话号码，请选择\"通道1\"，再点击获取验证码！").setNegativeButton("确定", new UserRegisterDialogListener(fragment)).create().show();
			fragment.smsButton.setEnabled(true);
			fragment.smsButton.setText("获取验证码");

		} else {
			HashMap<String, Object> data = new HashMap<>();
			data.put("userNo", fragment.userNoInput.getText().toString());//工号
			data.put("telphone", fragment.phone);//手机号
			// Asks the server by GET to send a code for this employee number and phone; the
			// callback receives this fragment.
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET, Urls.sendSmsCode.getValue(), data, new UserRegisterSmsCallback(fragment));
			HttpRequestHelper.sendAsync(fragment.getActivity(), options);
			fragment.smsButton.setEnabled(false);
			fragment.smsButton.setText("获取中...");
		}
	}

	public void verifyAndRegister() {
		String code = "";
		if (validCodeInput.getText() != null) {
			code = UiHelper.getTrimmedText(validCodeInput);
		}
		switch (verifyType) {
			case 1:
				// SMSSDK checks the code itself, and its event handler calls submitRegistration on
				// success.
				SMSSDK.submitVerificationCode("86", phone, code);
				break;
			case 2:
				// For server-sent codes the stored pair holds a hash of the code at index 0 and
				// the send time in milliseconds at index 1; null means no code has been requested.
				String[] arr = CommonUtil.getSmsCode(getActivity(), phone);
				if (arr == null) {
					Toast.makeText(getActivity(), "请获取验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Codes expire after 5 minutes, 300000 ms: one sent 301 seconds ago is refused.
				if (System.currentTimeMillis() - Long.valueOf(arr[1]) > 1000 * 60 * 5) {
					Toast.makeText(getActivity(), "请重新获取验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The typed code is hashed the same way and compared with the stored hash, so the
				// code itself is never stored.
				if (arr[0].equals(CommonUtil.md5(code, 32))) {
					submitRegistration(isUnion);
				} else {
					Toast.makeText(getActivity(), "验证码不正确", Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			default:
				SMSSDK.submitVerificationCode("86", phone, code);
		}
		// Reached only when a check was started or registration was submitted; every failure above
		// returns before this.
		registerButton.setEnabled(false);
		registerButton.setText("注册中...");
	}

	public void queryEmpInfo(final String userNo) {
		Log.i("TEST", "userNo:" + userNo + " mUserNo:" + this.userNo);
		// Skips stale lookups: if the input changed during the 2-second delay, this.userNo holds
		// the newer value and nothing is sent.
		if (userNo != null && userNo.equals(this.userNo)) {
			// Registration is disabled until the lookup answers, so a half-filled form can't be
			// submitted.
			registerButton.setEnabled(false);
			HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.GET, Urls.queryEmpNameByEmpNo.getValue(), UiHelper.pairMap("userNo", userNo, "appKeyPath", "M0098"), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
				@Override
				public void callback(boolean success, String text, HttpJsonAsyncOptions options) {
					registerButton.setEnabled(true);
					if (success) {
						JSONObject row = JSON.parseObject(text);
						GsonBuilder builder = new GsonBuilder();
						builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						builder.create();
						String empName = row.getString("empName");
						// A missing "existUser" counts as false.
						boolean existUser = row.getBoolean("existUser") != null ? row.getBoolean("existUser") : false;
						String hint_message = "温馨提示：若您的手机号已变更，请联系C次人资变更您的手机号码";
						PageHint pageHint = JSON.parseObject(row.getJSONObject("pageHint").toJSONString(), PageHint.class);
						if (empName != null) {
							if (existUser) {
								// An already-registered number clears the phone and name, so the
								// register button's phone check fails.
								phone = null;
								mobilePhoneInput.setText("");
								empNameInput.setText("");
								userNoValid.setText("工号已注册");
							} else {
								phone = row.getString("telphoneNo");
								phone = phone != null ? phone.trim() : null;
								// Masks numbers over 10 characters: "13812345678" shows as
								// "138****5678"; shorter or missing numbers give "", which is
								// reported as a missing phone.
								String nickNameStr = (phone == null || phone.trim().length() <= 10) ? "" : phone.substring(0, 3).concat("****").concat(phone.substring(7));
								if ("".equals(nickNameStr))
									mobilePhoneValid.setText("手机号码不存在");
								// The server's page hint replaces the default hint text when it
								// has one.
								hint_message = pageHint.getHint() != null ? pageHint.getHint() : hint_message;
								hintMessage.setText(hint_message);
								empNameInput.setText(empName);
								mobilePhoneInput.setText(nickNameStr);
								userNoValid.setText("");
							}
						} else {
							// An unknown employee number clears the phone, name and masked phone,
							// and restores the default hint.
							phone = null;
							mobilePhoneInput.setText("");
							empNameInput.setText("");
							userNoValid.setText("此工号不存在");
							hintMessage.setText("温馨提示：若您的手机号已变更，请联系C次人资变更您的手机号码");
						}
					}
				}
			});
			HttpRequestHelper.sendAsync(getActivity(), options);
		}
	}

}
