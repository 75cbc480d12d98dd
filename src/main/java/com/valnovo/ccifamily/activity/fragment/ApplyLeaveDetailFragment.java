/*
 * Runs the leave application form: it either starts a new application or shows an existing one
 * passed in as JSON, and lets the user pick leave type, sub-type, dates, times, reason and an
 * agent before saving or submitting. onCreate starts the server queries, and each callback object
 * receives this fragment. Later picks trigger more requests (work class, agent name) whose results
 * set the string flags agentOk, balanceOk, dateRangeOk, reasonOk and photoOk; updateSaveButton
 * turns those flags into the save button's state. buildLeaveApply snapshots the views into a
 * LeaveApplyB that saveLeave posts as an insert or update, and submitLeave validates it before
 * startWorkflow opens the approval screen.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WorkClass;
import com.valnovo.ccifamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.SystemPhotoGalleryView;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.UiHelper;
import com.valnovo.ccifamily.util.CommonUtil;

public class ApplyLeaveDetailFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Wheel texts for the time picker, static so every instance shares them; onCreateView refills
   * them each time a view is built, and showTimePicker reads them.
   */
  public static String[] yearOptions;
  public static String[] monthOptions;
  public static String[] dayOptions;
  public static String[] hourOptions;
  public static String[] minuteOptions;
  /**
   * Set in onCreate for an existing leave: false while its status is "0", true for any other
   * status; onCreateView uses it to show or hide the progress link.
   */
  private boolean showProgress = false;
  String[] multipleBirthOptions;
  Employee employee;
  private TextView statusView;
  private LinearLayout saveLayout;
  Button saveButton;
  Button submitButton;
  /**
   * Parsed from the fragment arguments in onCreate; when non-null the form opens read-only for an
   * existing leave, and updateSaveButton and the submit button compare the rebuilt form against
   * it.
   */
  LeaveApplyB leaveApply;  //可为空
  /**
   * Snapshot from the last insert or validation request; saveLeave falls back to it as the
   * change-detection baseline when headId is set but leaveApply is null.
   */
  private LeaveApplyB pendingLeave;
  TextView startTimeView, endTimeView, leaveSubTypeView,
      dayCountView, serialDaysView, hintView;  //请假开始时间，请假结束时间，假种，天数，连天数
  private TextView verifyHintView, photoVerifyView;
  private EditText leaveReasonEdit, agentNoEdit, agentNameEdit;
  String empNo, empName, deptNo, ownEmpNo, mobilePhone, weChatNo;
  String applyType;
  TextView leaveTypeView, applicantView, mobileView, weChatView;
  private TextView progressView;
  /**
   * Header id of a saved form; non-null routes saveLeave to an update instead of an insert,
   * renames the first menu item and is passed as HId to the workflow screen.
   */
  Long headId, detailId;
  private TextView explainView;
  private TextView formNoView;
  String leaveFormNo;
  String leaveTypeCode;
  private String leaveStatus;
  // 假类别检验状态 0:不合法 1:合法
  String balanceOk, dateRangeOk;
  TextView annualLeftView, lastYearAnnualLeftView, sickLeftView, personalLeftView,
      maternityLeftView, shiftSwapLeftView;  //假别的剩余天数
  /**
   * Like the two flags above, agentOk, reasonOk and photoOk hold "1" when valid. They start null,
   * and since only "1".equals(...) is tested, an unset flag counts as invalid and keeps save
   * disabled.
   */
  private String agentOk;
  private String reasonOk;  // 事由合法性检查
  private String photoOk;
  List<LeaveApplyB> leaveRecords, cachedLeaves, historyLeaves, draftLeaves;
  private CustomerDaterPickerDialog datePicker;

  /**
   * Created empty in onCreate; the pickers show whatever these lists hold at the moment of the
   * click.
   */
  List<String> leaveTypeOptions;
  List<String> fullDaySubOptions, hourSubOptions, halfDaySubOptions;

  /**
   * Display names for the sub-options of 小產假, 節育假 and 喪假, appended by loadColumnDesc from the
   * matching column lists below.
   */
  List<String> xiaoChanNames, jieJiaNames, sangJiaNames;
  List<TableColumnDesc> xiaoChanColumns, jieJiaColumns, sangJiaColumns;
  /**
   * Codes of the chosen sub-option for 小產假, 節育假 and 喪假; buildLeaveApply and loadWorkClass match
   * them (for example SANG1 to SANG3) to pick a fixed day count.
   */
  String xiaoChanCode, jieJiaCode, sangJiaCode;

  private String selectedLeaveType;
  String pickedLeaveType;

  private LinearLayout leaveTypeLayout;
  LinearLayout maternityLayout;


  LinearLayout allDayLayout;
  TextView allDayStartView, allDayEndView;
  LinearLayout dateRangeLayout;
  TextView scheduleDateView;
  String startDateChanged, endDateChanged;

  /**
   * Set only on the computed full-day path of buildLeaveApply.
   */
  Date startDate, endDate;

  private SystemPhotoGalleryView photoGallery;
  /**
   * Loaded from an existing leave in onCreate. For full-day leave of the balance-tracked
   * sub-types, buildLeaveApply uses it as the apply day count instead of the computed span, and
   * updateSaveButton requires it to be above zero there.
   */
  float applyDays;
  private Menu optionsMenu;
  private String agentNoArg;
  private String leaveJson;
  /**
   * When true, updateSaveButton uses the compare-with-leaveApply path even for a new form, as it
   * does for an existing one.
   */
  public boolean draftLoaded;
  /**
   * Read by the submit button; for an existing leave it is recomputed on each click, for a new one
   * it keeps whatever value it was last given.
   */
  public boolean unchanged;
  /**
   * Multiplier for the multiple-birth maternity sub-type at 15 days per unit, so a value of 2
   * yields 30 days.
   */
  int fetusCount;
  /**
   * Working day count shared by the hour, half-day and build paths. buildLeaveApply overwrites it
   * on every call, and updateSaveButton calls buildLeaveApply, so a save-button refresh for an
   * existing form or draft resets it.
   */
  float leaveDays;
  /**
   * Wheels of the open time picker, replaced each time showTimePicker runs.
   */
  WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel;

  /**
   * Checks that the requested days fit in the remaining balance shown for the leave code, reading
   * that balance from the matching text view, which must hold a number or Float.parseFloat throws
   * NumberFormatException. A remainder of exactly zero passes: 3 left and 3 requested sets
   * balanceOk to "1", while 3.5 requested gives -0.5 and fails. Failing resets the sub-type to the
   * placeholder, clears the flag and shows a dialog whose button also disables save. K reads the
   * shift-swap view and C3 the maternity view; any other code leaves balanceOk untouched. Returns
   * leaveDays unchanged.
   */
  final float checkLeaveBalance(float leaveDays, String leaveTypeCode) {
    // J 年休,J1 上年度剩余年假,Y 事假,X 病假
    if ("J".equals(leaveTypeCode)) {
      float left = Float.parseFloat(annualLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出年休假剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                saveButton.setEnabled(false);
                dialog.dismiss();
              }
            }).create().show();
      }
    } else if ("J1".equals(leaveTypeCode)) {
      float left = Float.parseFloat(lastYearAnnualLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出上年度剩餘年假剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(false);
                    dialog.dismiss();
                  }
                }).create().show();
      }
    } else if ("Y".equals(leaveTypeCode)) {
      float left = Float.parseFloat(personalLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出事假剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(false);
                    dialog.dismiss();
                  }
                }).create().show();
      }
    } else if ("X".equals(leaveTypeCode)) {
      float left = Float.parseFloat(sickLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出病假剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(false);
                    dialog.dismiss();
                  }
                }).create().show();
      }
    } else if ("K".equals(leaveTypeCode)) {
      float left = Float.parseFloat(shiftSwapLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出本月可彈性調班剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(false);
                    dialog.dismiss();
                  }
                }).create().show();
      }
    } else if ("C3".equals(leaveTypeCode)) {
      float left = Float.parseFloat(maternityLeftView.getText().toString());
      if (left - leaveDays >= 0.0f) {
        balanceOk = "1";
        updateSaveButton();
      } else {
        leaveSubTypeView.setText("请点击进行获取");
        balanceOk = "0";
        updateSaveButton();
        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      超出產檢假剩餘天數,不能申請！")
            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(false);
                    dialog.dismiss();
                  }
                }).create().show();
      }
    }
    return leaveDays;
  }

  /**
   * Adds days to a yyyy-MM-dd date and formats the result with DateUtils.formatDashDate. Callers
   * pass the inclusive length minus one, so a 98-day leave ends 97 days after its start and both
   * ends count. Calendar.add on DAY_OF_YEAR carries into month and year, so offsets that cross a
   * month or year boundary land on the right day. If parsing fails, the stack trace is printed and
   * the current date is used as the start.
   */
  static String addDaysToDate(ApplyLeaveDetailFragment alf, String beginDate, int days) {
    Calendar calendar = Calendar.getInstance();
    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    Date beginDate1 = new Date();
    try {
      beginDate1 = format1.parse(beginDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    calendar.setTime(beginDate1);
    calendar.add(Calendar.DAY_OF_YEAR, days);
    Date endDateTime = new Date();
    return DateUtils.formatDashDate(calendar.getTime());
  }

  static void checkDayPartType(ApplyLeaveDetailFragment alf) {
    if (UiHelper.textViewEquals(alf.leaveTypeView, "上半天假") || UiHelper.textViewEquals(alf.leaveTypeView, "下半天假") || UiHelper.textViewEquals(alf.leaveTypeView, "全天假") || UiHelper.textViewEquals(alf.leaveTypeView, "上半天小時假") || "下半天小時假".equals(alf.leaveTypeView.getText().toString())) {

    }
  }

  // 小時假：按8小時一天換算，只允許1、2、3小時
  static void calculateHourLeave(ApplyLeaveDetailFragment alf, String part, String startTime, String endTime) {
    Date start = DateUtils.parseDateTime(startTime);
    // One, two and three hours give 0.125, 0.25 and 0.375; for example 09:00 to 11:00 is 7,200,000
    // ms over 28,800,000 ms, which is 0.25. These values are exact in binary floating point, so
    // the exact comparisons below hold whenever the span is a whole number of hours.
    float days = (DateUtils.parseDateTime(endTime).getTime() - start.getTime()) / (1000 * 60 * 60 * 8.0f);
    alf.leaveDays = days;
    double dayValue = days;
    if (dayValue != 0.125 && dayValue != 0.25 && dayValue != 0.375) {
      // A span outside those values clears the time the user picked: part "xia" resets the end
      // time and balanceOk, part "shang" resets the start time and dateRangeOk, so save stays
      // disabled until a valid time is chosen.
      if ("xia".equals(part)) {
        alf.endTimeView.setText("请点击进行获取");
        alf.balanceOk = "0";
      } else if ("shang".equals(part)) {
        alf.startTimeView.setText("请点击进行获取");
        alf.dateRangeOk = "0";
      }
      alf.updateSaveButton();
      new CustomDialog.Builder(alf.getActivity())
              .setTitle("提示").setMessage("小時假只能請1小時、2小時、3小時")
              .setNegativeButton("確定", new ApplyLeaveDetailDismissListener2(alf)).create().show();
    } else {
      // A valid span is shown as both the day count and the serial days, and the balance check
      // then runs for the chosen leave code.
      alf.dayCountView.setText(alf.leaveDays + "天");
      alf.serialDaysView.setText(alf.leaveDays + "天");
      alf.checkLeaveBalance(days, alf.leaveTypeCode);
    }
  }

  /**
   * Returns the date and time fields to their starting state: day counts go back to the
   * system-calculated text, start and end times are locked grey because loadWorkClass fills them,
   * and the all-day end date is re-enabled in black.
   */
  static void resetLeaveDates(ApplyLeaveDetailFragment alf) {
    alf.allDayEndView.setEnabled(true);
    UiHelper.setFragmentTextColor(alf, R.color.black, alf.allDayEndView);
    alf.serialDaysView.setText("將由系統算出");
    alf.dayCountView.setText("將由系統算出");
    alf.allDayStartView.setText("请点击进行获取");
    alf.allDayEndView.setText("请点击进行获取");
    alf.scheduleDateView.setText("请点击进行获取");
    alf.startTimeView.setText("將由系統算出");
    alf.endTimeView.setText("將由系統算出");
    alf.startTimeView.setEnabled(false);
    UiHelper.setFragmentTextColor(alf, R.color.grey_8, alf.startTimeView);
    alf.endTimeView.setEnabled(false);
    UiHelper.setFragmentTextColor(alf, R.color.grey_8, alf.endTimeView);
  }

  @Override
  public void onClick(View v) {
    // Handles save, submit and the progress link; every other view gets its own listener in
    // onCreateView.
    switch (v.getId()) {
      case R.id.save_btn:
        // A new application whose sub-type is not one of the four photo-exempt ones (事假, 彈性調班,
        // 年休假, 上年度剩餘年假) must carry at least one image before saveLeave runs; an existing leave or
        // an exempt sub-type saves directly.
        if (leaveApply == null
            && !UiHelper.textViewEquals(leaveSubTypeView, "事假") && !"彈性調班".equals(leaveSubTypeView.getText().toString()) && !"年休假".equals(leaveSubTypeView.getText().toString())
            && !"上年度剩餘年假".equals(leaveSubTypeView.getText().toString())) {
          if (photoGallery.size() > 0) {
            Log.i("save--1", "--22--" + leaveSubTypeView.getText().toString());
            saveLeave();
          } else {
            new CustomDialog.Builder(this.getActivity())
                .setTitle("提示").setMessage("          請上傳相關證件的圖片！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog,
                                      int which) {
                    dialog.dismiss();
                  }
                }).create().show();
          }
        } else {
          Log.i("save--1", "--1--" + leaveSubTypeView.getText().toString());

          saveLeave();
        }
        break;
      case R.id.submit_btn:
        // For an existing leave, equality between the rebuilt form and the loaded leave means
        // nothing is left unsaved; for a new one the flag is not recomputed here.
        if(leaveApply!=null){
          LeaveApplyB lfn = buildLeaveApply();
          if (leaveApply.equals(lfn)){
            unchanged=true;
          }else{
            unchanged=false;
          }
        }
        // Submitting needs saved data, so any unsaved difference shows the save-first dialog;
        // otherwise the same photo rule as for saving applies before submitLeave.
        if (unchanged){
          if (UiHelper.textViewEquals(leaveSubTypeView, "事假")
              || "彈性調班".equals(leaveSubTypeView.getText().toString())
              || "年休假".equals(leaveSubTypeView.getText().toString())||"上年度剩餘年假".equals(leaveSubTypeView.getText().toString())) {
            submitLeave();
          } else {
            if (photoGallery.size() > 0) {
              submitLeave();
            } else {
              new CustomDialog.Builder(this.getActivity())
                      .setTitle("提示").setMessage("          請您上傳相關證件的圖片！")
                      .setNegativeButton("確定",
                              new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                  dialog.dismiss();
                                }
                              }).create().show();
            }
          }
        }else {
          new CustomDialog.Builder(this.getActivity())
                  .setTitle("提示").setMessage("          請先保存再提交！")
                  .setNegativeButton("確定",
                          new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                              dialog.dismiss();
                            }
                          }).create().show();
        }
        break;
      case R.id.detail_jindu:
        // Opens the approval progress for the loaded leave; it reads leaveApply directly, so it
        // needs an opened existing form. The form code HRM-003-FJZJ-NEW matches the one
        // startWorkflow sends.
        String employeeStr = JSON.toJSONString(employee);
        Intent intent = new Intent(this.getActivity(),
                FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        intent.putExtra("HId", leaveApply.getLeaveApplyHId().toString());
        intent.putExtra("status", leaveApply.getLeaveApplyStatus());
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu ms, MenuInflater infla) {
    // Inflates with a fresh inflater from the activity and hands that one, not the passed one, to
    // super. The first item reads 取消 for a form with no headId and 编辑 for a saved one, and the
    // menu is kept in optionsMenu.
    MenuInflater me =new MenuInflater(getActivity());
    me.inflate(R.menu.bianji_menu, ms);
    optionsMenu=ms;
    if (headId == null) {
      ms.getItem(0).setTitle("取消");
    } else {
      ms.getItem(0).setTitle("编辑");
    }
    super.onCreateOptionsMenu(ms,me);
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActivity().setTitle("请假申请");
    // Five requests start here and complete asynchronously, so their callbacks can arrive in any
    // order: remaining leave balances, personal info, apply types, leave types and the page hint
    // keyed M0013. All except the personal-info request carry a loading message.
    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "請假剩餘天數查詢中",
            false, RequestType.GET, Urls.queryHoliday.getValue(), AppUtil.getToken(getActivity()),
            new ApplyLeaveHolidayCallback(this));
    HttpRequestHelper.sendRequest(getActivity(), options);
    HttpJsonAsyncOptions options2 = new HttpJsonAsyncOptions(false, null,
                false, RequestType.GET, Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()),
                new ApplyLeaveEmpCallback2(this));
    HttpRequestHelper.sendRequest(getActivity(), options2);
    HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "正在加載請假類型", true, RequestType.GET,
            Urls.queryApplyType.getValue(), null, AppUtil.getToken(getActivity()),
                new LeaveApplyDetailCallback(this))
    );
    HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "正在查詢請假假別", true, RequestType.GET,
            Urls.queryLeaveType.getValue(), null, AppUtil.getToken(getActivity()),
            new LeaveTypeCallback(this))
    );
    HttpJsonAsyncOptions options5 = new HttpJsonAsyncOptions(true, "加載中", false, RequestType.GET, Urls.queryPageHintByAppKeyPath.getValue(),
            UiHelper.singletonMap("appKeyPath", "M0013"), new ApplyLeaveHintCallback2(this));
    HttpRequestHelper.sendRequest(getActivity(), options5);

    // Loads the sub-options for the three sub-types that have them; "1", "2" and "3" tell
    // loadColumnDesc which list to fill.
    loadColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN");
    loadColumnDesc("2", "HR_LEAVE_APPLY_B", "JIE_JIA");
    loadColumnDesc("3", "HR_LEAVE_APPLY_B", "SANG_JIA");

    leaveTypeOptions = new ArrayList<String>();
    fullDaySubOptions = new ArrayList<String>();
    hourSubOptions = new ArrayList<String>();
    halfDaySubOptions = new ArrayList<String>();

    xiaoChanNames = new ArrayList<String>();
    jieJiaNames = new ArrayList<String>();
    sangJiaNames = new ArrayList<String>();
    multipleBirthOptions = new String[]{"雙胞胎", "三胞胎", "四胞胎", "五胞胎"};

    // getArguments must be non-null, and both keys are prefixed with this class's name. When no
    // leave JSON yields an object, leaveApply stays null, which marks a new application everywhere
    // in this class.
    Bundle args = this.getArguments();
    agentNoArg = args.getString(ApplyLeaveDetailFragment.class.getName() + ".AgentNo");
    leaveJson = args.getString(ApplyLeaveDetailFragment.class.getName() + ".LeaveApplyBStr");
    leaveApply = JSON.parseObject(leaveJson, LeaveApplyB.class);

    if (leaveApply != null) {
      leaveStatus = leaveApply.getLeaveApplyStatus();
      leaveFormNo = leaveApply.getLeaveFormNo();
      headId = leaveApply.getLeaveApplyHId();
      detailId = leaveApply.getLeaveApplyBId();
      applyDays = leaveApply.getApplyDays();
    }

    // For a saved form the menu is offered only while it is editable: status "0", or "X" for a
    // user AppUtil does not report as disabled. onCreateView applies the same test to the save
    // area. The progress link is hidden only for status "0".
    if (headId != null) {
      if ("0".equals(leaveStatus) || ("X".equals(leaveStatus) && !AppUtil.isDisabledUser(getActivity()))) {
        setHasOptionsMenu(true);
      } else {
        setHasOptionsMenu(false);
      }

      if ("0".equals(leaveStatus)) {
        showProgress = false;
      } else {
        showProgress = true;
      }
    } else {
      setHasOptionsMenu(true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_qingjiadetail, container, false);

    saveLayout = view.findViewById(R.id.save_layout);
    leaveTypeLayout = view.findViewById(R.id.jiasheng);
    saveButton = view.findViewById(R.id.save_btn);
    submitButton = view.findViewById(R.id.submit_btn);
    formNoView = view.findViewById(R.id.detail_danhao);
    applicantView = view.findViewById(R.id.detail_yonghu);
    mobileView = view.findViewById(R.id.detail_shoujihao);
    weChatView = view.findViewById(R.id.detail_weinxinhao);
    leaveReasonEdit = view.findViewById(R.id.detail_yuanyin);
    agentNoEdit = view.findViewById(R.id.detail_dailiren);
    agentNameEdit = view.findViewById(R.id.detail_daigongming);
    annualLeftView = view.findViewById(R.id.detail_nianxius);
    lastYearAnnualLeftView = view.findViewById(R.id.detail_pastnianxius);
    sickLeftView = view.findViewById(R.id.detail_bingjias);
    personalLeftView = view.findViewById(R.id.detail_shijias);
    maternityLeftView = view.findViewById(R.id.detail_chanjias);
    shiftSwapLeftView = view.findViewById(R.id.detail_tiaobans);
    maternityLayout = view.findViewById(R.id.chanjiasheng);

    startTimeView = view.findViewById(R.id.leave_start_time);
    endTimeView = view.findViewById(R.id.leave_end_time);
    leaveTypeView = view.findViewById(R.id.detail_qingjialeixing);
    leaveSubTypeView = view.findViewById(R.id.detail_jiabie);
    dayCountView = view.findViewById(R.id.detail_tianshu);
    serialDaysView = view.findViewById(R.id.detail_liantianshu);
    statusView = view.findViewById(R.id.detail_zhuangtai);
    progressView = view.findViewById(R.id.detail_jindu);
    explainView = view.findViewById(R.id.detail_shuom);
    photoVerifyView = view.findViewById(R.id.yanzhengphoto);
    verifyHintView = view.findViewById(R.id.yanzheng);
    allDayLayout = view.findViewById(R.id.allday_leave_linear);
    dateRangeLayout = view.findViewById(R.id.leave_date_linear);

    allDayStartView = view.findViewById(R.id.detail_kaishi);
    allDayEndView = view.findViewById(R.id.detail_jieshu);
    scheduleDateView = view.findViewById(R.id.detail_date);
    hintView = view.findViewById(R.id.hint_message);

    // Pickers are started through this fragment so that their results reach this fragment's
    // onActivityResult, which forwards them to the gallery.
    photoGallery = view.findViewById(R.id.upload_image);
    photoGallery.showIdCard();
    photoGallery.setPhotoCallback(new SystemPhotoGalleryView.GalleryCallback() {

      @Override
      public void startActivity(Intent e, Integer requestCode) {
        ApplyLeaveDetailFragment.this.startActivityForResult(e, requestCode);
      }
    });

    photoGallery.setPhotoQueryCallbakc(new SystemPhotoGalleryView.GalleryQueryCallback() {

      @Override
      public void onQueryImage(List list) {
        // photoOk is set only here and only to "1"; updateSaveButton runs after every image query
        // either way.
        if (photoGallery.isValid()) {
          photoOk = "1";
        }
        updateSaveButton();
      }
    });

    leaveTypeView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Stores the type shown before the picker opens in pickedLeaveType; flag "1" marks the
        // main type list.
        pickedLeaveType = leaveTypeView.getText().toString();
        showOptionsDialog(ApplyLeaveDetailFragment.this, "1", leaveTypeOptions.toArray(new String[0]), "W");
      }
    });

    leaveSubTypeView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The sub-type list depends on the main type: hour types get hourSubOptions, half-day
        // types halfDaySubOptions, and anything else, including full-day, fullDaySubOptions. Flag
        // "2" marks a sub-type pick.
        if (UiHelper.textViewEquals(leaveTypeView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("          請先選擇請假假別！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else if (UiHelper.textViewEquals(leaveTypeView, "上半天小時假") || UiHelper.textViewEquals(leaveTypeView, "下半天小時假")) {
          showOptionsDialog(ApplyLeaveDetailFragment.this, "2", hourSubOptions.toArray(new String[0]), "W");
        } else if (UiHelper.textViewEquals(leaveTypeView, "上半天假") || UiHelper.textViewEquals(leaveTypeView, "下半天假")) {
          showOptionsDialog(ApplyLeaveDetailFragment.this, "2", halfDaySubOptions.toArray(new String[0]), "W");
        } else {
          showOptionsDialog(ApplyLeaveDetailFragment.this, "2", fullDaySubOptions.toArray(new String[0]), "W");
        }
      }
    });


    saveButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    progressView.setOnClickListener(this);
    leaveRecords = new ArrayList<LeaveApplyB>();
    cachedLeaves = new ArrayList<LeaveApplyB>();
    historyLeaves = new ArrayList<LeaveApplyB>();
    draftLeaves = new ArrayList<LeaveApplyB>();

    //代理人工号输入后通过工号获取员工名字
    agentNoEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        // Upper-cases the entry with the default locale. setText fires this watcher again, but the
        // second pass finds the text already upper-case and skips the branch, so there is no loop;
        // the selection call keeps the cursor at the end.
        String input = s.toString().toUpperCase(Locale.getDefault());
        // set input as the text
        if (!s.toString().equals(input)) {
          agentNoEdit.setText(input.trim());
          agentNoEdit.setSelection(agentNoEdit.getText().length());
          // move cursor to end of line
        }
        // Entering one's own number (ownEmpNo) opens a dialog whose button clears the field and
        // restores the name hint.
        if (input.equals(ownEmpNo)) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("   代理人不能是自己，請重新輸入！")
                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              agentNoEdit.setText("");
              agentNameEdit.setHint("將由工號獲得");
              dialog.dismiss();
            }
          })
                  .create().show();
        }

        // The name query fires only once the entry looks complete: one or more letters or digits
        // followed by at least two digits, so "A1" does not match while "A12" and "123" do. The
        // test runs on the untrimmed upper-case text.
        if (input.matches("[A-Z0-9]+\\d{2,}")) {
          queryAgentName(agentNoEdit.getText().toString().trim());
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                    int arg3) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    agentNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {

        // Leaving the field right-aligns it and queries the name again for any non-null trimmed
        // text. Gaining focus shows the hint and left-aligns while the field is empty, otherwise
        // hides the hint and keeps it right-aligned.
        if (!hasFocus) {
          agentNoEdit.setGravity(Gravity.RIGHT);
          if (UiHelper.getTrimmedText(agentNoEdit) != null) {
            queryAgentName(agentNoEdit.getText().toString().trim());

          }
        } else {
          if (UiHelper.getTrimmedText(agentNoEdit) == null || "".equals(agentNoEdit.getText().toString().trim())) {
            verifyHintView.setVisibility(View.VISIBLE);
            agentNoEdit.setGravity(Gravity.LEFT);
          } else {
            agentNoEdit.setGravity(Gravity.RIGHT);
            verifyHintView.setVisibility(View.GONE);
          }
        }
      }
    });

    leaveReasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // On losing focus, a reason longer than two characters sets reasonOk; the watcher below
        // sets it for anything longer than one character, so a two-character reason passes there.
        if (!hasFocus) {
          leaveReasonEdit.setGravity(Gravity.RIGHT);
          if (leaveReasonEdit.getText().toString().length() >2) {
            reasonOk = "1";
            updateSaveButton();
          }
          updateSaveButton();
        } else {
          if (UiHelper.getTrimmedText(leaveReasonEdit) == null || "".equals(leaveReasonEdit.getText().toString().trim())) {
            leaveReasonEdit.setGravity(Gravity.LEFT);
          } else {
            leaveReasonEdit.setGravity(Gravity.RIGHT);
            updateSaveButton();
          }
        }
      }
    });

    leaveReasonEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit recomputes reasonOk: two or more characters are valid, one or none invalid,
        // and the save button is refreshed.
        if (s.length() > 1) {
          reasonOk = "1";
        } else {
          reasonOk = "0";
        }
        updateSaveButton();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable e) {
      }
    });

    explainView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // Shows the holiday notes page in a dialog fragment, with the address built from the
        // download base URL.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        AffixDescribeFragment fragment = AffixDescribeFragment.newInstance(Urls.base.getBaseDownloadUrl() + "pubnotice/html/holiday.html");
        fragment.show(manager, "Dialog");

      }
    });


    allDayStartView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A start date needs a type and a sub-type first. The mode passed to showDatePicker goes
        // to ApplyLeaveDateSetListener: 0 for this all-day start, 1 for the schedule date, 2 for
        // the all-day end.
        selectedLeaveType = leaveTypeView.getText().toString();
        if ("请点击进行获取".equals(selectedLeaveType)) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("          請先選擇請假類型！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else if (UiHelper.textViewEquals(leaveSubTypeView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("         請先選擇假別信息！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else {
          checkDayPartType(ApplyLeaveDetailFragment.this);
          showDatePicker(ApplyLeaveDetailFragment.this, 0);
        }
      }
    });


    startTimeView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Time pickers need a schedule date first. The tag "mKaiShi" or "mJieShu" tells
        // showTimePicker which view to seed from and is handed on to its confirm listener.
        if (UiHelper.textViewEquals(scheduleDateView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("       請先選擇請假排班日期！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else {
          showTimePicker(ApplyLeaveDetailFragment.this, "mKaiShi", "1");
        }

      }
    });

    scheduleDateView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        selectedLeaveType = leaveTypeView.getText().toString();
        if ("请点击进行获取".equals(selectedLeaveType)) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("          請先選擇請假類型！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else if (UiHelper.textViewEquals(leaveSubTypeView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("         請先選擇假別信息！")
                          .setNegativeButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).create().show();
        } else {
          checkDayPartType(ApplyLeaveDetailFragment.this);
          showDatePicker(ApplyLeaveDetailFragment.this, 1);
        }
      }
    });

    allDayEndView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The all-day end date needs a start date first; mode 2 marks the end-date pick.
        if (UiHelper.textViewEquals(allDayStartView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("      請先選擇請假開始日期！")
                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  }).create().show();
        } else {
          checkDayPartType(ApplyLeaveDetailFragment.this);
          showDatePicker(ApplyLeaveDetailFragment.this, 2);
        }

      }
    });


    endTimeView.setOnClickListener(new View.OnClickListener() {


      @Override
      public void onClick(View v) {
        if (UiHelper.textViewEquals(scheduleDateView, "请点击进行获取")) {
          new CustomDialog.Builder(getActivity())
                  .setTitle("提示").setMessage("      請先選擇請假排班日期！")
                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
                    }
                  }).create().show();
        } else {
          checkDayPartType(ApplyLeaveDetailFragment.this);
          showTimePicker(ApplyLeaveDetailFragment.this, "mJieShu", "1");
        }
      }
    });


    // Wheel option texts, shared by all instances as static fields and rebuilt on every view
    // creation. From 2013 through the year after the current one.
    yearOptions = new String[Calendar.getInstance().get(Calendar.YEAR) - 2013 + 2];
    for (int i = 0; i < yearOptions.length; i++) {
      yearOptions[i] = String.valueOf(2013 + i);
    }

    //month
    monthOptions = new String[12];
    // Months, days, hours and minutes are zero-padded to two digits, so 7 becomes "07"; item index
    // i maps to month or day i+1 and to hour or minute i.
    for (int i = 0; i < monthOptions.length; i++) {
      monthOptions[i] = String.valueOf(i + 1);
      if (monthOptions[i].length() < 2) {
        monthOptions[i] = "0" + monthOptions[i];
      }
    }

    //day
    dayOptions = new String[31];
    for (int i = 0; i < dayOptions.length; i++) {
      dayOptions[i] = String.valueOf(i + 1);
      if (dayOptions[i].length() < 2) {
        dayOptions[i] = "0" + dayOptions[i];
      }
    }

    hourOptions = new String[24];
    for (int i = 0; i < hourOptions.length; i++) {
      hourOptions[i] = String.valueOf(i);
      if (hourOptions[i].length() < 2) {
        hourOptions[i] = "0" + hourOptions[i];
      }
    }

    minuteOptions = new String[60];
    for (int i = 0; i < minuteOptions.length; i++) {
      minuteOptions[i] = String.valueOf(i);
      if (minuteOptions[i].length() < 2) {
        minuteOptions[i] = "0" + minuteOptions[i];
      }
    }

    // An existing leave opens read-only: every input is disabled and greyed, and the type row and
    // save area are hidden. The save area returns, with save off and submit on, only when the
    // status allows editing, the same test onCreate uses for the menu.
    if (leaveApply != null) {
      photoGallery.cancelEdit();
      agentNameEdit.setEnabled(false);
      leaveTypeView.setEnabled(false);
      leaveSubTypeView.setEnabled(false);
      startTimeView.setEnabled(false);
      endTimeView.setEnabled(false);
      leaveReasonEdit.setEnabled(false);
      leaveReasonEdit.setGravity(Gravity.RIGHT);
      agentNoEdit.setGravity(Gravity.RIGHT);
      agentNoEdit.setEnabled(false);
      allDayStartView.setEnabled(false);
      allDayEndView.setEnabled(false);
      scheduleDateView.setEnabled(false);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, allDayStartView);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, allDayEndView);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, scheduleDateView);

      leaveReasonEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
      agentNoEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
      agentNameEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
      UiHelper.setFragmentTextColor(this, R.color.grey_8, leaveTypeView);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, leaveSubTypeView);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, startTimeView);
      UiHelper.setFragmentTextColor(this, R.color.grey_8, endTimeView);

      saveLayout.setVisibility(View.GONE);
      leaveTypeLayout.setVisibility(View.GONE);
      if ("0".equals(leaveStatus) || ("X".equals(leaveStatus) && !AppUtil.isDisabledUser(getActivity()))) {
        saveLayout.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        submitButton.setEnabled(true);
      }

      // Fills the views from leaveApply, then shows the progress link unless the status is "0".
      fillFormFromLeave();
      if (showProgress) {
        progressView.setVisibility(View.VISIBLE);
      } else {
        progressView.setVisibility(View.GONE);
      }
      leaveReasonEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
      agentNoEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
      agentNameEdit.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
    } else {
      // A new application may arrive with an agent number: agentOk is set at once and the name is
      // still looked up, and that query's result sets agentOk again.
      if (agentNoArg != null) {
        agentOk = "1";
        agentNoEdit.setText(agentNoArg);
        queryAgentName(agentNoArg);

      }

      leaveTypeView.setEnabled(true);
      leaveSubTypeView.setEnabled(true);
      leaveReasonEdit.setEnabled(true);
      agentNoEdit.setEnabled(true);
      allDayStartView.setEnabled(true);
      scheduleDateView.setEnabled(true);
      allDayStartView.setTextColor(Color.BLACK);
      if (leaveApply != null) {
        String tempSubType = leaveSubTypeView.getText().toString();
        boolean needInfo = "產檢假".equals(tempSubType) | "產假".equals(tempSubType)
            | "看護假".equals(tempSubType) | "產假(生育獎勵假)".equals(tempSubType)
            | "節育假".equals(tempSubType) | "小產假".equals(tempSubType)
            | "產假(難產)".equals(tempSubType) | "喪假".equals(tempSubType) | "產假(多胞胎生育)".equals(tempSubType);
        boolean needDateInfo = "婚假".equals(tempSubType) | needInfo;
        if (needDateInfo) {
          allDayEndView.setEnabled(false);
          UiHelper.setFragmentTextColor(this, R.color.grey_8, allDayEndView);
        } else {
          allDayEndView.setEnabled(true);
          allDayEndView.setTextColor(Color.BLACK);
        }
      } else {
        allDayEndView.setEnabled(true);
        allDayEndView.setTextColor(Color.BLACK);
      }
      scheduleDateView.setTextColor(Color.BLACK);
      leaveTypeView.setTextColor(Color.BLACK);
      leaveSubTypeView.setTextColor(Color.BLACK);
      leaveReasonEdit.setTextColor(Color.BLACK);
      agentNoEdit.setTextColor(Color.BLACK);
      leaveTypeLayout.setVisibility(View.VISIBLE);
      saveLayout.setVisibility(View.VISIBLE);
      photoGallery.setEdit();
      // Both buttons start disabled; updateSaveButton enables save as the flags turn "1", and
      // submit stays off for a new form here.
      saveButton.setEnabled(false);
      submitButton.setEnabled(false);
    }
    return view;
  }

  @Override
  public void onDestroyView() {
    // Releases the gallery before the view is torn down.
    photoGallery.destroy();
    super.onDestroyView();
  }

  /**
   * Saves the form: with a headId it sends an update unless nothing has changed, otherwise an
   * insert. Either way the activity result is set to RESULT_OK immediately, before any response
   * arrives. Gson serialises dates with the yyyy-MM-dd'T'HH:mm:ss pattern, and fastjson parses the
   * output again so the object can sit under the "leaveApplyB" key of the body.
   */
  private void saveLeave() {
    if (headId != null) {
      Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
      // The baseline is the loaded leave or, if there is none, the snapshot from the last insert.
      LeaveApplyB oldLeave = leaveApply;
      if (oldLeave == null) {
        oldLeave = pendingLeave;
      }
      LeaveApplyB newLeave = buildLeaveApply();
      // "2"：附件未變動，"1"：附件有變動
      String affixState = oldLeave.getAffixGroupNo() == null && newLeave.getAffixGroupNo() == null || oldLeave.getAffixGroupNo() != null
              && newLeave.getAffixGroupNo() != null && oldLeave.getAffixGroupNo().equals(newLeave.getAffixGroupNo()) ? "2" : "1";
      // Both affix groups null, or both equal, gives "2"; one null, or differing values, gives
      // "1". The save is refused with a dialog only when the fields and the affixes both match.
      if (newLeave.equals(oldLeave) && "2".equals(affixState)) {
        new CustomDialog.Builder(getActivity())
                .setTitle("提示").setMessage("      請修改信息后再做保存！")
                .setNegativeButton("確定", new ApplyLeaveDetailDismissListener(this)).create().show();
      } else {
        // The ids are not part of buildLeaveApply's snapshot, so they are copied in before the
        // update goes out.
        newLeave.setLeaveApplyHId(headId);
        newLeave.setLeaveApplyBId(detailId);
        JSONObject dataMap = new JSONObject();
        dataMap.put("leaveApplyB", JSON.parse(gson.toJsonTree(newLeave).getAsJsonObject().toString()));
        HttpRequestHelper.RequestBuilder request = new HttpRequestHelper.RequestBuilder(getActivity());
        request.post();
        request.url(Urls.updateLeave.getValue());
        request.token(AppUtil.getToken(getActivity()));
        request.jsonBody(dataMap.toJSONString());
        request.showLoading();
        request.callback(new ApplyLeaveSaveCallback2(this));
        request.execute();
      }
    } else {
      Log.i("save--1", "--3--insertLeave");
      String url = Urls.insertLeave.getValue();
      String token = AppUtil.getToken(getActivity());
      Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
      // The insert snapshot is kept in pendingLeave. deptNo and empNo go as request parameters
      // beside the JSON body, and LeaveSaveCallback handles the response.
      pendingLeave = buildLeaveApply();
      HashMap<String, Object> valueMap = new HashMap<>();
      valueMap.put("deptNo", deptNo);
      valueMap.put("empNo", empNo);
      JSONObject dataMap = new JSONObject();
      dataMap.put("leaveApplyB", JSON.parse(gson.toJsonTree(pendingLeave).getAsJsonObject().toString()));
      Log.i("save--1", "--6--map__" + valueMap.toString());
      HttpRequestHelper.sendRequest(getActivity(),
              new HttpJsonAsyncOptions(true, "正在插入新表單", true, RequestType.POST,
                      url, valueMap, dataMap, token, new LeaveSaveCallback(this)));
    }
    getActivity().setResult(Activity.RESULT_OK);
  }

  /**
   * Builds a LeaveApplyB from the current view texts and fields, without ids; only the form number
   * is carried over from the loaded leave. It also overwrites leaveDays, and on the computed
   * full-day path startDate and endDate, so callers such as updateSaveButton change that state.
   * The serial day count depends on the main type, and the apply day count is set only when that
   * count is above zero.
   */
  private LeaveApplyB buildLeaveApply() {
    LeaveApplyB leaveApplyMap = new LeaveApplyB();


    if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
      leaveApplyMap.setLeaveFormNo(leaveApply.getLeaveFormNo());
    }

    leaveApplyMap.setEmpName(empName);
    Log.i("save--1-2",empName);
    leaveApplyMap.setMobilePhoneNo(mobilePhone);
    leaveApplyMap.setWeChatNo(weChatNo);
    leaveApplyMap.setApplyType(applyType);
    leaveApplyMap.setApplyTypeValueDesc(leaveTypeView.getText().toString());
    leaveApplyMap.setLeaveTypeValueDesc(leaveSubTypeView.getText().toString());
    leaveApplyMap.setLeaveType(leaveTypeCode);
    leaveApplyMap.setLeaveStartTime(DateUtils.parseDateTime(startTimeView.getText().toString()));
    leaveApplyMap.setLeaveEndTime(DateUtils.parseDateTime(endTimeView.getText().toString()));
    leaveApplyMap.setLeaveReason(leaveReasonEdit.getText().toString());
    leaveApplyMap.setAgentEmpNo(agentNoEdit.getText().toString().trim());
    leaveApplyMap.setAgentEmpName(agentNameEdit.getText().toString().trim());
    leaveApplyMap.setAffixGroupNo(photoGallery.getAffixNo());
    leaveDays = leaveApplyMap.getApplyDays();
    // Half-day types are fixed at 0.5 days, with the single schedule date as both start and end.
    if (UiHelper.textViewEquals(leaveTypeView, "上半天假")) {
      leaveDays = 0.5f;
      leaveApplyMap.setScheduleStartDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
      leaveApplyMap.setScheduleEndDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
    } else if (UiHelper.textViewEquals(leaveTypeView, "下半天假")) {
      leaveDays = 0.5f;
      leaveApplyMap.setScheduleStartDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
      leaveApplyMap.setScheduleEndDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
    } else if (UiHelper.textViewEquals(leaveTypeView, "全天假")) {
      leaveApplyMap.setScheduleStartDate(DateUtils.parseDate(allDayStartView.getText().toString()));
      leaveApplyMap.setScheduleEndDate(DateUtils.parseDate(allDayEndView.getText().toString()));
      // Fixed-length full-day sub-types take their count from this table, keyed by sub-type and,
      // for 喪假, 節育假 and 小產假, the chosen code. Each count is one more than the end-date offset used
      // in loadWorkClass; 婚假, for example, is 30 days and ends 29 days after its start.
      if (UiHelper.textViewEquals(this.leaveSubTypeView, "產假")) {
        leaveDays = 98.0f;
      } else if (UiHelper.textViewEquals(this.leaveSubTypeView, "產假(生育獎勵假)")) {
        leaveDays = 60.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "產假(難產)")) {
        leaveDays = 15.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "婚假")) {
        leaveDays = 30.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "喪假") && "SANG1".equals(sangJiaCode)) {
        leaveDays = 8.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "喪假") && "SANG2".equals(sangJiaCode)) {
        leaveDays = 5.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "喪假") && "SANG3".equals(sangJiaCode)) {
        leaveDays = 3.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "節育假") && "JIE3".equals(jieJiaCode)) {
        leaveDays = 2.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "節育假") && "JIE4".equals(jieJiaCode)) {
        leaveDays = 1.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "節育假") && "JIE2".equals(jieJiaCode)) {
        leaveDays = 14.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "節育假") && "JIE1".equals(jieJiaCode)) {
        leaveDays = 21.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "小產假") && "XIAOCHAN1".equals(xiaoChanCode)) {
        leaveDays = 15;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "小產假") && "XIAOCHAN2".equals(xiaoChanCode)) {
        leaveDays = 30.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "小產假") && "XIAOCHAN3".equals(xiaoChanCode)) {
        leaveDays = 42.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "小產假") && "XIAOCHAN4".equals(xiaoChanCode)) {
        leaveDays = 98.0f;
      } else if (UiHelper.textViewEquals(leaveSubTypeView, "產假(多胞胎生育)")) {
        // 15 days per fetusCount unit, so 3 gives 45.
        leaveDays = fetusCount * 15;
      } else {
        // Other full-day leave counts calendar days inclusively using whole-day integer division:
        // 08:00 on one day to 17:00 two days later is 2 days 9 hours, which truncates to 2, and
        // adding 1 gives 3.
        endDate = DateUtils.parseDateTime(endTimeView.getText().toString());
        startDate = DateUtils.parseDateTime(startTimeView.getText().toString());
        leaveDays = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24) + 1;
      }
    } else {
      // Hour-type leave uses the single schedule date and an 8-hour day: 4 hours gives 0.5, 2
      // hours gives 0.25.
      leaveApplyMap.setScheduleStartDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
      leaveApplyMap.setScheduleEndDate(DateUtils.parseDate(scheduleDateView.getText().toString()));
      Date startTime = DateUtils.parseDateTime(startTimeView.getText().toString());
      Date endtime = DateUtils.parseDateTime(endTimeView.getText().toString());
      leaveDays = (endtime.getTime() - startTime.getTime()) / (1000 * 60 * 60 * 1.00f * 8.00f);
    }
    leaveApplyMap.setSerialDays(leaveDays);
    {
      if (leaveDays > 0) {
        // For the five balance-tracked sub-types on full-day leave, the apply days come from the
        // applyDays field rather than the span; in every other case they equal the serial days.
        if (UiHelper.textViewEquals(leaveSubTypeView, "事假") || UiHelper.textViewEquals(leaveSubTypeView, "病假")
            | UiHelper.textViewEquals(leaveSubTypeView, "彈性調班") | UiHelper.textViewEquals(leaveSubTypeView, "上年度剩餘年假")
            | UiHelper.textViewEquals(leaveSubTypeView, "年休假")) {
          if (!UiHelper.textViewEquals(leaveTypeView, "全天假")) {
            leaveApplyMap.setApplyDays(leaveDays);
          } else {
            leaveApplyMap.setApplyDays(applyDays);
          }
        } else {
          leaveApplyMap.setApplyDays(leaveDays);
        }
      }
    }
    return leaveApplyMap;
  }

  /**
   * Shows a year-month-day-hour-minute wheel dialog seeded from the chosen time view, or from the
   * current time while that view still holds the placeholder. The layout is inflated only when
   * tag2 is "1", which every call in this class passes. The minute wheel always starts at 00. The
   * wheels are kept in the fragment's fields, and the tag goes to LeaveTimePickerListener on the
   * confirm button.
   */
  static void showTimePicker(ApplyLeaveDetailFragment alf, String tag, String tag2) {
    Calendar cal = Calendar.getInstance();
    View pickerView = null;

    if ("1".equals(tag2)) {

      LayoutInflater inflater = (LayoutInflater) alf.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      pickerView = inflater.inflate(R.layout.day_timepicker, null);
      if ("mKaiShi".equals(tag)) {
        if (!UiHelper.textViewEquals(alf.startTimeView, "请点击进行获取")) {
          cal = DateUtils.parseDateTimeToCalendar(alf.startTimeView.getText().toString());
        }
      } else if ("mJieShu".equals(tag)) {
        if (!UiHelper.textViewEquals(alf.endTimeView, "请点击进行获取")) {
          cal = DateUtils.parseDateTimeToCalendar(alf.endTimeView.getText().toString());
        }
      }
    }

    int currentYear = cal.get(Calendar.YEAR);
    // +1 because January is zero
    int currentMonth = cal.get(Calendar.MONTH) + 1;
    int currentDay = cal.get(Calendar.DAY_OF_MONTH);
    int currentHour = cal.get(Calendar.HOUR_OF_DAY);

    alf.yearWheel = pickerView.findViewById(R.id.yearwheel);
    alf.monthWheel = pickerView.findViewById(R.id.monthwheel);
    alf.dayWheel = pickerView.findViewById(R.id.daywheel);
    alf.hourWheel = pickerView.findViewById(R.id.hourwheel);
    alf.minuteWheel = pickerView.findViewById(R.id.minutewheel);

    AlertDialog.Builder builder = new AlertDialog.Builder(alf.getActivity());
    builder.setView(pickerView);
    alf.yearWheel.setAdapter(new StrericWheelAdapter(yearOptions));
    // The year index is offset from the 2013 base of yearOptions, so a seeded year must fall
    // within that array. The month and day wheels are zero-based, hence the minus one.
    alf.yearWheel.setCurrentItem(currentYear - 2013);
    alf.yearWheel.setCyclic(true);
    UiHelper.setOvershootInterpolator(alf.yearWheel);
    // month
    alf.monthWheel.setAdapter(new StrericWheelAdapter(monthOptions));
    alf.monthWheel.setCurrentItem(currentMonth - 1);
    alf.monthWheel.setCyclic(true);
    UiHelper.setOvershootInterpolator(alf.monthWheel);
    // day
    alf.dayWheel.setAdapter(new StrericWheelAdapter(dayOptions));
    alf.dayWheel.setCurrentItem(currentDay - 1);
    alf.dayWheel.setCyclic(true);
    UiHelper.setOvershootInterpolator(alf.dayWheel);
    alf.hourWheel.setAdapter(new StrericWheelAdapter(hourOptions));
    alf.hourWheel.setCurrentItem(currentHour);
    alf.hourWheel.setCyclic(true);
    UiHelper.setOvershootInterpolator(alf.hourWheel);
    alf.minuteWheel.setAdapter(new StrericWheelAdapter(minuteOptions));
    alf.minuteWheel.setCurrentItem(0);
    alf.minuteWheel.setCyclic(true);

    AnticipateOvershootInterpolator x = new AnticipateOvershootInterpolator();

    alf.minuteWheel.setInterpolator(x);
    builder.setTitle("時間選擇器");

    builder.setPositiveButton("確定", new LeaveTimePickerListener(alf, tag));
    builder.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result goes to the gallery first, cancelled ones included, before the result-code
    // check.
    photoGallery.setActivtyResult(requestCode, resultCode, data);
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    // 4: returned from the workflow screen opened by startWorkflow
    if (requestCode == 4) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * Copies leaveApply into the views. The applicant shows the apply-employee pair when both parts
   * are set, falls back to the employee pair, then to a no-data text. Apply type "E" uses the
   * all-day start/end layout, and any other type uses the single schedule date. An affix group
   * number loads the gallery and shows the verification view.
   */
  void fillFormFromLeave() {
    formNoView.setText(leaveApply.getLeaveFormNo() == null ? "" : leaveApply.getLeaveFormNo());
    if (leaveApply.getApplyEmpNo() != null && leaveApply.getApplyEmpName() != null) {
      applicantView.setText(leaveApply.getApplyEmpNo() + "-" + leaveApply.getApplyEmpName());
    } else if (leaveApply.getEmpNo() != null && leaveApply.getEmpName() != null) {
      applicantView.setText(leaveApply.getEmpNo() + "-" + leaveApply.getEmpName());
    } else {
      applicantView.setText("暫無數據");
    }
    mobileView.setText(leaveApply.getMobilePhoneNo());
    weChatView.setText(leaveApply.getWeChatNo() == null ? "         " : leaveApply.getWeChatNo());
    leaveReasonEdit.setText(leaveApply.getLeaveReason());
    agentNoEdit.setText(leaveApply.getAgentEmpNo());
    agentNameEdit.setText(leaveApply.getAgentEmpName());
    startTimeView.setText(DateUtils.formatDateTimeMinute(leaveApply.getLeaveStartTime()));
    endTimeView.setText(DateUtils.formatDateTimeMinute(leaveApply.getLeaveEndTime()));
    if (!"E".equals(leaveApply.getApplyType())) {
      allDayLayout.setVisibility(View.GONE);
      dateRangeLayout.setVisibility(View.VISIBLE);
      if (leaveApply.getScheduleStartDate() != null) {
        scheduleDateView.setText(DateUtils.formatDashDate(leaveApply.getScheduleStartDate()));
      }
    } else {
      allDayLayout.setVisibility(View.VISIBLE);
      dateRangeLayout.setVisibility(View.GONE);
      if (leaveApply.getScheduleStartDate() != null) {
        allDayStartView.setText(DateUtils.formatDashDate(leaveApply.getScheduleStartDate()));
      }
      if (leaveApply.getScheduleEndDate() != null) {
        allDayEndView.setText(DateUtils.formatDashDate(leaveApply.getScheduleEndDate()));
      }
    }
    serialDaysView.setText(CommonUtil.formatNumber(Float.valueOf(leaveApply.getSerialDays()), 3) + "天");
    dayCountView.setText(CommonUtil.formatNumber(Float.valueOf(leaveApply.getApplyDays()), 3) + "天");

    leaveStatus = leaveApply.getLeaveApplyStatus();
    // Status codes: "0" open, "1" confirmed, "2" approved, "3" in progress, "4" closed, "S" under
    // review, "E" closed abnormally, "X" rejected with any reason appended. A null status shows as
    // open.
    if (leaveStatus != null) {
      if ("0".equals(leaveStatus)) {
        statusView.setText("開立");
      } else if ("1".equals(leaveStatus)) {
        statusView.setText("確認");
      } else if ("2".equals(leaveStatus)) {
        statusView.setText("核准");
      } else if ("3".equals(leaveStatus)) {
        statusView.setText("作業中");
      } else if ("4".equals(leaveStatus)) {
        statusView.setText("結案");
      } else if ("S".equals(leaveStatus)) {
        statusView.setText("審核中");
      } else if ("E".equals(leaveStatus)) {
        statusView.setText("異常結案");
      } else if ("X".equals(leaveStatus)) {
        if (leaveApply.getRejectReason() != null) {
          statusView.setText(UiHelper.newBuilderFromString("駁回 （").append(leaveApply.getRejectReason()).append(")").toString());
        } else {
          statusView.setText("駁回");
        }
      }
    } else {
      statusView.setText("開立");
    }

    String imagesStr = leaveApply.getAffixGroupNo();
    if (imagesStr != null) {
      photoGallery.setAffixNo(imagesStr);
      photoVerifyView.setVisibility(View.VISIBLE);
    } else {
      photoVerifyView.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the date dialog only while attached to an activity. It is constructed with a fixed date
   * and then moved to today. The minimum is one day before today, because the calendar is moved
   * back only after today's fields were read, so yesterday can still be picked. The mode i goes to
   * ApplyLeaveDateSetListener.
   */
  static void showDatePicker(ApplyLeaveDetailFragment alf, int i) {
    if (alf.getActivity() != null) {
      // date picker dialog
      Calendar calendar = Calendar.getInstance();
      int currentYear = calendar.get(Calendar.YEAR);
      int currentMonth = calendar.get(Calendar.MONTH);
      int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
      alf.datePicker = new CustomerDaterPickerDialog(alf.getActivity(),
          new ApplyLeaveDateSetListener(alf, i), 1970, 0, 1);

      calendar.add(Calendar.DATE, -1);
      Date minDate = calendar.getTime();

      alf.datePicker.getDatePicker().setMinDate(minDate.getTime());
      alf.datePicker.getDatePicker().updateDate(currentYear, currentMonth, currentDay);
      alf.datePicker.show();
    }
  }

  /**
   * Decides whether save is enabled. A new form with no draft requires every flag to be "1".
   * photoOk is required except for the four exempt sub-types, and for those on full-day leave
   * applyDays must also be positive. An existing leave or a draft is rebuilt instead: an unchanged
   * form disables save; otherwise non-exempt sub-types need at least one image, and exempt ones on
   * full-day leave need a positive applyDays.
   */
  void updateSaveButton() {
    if (leaveApply == null && !draftLoaded) {
      if (UiHelper.textViewEquals(leaveTypeView, "全天假")) {
        if (!UiHelper.textViewEquals(leaveSubTypeView, "事假") && !UiHelper.textViewEquals(leaveSubTypeView, "彈性調班") && !"年休假".equals(leaveSubTypeView.getText().toString()) && !"上年度剩餘年假".equals(leaveSubTypeView.getText().toString())
            ) {
          if (UiHelper.textViewEquals(leaveSubTypeView, "病假")) {
            // On full-day leave the 病假 branch also requires a positive applyDays, which the other
            // non-exempt sub-types do not.
            if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(photoOk) && "1".equals(reasonOk) && applyDays > 0) {
              saveButton.setEnabled(true);
            } else {
              saveButton.setEnabled(false);
            }
          } else if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(photoOk) && "1".equals(reasonOk)) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        } else {
          if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(reasonOk) && applyDays > 0) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        }
      } else {
        if (!UiHelper.textViewEquals(leaveSubTypeView, "事假") && !UiHelper.textViewEquals(leaveSubTypeView, "彈性調班") && !UiHelper.textViewEquals(leaveSubTypeView, "上年度剩餘年假") && !UiHelper.textViewEquals(leaveSubTypeView, "年休假")) {
          if (UiHelper.textViewEquals(leaveSubTypeView, "病假")) {
            if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(photoOk) && "1".equals(reasonOk)) {
              saveButton.setEnabled(true);
            } else {
              saveButton.setEnabled(false);
            }
          } else if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(photoOk) && "1".equals(reasonOk)) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        } else {
          if ("1".equals(agentOk) && "1".equals(balanceOk) && "1".equals(dateRangeOk) && "1".equals(reasonOk)) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        }
      }
    } else {
      LeaveApplyB newLeave = buildLeaveApply();

      if (newLeave.equals(leaveApply)) {
        saveButton.setEnabled(false);
      } else {
        if (!UiHelper.textViewEquals(leaveSubTypeView, "事假") && !UiHelper.textViewEquals(leaveSubTypeView, "彈性調班") && !UiHelper.textViewEquals(leaveSubTypeView, "年休假") && !UiHelper.textViewEquals(leaveSubTypeView, "上年度剩餘年假")) {
          int imageCount = photoGallery.size();
          if (imageCount > 0) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        } else {
          if (!UiHelper.textViewEquals(leaveTypeView, "全天假")) {
            saveButton.setEnabled(true);
          } else if (applyDays > 0) {
            saveButton.setEnabled(true);
          } else {
            saveButton.setEnabled(false);
          }
        }
      }
    }
  }

  /**
   * Sends the current snapshot to the validation endpoint with no extra parameters and also stores
   * it in pendingLeave. On success, the moreOrEqual14 value from the reply goes to startWorkflow;
   * on failure nothing further happens.
   */
  public void submitLeave() {
    HttpJsonAsyncOptions options = null;
    String url = Urls.isChecked.getValue();
    String token = AppUtil.getToken(getActivity());
    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
    pendingLeave = buildLeaveApply();
    HashMap<String, Object> valueMap = new HashMap<>();
      JSONObject dataMap = new JSONObject();
      dataMap.put("leaveApplyB", JSON.parse(gson.toJsonTree(pendingLeave)
              .getAsJsonObject().toString()));
      options = new HttpJsonAsyncOptions(true, "表單驗證中", true, RequestType.POST, url, valueMap, dataMap, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                  @Override
                  public void callback(boolean success, String result,
                                       HttpJsonAsyncOptions options) {
                    if (success) {
                      JSONObject resultMap = JSON.parseObject(result);

                      String text = resultMap.getString("moreOrEqual14");
                      startWorkflow(ApplyLeaveDetailFragment.this, text);
                    }
                  }
                });
    HttpRequestHelper.sendRequest(getActivity(), options);
  }

  /**
   * Opens the approval flow screen when the employee has a non-empty head-sign department number;
   * otherwise a dialog asks for it to be bound first. employee must be set by then. The screen
   * receives the form number, form code, employee JSON, state-update URL, id field name, header id
   * and the moreDay value. Request code 4 is what onActivityResult checks before finishing the
   * activity with RESULT_OK.
   */
  static void startWorkflow(ApplyLeaveDetailFragment alf, String moreDay) {
    if (!"".equals(alf.employee.getHeadSignDeptNo()) && alf.employee.getHeadSignDeptNo() != null) {
        String employeeStr = JSON.toJSONString(alf.employee);
        Intent intent = new Intent(alf.getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", alf.leaveFormNo);
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        intent.putExtra("Url", Urls.updateLeaveHState.getValue());
        intent.putExtra("IdName", "leaveApplyHId");
        intent.putExtra("HId", "" + alf.headId);
        intent.putExtra("isMoreday", moreDay);
        alf.startActivityForResult(intent, 4);
    } else {
      new CustomDialog.Builder(alf.getActivity())
              .setTitle("提示").setMessage("          您還未綁定底階代碼，請聯繫單位助理！")
                      .setNegativeButton("確定", new ApplyLeaveDetailDismissListener2(alf)).create()
              .show();
    }
  }

  /**
   * Requests the descriptions for one table column and, on success, stores them in the list chosen
   * by type: "1" for 小產假, "2" for 節育假, "3" for 喪假. Names are appended to the matching name list in
   * a loop that advances only by the index collectColumnAndSum returns, so that index must grow on
   * each pass for the loop to end. A missing types array or a failed request changes nothing.
   */
  public void loadColumnDesc(final String type, String tableName,
      String columnName) {
    HashMap valueMap = UiHelper
        .pairMap("tableName", tableName, "columnName", columnName);
    String url1 = Urls.queryColumnDesc.getValue();
    String token1 = AppUtil.getToken(getActivity());

    HttpRequestHelper.sendRequest(
        getActivity(),
        new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
            url1, valueMap, token1, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
          @SuppressLint("ResourceAsColor")
          @Override
          public void callback(boolean success, String result,
                               HttpJsonAsyncOptions options) {
            if (success) {
              JSONObject resultMap = JSON.parseObject(result);
              Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
              JSONArray typeList = resultMap.getJSONArray("types");

              if (typeList != null) {
                if ("1".equals(type)) {
                  ApplyLeaveDetailFragment.this.xiaoChanColumns = gson.fromJson(typeList.toJSONString(),
                      new TypeToken<List<TableColumnDesc>>() {
                      }.getType());
                  for (int i = 0; i < xiaoChanColumns.size(); ) {
                    i = UiHelper.collectColumnAndSum(
                        xiaoChanColumns.get(i), xiaoChanNames, i, 1);
                  }
                } else if ("2".equals(type)) {
                  ApplyLeaveDetailFragment.this.jieJiaColumns = gson.fromJson(typeList.toJSONString(),
                      new TypeToken<List<TableColumnDesc>>() {
                      }.getType());
                  for (int i = 0; i < jieJiaColumns.size(); ) {
                    i = UiHelper.collectColumnAndSum(
                        jieJiaColumns.get(i), jieJiaNames, i, 1);
                  }
                } else if ("3".equals(type)) {
                  ApplyLeaveDetailFragment.this.sangJiaColumns = gson.fromJson(typeList.toJSONString(),
                      new TypeToken<List<TableColumnDesc>>() {
                      }.getType());
                  for (int i = 0; i < sangJiaColumns.size(); ) {
                    i = UiHelper.collectColumnAndSum(sangJiaColumns.get(i),
                        sangJiaNames, i, 1);
                  }
                }
              }
            }
          }
        }));
  }


  /**
   * Fetches the work class for a date and fills the start and end times from it according to the
   * main leave type. Type "0" handles an all-day start date, "1" the matching end date, and "2" a
   * single schedule date for half-day and hour types. For half-day and hour types, work class "OT"
   * or any type other than "2" shows the non-working-day dialog. All four time fields are
   * converted with toString, so the reply must carry each of them.
   */
  public void loadWorkClass(String date, final String type) {
    final String url = Urls.queryEmpClsInfo.getValue();
    final HashMap valueMap = UiHelper.pairMap("eclsDate", date, "date", date);
    String token = AppUtil.getToken(getActivity());
    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, url,
        valueMap, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

      @Override
      public void callback(boolean success, String result,
                           HttpJsonAsyncOptions options) {
          if (success) {
            JSONObject resultMap = JSON.parseObject(result);
            Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject typeList = resultMap.getJSONObject("empWorkClass");

            if (typeList != null) {
              WorkClass workClass = gson.fromJson(typeList.toJSONString(), new TypeToken<WorkClass>() {
              }.getType());
              String workClassNo = workClass.getWorkClassNo().toString();
              String workStartTimeAm = workClass.getWorkStartTimeAm().toString();
              String workEndTimeAm = workClass.getWorkEndTimeAm().toString();
              String workStartTimePm = workClass.getWorkStartTimePm().toString();
              String workEndTimePm = workClass.getWorkEndTimePm().toString();
              if (UiHelper.textViewEquals(leaveTypeView, "全天假")) {

                ApplyLeaveDetailFragment.this.startTimeView.setEnabled(false);
                ApplyLeaveDetailFragment.this.endTimeView.setEnabled(false);
                UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, startTimeView);
                UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, endTimeView);
                // For fixed-length full-day sub-types, the start date drives the end date: it is
                // the start plus the length minus one, locked, and its own work class is requested
                // with type "1" to set the end time. The day counts are shown at once and
                // dateRangeOk is set.
                if ("0".equals(type)) {
                  ApplyLeaveDetailFragment.this.startTimeView.setText(workStartTimeAm);
                  if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "產假")) {

                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 97));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("98" + "天");
                    dayCountView.setText("98" + "天");

                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "產假(生育獎勵假)")) {

                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 59));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("60" + "天");
                    dayCountView.setText("60" + "天");

                  } else if (UiHelper.textViewEquals(leaveSubTypeView, "產假(多胞胎生育)")) {
                    // With fetusCount 2 the end falls 29 days after the start and 30 days are
                    // shown.
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), fetusCount * 15 - 1));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText((fetusCount * 15) + "天");
                    dayCountView.setText((fetusCount * 15) + "天");
                  } else if (UiHelper.textViewEquals(leaveSubTypeView, "產假(難產)")) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 14));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("15" + "天");
                    dayCountView.setText("15" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "看護假")) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 14));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("15" + "天");
                    dayCountView.setText("15" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "婚假")) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 29));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("30" + "天");
                    dayCountView.setText("30" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "喪假") && "SANG1".equals(sangJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 7));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("8" + "天");
                    dayCountView.setText("8" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "喪假") && "SANG2".equals(sangJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 4));
                    dateRangeOk = "1";
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("5" + "天");
                    dayCountView.setText("5" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "喪假") && "SANG3".equals(sangJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 2));
                    dateRangeOk = "1";
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("3" + "天");
                    dayCountView.setText("3" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "節育假") && "JIE3".equals(jieJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 1));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("2" + "天");
                    dayCountView.setText("2" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "節育假") && "JIE4".equals(jieJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 0));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("1" + "天");
                    dayCountView.setText("1" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "節育假") && "JIE2".equals(jieJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 13));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("14" + "天");
                    dayCountView.setText("14" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "節育假") && "JIE1".equals(jieJiaCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 20));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    serialDaysView.setText("21" + "天");
                    dayCountView.setText("21" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "小產假") && "XIAOCHAN1".equals(xiaoChanCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 14));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("15" + "天");
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dayCountView.setText("15" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "小產假") && "XIAOCHAN2".equals(xiaoChanCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 29));
                    dateRangeOk = "1";
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("30" + "天");
                    dayCountView.setText("30" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "小產假") && "XIAOCHAN3".equals(xiaoChanCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 41));
                    dateRangeOk = "1";
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("42" + "天");
                    dayCountView.setText("42" + "天");
                  } else if (UiHelper.textViewEquals(ApplyLeaveDetailFragment.this.leaveSubTypeView, "小產假") && "XIAOCHAN4".equals(xiaoChanCode)) {
                    allDayEndView.setText(addDaysToDate(ApplyLeaveDetailFragment.this, allDayStartView.getText().toString(), 97));
                    loadWorkClass(allDayEndView.getText().toString(), "1");
                    dateRangeOk = "1";
                    allDayEndView.setEnabled(false);
                    UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, allDayEndView);
                    serialDaysView.setText("98" + "天");
                    dayCountView.setText("98" + "天");
                  }
                } else if ("1".equals(type)) {
                  ApplyLeaveDetailFragment.this.endTimeView.setText(workEndTimePm);
                }
                updateSaveButton();
              } else if (UiHelper.textViewEquals(leaveTypeView, "上半天小時假")) {
                // Morning hour leave: the start is fixed at the morning start, the end is reopened
                // for picking, and balanceOk is set.
                if ("2".equals(type) && !"OT".equals(workClassNo)) {
                  ApplyLeaveDetailFragment.this.startTimeView.setText(workStartTimeAm);
                  ApplyLeaveDetailFragment.this.endTimeView.setEnabled(true);
                  ApplyLeaveDetailFragment.this.endTimeView.setText("请点击进行获取");
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.black, endTimeView);
                  ApplyLeaveDetailFragment.this.balanceOk = "1";
                } else {
                  new CustomDialog.Builder(ApplyLeaveDetailFragment.this.getActivity())
                          .setTitle("提示").setMessage("       輸入日期為不上班班別！")
                                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                            }
                          }).create().show();
                }
              } else if (UiHelper.textViewEquals(leaveTypeView, "下半天小時假")) {
                // Afternoon hour leave mirrors it: the end is fixed at the afternoon end, the
                // start is reopened, and dateRangeOk is set.
                if ("2".equals(type) && !"OT".equals(workClassNo)) {
                  ApplyLeaveDetailFragment.this.startTimeView.setEnabled(true);
                  ApplyLeaveDetailFragment.this.endTimeView.setText(workEndTimePm);
                  dateRangeOk = "1";
                  ApplyLeaveDetailFragment.this.startTimeView.setText("请点击进行获取");
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.black, startTimeView);
                } else {
                  new CustomDialog.Builder(ApplyLeaveDetailFragment.this.getActivity())
                          .setTitle("提示").setMessage("       輸入日期為不上班班別！")
                                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                            }
                          }).create().show();
                }
              } else if (UiHelper.textViewEquals(leaveTypeView, "上半天假")) {
                // Half-day leave fills both times from the matching half of the work class, locks
                // them, sets 0.5 days and runs the balance check.
                if ("2".equals(type) && !"OT".equals(workClassNo)) {
                  ApplyLeaveDetailFragment.this.startTimeView.setText(workStartTimeAm);
                  ApplyLeaveDetailFragment.this.endTimeView.setText(workEndTimeAm);

                  ApplyLeaveDetailFragment.this.startTimeView.setEnabled(false);
                  ApplyLeaveDetailFragment.this.endTimeView.setEnabled(false);
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, startTimeView);
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, endTimeView);
                  ApplyLeaveDetailFragment.this.serialDaysView.setText("0.5" + "天");
                  ApplyLeaveDetailFragment.this.dayCountView.setText("0.5" + "天");
                  dateRangeOk = "1";
                  leaveDays = 0.5f;
                  checkLeaveBalance(leaveDays, leaveTypeCode);
                } else {
                  new CustomDialog.Builder(ApplyLeaveDetailFragment.this.getActivity())
                          .setTitle("提示").setMessage("       輸入日期為不上班班別！")
                                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                            }
                          }).create().show();
                }
              } else if (UiHelper.textViewEquals(leaveTypeView, "下半天假")) {
                if ("2".equals(type) && !"OT".equals(workClassNo)) {
                  ApplyLeaveDetailFragment.this.startTimeView.setText(workStartTimePm);
                  ApplyLeaveDetailFragment.this.endTimeView.setText(workEndTimePm);
                  ApplyLeaveDetailFragment.this.startTimeView.setEnabled(false);
                  ApplyLeaveDetailFragment.this.endTimeView.setEnabled(false);
                  dateRangeOk = "1";
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, startTimeView);
                  UiHelper.setFragmentTextColor(ApplyLeaveDetailFragment.this, R.color.grey_8, endTimeView);
                  ApplyLeaveDetailFragment.this.serialDaysView.setText("0.5" + "天");
                  ApplyLeaveDetailFragment.this.dayCountView.setText("0.5" + "天");
                  leaveDays = 0.5f;
                  checkLeaveBalance(leaveDays, leaveTypeCode);
                } else {
                  new CustomDialog.Builder(ApplyLeaveDetailFragment.this.getActivity())
                          .setTitle("提示").setMessage("       輸入日期為不上班班別！")
                                  .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                              dialog.dismiss();
                            }
                          }).create().show();
                }
              }
            }
          }
        }
    });
    HttpRequestHelper.sendRequest(getActivity(), options);
  }

  /**
   * Shows vals as a plain list; the flag and showType go to ApplyLeaveDialogClickListener. Calls
   * in this class pass "1" for the leave type, "2" for the sub-type, and "W" as showType.
   */
  static void showOptionsDialog(ApplyLeaveDetailFragment alf, String flag, final String[] vals, String showType) {

    AlertDialog.Builder leaveTypeDialogBuilder = new AlertDialog.Builder(alf.getActivity());
    leaveTypeDialogBuilder.setItems(vals, new ApplyLeaveDialogClickListener(alf, flag, showType));
    leaveTypeDialogBuilder.create().show();


  }

  /** 向服务端查询所选日期区间的实际请假天数, 由 ApplyLeaveRealDayCallback 填入天数. */
  public void queryRealDay(String startDate, String endDate) {
    // Start and end go as the leaveStartTime and leaveEndTime parameters.
    HashMap params = UiHelper.pairMap("leaveStartTime", startDate, "leaveEndTime", endDate);
    HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "加载中", true, RequestType.POST,
        Urls.queryRealDay.getValue(), params, AppUtil.getToken(getActivity()), new ApplyLeaveRealDayCallback(this)));
  }

  /**
   * Looks up the name for an agent number. A non-empty name fills the name field, sets agentOk and
   * hides the hint. An empty name clears any name shown, restores the hint text and clears
   * agentOk, and a failed request clears agentOk too. Each outcome refreshes the save button.
   */
  public void queryAgentName(String agentNo) {
    HttpJsonAsyncOptions options = null;

    String url = Urls.queryEmpName.getValue();
    String token = AppUtil.getToken(getActivity());
    HashMap param = UiHelper.singletonMap("empNo", agentNo);
      options = new HttpJsonAsyncOptions(false, null, true, RequestType.GET, url, param, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result,
                                 HttpJsonAsyncOptions options) {
              if (success) {
                JSONObject lastLoginDate = JSON.parseObject(result);
                String agentName = lastLoginDate.getString("empName");
                if (!agentName.equals("")) {
                  agentNameEdit.setText(agentName);
                  agentOk = "1";
                  updateSaveButton();
                  verifyHintView.setVisibility(View.GONE);
                } else {

                  if (agentNameEdit.getText().toString() != null && !UiHelper.textEquals(agentNameEdit, "")) {
                    agentNameEdit.setHint("將由工號獲得");
                    agentNameEdit.setText("");
                  }

                  agentOk = "0";
                  updateSaveButton();
                  verifyHintView.setVisibility(View.VISIBLE);
                }
              } else {
                agentOk = "0";
                updateSaveButton();
                verifyHintView.setVisibility(View.VISIBLE);
              }
            }
          });
      HttpRequestHelper.sendRequest(getActivity(), options);
  }
}
