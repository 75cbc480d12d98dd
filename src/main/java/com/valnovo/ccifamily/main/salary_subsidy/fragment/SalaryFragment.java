/*
 * Shows one month's salary slip in a fragment and lets the user step between months, sign the slip
 * and file feedback about it. A slip arrives as JSON, either from the fragment arguments read in
 * onCreate or from the GET request that loadSalary sends, and bindSalary copies its fields into
 * the views, greying out the detail labels whose values are empty or "0". The year and month
 * fields hold the month on screen; the arrows, the month picker, the detail-screen listeners,
 * loadComplaints, submitComplaint and the sign button all read them, so they must be updated
 * before any of those run. onCreate has to run before onCreateView, because it fills year, month
 * and the upper bound that the month picker and the first bindSalary call use, while onCreateView
 * adds the lower bound from the start date. Signing goes through SalarySignNameActivity with
 * request code 1235, and handleBack asks about the first unsigned month that bindSalary recorded.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryDetailActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySignNameActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageHaveTitleActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.loading.LoadingDialog;
import com.valnovo.ccifamily.util.loading.LoadingOptions;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.valnovo.ccifamily.view.MonthPickerDialog;
import com.valnovo.ccifamily.view.RotateTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The view fields are filled in onCreateView, so bindSalary, clearSalaryViews, the sign helpers
 * and updateMonthButtons may only run once the view exists. A static field caches one instance of
 * the fragment.
 */
public class SalaryFragment extends BaseFragment {

    /**
     * Holds the last instance created by getInstance or newInstance until that instance is
     * destroyed.
     */
    private static SalaryFragment instance;

    /**
     * Host activity, stored in onCreate; it is the context for every request, dialog, adapter and
     * intent here, so none of those can be built before onCreate.
     */
    private FragmentActivity activity;

    private TextView emptyView;
    /**
     * Detail labels that bindSalary enables when skillsAll, instructorHourPay and activityMoney
     * hold non-zero text; their click listeners open SalaryDetailActivity with conditions "N011",
     * "N060" and "N073".
     */
    private TextView jineng, jiangshi, gonghui;

    /**
     * Entries for the feedback type spinner, empty after onCreate. The spinner's selection
     * listener indexes this list by position and copies the entry's value description into
     * targetScope, so the list order must match the spinner's items; feedbackAdapter reads the
     * same list.
     */
    List<TableColumnDesc> feedbackTypes;
    TextView hintMessage;
    FeedbackTypeAdapter feedbackAdapter;

    /**
     * Year-level deduction amounts and day counts; bindSalary shows "0" when their keys are
     * missing, and clearSalaryViews blanks them.
     */
    private TextView bingnianReduce;
    private TextView shinianReduce;
    private TextView kuangnianReduce;

    private TextView bingnianReduceTime;
    private TextView kuangnianReduceTime, shinianReduceTime;

    /**
     * Labels of the add, bonus and reduce items; each is enabled with the normal panel background
     * only when its amount is non-zero text, and each opens SalaryDetailActivity with its own
     * condition string as a yyyyMM month.
     */
    private TextView buxiangOne, buxiangTwo, buxiangThreeBtn, buxiangFourBtn, jingjinOne, jingjinTwo, jianxiangOne, jianxiangTwo, jianxiangThree;

    private TextView consultTel;
    /**
     * Labels of the overtime and attendance items; unlike the item labels above, their listeners
     * pass the year and a two-digit month as separate extras, most of them with a title.
     */
    private TextView g1Overtime, g2Overtime, g3Overtime;
    private TextView awayTimeLabel, cardExceptionLabel, goodsPayLabel, lotteryLabel, hospitalLabel, absentTimeLabel, treatTimeLabel, sickTimeLabel, lateTimeLabel;
    private TextView lotteryValue;
    private LinearLayout lotteryLayout;
    private TextView specialPostBtn, highTempBtn;

    /**
     * Watermark view; onCreateView fills it with the user number and today's date repeated many
     * times.
     */
    private RotateTextView rotateText;
    private View salaryContentView;
    private TextView datePickerTxt;
    private ImageView preMonthBtn;
    private ImageView nextMonthBtn;
    /**
     * Year and 1-based month currently on screen. onCreate sets them from the argument slip, the
     * month picker and both arrows change them, and bindSalary overwrites month only. Every detail
     * listener, loadComplaints, submitComplaint and the sign button read them at tap or call time,
     * not when they were set up.
     */
    private int year, month;
    /**
     * Earliest reachable month, taken from startDateStr in onCreateView; -1 in both fields means
     * no lower bound is known yet, and updateMonthButtons then keeps the previous arrow disabled.
     */
    private int minYear = -1;
    private int minMonth = -1;
    /**
     * Latest reachable month, set equal to the argument slip's year and month in onCreate. Left at
     * -1 when there are no arguments, in which case the next arrow stays disabled for any positive
     * year, since year <= -1 fails.
     */
    private int maxYear = -1;
    private int maxMonth = -1;
    private TextView baseDateCount;
    private TextView normalTimePay;
    private TextView testPositionPay;
    private TextView positionPay;
    private TextView areaPay;
    private TextView techPay;
    private TextView specPositionPay;
    private TextView skillPay;
    private TextView nightPay;
    private TextView hotPay;
    private TextView teacherPay;

    private TextView g1Time;
    private TextView g1Pay;
    private TextView g3Time;
    private TextView g3Pay;
    private TextView g2Time;
    private TextView g2Pay;
    private TextView add1Pay;
    private TextView add2Pay;
    private TextView absentTime;
    private TextView absentPay;
    private TextView awayTime;
    private TextView awayPay;
    private TextView treatTime;
    private TextView treatPay;
    private TextView sickTime;
    private TextView sickPay;
    private TextView lateTime;
    private TextView latePay;
    private TextView cardExceptionTime;
    private TextView cardExceptionPay;
    private TextView totalPay;
    private TextView hospitalPay;
    private TextView gongPay;
    private TextView reduce1Pay;
    private TextView reduce2Pay;
    private TextView reduce3Pay;
    private TextView socialPay;
    private TextView housePay;
    private TextView companySocialPay;
    private TextView companyHousePay;
    private TextView personPayTax;
    private TextView personPayTaxUnit;
    private TextView personTakeOffTax;
    private TextView personTaxPay;
    private TextView goodsPay;
    private TextView accomPay;
    private TextView foodPay;
    private TextView realPay;
    private TextView bankName;
    private TextView bankNo;

    private TextView add3PayView;
    private TextView add4Pay;
    private TextView yearBonus;
    private TextView yearBonusAddBtn;
    private TextView yearBonusAdd;
    private TextView yearBonusReduce;
    private TextView yearBonusTax;
    private TextView yearBonusReal;
    private View yearBonusContainer;

    private LinearLayout feedbackLayout;
    private LinearLayout feedbackEditLayout;
    private LinearLayout feedbackSection;
    private TextView feedbackCancel;
    private TextView feedbackCommit;
    private TextView feedbackDate;
    private TextView signDate;
    Spinner feedbackTypeSpinner;
    private TextView feedbackText;
    private EditText feedbackEdit;
    private ListViewForScrollView feedbackList;

    private Button signButton;
    private TextView payYnText;
    private ImageView signImage;
    private LinearLayout signLayout;
    private LinearLayout signDateLayout;
    private TextView signNotice;
    private TextView jingjin1Pay;
    private TextView jingjin2Pay;
    private TextView lifeBu, xueyuanBu;
    private TextView carReduce;
    private TextView waterReduce;
    private TextView goodReduce;

    /**
     * Argument strings read in onCreate: the initial slip as JSON, and the start and end dates
     * that onCreateView parses with the pattern yyyy-MM-dd'T'HH:mm:ss to bound the month picker.
     */
    private String salaryInfoJson;
    private String startDateStr;
    /**
     * deptNo comes from the dptNo key of the last bound slip and targetScope from the spinner
     * selection; submitComplaint sends both, and the commit listener refuses to submit while
     * targetScope is empty.
     */
    private String endDateStr, deptNo, targetScope;
    /**
     * Compared with "Y" in handleBack; only that value turns on the unsigned-month prompt when
     * leaving the screen.
     */
    private String needSignFlag = "Y";
    /**
     * salaryInfoId identifies the slip on screen and is null after clearSalaryViews; signId,
     * signYear and signMonth describe the first unsigned slip seen and feed the reminder and back
     * dialogs.
     */
    private Long salaryInfoId, signId;
    private int signYear, signMonth;
    /**
     * Stays true until bindSalary meets the first unsigned slip; after that the recorded sign
     * fields are never overwritten, and handleBack reads false as an unsigned month still pending.
     */
    private boolean firstLoad = true;

    /**
     * Rows behind feedbackList; loadComplaints replaces this with a new list and sets a new
     * ComplaintAdapter on every successful response.
     */
    private List<ComplaintRec> complaints;

    /**
     * Built in onCreateView; its DatePicker gets min and max dates from the computed bounds, and
     * its listener starts a new salary and complaint load for the picked month.
     */
    private MonthPickerDialog monthPickerDialog;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment; onCreateView posts
     * a RefreshRunnable to it.
     */
    Handler handler = new Handler();

    /**
     * Returns the cached fragment, creating one without arguments when none is cached. Such a
     * fragment skips the argument block in onCreate, so year and month stay 0 and the max bounds
     * stay -1. newInstance replaces the cache and onDestroy clears it.
     */
    public static SalaryFragment getInstance() {
        if (instance == null) {
            instance = new SalaryFragment();
        }
        return instance;
    }

    //将薪资数据显示到界面
    final void bindSalary(boolean success, String json, int queryYear, int queryMonth) {
        if (success) {
            Log.i("qy_table", json);
            // The same text is parsed twice, giving two separate objects: one read only for the
            // "condition" key, the other for every slip field.
            JSONObject conditionJson = JSON.parseObject(json);
            JSONObject salaryJson = JSON.parseObject(json);
            String condition;
            // Any parsed object takes the first branch; an absent condition key still yields null,
            // which the reminder check near the end skips.
            if (conditionJson != null && !"".equals(conditionJson)) {
                condition = conditionJson.getString("condition");
            } else {
                condition = "";
            }
            DecimalFormat df = new DecimalFormat("00");
            // Only month is written back from the query values; year stays as the caller left it.
            // The title resource is formatted with the query year and the month padded to two
            // digits, so month 3 appears as "03". A non-positive year or month shows the fixed
            // slip title instead.
            if (queryYear > 0 && queryMonth > 0) {
                month = queryMonth;
                datePickerTxt.setText(getString(R.string.hr_month_picker_txt, Integer.valueOf(queryYear),
                        df.format(queryMonth)));
            } else {
                datePickerTxt.setText("薪资单");
            }
            if (salaryJson != null) {
                deptNo = salaryJson.getString("dptNo");
                int salaryYear = salaryJson.getIntValue("year");
                int salaryMonth = salaryJson.getIntValue("month");
                emptyView.setVisibility(View.GONE);
                // Kept so the sign button can pass the id of the slip on screen; clearSalaryViews
                // resets it to null before each load.
                salaryInfoId = salaryJson.getLong("salaryInfoId");
                String signStatus = salaryJson.getString("signStatus");
                // Any payYn other than "N", including a missing key, takes the sign branch; "N"
                // hides the sign notice, button, picture and date and shows the payYn text
                // instead.
                if (!"N".equals(salaryJson.getString("payYn"))) {
                    payYnText.setVisibility(View.GONE);
                    // Only signStatus "1" counts as signed; any other value, or none, offers the
                    // sign button.
                    if ("1".equals(signStatus)) {
                        boolean hasSignPicture;
                        // The empty-string test passes for null, so the null test after it is what
                        // keeps a missing path out; only a non-empty path loads the picture and
                        // shows the sign date.
                        if (!"".equals(salaryJson.getString("signPicturePath"))
                                && salaryJson.getString("signPicturePath") != null) {
                            // The picture URL is the image base value followed by the stored path;
                            // a system sync icon shows while loading and the person photo drawable
                            // replaces it on error.
                            Glide.with(activity)
                                    .load(Uri.parse(Urls.baseLoad.getImageValue() + salaryJson.getString("signPicturePath")))
                                    .placeholder(android.R.drawable.stat_notify_sync)
                                    .error(R.drawable.person_photo)
                                    .into(signImage);
                            new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
                            String signDateStr = salaryJson.getString("signDate");
                            // The T between date and time in the server text is replaced with a
                            // space for display.
                            signDate.setText(signDateStr.replace("T", " "));
                            hasSignPicture = true;
                        } else {
                            hasSignPicture = false;
                        }
                        showSignState(hasSignPicture);
                    } else {
                        //记录第一次遇到的未签收月份
                        if (firstLoad) {
                            firstLoad = false;
                            signYear = salaryYear;
                            signMonth = salaryMonth;
                            signId = salaryInfoId;
                        }
                        showSignButton();
                    }
                } else {
                    signNotice.setVisibility(View.GONE);
                    signButton.setVisibility(View.GONE);
                    signLayout.setVisibility(View.GONE);
                    signDateLayout.setVisibility(View.GONE);
                    payYnText.setVisibility(View.VISIBLE);
                }
                // Fields set without a fallback pass null straight to setText when the key is
                // missing, which a TextView shows as empty text; the fields written with a ternary
                // show "0" instead.
                baseDateCount.setText(salaryJson.getString("countDay"));
                normalTimePay.setText(salaryJson.getString("baseSal"));
                testPositionPay.setText(salaryJson.getString("examPostAll"));
                positionPay.setText(salaryJson.getString("businessAll"));
                areaPay.setText(salaryJson.getString("areaAllowance") == null ? "0" : salaryJson.getString("areaAllowance"));
                techPay.setText(salaryJson.getString("abilityAdd"));
                lifeBu.setText(salaryJson.getString("lifeAssistant") == null ? "0" : salaryJson.getString("lifeAssistant"));
                xueyuanBu.setText(salaryJson.getString("studyAdd") == null ? "0" : salaryJson.getString("studyAdd"));
                carReduce.setText(salaryJson.getString("busDeduct") == null ? "0" : salaryJson.getString("busDeduct"));
                waterReduce.setText(salaryJson.getString("lifeDeduct") == null ? "0" : salaryJson.getString("lifeDeduct"));
                goodReduce.setText(salaryJson.getString("posDeduct") == null ? "0" : salaryJson.getString("posDeduct"));
                bingnianReduce.setText(salaryJson.getString("yearSickLavDeduct") == null ? "0" : salaryJson.getString("yearSickLavDeduct"));
                shinianReduce.setText(salaryJson.getString("yearLavDeduct") == null ? "0" : salaryJson.getString("yearLavDeduct"));
                kuangnianReduce.setText(salaryJson.getString("yearUnworkDeduct") == null ? "0" : salaryJson.getString("yearUnworkDeduct"));
                bingnianReduceTime.setText(salaryJson.getString("yearSickLavDay") == null ? "0" : salaryJson.getString("yearSickLavDay"));
                shinianReduceTime.setText(salaryJson.getString("yearLavDay") == null ? "0" : salaryJson.getString("yearLavDay"));
                kuangnianReduceTime.setText(salaryJson.getString("yearUnworkDay") == null ? "0" : salaryJson.getString("yearUnworkDay"));
                // From here most optional items follow one pattern: non-null, non-empty text other
                // than "0" enables the item's label with the normal panel background and shows the
                // value; anything else disables the label, greys it and shows "0". The test is
                // textual, so "0.00" counts as non-zero and enables the label. A disabled label
                // ignores taps, so its detail screen opens only for a shown value.
                String specialPostAll = salaryJson.getString("specialPostAll");
                if (specialPostAll != null && !"".equals(specialPostAll) && !"0".equals(specialPostAll)) {
                    specialPostBtn.setEnabled(true);
                    specialPostBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    specPositionPay.setText(specialPostAll);
                } else {
                    specialPostBtn.setEnabled(false);
                    specialPostBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    specPositionPay.setText("0");
                }
                String skillsAll = salaryJson.getString("skillsAll");
                if (skillsAll != null && !"".equals(skillsAll) && !"0".equals(skillsAll)) {
                    jineng.setEnabled(true);
                    jineng.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    skillPay.setText(skillsAll);
                } else {
                    jineng.setEnabled(false);
                    jineng.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    skillPay.setText("0");
                }
                // Night pay has no label to toggle; only its value falls back to "0".
                String supperAssistant = salaryJson.getString("supperAssistant");
                if (supperAssistant != null && !"".equals(supperAssistant) && !"0".equals(supperAssistant)) {
                    nightPay.setText(supperAssistant);
                } else {
                    nightPay.setText("0");
                }
                String highTemperatureAll = salaryJson.getString("highTemperatureAll");
                if (highTemperatureAll != null && !"".equals(highTemperatureAll) && !"0".equals(highTemperatureAll)) {
                    highTempBtn.setEnabled(true);
                    highTempBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    hotPay.setText(highTemperatureAll);
                } else {
                    highTempBtn.setEnabled(false);
                    highTempBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    hotPay.setText("0");
                }
                String instructorHourPay = salaryJson.getString("instructorHourPay");
                if (instructorHourPay != null && !"".equals(instructorHourPay) && !"0".equals(instructorHourPay)) {
                    jiangshi.setEnabled(true);
                    jiangshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    teacherPay.setText(instructorHourPay);
                } else {
                    jiangshi.setEnabled(false);
                    jiangshi.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    teacherPay.setText("0");
                }
                // The hour counts decide each overtime label; overtimeFir feeds the g1 views,
                // overtimeThr the g3 views and overtimeSen the g2 views.
                String overtimeFir = salaryJson.getString("overtimeFir");
                if (overtimeFir != null && !"".equals(overtimeFir) && !"0".equals(overtimeFir)) {
                    g1Overtime.setEnabled(true);
                    g1Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    g1Time.setText(salaryJson.getString("overtimeFir"));
                } else {
                    g1Overtime.setEnabled(false);
                    g1Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    g1Time.setText("0");
                }
                // The overtime pay beside each hour count is shown as sent, with no fallback, even
                // when the hours are zero.
                g1Pay.setText(salaryJson.getString("overtimePayFir"));
                String overtimeThr = salaryJson.getString("overtimeThr");
                if (overtimeThr != null && !"".equals(overtimeThr) && !"0".equals(overtimeThr)) {
                    g3Overtime.setEnabled(true);
                    g3Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    g3Time.setText(salaryJson.getString("overtimeThr"));
                } else {
                    g3Overtime.setEnabled(false);
                    g3Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    g3Time.setText("0");
                }
                g3Pay.setText(salaryJson.getString("overtimePayThr"));
                String overtimeSen = salaryJson.getString("overtimeSen");
                if (overtimeSen != null && !"".equals(overtimeSen) && !"0".equals(overtimeSen)) {
                    g2Overtime.setEnabled(true);
                    g2Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    g2Time.setText(salaryJson.getString("overtimeSen"));
                } else {
                    g2Overtime.setEnabled(false);
                    g2Overtime.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    g2Time.setText("0");
                }
                g2Pay.setText(salaryJson.getString("overtimePaySen"));
                // All four add items, both bonuses and the third reduce item are read up front;
                // the blocks below apply the enable-or-grey pattern to each, starting with
                // otherReduceItems3.
                String addItemsFir = salaryJson.getString("addItemsFir");
                String addItemsSen = salaryJson.getString("addItemsSen");
                String addItemsThr = salaryJson.getString("addItemsThr");
                String addItemsFour = salaryJson.getString("addItemsFour");
                String bonus1 = salaryJson.getString("bonus1");
                String bonus2 = salaryJson.getString("bonus2");
                String otherReduceItems3 = salaryJson.getString("otherReduceItems3");
                if (otherReduceItems3 != null && !"".equals(otherReduceItems3) && !"0".equals(otherReduceItems3)) {
                    jianxiangThree.setEnabled(true);
                    jianxiangThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    reduce3Pay.setText(otherReduceItems3);
                } else {
                    jianxiangThree.setEnabled(false);
                    jianxiangThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    reduce3Pay.setText("0");
                }
                if (bonus1 != null && !"".equals(bonus1) && !"0".equals(bonus1)) {
                    jingjinOne.setEnabled(true);
                    jingjinOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    jingjin1Pay.setText(bonus1);
                } else {
                    jingjinOne.setEnabled(false);
                    jingjinOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    jingjin1Pay.setText("0");
                }
                if (bonus2 != null && !"".equals(bonus2) && !"0".equals(bonus2)) {
                    jingjinTwo.setEnabled(true);
                    jingjinTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    jingjin2Pay.setText(bonus2);
                } else {
                    jingjinTwo.setEnabled(false);
                    jingjinTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    jingjin2Pay.setText("0");
                }
                if (addItemsFir != null && !"".equals(addItemsFir) && !"0".equals(addItemsFir)) {
                    buxiangOne.setEnabled(true);
                    buxiangOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    add1Pay.setText(addItemsFir);
                } else {
                    buxiangOne.setEnabled(false);
                    buxiangOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    add1Pay.setText("0");
                }
                if (addItemsSen != null && !"".equals(addItemsSen) && !"0".equals(addItemsSen)) {
                    buxiangTwo.setEnabled(true);
                    buxiangTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    add2Pay.setText(addItemsSen);
                } else {
                    buxiangTwo.setEnabled(false);
                    buxiangTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    add2Pay.setText("0");
                }
                if (addItemsThr != null && !"".equals(addItemsThr) && !"0".equals(addItemsThr)) {
                    buxiangThreeBtn.setEnabled(true);
                    buxiangThreeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    add3PayView.setText(addItemsThr);
                } else {
                    buxiangThreeBtn.setEnabled(false);
                    buxiangThreeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    add3PayView.setText("0");
                }
                if (addItemsFour != null && !"".equals(addItemsFour) && !"0".equals(addItemsFour)) {
                    buxiangFourBtn.setEnabled(true);
                    buxiangFourBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    add4Pay.setText(addItemsFour);
                } else {
                    buxiangFourBtn.setEnabled(false);
                    buxiangFourBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    add4Pay.setText("0");
                }
                // Each attendance item toggles its label from the day or minute count, while the
                // deduction beside it is shown as sent.
                String unworkDay = salaryJson.getString("unworkDay");
                if (unworkDay != null && !"".equals(unworkDay) && !"0".equals(unworkDay)) {
                    absentTimeLabel.setEnabled(true);
                    absentTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    absentTime.setText(unworkDay);
                } else {
                    absentTimeLabel.setEnabled(false);
                    absentTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    absentTime.setText("0");
                }
                absentPay.setText(salaryJson.getString("unworkDeduct"));
                String lavDay = salaryJson.getString("lavDay");
                if (lavDay != null && !"".equals(lavDay) && !"0".equals(lavDay)) {
                    awayTimeLabel.setEnabled(true);
                    awayTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    awayTime.setText(lavDay);
                } else {
                    awayTimeLabel.setEnabled(false);
                    awayTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    awayTime.setText("0");
                }
                awayPay.setText(salaryJson.getString("lavDeduct"));
                String sickLavDay = salaryJson.getString("sickLavDay");
                if (sickLavDay != null && !"".equals(sickLavDay) && !"0".equals(sickLavDay)) {
                    sickTimeLabel.setEnabled(true);
                    sickTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    sickTime.setText(sickLavDay);
                } else {
                    sickTimeLabel.setEnabled(false);
                    sickTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    sickTime.setText("0");
                }
                sickPay.setText(salaryJson.getString("sickLavDeduct"));
                String medicalDay = salaryJson.getString("medicalDay");
                if (medicalDay != null && !"".equals(medicalDay) && !"0".equals(medicalDay)) {
                    treatTimeLabel.setEnabled(true);
                    treatTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    treatTime.setText(medicalDay);
                } else {
                    treatTimeLabel.setEnabled(false);
                    treatTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    treatTime.setText("0");
                }
                treatPay.setText(salaryJson.getString("medicalDeduct"));
                String lateworkMin = salaryJson.getString("lateworkMin");
                if (lateworkMin != null && !"".equals(lateworkMin) && !"0".equals(lateworkMin)) {
                    lateTimeLabel.setEnabled(true);
                    lateTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    lateTime.setText(lateworkMin);
                } else {
                    lateTimeLabel.setEnabled(false);
                    lateTimeLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    lateTime.setText("0");
                }
                latePay.setText(salaryJson.getString("lateworkDeduct"));
                String swingCardExceptCount = salaryJson.getString("swingCardExceptCount");
                if (swingCardExceptCount != null && !"".equals(swingCardExceptCount) && !"0".equals(swingCardExceptCount)) {
                    cardExceptionLabel.setEnabled(true);
                    cardExceptionLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    cardExceptionTime.setText(swingCardExceptCount);
                } else {
                    cardExceptionLabel.setEnabled(false);
                    cardExceptionLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    cardExceptionTime.setText("0");
                }
                cardExceptionPay.setText(salaryJson.getString("swingCardExceptDeduct"));
                totalPay.setText(salaryJson.getString("shouldPaySalay"));
                String medicalCliam = salaryJson.getString("medicalCliam");
                if (medicalCliam != null && !"".equals(medicalCliam) && !"0".equals(medicalCliam)) {
                    hospitalLabel.setEnabled(true);
                    hospitalLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    hospitalPay.setText(medicalCliam);
                } else {
                    hospitalLabel.setEnabled(false);
                    hospitalLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    hospitalPay.setText("0");
                }
                String activityMoney = salaryJson.getString("activityMoney");
                if (activityMoney != null && !"".equals(activityMoney) && !"0".equals(activityMoney)) {
                    gonghui.setEnabled(true);
                    gonghui.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    gongPay.setText(activityMoney);
                } else {
                    gonghui.setEnabled(false);
                    gonghui.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    gongPay.setText("0");
                }
                // Besides the label, the whole lottery row is shown or hidden together with the
                // value.
                String lotteryPrize = salaryJson.getString("lotteryPrize");
                if (lotteryPrize != null && !"".equals(lotteryPrize) && !"0".equals(lotteryPrize)) {
                    lotteryLayout.setVisibility(View.VISIBLE);
                    lotteryLabel.setEnabled(true);
                    lotteryLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    lotteryValue.setText(lotteryPrize);
                } else {
                    lotteryLayout.setVisibility(View.GONE);
                    lotteryLabel.setEnabled(false);
                    lotteryLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    lotteryValue.setText("0");
                }
                String otherReduceItems = salaryJson.getString("otherReduceItems");
                String otherReduceItems2 = salaryJson.getString("otherReduceItems2");
                String socialSecurityDeduct = salaryJson.getString("socialSecurityDeduct");
                // The company social security amount is read from the key
                // "gSsocialSecurityDeduct"; both social amounts only fall back to "0" and toggle
                // no label.
                String companySocialSecurityDeduct = salaryJson.getString("gSsocialSecurityDeduct");
                if (otherReduceItems != null && !"".equals(otherReduceItems) && !"0".equals(otherReduceItems)) {
                    jianxiangOne.setEnabled(true);
                    jianxiangOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    reduce1Pay.setText(otherReduceItems);
                } else {
                    jianxiangOne.setEnabled(false);
                    jianxiangOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    reduce1Pay.setText("0");
                }
                if (otherReduceItems2 != null && !"".equals(otherReduceItems2) && !"0".equals(otherReduceItems2)) {
                    jianxiangTwo.setEnabled(true);
                    jianxiangTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    reduce2Pay.setText(otherReduceItems2);
                } else {
                    jianxiangTwo.setEnabled(false);
                    jianxiangTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    reduce2Pay.setText("0");
                }
                if (socialSecurityDeduct != null && !"".equals(socialSecurityDeduct) && !"0".equals(socialSecurityDeduct)) {
                    socialPay.setText(socialSecurityDeduct);
                } else {
                    socialPay.setText("0");
                }
                if (companySocialSecurityDeduct != null && !"".equals(companySocialSecurityDeduct) && !"0".equals(companySocialSecurityDeduct)) {
                    companySocialPay.setText(companySocialSecurityDeduct);
                } else {
                    companySocialPay.setText("0");
                }
                housePay.setText(salaryJson.getString("housingFund"));
                companyHousePay.setText(salaryJson.getString("housingFundGS"));
                // An empty or zero taxable amount shows "暂无" and hides the unit text beside it, so
                // no unit follows a missing figure.
                String taxableSalary = salaryJson.getString("taxableSalary");
                if (taxableSalary != null && !"".equals(taxableSalary) && !"0".equals(taxableSalary)) {
                    personPayTax.setText(taxableSalary);
                    personPayTaxUnit.setVisibility(View.VISIBLE);
                } else {
                    personPayTax.setText("暂无");
                    personPayTaxUnit.setVisibility(View.GONE);
                }
                personTakeOffTax.setText(salaryJson.getString("deductionFor5AdditionalTax") == null ? "0"
                        : salaryJson.getString("deductionFor5AdditionalTax"));
                String scottare = salaryJson.getString("scottare");
                if (scottare != null && !"".equals(scottare) && !"0".equals(scottare)) {
                    personTaxPay.setText(scottare);
                } else {
                    personTaxPay.setText("0");
                }
                String goodsDeduct = salaryJson.getString("goodsDeduct");
                if (goodsDeduct != null && !"".equals(goodsDeduct) && !"0".equals(goodsDeduct)) {
                    goodsPayLabel.setEnabled(true);
                    goodsPayLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                    goodsPay.setText(goodsDeduct);
                } else {
                    goodsPayLabel.setEnabled(false);
                    goodsPayLabel.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                    goodsPay.setText("0");
                }
                String dormtoryPay = salaryJson.getString("dormtoryPay");
                if (dormtoryPay != null && !"".equals(dormtoryPay) && !"0".equals(dormtoryPay)) {
                    accomPay.setText(dormtoryPay);
                } else {
                    accomPay.setText("0");
                }
                String foodPayValue = salaryJson.getString("foodPay");
                if (foodPayValue != null && !"".equals(foodPayValue) && !"0".equals(foodPayValue)) {
                    foodPay.setText(foodPayValue);
                } else {
                    foodPay.setText("0");
                }
                // Net pay, bank name and account number are shown as sent, without a fallback.
                realPay.setText(salaryJson.getString("realPaySalary"));
                bankName.setText(salaryJson.getString("bank"));
                bankNo.setText(salaryJson.getString("acctno"));
                // The content view becomes visible only after all fields are set; clearSalaryViews
                // hides it again before the next load.
                salaryContentView.setVisibility(View.VISIBLE);
                String yearPrizeShouldPay = salaryJson.getString("yearPrizeShouldPay");
                String yearPrizeRealPay = salaryJson.getString("yearPrizeRealPay");
                // && binds tighter than ||, so the block is considered when either prize text is
                // non-blank. For example, should-pay "   " with real-pay "800" passes this test
                // and goes on to parsing.
                if (yearPrizeShouldPay != null && yearPrizeShouldPay.trim().length() > 0
                        || yearPrizeRealPay != null && yearPrizeRealPay.trim().length() > 0) {
                    Float shouldPayValue = null;
                    Float realPayValue = null;
                    try {
                        shouldPayValue = Float.valueOf(yearPrizeShouldPay);
                    } catch (Exception e) {
                        Log.e("SalaryFragment", "奖金转换异常", e);
                    }
                    try {
                        realPayValue = Float.valueOf(yearPrizeRealPay);
                    } catch (Exception e) {
                        Log.e("SalaryFragment", "奖金转换异常", e);
                    }
                    // The year-bonus block is shown when either parsed amount is above zero.
                    // Float.valueOf throws on null or non-numeric text. Each value is parsed in its
                    // own try, so a failure on one leaves only that value null. For example,
                    // should-pay "1500" with real-pay missing parses to 1500 and the block shows.
                    if (shouldPayValue != null && shouldPayValue > 0.0F || realPayValue != null && realPayValue > 0.0F) {
                        // The should-pay and real-pay amounts are shown as their original text,
                        // not the parsed floats; of the three extra items only the add-items label
                        // toggles, while the reduce and tax values just fall back to "0".
                        yearBonus.setText(yearPrizeShouldPay);
                        String yearPrizeAddItems = salaryJson.getString("yearPrizeAddItems");
                        if (yearPrizeAddItems != null && !"".equals(yearPrizeAddItems) && !"0".equals(yearPrizeAddItems)) {
                            yearBonusAddBtn.setEnabled(true);
                            yearBonusAddBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.personinfo_panel_body_bg));
                            yearBonusAdd.setText(yearPrizeAddItems);
                        } else {
                            yearBonusAddBtn.setEnabled(false);
                            yearBonusAddBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.salarydetail_grey));
                            yearBonusAdd.setText("0");
                        }
                        String yearPrizeReduceItems = salaryJson.getString("yearPrizeReduceItems");
                        if (yearPrizeReduceItems != null && !"".equals(yearPrizeReduceItems) && !"0".equals(yearPrizeReduceItems)) {
                            yearBonusReduce.setText(yearPrizeReduceItems);
                        } else {
                            yearBonusReduce.setText("0");
                        }
                        String yearPrizeTax = salaryJson.getString("yearPrizeTax");
                        if (yearPrizeTax != null && !"".equals(yearPrizeTax) && !"0".equals(yearPrizeTax)) {
                            yearBonusTax.setText(yearPrizeTax);
                        } else {
                            yearBonusTax.setText("0");
                        }
                        yearBonusReal.setText(yearPrizeRealPay);
                        yearBonusContainer.setVisibility(View.VISIBLE);
                    } else {
                        yearBonusContainer.setVisibility(View.GONE);
                    }
                } else {
                    yearBonusContainer.setVisibility(View.GONE);
                }
                // The reminder dialog is raised after the slip is filled. Its sign choice uses the
                // recorded signYear, signMonth and signId, which can differ from the month on
                // screen.
                if (condition != null && !"".equals(condition)) {
                    showSignReminder(condition);
                }
            } else {
                // JSON text that parses to null clears the slip and still offers the sign button.
                clearSalaryViews();
                showSignButton();
            }
            // Runs for both JSON branches, after month may have been updated from the query.
            updateMonthButtons();
        } else {
            // On failure the slip is cleared, but the sign area, title and arrows keep their
            // previous state.
            clearSalaryViews();
        }
    }

    /**
     * Builds a fragment whose arguments carry the initial slip JSON and the start and end date
     * strings under the keys onCreate reads, and makes it the cached instance, replacing any
     * earlier one.
     */
    public static SalaryFragment newInstance(String salaryInfoJson, String startDateStr, String endDateStr) {
        Bundle args = new Bundle();
        args.putString("SalaryFragment.SALARYINFO", salaryInfoJson);
        args.putString("SalaryFragment.STARTDATESTR", startDateStr);
        args.putString("SalaryFragment.ENDDATESTR", endDateStr);
        (instance = new SalaryFragment()).setArguments(args);
        return instance;
    }

    //根据可查询的年月范围更新月份切换按钮
    final void updateMonthButtons() {
        Log.i("dataA--6", new StringBuilder().append("mYear_").append(year).append("mMaxYear").append(maxYear).append("mMonth_").append(month).append("mMaxMonth_").append(maxMonth).toString());
        // Next is enabled only when the current month is strictly before the max. With the max at
        // year Y month 6: Y month 5 enables it, Y month 6 disables it, and Y+1 month 1 fails the
        // first test and disables it.
        if (year <= maxYear && (year != maxYear || month < maxMonth)) {
            nextMonthBtn.setEnabled(true);
            nextMonthBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        } else {
            nextMonthBtn.setEnabled(false);
            nextMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
        }
        Log.i("dataA--7", new StringBuilder().append("mYear_").append(year).append("mMinYear").append(minYear).append("mMonth_").append(month).append("mMinMonth").append(minMonth).toString());
        try {
            // Both min fields still at -1 means no start date has been parsed, and the previous
            // arrow stays disabled.
            if (minYear == -1 && minMonth == -1) {
                preMonthBtn.setEnabled(false);
                preMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
            } else {
                // Previous is disabled at or before the min: with the min at year Y month 3, both
                // Y month 3 and Y-1 month 12 disable it, while Y month 4 enables it.
                if (year <= minYear && (year != minYear || month <= minMonth)) {
                    preMonthBtn.setEnabled(false);
                    preMonthBtn.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_ATOP);
                } else {
                    preMonthBtn.setEnabled(true);
                    preMonthBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                }
            }
        } catch (Exception e) {
        }
    }

    //清除所有薪资显示
    private void clearSalaryViews() {
        // Resetting the id makes the sign button pass null until the next successful bind. Every
        // amount is blanked, but the sign views, title and lottery row keep their state until
        // bindSalary sets them again.
        salaryInfoId = null;
        baseDateCount.setText("");
        normalTimePay.setText("");
        testPositionPay.setText("");
        positionPay.setText("");
        areaPay.setText("");
        techPay.setText("");
        specPositionPay.setText("");

        lifeBu.setText("");
        xueyuanBu.setText("");
        add3PayView.setText("");
        add4Pay.setText("");
        jingjin1Pay.setText("");
        jingjin2Pay.setText("");

        carReduce.setText("");
        waterReduce.setText("");
        goodReduce.setText("");

        bingnianReduce.setText("");
        shinianReduce.setText("");
        kuangnianReduce.setText("");
        bingnianReduceTime.setText("");
        shinianReduceTime.setText("");
        kuangnianReduceTime.setText("");

        skillPay.setText("");
        nightPay.setText("");
        hotPay.setText("");
        teacherPay.setText("");

        g1Time.setText("");
        g1Pay.setText("");
        g3Time.setText("");
        g3Pay.setText("");
        g2Time.setText("");
        g2Pay.setText("");
        add1Pay.setText("");
        add2Pay.setText("");
        absentTime.setText("");
        absentPay.setText("");
        awayTime.setText("");
        awayPay.setText("");
        sickTime.setText("");
        sickPay.setText("");
        treatTime.setText("");
        treatPay.setText("");

        lateTime.setText("");
        latePay.setText("");
        cardExceptionPay.setText("");
        cardExceptionTime.setText("");

        totalPay.setText("");
        hospitalPay.setText("");
        gongPay.setText("");
        reduce1Pay.setText("");
        reduce2Pay.setText("");
        reduce3Pay.setText("");
        socialPay.setText("");
        housePay.setText("");
        companySocialPay.setText("");
        companyHousePay.setText("");
        personPayTax.setText("");
        personTakeOffTax.setText("");
        personTaxPay.setText("");

        goodsPay.setText("");
        accomPay.setText("");
        foodPay.setText("");
        realPay.setText("");
        bankName.setText("");
        bankNo.setText("");

        yearBonus.setText("");
        yearBonusAdd.setText("");
        yearBonusReduce.setText("");
        yearBonusTax.setText("");
        yearBonusReal.setText("");
        // The year-bonus block is hidden as well as emptied, so a month without bonus data shows
        // no figures from the previous month.
        yearBonusContainer.setVisibility(View.GONE);

        salaryContentView.setVisibility(View.GONE);
    }

    //显示签收按钮
    private void showSignButton() {
        // Puts the sign area into the unsigned state: an enabled sign button with its normal text
        // and the notice, with the signature picture and date hidden.
        signButton.setEnabled(true);
        signButton.setText(getString(R.string.qianshou));
        signButton.setVisibility(View.VISIBLE);
        signNotice.setVisibility(View.VISIBLE);
        signLayout.setVisibility(View.GONE);
        signDateLayout.setVisibility(View.GONE);
    }

    //显示签收状态
    private void showSignState(boolean hasSignPicture) {
        // With a picture, the button gives way to the signature image and sign date; without one,
        // the button stays visible but disabled, showing the signed text.
        signNotice.setVisibility(View.GONE);
        if (hasSignPicture) {//显示签名图片
            signButton.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
            signDateLayout.setVisibility(View.VISIBLE);
        } else {//已签收但无签名图片
            signButton.setText(getString(R.string.qianshou_ok));
            signButton.setEnabled(false);
            signButton.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
            signDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载薪资
     */
    static void loadSalary(SalaryFragment salaryFragment, int year, int month) {
        // Static, so it takes the fragment explicitly. The slip is cleared before the request so
        // the previous month's figures do not remain while loading. The GET carries year, month
        // and AppUtil.serverTag as handPwd, with the user token; the response goes to a
        // SalaryQueryCallback built with the same fragment, year and month.
        salaryFragment.clearSalaryViews();
        RequestType requestType = RequestType.GET;
        String url = Urls.querySalaryDetail.getValue();
        String token = AppUtil.getToken(salaryFragment.activity);

        HashMap<String, Object> query = new HashMap<>();
        query.put("year", year);
        query.put("month", month);
        query.put("handPwd", AppUtil.serverTag);

        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(true, "薪资信息加载中", true, requestType, url, query, null, token, new SalaryQueryCallback(salaryFragment, year, month));
        HttpRequestHelper.execute(salaryFragment.activity, httpOptions);
    }

    /**
     * 发起投诉接口
     */
    public void submitComplaint() {

        // Posts one feedback record for the month on screen. Nothing here checks the text or
        // scope; the commit listener does that before calling.
        RequestType requestType = RequestType.POST;
        String url = Urls.saveComplaint.getValue();
        String token = AppUtil.getToken(activity);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        ComplaintRec complaint = new ComplaintRec();
        // Fixed codes for type, real-name flag and target type; scope and department come from the
        // spinner and from the last bound slip.
        complaint.setComplainType("C");
        complaint.setIsRealName("N");
        complaint.setTargetType("F");
        complaint.setTargetScope(targetScope);
        complaint.setDeptNo(deptNo);
        String m;
        // The target is the year followed by a two-digit month: month 3 gives the suffix "03",
        // month 11 gives "11".
        if (month < 10) {
            m = new StringBuilder("0").append(month).toString();
        } else {
            m = new StringBuilder().append(month).append("").toString();
        }
        complaint.setTarget(year + m);
        complaint.setComplainContent(feedbackText.getText().toString().trim());

        JSONObject json = new JSONObject();
        // Gson serialises the record with the date pattern above, and fastjson parses that text
        // again so it can be nested under the key "complain" in the request body.
        json.put("complain", JSON.parse(gson.toJsonTree(complaint).getAsJsonObject().toString()));

        // The record travels as the JSON body with no query map, sent with the user token.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...", true, requestType, url, null, json, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // On success the input is emptied, the view returns from the editor to the list
                // and loadComplaints refetches, so the new entry appears; on failure the editor
                // stays open with the text kept.
                if (success) {
                    Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
                    feedbackText.setText("");
                    feedbackLayout.setVisibility(View.VISIBLE);
                    feedbackEditLayout.setVisibility(View.GONE);
                    loadComplaints();
                } else {
                    Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpRequestHelper.execute(activity, options);
    }

    public void showSignReminder(String reminder) {
        // Shows the server's condition text, indented by eight spaces. The sign choice opens
        // SalarySignNameActivity with the recorded unsigned month under request code 1235; the
        // other choice only closes the dialog.
        new CustomDialog.Builder(activity).
                setTitle("温馨提示").
                setMessage("        " + reminder).
                setNegativeButton("去签收", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, SalarySignNameActivity.class);
                        intent.putExtra("SignNameActivity.YEAR", signYear);
                        intent.putExtra("SignNameActivity.MONTN", signMonth);
                        intent.putExtra("SignNameActivity.SIGNID", signId);
                        startActivityForResult(intent, 1235);
                        dialog.dismiss();
                    }
                }).setPositiveButton("已知悉", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Decides how leaving the screen goes. With needSignFlag "Y" and an unsigned month recorded, a
     * dialog names that month and the method returns at once; its sign choice opens
     * SalarySignNameActivity and its other choice finishes the activity. In every other case the
     * activity is finished directly.
     */
    public void handleBack() {
        if ("Y".equals(needSignFlag)) {
            if (!firstLoad) {
                new CustomDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage(new StringBuilder("您的").append(signYear).append("年").append(signMonth).append("月薪资未签收").toString())
                        .setNegativeButton("确认签收", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, SalarySignNameActivity.class);
                                intent.putExtra("SignNameActivity.YEAR", signYear);
                                intent.putExtra("SignNameActivity.MONTN", signMonth);
                                intent.putExtra("SignNameActivity.SIGNID", signId);
                                startActivityForResult(intent, 1235);
                                dialog.dismiss();
                            }
                        }).setPositiveButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Dismiss first, then finish the host activity, which leaves the
                                // salary screen.
                                activity.finish();
                            }
                        }).create().show();
                //等待用户在对话框中选择
                return;
            } else {
                // If finishing throws, the fragment reports itself visible to the user again
                // instead.
                try {
                    activity.finish();
                } catch (Exception e) {
                    setUserVisibleHint(true);
                }
            }
        }
        try {
            activity.finish();
        } catch (Exception e) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached fragment clears the cache, so destroying an older instance does not drop
        // one that newInstance created later.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the host activity's title and asks for an options menu.
        getActivity().setTitle("薪資詳情");
        setHasOptionsMenu(true);
        activity = getActivity();

        // Without arguments, year and month stay 0 and the max fields stay -1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            salaryInfoJson = arguments.getString("SalaryFragment.SALARYINFO");
            startDateStr = arguments.getString("SalaryFragment.STARTDATESTR");
            endDateStr = arguments.getString("SalaryFragment.ENDDATESTR");

            JSONObject jsonObject = JSON.parseObject(salaryInfoJson);
            Log.i("yl-3---queryW_Myear", "" + jsonObject.getIntValue("year"));

            //传入的薪资年月即可查询的最大年月
            maxYear = year = jsonObject.getIntValue("year");
            // The slip passed in is the newest reachable month, so current and max start equal and
            // the next arrow starts disabled.
            maxMonth = month = jsonObject.getIntValue("month");
        }
        feedbackTypes = new ArrayList<>();
        feedbackAdapter = new FeedbackTypeAdapter();
        complaints = new ArrayList<>();
        // An empty scope keeps the commit listener from submitting until the spinner reports a
        // selection.
        targetScope = "";

        String url = Urls.queryColumnDesc.getValue();
        String token = AppUtil.getToken(activity);
        HashMap<String, Object> param = new HashMap<>();
        param.put("tableName", "FF_COMPLAINT_REC");
        param.put("columnName", "TARGETSCOPE");
        // Sent as a POST with the user token; the parameters name the table and column whose
        // descriptions are wanted.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, param, token, new ColumnDescFilterCallback(this));
        HttpRequestHelper.execute(activity, options);

        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        LoadingOptions config = loadingDialog.getOptions();
        config.setCancelable(true);
        config.setDimAmount(3.0F);
        config.setDelayMillis(3000L);
        loadingDialog.getOptions().setSize(150);
        Math.random();
    }

    /**
     * Renders feedback records into rows of salary_complaint_layout. The superclass gets resource
     * 0 because getView inflates its own layout; activity must already be set, so the adapter can
     * only be created after onCreate.
     */
    public class ComplaintAdapter extends ArrayAdapter<ComplaintRec> {

        public ComplaintAdapter(List<ComplaintRec> recs) {
            super(activity, 0, recs);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A recycled row is reused; a new one is inflated only when none is passed.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.salary_complaint_layout, parent, false);
            }

            // Formats the create date as year, month and day with the weekday, the AM/PM marker
            // and 24-hour time, in the Chinese locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 E a HH:mm", Locale.CHINA);
            TextView dateTextView = (TextView) view.findViewById(R.id.salary_complain_date);
            TextView contentTextView = (TextView) view.findViewById(R.id.salary_complain_content);
            TextView resultTextView = (TextView) view.findViewById(R.id.salary_complain_result);
            LinearLayout requestComplaint = (LinearLayout) view.findViewById(R.id.request_complaint);

            // Any exception while filling the row, such as a null create date reaching format, is
            // shown as a toast, and the row keeps whatever it showed before.
            try {
                ComplaintRec complaintRec = getItem(position);
                String date = sdf.format(complaintRec.getCreateDate());
                dateTextView.setText(date);
                // The content line is the scope and the text joined by a dash.
                String r = complaintRec.getTargetScope() + "-" + complaintRec.getComplainContent();
                contentTextView.setText(r);

                // A null result becomes "", and only non-empty text shows the result box.
                String result = complaintRec.getDealResult() == null ? "" : complaintRec.getDealResult();
                if (result != null && !"".equals(result)) {
                    requestComplaint.setVisibility(View.VISIBLE);
                    resultTextView.setText(result);
                } else {
                    requestComplaint.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            return view;
        }
    }

    /**
     * Fetches the feedback records for the year and month held when it is called, so callers set
     * those fields first. A failed request leaves the list as it was.
     */
    public void loadComplaints() {

        String url = Urls.queryComplaintsByMonth.getValue();
        String token = AppUtil.getToken(activity);

        HashMap<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("month", month);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // Errors while parsing empty the list and hide the feedback section.
                if (success) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(json);
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Gson gson = gsonBuilder.create();
                        // Gson, with the same date pattern as submitComplaint, turns
                        // complaintRecList into ComplaintRec objects; the anonymous TypeToken
                        // subclass keeps the List<ComplaintRec> element type at runtime.
                        JSONArray complaintJson = jsonObject.getJSONArray("complaintRecList");

                        // A missing or empty array hides the feedback section; a new adapter is
                        // set in both cases.
                        if (complaintJson != null && complaintJson.size() > 0) {
                            complaints = gson.fromJson(complaintJson.toJSONString(), new TypeToken<List<ComplaintRec>>() {
                            }.getType());
                            feedbackSection.setVisibility(View.VISIBLE);
                        } else {
                            complaints = new ArrayList<>();
                            feedbackSection.setVisibility(View.GONE);
                        }

                        feedbackList.setAdapter(new ComplaintAdapter(complaints));
                    } catch (Exception e) {
                        complaints = new ArrayList<>();
                        feedbackSection.setVisibility(View.GONE);
                        feedbackList.setAdapter(new ComplaintAdapter(complaints));
                    }
                }
            }
        });

        HttpRequestHelper.execute(activity, options);

    }


    /**
     * Inflates the layout, looks up the views, wires every listener, builds the month picker,
     * shows the argument slip and derives the lower bound. Listeners read year and month when
     * tapped, not when created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_salary, container, false);

        //水印文字
        rotateText = (RotateTextView) view.findViewById(R.id.rotate_text);
        // The watermark repeats the user number, today's date as yyyyMMdd and a run of spaces 300
        // times in one string.
        String userNo = AppUtil.loadLoginUser(getActivity()).getUserNo();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());

        String text = "";
        for (int i = 0; i < 300; i++) {
            text = text + userNo + today + "            ";
        }
        rotateText.setText(text);

        preMonthBtn = (ImageView) view.findViewById(R.id.preMonthBtn);
        // Starts black; the updateMonthButtons call at the end sets the real state of both arrows.
        preMonthBtn.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        nextMonthBtn = (ImageView) view.findViewById(R.id.nextMonthBtn);
        datePickerTxt = (TextView) view.findViewById(R.id.datePickerTxt);
        salaryContentView = view.findViewById(R.id.salaryContentView);
        baseDateCount = (TextView) view.findViewById(R.id.base_date_count_val_txt);
        normalTimePay = (TextView) view.findViewById(R.id.normal_time_pay_val_txt);
        testPositionPay = (TextView) view.findViewById(R.id.test_position_pay_val_txt);
        positionPay = (TextView) view.findViewById(R.id.position_pay_val_txt);
        areaPay = (TextView) view.findViewById(R.id.area_pay_val_txt);
        techPay = (TextView) view.findViewById(R.id.tech_pay_val_txt);
        specPositionPay = (TextView) view.findViewById(R.id.spec_position_pay_val_txt);
        skillPay = (TextView) view.findViewById(R.id.skill_pay_val_txt);
        nightPay = (TextView) view.findViewById(R.id.night_pay_val_txt);
        hotPay = (TextView) view.findViewById(R.id.hot_pay_val_txt);
        teacherPay = (TextView) view.findViewById(R.id.teacher_pay_val_txt);

        g1Time = (TextView) view.findViewById(R.id.g1_time_val_txt);
        g1Pay = (TextView) view.findViewById(R.id.g1_pay_val_txt);
        g3Time = (TextView) view.findViewById(R.id.g3_time_val_txt);
        g3Pay = (TextView) view.findViewById(R.id.g3_pay_val_txt);
        g2Time = (TextView) view.findViewById(R.id.g2_time_val_txt);
        g2Pay = (TextView) view.findViewById(R.id.g2_pay_val_txt);
        add1Pay = (TextView) view.findViewById(R.id.add1_pay_val_txt);
        add2Pay = (TextView) view.findViewById(R.id.add2_pay_val_txt);
        absentTime = (TextView) view.findViewById(R.id.absent_time_val_txt);
        absentPay = (TextView) view.findViewById(R.id.absent_pay_val_txt);
        awayTime = (TextView) view.findViewById(R.id.away_time_val_txt);
        awayPay = (TextView) view.findViewById(R.id.away_pay_val_txt);
        sickTime = (TextView) view.findViewById(R.id.sick_time_val_txt);
        sickPay = (TextView) view.findViewById(R.id.sick_pay_val_txt);
        treatTime = (TextView) view.findViewById(R.id.treat_time_val_txt);
        treatPay = (TextView) view.findViewById(R.id.treat_pay_val_txt);
        lateTime = (TextView) view.findViewById(R.id.late_time_val_txt);
        latePay = (TextView) view.findViewById(R.id.late_pay_val_txt);
        cardExceptionTime = (TextView) view.findViewById(R.id.card_exception_time_val_txt);
        cardExceptionPay = (TextView) view.findViewById(R.id.card_exception_pay_val_txt);
        totalPay = (TextView) view.findViewById(R.id.total_pay_val_txt);
        hospitalPay = (TextView) view.findViewById(R.id.hospital_pay_val_txt);
        gongPay = (TextView) view.findViewById(R.id.gong_pay_val_txt);
        reduce1Pay = (TextView) view.findViewById(R.id.reduce1_pay_val_txt);
        reduce2Pay = (TextView) view.findViewById(R.id.reduce2_pay_val_txt);
        reduce3Pay = (TextView) view.findViewById(R.id.reduce3_pay_val_txt);
        socialPay = (TextView) view.findViewById(R.id.social_pay_val_txt);
        housePay = (TextView) view.findViewById(R.id.house_pay_val_txt);
        companySocialPay = (TextView) view.findViewById(R.id.gongsi_social_pay_val_txt);
        companyHousePay = (TextView) view.findViewById(R.id.gongsi_house_pay_val_txt);
        personPayTax = (TextView) view.findViewById(R.id.person_pay_tax_val_txt);
        // Unit shown beside the taxable amount; bindSalary hides it when there is no figure.
        personPayTaxUnit = (TextView) view.findViewById(R.id.person_pay_tax_val_txt_yuan);
        personTakeOffTax = (TextView) view.findViewById(R.id.person_take_off_tax_val_txt);
        personTaxPay = (TextView) view.findViewById(R.id.person_tax_pay_val_txt);

        // Value and row of the lottery prize; the row is hidden when the prize is empty or zero.
        lotteryValue = (TextView) view.findViewById(R.id.hr_lottery_val_txt);
        lotteryLayout = (LinearLayout) view.findViewById(R.id.mocailinear);

        goodsPay = (TextView) view.findViewById(R.id.goods_pay_val_txt);
        accomPay = (TextView) view.findViewById(R.id.accom_pay_val_txt);
        foodPay = (TextView) view.findViewById(R.id.food_pay_val_txt);
        realPay = (TextView) view.findViewById(R.id.real_pay_val_txt);
        bankName = (TextView) view.findViewById(R.id.bank_name_val_txt);
        bankNo = (TextView) view.findViewById(R.id.bank_no_val_txt);

        // Container for the year-bonus figures, shown only when a prize amount parses above zero.
        yearBonusContainer = view.findViewById(R.id.year_bouns_container);
        yearBonus = (TextView) view.findViewById(R.id.year_bonus_val_txt);
        yearBonusAdd = (TextView) view.findViewById(R.id.year_bonus_add_val_txt);
        yearBonusReduce = (TextView) view.findViewById(R.id.year_bonus_reduce_val_txt);
        yearBonusTax = (TextView) view.findViewById(R.id.year_bonus_tax_val_txt);
        yearBonusReal = (TextView) view.findViewById(R.id.year_bonus_real_val_txt);

        // Sign area: the button, the payYn text, the signature picture and its date, shown in the
        // combinations set by showSignButton, showSignState and bindSalary.
        signButton = (Button) view.findViewById(R.id.qianshouBtn);
        payYnText = (TextView) view.findViewById(R.id.payyn_txt);
        signImage = (ImageView) view.findViewById(R.id.qianmingview);
        signDate = (TextView) view.findViewById(R.id.sign_date);
        signLayout = (LinearLayout) view.findViewById(R.id.qianminglinear);
        signDateLayout = (LinearLayout) view.findViewById(R.id.sign_date_linear);

        emptyView = (TextView) view.findViewById(R.id.emptyView);

        lifeBu = (TextView) view.findViewById(R.id.life_bu_txt);
        xueyuanBu = (TextView) view.findViewById(R.id.xueyuan_bu_txt);
        add3PayView = (TextView) view.findViewById(R.id.add3_pay_val_txt);
        add4Pay = (TextView) view.findViewById(R.id.add4_pay_val_txt);
        jingjin1Pay = (TextView) view.findViewById(R.id.jingjin1_pay_val_txt);
        jingjin2Pay = (TextView) view.findViewById(R.id.jingjin2_pay_val_txt);

        carReduce = (TextView) view.findViewById(R.id.car_reduce_txt);
        waterReduce = (TextView) view.findViewById(R.id.water_reduce_txt);
        goodReduce = (TextView) view.findViewById(R.id.good_reduce_txt);

        bingnianReduce = (TextView) view.findViewById(R.id.bingnian_reduce_txt);
        shinianReduce = (TextView) view.findViewById(R.id.shinian_reduce_txt);
        kuangnianReduce = (TextView) view.findViewById(R.id.kuangnian_reduce_txt);
        bingnianReduceTime = (TextView) view.findViewById(R.id.bingnian_reducetime_txt);
        shinianReduceTime = (TextView) view.findViewById(R.id.shinian_reducetime_txt);
        kuangnianReduceTime = (TextView) view.findViewById(R.id.kuangnian_reducetime_txt);
        buxiangOne = (TextView) view.findViewById(R.id.buxiangOne);
        buxiangTwo = (TextView) view.findViewById(R.id.buxiangTwo);
        buxiangThreeBtn = (TextView) view.findViewById(R.id.buxiangthree);
        buxiangFourBtn = (TextView) view.findViewById(R.id.buxiangfour);

        TextView jiangjinshui = (TextView) view.findViewById(R.id.jiangjinshui);
        TextView hr_person_pay_tax = (TextView) view.findViewById(R.id.hr_person_pay_tax);
        TextView hr_person_take_off_tax = (TextView) view.findViewById(R.id.hr_person_take_off_tax);
        TextView hr_person_tax = (TextView) view.findViewById(R.id.hr_person_tax);
        jianxiangOne = (TextView) view.findViewById(R.id.jianxiangOne);
        jianxiangTwo = (TextView) view.findViewById(R.id.jianxiangTwo);

        jineng = (TextView) view.findViewById(R.id.jineng);
        TextView yeban = (TextView) view.findViewById(R.id.yeban);
        jiangshi = (TextView) view.findViewById(R.id.jiangshi);
        gonghui = (TextView) view.findViewById(R.id.gonghui);

        hintMessage = (TextView) view.findViewById(R.id.hint_message);
        consultTel = (TextView) view.findViewById(R.id.consult_tel);

        g1Overtime = (TextView) view.findViewById(R.id.hr_g1_jiaban);
        g2Overtime = (TextView) view.findViewById(R.id.hr_g2_jiaban);
        g3Overtime = (TextView) view.findViewById(R.id.hr_g3_jiaban);
        absentTimeLabel = (TextView) view.findViewById(R.id.absent_time);
        lateTimeLabel = (TextView) view.findViewById(R.id.late_time);
        awayTimeLabel = (TextView) view.findViewById(R.id.hr_away_time);
        sickTimeLabel = (TextView) view.findViewById(R.id.sick_time);
        hospitalLabel = (TextView) view.findViewById(R.id.hr_hospital);
        cardExceptionLabel = (TextView) view.findViewById(R.id.card_exception_time);
        lotteryLabel = (TextView) view.findViewById(R.id.hr_lottery);
        goodsPayLabel = (TextView) view.findViewById(R.id.hr_goods_pay);
        treatTimeLabel = (TextView) view.findViewById(R.id.treat_time);
        highTempBtn = (TextView) view.findViewById(R.id.gaodiwenbtn);
        specialPostBtn = (TextView) view.findViewById(R.id.teshugangbtn);
        buxiangThreeBtn = (TextView) view.findViewById(R.id.buxiangthree);
        buxiangFourBtn = (TextView) view.findViewById(R.id.buxiangfour);
        jingjinOne = (TextView) view.findViewById(R.id.jingjinOne);
        jingjinTwo = (TextView) view.findViewById(R.id.jingjinTwo);
        jianxiangThree = (TextView) view.findViewById(R.id.jianxiangThree);
        yearBonusAddBtn = (TextView) view.findViewById(R.id.jiaBounsRound);

        feedbackEdit = (EditText) view.findViewById(R.id.feedback_edit);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_layout);
        feedbackEditLayout = (LinearLayout) view.findViewById(R.id.feedback_edit_layout);

        feedbackCancel = (TextView) view.findViewById(R.id.feedback_cancel);
        feedbackCommit = (TextView) view.findViewById(R.id.feedback_commit);
        feedbackDate = (TextView) view.findViewById(R.id.salary_feedback_date);
        feedbackTypeSpinner = (Spinner) view.findViewById(R.id.salary_feedback_type);
        feedbackText = (TextView) view.findViewById(R.id.salary_feedback_txt);
        feedbackList = (ListViewForScrollView) view.findViewById(R.id.feedback_listview);
        // complaints is set in onCreate, so the list starts with an empty adapter until
        // loadComplaints answers.
        if (complaints != null) {
            feedbackList.setAdapter(new ComplaintAdapter(complaints));
        }
        feedbackSection = (LinearLayout) view.findViewById(R.id.salary_feedback_layout);

        signNotice = (TextView) view.findViewById(R.id.sign_notice);

        LinearLayout zixunLayout = (LinearLayout) view.findViewById(R.id.zixunphone);
        LinearLayout zixunLayoutAgain = (LinearLayout) view.findViewById(R.id.zixunphone);


        // Opens SalaryDetailActivity for the high-temperature item with condition "N072". The
        // Month extra is year and month as one yyyyMM string: month 7 appends "0" then 7, giving
        // yyyy07; month 11 gives yyyy11. The other item labels below use the same pattern with
        // their own condition.
        highTempBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N072");
                startActivity(intent);
            }
        });

        // Same yyyyMM Month extra, condition "N031", for the special post item.
        specialPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N031");
                startActivity(intent);
            }
        });

        // Also sends the year alone as its own Year extra next to the yyyyMM Month; the condition
        // joins five codes with plus signs.
        buxiangThreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Year", "" + year);
                intent.putExtra("SalaryDetailFragment.Condition", "N023+N024+N041+N066+N071");
                startActivity(intent);
            }
        });

        // Condition joins five codes; no Year extra is sent here.
        buxiangFourBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N048+N049+N084+N085+N069");
                startActivity(intent);
            }
        });

        // First bonus item, condition "N026", yyyyMM Month only.
        jingjinOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N026");
                startActivity(intent);
            }
        });

        // Second bonus item, with a condition of four joined codes.
        jingjinTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N032+N083+N081+N082");
                startActivity(intent);
            }
        });

        //年月取自日期标题文字
        yearBonusAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                // Unlike the other listeners, this one reads the month from the title text instead
                // of the fields, expecting a four-digit year at positions 0 to 3 and the month
                // digits at 5 to 6. Title digits "03" parse to 3 and are padded back to "03".
                String ym = datePickerTxt.getText().toString();
                int y = Integer.parseInt(ym.substring(0, 4));
                int m = Integer.parseInt(ym.substring(5, 7));
                String param = m < 10 ? String.valueOf(y) + "0" + String.valueOf(m) : String.valueOf(y) + String.valueOf(m);
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "J004+J006+J019+J020");
                startActivity(intent);
            }
        });

        // Third reduce item, with a condition of four joined codes and a yyyyMM Month.
        jianxiangThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();

                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N050+N051+N086+N043");
                startActivity(intent);
            }
        });

        // Submits only when the trimmed text and targetScope are both non-empty; otherwise the tap
        // does nothing.
        feedbackCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = feedbackText.getText().toString().trim();
                String scope = targetScope;
                if (text != null && !"".equals(text) && scope != null && !"".equals(scope)) {
                    submitComplaint();
                }
            }
        });

        feedbackTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes feedbackTypes directly, so the spinner's items must follow
                // that list's order.
                targetScope = feedbackTypes.get(i).getValueDesc();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour follows the raw length, so text of only spaces turns the button white
                // while the commit listener, which trims, still refuses it.
                if (s.length() > 0) {
                    feedbackCommit.setTextColor(getResources().getColor(R.color.white));
                } else {
                    feedbackCommit.setTextColor(getResources().getColor(R.color.grey_6));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Discards the draft and swaps back from the editor to the list layout.
        feedbackCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackText.setText("");
                feedbackLayout.setVisibility(View.VISIBLE);
                feedbackEditLayout.setVisibility(View.GONE);
            }
        });
        // Opens the editor and labels it with the current month, the month padded to two digits
        // after the year, so month 4 shows as "04".
        feedbackEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackLayout.setVisibility(View.GONE);
                feedbackEditLayout.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("00");
                feedbackDate.setText(year + "年" + df.format(month));
                feedbackText.requestFocus();
            }
        });

        // These labels send year and month as separate extras, the month alone padded to two
        // digits, so month 4 gives "04". This one uses condition "O" with a title for the
        // medical-period days.
        treatTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "O");
                intent.putExtra("SalaryDetailFragment.TitleName", "医疗期天数");
                startActivity(intent);
            }
        });

        // Goods deduction detail, condition "N087", separate Year and Month with no title.
        goodsPayLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "N087");
                startActivity(intent);
            }
        });

        // Lottery detail, condition "N041", separate Year and Month with no title.
        lotteryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "N041");
                startActivity(intent);
            }
        });

        // Card exception detail, condition "UV", with a title.
        cardExceptionLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "UV");
                intent.putExtra("SalaryDetailFragment.TitleName", "刷卡异常");
                startActivity(intent);
            }
        });

        // Medical claim detail, condition "N064"; only this listener logs the extras it sends.
        hospitalLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "N064");
                Log.i("yl_year", param1);
                Log.i("yl_month", param2);
                Log.i("yl_N064", "N064");
                startActivity(intent);
            }
        });

        // Sick leave detail, condition "X", with a title.
        sickTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "X");
                intent.putExtra("SalaryDetailFragment.TitleName", "病假明细");
                startActivity(intent);
            }
        });


        // Personal leave detail, condition "Y", with a title.
        awayTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "Y");
                intent.putExtra("SalaryDetailFragment.TitleName", "事假明细");
                startActivity(intent);
            }
        });

        // Late and early leave detail, condition "TS", with a title.
        lateTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "TS");
                intent.putExtra("SalaryDetailFragment.TitleName", "迟到早退");
                startActivity(intent);

            }
        });

        // Absence detail, condition "Q", with a title.
        absentTimeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "Q");
                intent.putExtra("SalaryDetailFragment.TitleName", "旷工明细");
                startActivity(intent);
            }
        });

        // Holiday overtime detail for the g3 row, condition "3".
        g3Overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "3");
                intent.putExtra("SalaryDetailFragment.TitleName", "法定假日上班");
                startActivity(intent);
            }
        });

        // Rest-day overtime detail for the g2 row, condition "2".
        g2Overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "2");
                intent.putExtra("SalaryDetailFragment.TitleName", "休息日上班");
                startActivity(intent);
            }
        });

        // Weekday overtime detail for the g1 row, condition "1".
        g1Overtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param1 = String.valueOf(year);
                String param2;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder("0");
                    param2 = builder.append(month).toString();
                } else {
                    param2 = String.valueOf(month);
                }
                intent.putExtra("SalaryDetailFragment.Year", param1);
                intent.putExtra("SalaryDetailFragment.Month", param2);
                intent.putExtra("SalaryDetailFragment.Condition", "1");
                intent.putExtra("SalaryDetailFragment.TitleName", "平日加班");
                startActivity(intent);
            }
        });


        // Opens a titled web page whose path ends with the site number from AppUtil.getSiteNo, so
        // each site gets its own phone page.
        consultTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String siteno = AppUtil.getSiteNo(getActivity());
                Intent intent = new Intent(getActivity(), WebPageHaveTitleActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "pageHint/salaryTel_" + siteno + ".html");
                intent.putExtra("title", "薪资电话");
                startActivity(intent);
            }
        });


        // First add item, condition "N021", yyyyMM Month.
        buxiangOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N021");
                startActivity(intent);
            }
        });
        // Second add item, condition "N022", yyyyMM Month.
        buxiangTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {

                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);
                intent.putExtra("SalaryDetailFragment.Condition", "N022");
                startActivity(intent);
            }
        });

        // First reduce item, condition "N044", yyyyMM Month.
        jianxiangOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);

                intent.putExtra("SalaryDetailFragment.Condition", "N044");
                startActivity(intent);
            }
        });

        // Second reduce item, with a condition of three joined codes.
        jianxiangTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);

                intent.putExtra("SalaryDetailFragment.Condition", "N045+N065+N047");
                startActivity(intent);
            }
        });

        // Skill item, condition "N011", yyyyMM Month.
        jineng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);

                intent.putExtra("SalaryDetailFragment.Condition", "N011");
                startActivity(intent);
            }
        });


        // Instructor item, condition "N060", yyyyMM Month.
        jiangshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);

                intent.putExtra("SalaryDetailFragment.Condition", "N060");
                startActivity(intent);
            }
        });


        // Activity money item, condition "N073", yyyyMM Month.
        gonghui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SalaryDetailActivity.class);
                String param;
                if (month < 10) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year)).append("0");
                    param = builder.append(month).toString();
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(String.valueOf(year));
                    param = builder.append(month).toString();
                }
                intent.putExtra("SalaryDetailFragment.Month", param);

                intent.putExtra("SalaryDetailFragment.Condition", "N073");
                startActivity(intent);
            }
        });


        // The dialog starts on the argument month, converted to the 0-based month DatePicker
        // expects, with day 1; onCreate must have set year and month already.
        monthPickerDialog = new MonthPickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int thatyear, int monthOfYear, int dayOfMonth) {
                Log.i("data--5", new StringBuilder("mYear_").append(year).append("__").append(thatyear).append("-").append(monthOfYear).append("-").append(dayOfMonth).toString());
                // DatePicker reports monthOfYear starting from 0, so 1 is added to get the 1-based
                // month used by the salary query and the month fields. Picking the fifth month
                // delivers 4 and queries month 5. year and month are assigned first, so
                // loadComplaints and the feedback date read the picked year and month.
                year = thatyear;
                month = monthOfYear + 1;
                loadSalary(SalaryFragment.this, thatyear, monthOfYear + 1);
                loadComplaints();
                DecimalFormat df = new DecimalFormat("00");
                feedbackDate.setText(year + "年" + df.format(month));
            }
        }, year, month - 1, 1);

        datePickerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthPickerDialog.show();
                // Moving the dialog to the current month after show makes it open on the month
                // reached by the arrows, not the one it was built with.
                monthPickerDialog.updateDate(year, month - 1, 1);
                Log.i("date--0--前", year + "__" + month);
            }
        });

        // Navigation does not check bounds itself; the enabled state set by updateMonthButtons is
        // what keeps taps inside the range.
        preMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("date--0--前", year + "__" + month);
                int m;
                int y;
                // The January rollover sets the fields to December of the previous year.
                // Otherwise the month field is set to the previous month of the same year.
                if (month == 1) {
                    m = 12;
                    y = year - 1;
                    year = y;
                    month = 12;
                } else {
                    m = month - 1;
                    y = year;
                    month = m;
                }
                Log.i("date--2--后1", y + "-" + m);
                // The salary request goes out for the new month; loadComplaints then reads the
                // fields already updated above.
                loadSalary(SalaryFragment.this, y, m);
                loadComplaints();
                DecimalFormat df = new DecimalFormat("00");
                Log.i("date--3--后2", y + "-" + m);
                // Built from the local y and m, the month just requested.
                feedbackDate.setText(new StringBuilder().append(y).append("年").append(df.format(m)).toString());
                Log.i("date--0--后3", year + "__" + month);
            }
        });

        nextMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("date--3--前", year + "-" + month);
                // m starts at 1 so the December branch, which leaves it alone, requests January:
                // month 12 of year Y becomes month 1 of Y+1.
                int m = 1;
                int y;
                // The rollover writes the year and month fields as January of the next year; any
                // other month advances the month field. The feedback date below reads the fields.
                if (month == 12) {
                    y = year + 1;
                    year = y;
                    month = 1;
                } else {
                    y = year;
                    m = 1 + month;
                    month = m;
                }
                Log.i("date--3--后-1", y + "-" + m);
                loadSalary(SalaryFragment.this, y, m);
                loadComplaints();
                DecimalFormat df = new DecimalFormat("00");
                feedbackDate.setText(year + "年" + df.format(month));
                Log.i("date--3--后-2", year + "-" + month);
            }
        });

        //签收
        signButton.setOnClickListener(new View.OnClickListener() {
            // Unlike the reminder dialogs, this sends the month on screen and its slip id, which
            // is null after clearSalaryViews.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SalarySignNameActivity.class);
                intent.putExtra("SignNameActivity.YEAR", year);
                intent.putExtra("SignNameActivity.MONTN", month);
                intent.putExtra("SignNameActivity.SIGNID", salaryInfoId);
                startActivityForResult(intent, 1235);
            }
        });

        // Shows the argument slip without a request; year and month already match it, so the title
        // and month stay as they are.
        bindSalary(true, salaryInfoJson, year, month);

        // Start and end must match yyyy-MM-dd'T'HH:mm:ss; a ParseException skips the bounds, the
        // first loadComplaints and the refresh post, shows a toast, and leaves min at -1 so the
        // previous arrow stays disabled.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        Calendar startCalendar = Calendar.getInstance(Locale.CHINESE);
        Calendar endCalendar = Calendar.getInstance(Locale.CHINESE);
        try {
            Date startDate = sdf.parse(startDateStr);//薪资起始日期
            Date endDate = sdf.parse(endDateStr);
            startCalendar.setTime(startDate);
            endCalendar.setTime(endDate);

            //限制月份选择框的可选范围
            if (startDate != null) {
                minYear = startCalendar.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so January gives minMonth 1.
                minMonth = startCalendar.get(Calendar.MONTH) + 1;

                Calendar minCalendar = Calendar.getInstance();
                int y = minYear;
                int m = minMonth;
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.set(Calendar.YEAR, y);
                monthCalendar.set(Calendar.MONTH, m - 1);
                // The picker's min date is the second-to-last day of the min month, with the
                // current time of day kept: a 31-day month gives day 30, a 30-day month day 29.
                minCalendar.set(y, m - 1, monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                Date minDate = minCalendar.getTime();
                monthPickerDialog.getDatePicker().setMinDate(minDate.getTime());
            }

            if (endDate != null) {
                // The upper bound comes from maxYear and maxMonth, the argument slip's month;
                // endDate only decides whether a bound is set, and the same second-to-last-day
                // rule applies.
                Calendar maxCalendar = Calendar.getInstance();
                int y = maxYear;
                int m = maxMonth;
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.set(Calendar.YEAR, y);
                monthCalendar.set(Calendar.MONTH, m - 1);
                maxCalendar.set(y, m - 1, monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1);
                Date maxDate = maxCalendar.getTime();
                monthPickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            }

            loadComplaints();
            // RefreshRunnable gets this fragment and runs later on the handler's Looper.
            handler.post(new RefreshRunnable(this));

        } catch (ParseException e) {
            Toast.makeText(activity, "日期格式无法识别,请重新查询！", Toast.LENGTH_SHORT).show();
        }

        // Runs whether or not the dates parsed.
        loadComplaints();

        // Requests the page hint for key path "M0001", handing the result to PageHintCallback with
        // this fragment; no token is passed.
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPageHintByAppKeyPath.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appKeyPath", "M0001");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", false, requestType, url, params, new PageHintCallback(this));
        HttpRequestHelper.execute(getActivity(), options);

        // Repeats the arrow check now that the min is known; the call inside bindSalary ran before
        // the start date was parsed.
        updateMonthButtons();
        return view;
    }

    /**
     * Adapts feedbackTypes for the spinner, one salary_feedback_layout row per entry showing its
     * value description, with positions as item ids. It reads the list field on every call, so it
     * always reflects the current list.
     */
    class FeedbackTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return feedbackTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return feedbackTypes.get(i);
        }

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            View view = converView;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.salary_feedback_layout, parent, false);
            }

            TextView textView = (TextView) view.findViewById(R.id.feedback_type_name);
            TableColumnDesc desc = feedbackTypes.get(position);
            // A null entry leaves the row's text unchanged, so a recycled row keeps its old label.
            if (desc != null) {
                textView.setText(desc.getValueDesc());
            }
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
