/*
 * Shared helpers for screens across the app. They send HTTP requests through HttpRequestHelper and
 * pass parsed results to a ResultCallback, map status and insurance codes to display labels, open
 * complaint screens, show a date picker dialog and an image popup, and handle attachment picking,
 * upload limits and upload rules. Most request methods call their callback only on success and
 * stay silent on failure; queryHeadSignDeptMap is the exception and shows a toast. The value
 * arrays and wheel fields are the only instance state. showDateTimePicker fills them, and
 * DateTimePickListener reads the wheels back when the dialog is confirmed, so both must work on
 * the same instance.
 */
package com.valnovo.ccifamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.FromAffixDemand;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PageHint;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyDetailActivity;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CommonActionHelper {
	/**
	 * Wheel value arrays are built lazily on the first showDateTimePicker call of an instance and
	 * reused by later calls.
	 */
	private String[] yearValues = null;
	private String[] monthValues = null;
	private String[] dayValues = null;
	private String[] hourValues = null;
	private String[] minuteValues = null;
	/**
	 * Package-private so DateTimePickListener can read the selected values; showDateTimePicker
	 * reassigns the year, month and day wheels each time it opens the dialog.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;

	public static interface VoidCallback {
		void onComplete();
	}

	/**
	 * The type of the result depends on the query method: null, a String hint, an Employee or a
	 * List of TableColumnDesc.
	 */
	public static interface ResultCallback {
		void onResult(Object result);
	}

	public CommonActionHelper() {

	}

	public CommonActionHelper(Activity activity) {

	}

	/**
	 * Posts sourceType and sourceId as a JSON body while a loading indicator shows; the response
	 * is ignored on both success and failure.
	 */
	public static void reportAdvertClick(Activity activity, String sourceType, String sourceId) {
		final JSONObject body = new JSONObject();
		body.put("sourceType", sourceType);
		body.put("sourceId", sourceId);
		HttpRequestHelper.HttpRequestBuilder builder;
    	builder = new HttpRequestHelper.HttpRequestBuilder(activity);
    	builder.showLoading().setUrl(Urls.addAdvertClick.getValue()).setBody(body.toJSONString()).setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                     
                     @Override
                     public void callback(boolean flag, String res, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions options) {
                    	 
                     }
             }).execute();
	}

	/**
	 * Any edit in any listed view enables both buttons, and nothing here disables them again, so
	 * they stay enabled even if the text is cleared afterwards. Every element must be a TextView
	 * because of the cast.
	 */
	public static void bindEnableOnTextChange(List<View> list, final Button buttonB, final Button buttonA) {
		for (View view : list) {
			((TextView) view).addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					buttonA.setEnabled(true);
					buttonB.setEnabled(true);
				}
			});
		}
	}

	/**
	 * Returns "" for null. Codes "0", "1", "3", "4" and "X" map to labels, and any other code, for
	 * example "2", also gives "".
	 */
	public static String complainStatusName(String complainStatus) {

		if (complainStatus == null) {
			return "";
		}

		String personalWorkDayType = "";
		switch (complainStatus) {
		case "0":
			personalWorkDayType = "开立";
			break;
		case "1":
			personalWorkDayType = "待接单";
			break;
		case "3":
			personalWorkDayType = "处理中";
			break;
		case "4":
			personalWorkDayType = "结案";
			break;
		case "X":
			personalWorkDayType = "驳回";
			break;
		}

		return personalWorkDayType;

	}
	
	/**
	 * Same pattern as complainStatusName: null or an unlisted code such as "C" gives "", and only
	 * A, B, D, E and G have labels.
	 */
	public static String insuranceTypeName(String insuranceType) {
		
		if (insuranceType == null) {
			
			return "";
		}
		
		String insuranceName = "";
		
		switch (insuranceType) {
		
		case "A":
			insuranceName = "养老";
			break;
		case "B":
			insuranceName = "生育";
			break;
		case "D":
			insuranceName = "医疗";
			break;
		case "E":
			insuranceName = "工伤";
			break;
		case "G":
			insuranceName = "集团自保";
			break;
		}
		
		return insuranceName;
	}
	/**
	 * current is an index into data, not a value. The wheel is cyclic, so scrolling past the last
	 * entry wraps to the first.
	 */
	private WheelView setupWheel(int wheelId, String[] data, int current, View dayPickerView) {

		WheelView wheel = (WheelView) dayPickerView.findViewById(wheelId);
		wheel.setAdapter(new StrericWheelAdapter(data));
		wheel.setCurrentItem(current);

		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

		return wheel;
	}

	/**
	 * Uses the static MainActivity.instance as the context, so MainActivity must already exist.
	 * Keys ending in L open ComplainPartyActivity and the others open the detail screen, passing
	 * type C, S or an empty string. An unknown key does nothing, and a null key throws
	 * NullPointerException from the string switch.
	 */
	public static void openComplainPage(String complainKey) {
		Intent intent;
		switch (complainKey) {
		case "complainC":
			intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
			intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "C");
			MainActivity.instance.startActivity(intent);
			break;
		case "complainL":
			intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
			intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
			MainActivity.instance.startActivity(intent);
			break;
		case "complainS":
			intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
			intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "S");
			MainActivity.instance.startActivity(intent);
			break;
		case "complain":
			intent = new Intent(MainActivity.instance, ComplainPartyDetailActivity.class);
			intent.putExtra("com.valnovo.ccifamily.activity.ComplainPartyDetailActivity.complain_type", "");
			MainActivity.instance.startActivity(intent);
			break;
		case "complainCL":
			intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
			intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "C");
			MainActivity.instance.startActivity(intent);
			break;
		case "complainSL":
			intent = new Intent(MainActivity.instance, ComplainPartyActivity.class);
			intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "S");
			MainActivity.instance.startActivity(intent);
			break;
		}
	}

	/**
	 * On success the callback gets null because the response body is not parsed, so callers learn
	 * only that the request succeeded. On failure a toast appears and the callback is not called.
	 */
	public void queryHeadSignDeptMap(final Activity activity, final ResultCallback callback) {
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(
				activity);
		builder.showLoading()
				.setUrl(Urls.queryHeadSignDeptMapByUser.getValue())
				.setToken(AppUtil.getToken(activity))
				.setCallback(
						new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
							@Override
							public void callback(boolean flag, String res,
									com.valnovo.ccifamily.bean.HttpJsonAsyncOptions option) {
								if (flag) {
								
									callback.onResult(null);

								} else {
									Toast.makeText(activity, "查询低阶代码失败！",
											Toast.LENGTH_SHORT).show();
								}
							}
						}).execute();

	}
	
	/**
	 * Sends appKeyPath with the user token and parses the "pageHint" object into a PageHint. The
	 * callback receives the hint text only when it is non-null; a failed request or a null hint
	 * produces no callback and no message.
	 */
	public void queryPageHint(final Activity activity, final ResultCallback callback, String appKeyPath) {
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(
				activity);
		builder.showLoading()
				.setUrl(Urls.queryPageHintByAppKeyPath.getValue())
				.addParam("appKeyPath", appKeyPath)
				.setToken(AppUtil.getToken(activity))
				.setCallback(
						new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
							@Override
							public void callback(boolean flag, String res,
									com.valnovo.ccifamily.bean.HttpJsonAsyncOptions option) {
								if (flag) {
								
									PageHint fromJSON = JSON.parseObject(JSON.parseObject(res).getJSONObject("pageHint").toJSONString(), PageHint.class);
									if (fromJSON.getHint() != null) {
										
										fromJSON.getHint();
									}
									
									//如果说明不为空，则直接显示
									if (fromJSON.getHint() != null) {
										
										callback.onResult(fromJSON.getHint());
									}
									
									

								}
							}
						}).execute();
		
	}
	

	/**
	 * Unlike the other queries, this one sets no token.
	 */
	public void queryEmployee(final Activity activity, String userNo, final ResultCallback callback) {
		String url = Urls.queryEmployeeInfo.getValue();
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(activity);
		builder.showLoading().setUrl(url).addParam("userNo", userNo).setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    
                    
                    
                    @Override
                    public void callback(boolean flag, String res, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions options) {
                        if (flag) {
                            JSONObject jsonObject = JSON.parseObject(res);
                            JSON employeeJson = jsonObject.getJSONObject("employee");
                            // A missing "employee" object means the callback is never called.
                            if(employeeJson != null) {
                                    // The response is re-serialised by fastjson and parsed by Gson
                                    // so that date fields are read with this ISO-style pattern
                                    // without a zone.
                                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                                    Employee t = gson.fromJson(employeeJson.toJSONString(), new TypeToken<Employee>() {}.getType());
                                
                                callback.onResult(t);
                            }
                        }
                    }
            }).execute();
	}

	/**
	 * Builds HttpJsonAsyncOptions directly instead of using the builder: a POST with a loading
	 * text, the two name parameters and the token. On success it parses the "types" array into a
	 * List of TableColumnDesc.
	 */
	public static void queryColumnDesc(Context context, String tableName, String columnName,
			final ResultCallback callback) {
		HashMap params = UiHelper.pairMap("tableName", tableName, "columnName", columnName);

		String token = AppUtil.getToken(context);
		String url = Urls.queryColumnDesc.getValue();
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, url, params,
				token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean flag, String res, HttpJsonAsyncOptions options) {
						if (flag) {
							JSONObject jsonObject = JSON.parseObject(res);
							Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
							List<TableColumnDesc> t = gson.fromJson(jsonObject.getJSONArray("types").toJSONString(),
									new TypeToken<List<TableColumnDesc>>() {
									}.getType());
							callback.onResult(t);
						}
					}
				});
		HttpRequestHelper.sendRequest(context, options);
	}

	/**
	 * Identical to queryColumnDesc except for the endpoint.
	 */
	public static void queryColumnDescBySiteno(Context context, String tableName, String columnName,
			final ResultCallback callback) {
		HashMap params = UiHelper.pairMap("tableName", tableName, "columnName", columnName);

		String token = AppUtil.getToken(context);
		String url = Urls.queryColumnDescBySiteno.getValue();
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, url, params,
				token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

					@Override
					public void callback(boolean flag, String res, HttpJsonAsyncOptions options) {
						if (flag) {
							JSONObject jsonObject = JSON.parseObject(res);
							Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
							List<TableColumnDesc> t = gson.fromJson(jsonObject.getJSONArray("types").toJSONString(),
									new TypeToken<List<TableColumnDesc>>() {
									}.getType());
							callback.onResult(t);
						}
					}
				});
		HttpRequestHelper.sendRequest(context, options);
	}

	/**
	 * Inflates the picker with the application context, preselects today and shows an AlertDialog.
	 * Confirming the dialog writes the date into the given view.
	 */
	public void showDateTimePicker(Context mContext, final View addTextChangedListener) {

		LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dayPickerView = inflater.inflate(R.layout.day_picker, null);
		Calendar c = Calendar.getInstance();
		int curYear = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so it can be used directly as an index: January is 0 and
		// selects "01".
		int curMonth = c.get(Calendar.MONTH);
		// Calendar.DATE is one-based, so it is shifted to an index. On the 7th, the index is 6,
		// which selects "07".
		int curDate = c.get(Calendar.DATE) - 1;
		int curHour = c.get(Calendar.HOUR_OF_DAY);

		if (yearValues == null) {
			int curYearWheelValue = Calendar.getInstance().get(Calendar.YEAR);
			yearValues = new String[7];
			for (int i = 0; i < yearValues.length; i++) {
				// The seven entries run from three years before to three years after the year at
				// first build: i=0 gives year-3 and i=6 gives year+3.
				yearValues[i] = String.valueOf((curYearWheelValue + i - 3));
			}
			monthValues = new String[12];
			for (int i = 0; i < monthValues.length; i++) {
				monthValues[i] = String.valueOf(i + 1);
				// Pads single digits to two characters, so "1" becomes "01" and "12" stays as it
				// is; the day and hour loops pad the same way.
				if (monthValues[i].length() < 2) {
					monthValues[i] = UiHelper.newBuilderFromString("0").append(monthValues[i]).toString();
				}
			}
			// The day wheel has 31 entries whatever the selected month.
			dayValues = new String[31];
			for (int i = 0; i < dayValues.length; i++) {
				dayValues[i] = String.valueOf(i + 1);
				if (dayValues[i].length() < 2) {
					dayValues[i] = UiHelper.newBuilderFromString("0").append(dayValues[i]).toString();
				}
			}

			hourValues = new String[24];
			for (int i = 0; i < hourValues.length; i++) {
				hourValues[i] = String.valueOf(i);
				if (hourValues[i].length() < 2) {
					hourValues[i] = UiHelper.newBuilderFromString("0").append(hourValues[i]).toString();
				}
			}
			// The minute wheel offers only half-hour steps.
			minuteValues = new String[2];
			minuteValues[0] = "00";
			minuteValues[1] = "30";
		}

		// Index 3 is the middle of the seven years, which is the year at the time the array was
		// built.
		yearWheel = setupWheel(R.id.yearwheel, yearValues, 3, dayPickerView);
		monthWheel = setupWheel(R.id.monthwheel, monthValues, curMonth, dayPickerView);
		dayWheel = setupWheel(R.id.daywheel, dayValues, curDate, dayPickerView);

		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setView(dayPickerView);
			builder.setTitle("");
			// withTime is false, so the listener reads only the year, month and day wheels set
			// just above.
			builder.setPositiveButton("确定", new DateTimePickListener(this, false, addTextChangedListener));
			builder.show();
		}

	}

	/**
	 * anchor must be an ImageView because of the cast; it also supplies the window the popup is
	 * shown over.
	 */
	public void showImagePopup(final Activity activity, View anchor, String url) {
	
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popwindow_image, null);
            
            
            ImageView iv_showOut = contentView.findViewById(R.id.pop_image);
            ImageView iv_showIn = (ImageView)anchor;
            
            final PopupWindow  popupWindow = new PopupWindow(contentView);
            // Tapping the enlarged image dismisses the popup.
            iv_showOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow.isShowing())
                            popupWindow.dismiss();
                    }
            });
            // Glide shows a system sync icon while loading and emptyimage_m if loading fails.
            RequestBuilder<?> as = Glide.with(activity).asDrawable();
            as = as.load(url);
	    as
	    		.placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(iv_showOut);
    		
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置popupwindow外部可点击
            popupWindow.setOutsideTouchable(true);
            // Focusable and outside-touchable together let the popup take input and respond to
            // touches outside it; it fills the screen on a white background.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            //设置popupwindow显示位置
            popupWindow.update();
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
            
    	
    
	}
	
	/**
	 * The RecyclerView's adapter must be a FileAdapter. Request codes other than 19 and 233 are
	 * ignored.
	 */
	public void handleImagePickResult(int requestCode, final RecyclerView fileView, final Intent data) {
		switch (requestCode) {
		case 19:
			// Code 19 always uploads the fixed file temp.jpg from the external storage root.
			final File photo = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
			FileAdapter fileAdapter = (FileAdapter) fileView.getAdapter();
			fileAdapter.upload(new File[] { photo });
			break;
		case 233:
			if (data != null) {
				// new Handler() binds to the calling thread's Looper, so this must run on a looper
				// thread. The 100 ms delay postpones reading the selected paths and uploading
				// them.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ArrayList<String> select = data.getStringArrayListExtra("SELECTED_PHOTOS");
						File[] files = new File[select.size()];
						for (int i = 0; i < select.size(); i++) {
							final String path = select.get(i);
							files[i] = new File(path);
						}
						// An empty selection uploads nothing.
						if (files.length > 0) {
							FileAdapter fileAdapter = (FileAdapter) fileView.getAdapter();
							fileAdapter.upload(files);
						}
					}
				}, 100);
			}
			break;
		}
	}
	
	/**
	 * Loads the attachment rules for a form without a loading indicator. It sets the adapter's
	 * maximum file count and either shows the rule text or makes describeView open it in a dialog.
	 * formNo must be non-null because it is upper-cased, and describeView must be non-null.
	 */
	public static void loadAffixDemand(final Activity activity, 
			String formNo, final RecyclerView fileView,
			final TextView describeView, final boolean withDefaultDesc) {
		
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(
		      activity);
		builder.hideLoading()
		      .setUrl(Urls.queryAffixDemand.getValue())
		      .addParam("formNo", formNo.toUpperCase())
		      .setToken(AppUtil.getToken(activity))
		      .setCallback(
		              new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
		                  @Override
		                  public void callback(boolean flag, String res, HttpJsonAsyncOptions option) {
		                      if (flag) {
		                          JSONObject jsonObject = JSON.parseObject(res);
		                          Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
		                          JSON fromAffixDemand = jsonObject.getJSONObject("fromAffixDemand");
		                          if (fromAffixDemand != null) {
		                              FromAffixDemand fd = gson.fromJson(fromAffixDemand.toJSONString(),
		                                                                 FromAffixDemand.class);
		                              // Defaults when fields are missing: a placeholder text,
		                              // describeType "0" and a maximum count of 0.
		                              final String affixDemand = fd.getAffixDemand() != null ? fd.getAffixDemand()
		                                                                                         .toString() : "暫無數據";
		                              String describeType = fd.getDescribeType() != null ? fd.getDescribeType()
		                                                                                     .toString() : "0";
		                              int maxCount = fd.getMaxAffixAmount() != null ? fd.getMaxAffixAmount().intValue() : 0;
		                              if (fileView != null ) {
		                                  FileAdapter adapter = (FileAdapter) fileView.getAdapter();
		                                  adapter.setMaxCount(maxCount);
		                              }
		                              // Example: describeType "1" with text containing "HTTP"
		                              // matches once lower-cased, so the view becomes a link.
		                              // describeType "0" shows the text as it is. Clicking the
		                              // link requires the activity to be a FragmentActivity.
		                              if ("1".equals(describeType) && affixDemand.toLowerCase().indexOf("http") > -1) {
		                                  // withDefaultDesc replaces the view's text with a blue
		                                  // link-style label; otherwise the existing text stays
		                                  // and only the click handler is added.
		                                  if (withDefaultDesc) {
		                                      describeView.setText("查看附件要求詳情");
		                                      describeView.setTextColor(Color.BLUE);
		                                  }
		                                  describeView.setOnClickListener(new View.OnClickListener() {
		                                      @Override
		                                      public void onClick(View v) {
		                                          FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
		                                          AffixDescribeFragment.newInstance(affixDemand).show(fm, "Dialog");
		                                      }
		                                  });
		                              } else {
		                                  describeView.setText(affixDemand);
		                              }
		                          }
		                      }
		                  }
		              }).execute();
		
		
	}
	
	/**
	 * Asks the server to remove every file in the attachment group. No loading is shown and the
	 * response is ignored.
	 */
	public static void removeAllAffixFiles(Activity activity, String groupNo) {
		HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(
		      activity);
		builder.hideLoading()
		      .setUrl(Urls.removeAllFileByGroupNoDefault.getValue())
		      .addParam("affixGroupNo", groupNo)
		      .setToken(AppUtil.getToken(activity))
		      .setCallback(
		              new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
		                  @Override
		                  public void callback(boolean flag, String res, HttpJsonAsyncOptions option) {
		                      
		                  }
		              }).execute();
	}
	
	
	/**
	 * Returns a new list in reverse order and leaves the input unchanged. For an empty list, i
	 * starts at -1 and fails i >= 0, so the result is empty.
	 */
	public static List<DatingChatPrivate> reverseList(List<DatingChatPrivate> list) {
		
		List<DatingChatPrivate> newList = new ArrayList<>();
		int len = list.size();
		
		for (int i = len - 1; i < len && i >=0 ; i--) {
				
			newList.add(list.get(i));
		}
		
		return newList;
	}
}
