/*
 * Runs a pregnancy or breastfeeding record form in one fragment. onCreate loads the employee, the
 * area/loft/floor tree and the sign-off setting, and reads any stored record from the fragment
 * arguments; onCreateView then opens the form read-only or editable. Option dialogs, date pickers
 * and the location dialog put the user's picks into TextViews. buildBean reads those views back
 * into a SpecialWomanApplyB, and fillForm writes a bean into the views. Saving inserts or updates
 * depending on applyHId, and both replace applyBean with the server's copy; signing needs the
 * on-screen values to match that copy before it changes the status or opens the workflow screen.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.Area;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.Floor;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Loft;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.GroupNoListener;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * The mode is set by applyBean: null opens a blank editable form, and non-null opens a filled
 * read-only form that the menu item can switch to editing. Many fields are package-private because
 * the static helpers and the listener classes that take this fragment as an argument read and
 * write them directly.
 */
public class WomenRecordDetailFragment extends BaseToolbarFragment {

    /**
     * Last stored record, or null for a form that has not been saved yet; fillForm, checkChanged,
     * updateApplyStatus and the progress view all read it.
     */
    SpecialWomanApplyB applyBean;
    private Employee employee;
    private String deptNo;
    private String empName;
    private String empNo;
    /**
     * Status code of the stored record; "0" and "X" keep the menu and the save bar available in
     * onCreate and onCreateView.
     */
    private String applyStatus;
    private String formNo;
    /**
     * Null while the record does not exist on the server, so the save button inserts rather than
     * updates and the menu starts in editing mode; submitNewApply sets it from the insert
     * response.
     */
    private Long applyHId;
    private Long applyBId;
    private int pregnancyWeeks;
    /**
     * "1" for the pregnancy label and "2" for the breastfeeding label; buildBean sets it from
     * recordTypeView and keeps the previous value when the view shows neither label.
     */
    String applyType;

    private Date birthDate;
    private TextView formNoView;
    private TextView userView;
    TextView birthdayView;
    private TextView statusView;

    private TextView workPositionView;
    private TextView workPropertyView;
    TextView dangerView;
    TextView areaView;

    TextView recordTypeView;
    TextView birthTimesView;
    TextView childCountView;
    TextView pregnancyDateView;
    TextView pregnancyTypeView;
    TextView dueDateView;
    TextView childBirthdayView;
    TextView lateChildbirthView;
    TextView breastfeedDateView;

    private LinearLayout saveLayout;
    private Button saveButton;
    private Button signButton;
    private String applyJsonStr;
    /**
     * Strings from the fragment arguments; only the exact text "true" blocks saving and signing of
     * a record of the matching type.
     */
    String hasPregnancyApply;
    String hasBreastfeedApply;

    private Menu menu;
    private CommonActionHelper signHelper;
    /**
     * Read only when signing: false sends the status change directly, true opens the workflow
     * screen instead.
     */
    boolean needWorkflow;
    TextView progressView;
    LinearLayout pregnancyInfoLayout;
    LinearLayout birthInfoLayout;
    /**
     * Placeholder text loaded from R.string.pleaselect in onCreate; validateForm treats any view
     * still showing it as not filled in.
     */
    private String pleaseSelectText;
    /**
     * Floor number preselected when the location dialog is built, or "" when the first loft has no
     * floors; buildBean compares floorNo with it to tell whether the user moved off the default.
     */
    private String floorNoCache;
    public static final int defaultCode;
    private String[] applyTypeOptions;
    private String[] birthTimesOptions;
    private String[] yesNoOptions;

    private TextView certificateView;
    private RecyclerView imageList;

    private CustomerDaterPickerDialog datePickerDialog;
    /**
     * Built once by showAreaLoftFloorDialog and shown by the area view's click listener.
     */
    private AlertDialog areaDialog;
    ListView areaListView;
    ListView loftListView;
    ListView floorListView;
    /**
     * Three-level tree of area, loft and floor used by the location dialog and by fillForm's name
     * lookup; both assume every loft and floor list inside it is non-null.
     */
    List<Area> areaList;
    List<Loft> loftList;
    List<Floor> floorList;
    /**
     * True when the on-screen values match the stored record; the sign button asks the user to
     * save first while it is false.
     */
    public boolean saved;

    /**
     * Copy of the bean sent by the last insert; updateApply compares against it when applyBean is
     * still null.
     */
    private SpecialWomanApplyB originalBean;
    /**
     * Set in onCreate for a stored record: false only when the status is "0".
     */
    boolean editLocked = false;

    boolean formEditable;

    /**
     * Current location pick; showAreaLoftFloorDialog sets them to the first entry of each level,
     * and buildBean may overwrite them with the stored record's values.
     */
    String areaNo;
    String loftNo;
    String floorNo;
    String areaName;
    String floorName;
    String loftName;

    static {
        defaultCode = 0;
    }

    /**
     * Runs every check instead of stopping at the first failure, so one tap can queue several
     * toasts. The required fields follow the record type: the pregnancy label needs birth times,
     * child count and pregnancy date, while any other text, the placeholder included, needs the
     * child's birthday. When the file adapter's isValid() returns true, a dialog is shown and
     * false is returned even if every field passed; the field result is returned only otherwise.
     */
    static boolean validateForm(WomenRecordDetailFragment fragment) {
        boolean result = false;
        boolean valid;
        // The first check gives valid its starting value; every later check can only clear it,
        // never set it back.
        if (UiHelper.textViewEquals(fragment.dangerView, fragment.pleaseSelectText)) {
            UiHelper.showWomenRecordToast(fragment, "请选择是否为职业危害岗位！", Toast.LENGTH_SHORT);
            valid = false;
        } else {
            valid = true;
        }
        if (UiHelper.textViewEquals(fragment.areaView, fragment.pleaseSelectText)) {
            UiHelper.showWomenRecordToast(fragment, "请选择所在楼栋！", Toast.LENGTH_SHORT);
            valid = false;
        }
        if (UiHelper.textViewEquals(fragment.recordTypeView, fragment.pleaseSelectText)) {
            UiHelper.showWomenRecordToast(fragment, "请选择备案类别！", Toast.LENGTH_SHORT);
            valid = false;
        }
        // Matched against the literal label text, so the branch depends on the exact string the
        // record-type option dialog writes.
        if (UiHelper.textViewEquals(fragment.recordTypeView, "怀孕备案")) {
            if (UiHelper.textViewEquals(fragment.birthTimesView, fragment.pleaseSelectText)) {
                UiHelper.showWomenRecordToast(fragment, "请选择胎次！", Toast.LENGTH_SHORT);
                valid = false;
            }
            if (UiHelper.textViewEquals(fragment.childCountView, fragment.pleaseSelectText)) {
                UiHelper.showWomenRecordToast(fragment, "请选择几胞胎！", Toast.LENGTH_SHORT);
                valid = false;
            }
            if (UiHelper.textViewEquals(fragment.pregnancyDateView, fragment.pleaseSelectText)) {
                UiHelper.showWomenRecordToast(fragment, "请选择怀孕日期！", Toast.LENGTH_SHORT);
                valid = false;
            }
        } else {
            if (UiHelper.textViewEquals(fragment.childBirthdayView, fragment.pleaseSelectText)) {
                UiHelper.showWomenRecordToast(fragment, "请选择小孩出生日期！", Toast.LENGTH_SHORT);
                valid = false;
            }
        }
        // Checked last, after all field toasts, so the dialog can appear on top of them.
        if (((FileAdapter) fragment.imageList.getAdapter()).isValid()) {
            new CustomDialog.Builder(fragment.getActivity())
                    .setTitle("提示")
                    .setMessage("     " + fragment.getResources().getString(R.string.nvgongzhu))
                    .setNegativeButton("确定", new AffixRequiredDialogListener(fragment))
                    .create().show();
        } else {
            result = valid;
        }
        return result;
    }

    /**
     * Needs areaList to hold at least one area whose first loft exists, since get(0) is called
     * without a size check. If the first area's loft list or the first loft's floor list is null,
     * the method returns before any adapter or the dialog is set, and areaDialog keeps whatever it
     * held before.
     */
    static void showAreaLoftFloorDialog(WomenRecordDetailFragment rcf) {
        // Inflated without a parent because setView on the dialog supplies the container.
        View areaLoftFloorView = rcf.getActivity().getLayoutInflater()
                .inflate(R.layout.area_loft_floor_view, null);

        rcf.areaListView = areaLoftFloorView.findViewById(R.id.area);

        rcf.loftListView = areaLoftFloorView.findViewById(R.id.loft);

        rcf.floorListView = areaLoftFloorView.findViewById(R.id.floor);

        // The loft and floor columns start with the first area's first loft, so the three lists
        // show one consistent path before any click.
        rcf.loftList = rcf.areaList.get(0).getLoftList();
        if (rcf.loftList == null)
            return;
        rcf.floorList = rcf.loftList.get(0).getFloorList();
        if (rcf.floorList == null)
            return;
        ArrayAdapter<Area> areaArrayAdapter = new ArrayAdapter<>(
                rcf.getActivity(), android.R.layout.simple_list_item_1,
                rcf.areaList);
        rcf.areaListView.setAdapter(areaArrayAdapter);

        ArrayAdapter<Loft> loftArrayAdapter = new ArrayAdapter<>(
                rcf.getActivity(), android.R.layout.simple_list_item_1,
                rcf.loftList);
        rcf.loftListView.setAdapter(loftArrayAdapter);

        ArrayAdapter<Floor> floorArrayAdapter = new ArrayAdapter<>(
                rcf.getActivity(), android.R.layout.simple_list_item_1,
                rcf.floorList);
        rcf.floorListView.setAdapter(floorArrayAdapter);

        new WomenRecordRefreshThread(rcf).start();

        // Preselects the first area, loft and floor. Example: with first area A1, loft L1 and
        // floor F1, the fields become A1, L1 and F1 and floorNoCache becomes "F1"; if no other
        // floor is picked, buildBean sees floorNo equal to the cache and keeps a stored record's
        // location.
        rcf.areaName = rcf.areaList.get(0).getAreaName();
        rcf.areaNo = rcf.areaList.get(0).getAreaNo();
        rcf.loftName = rcf.areaList.get(0).getLoftList().get(0)
                .getLoftName();
        rcf.loftNo = rcf.areaList.get(0).getLoftList().get(0)
                .getLoftNo();
        if (rcf.areaList.get(0).getLoftList().get(0).getFloorList().size() > 0) {
            rcf.floorName = rcf.areaList.get(0).getLoftList().get(0)
                    .getFloorList().get(0).getFloorName();
            rcf.floorNo = rcf.areaList.get(0).getLoftList().get(0)
                    .getFloorList().get(0).getFloorNo();
            rcf.floorNoCache = rcf.areaList.get(0).getLoftList().get(0)
                    .getFloorList().get(0).getFloorNo();
        } else {
            // With no floors the three floor fields become "" rather than staying null, so
            // buildBean's comparison with the cache still matches when nothing was picked.
            rcf.floorNoCache = "";
            rcf.floorName = "";
            rcf.floorNo = "";
        }

        rcf.areaListView
                .setOnItemClickListener(new WomenRecordAreaClickListener(rcf));

        rcf.loftListView
                .setOnItemClickListener(new WomenLoftItemClickListener(rcf));

        rcf.floorListView
                .setOnItemClickListener(new WomenRecordFloorClickListener(rcf));

        // The dialog is only created here; the area view's click listener shows it, and
        // WomenRecordLocationClickListener handles the confirm button.
        rcf.areaDialog = new AlertDialog.Builder(
                rcf.getActivity()).setView(areaLoftFloorView)
                .setTitle("请选择工作地点")
                .setPositiveButton("确定", new WomenRecordLocationClickListener(rcf))
                .create();
    }

    /**
     * Colours rows by child index, not adapter position: getChildAt counts only rows currently
     * laid out, so position has to be relative to the first visible row. Example: with adapter
     * items 3 to 7 on screen, a position of 2 lights the row for item 5. Every other visible row
     * is set back to white, which clears an earlier highlight.
     */
    static void highlightItem(WomenRecordDetailFragment wrdf,
                              ListView listView, int position) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);

            // Null or hidden children are skipped and keep their current colour.
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (i != position) {
                    view.setBackgroundColor(ContextCompat.getColor(wrdf.getActivity(),
                            R.color.white));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(wrdf.getActivity(),
                            R.color.light_trans));
                }
            }
        }
    }

    /**
     * With a stored record, the views are simply refilled from it. Without one, each input goes
     * back to the placeholder, each computed field goes back to its auto-calculated text, and both
     * type sections are hidden.
     */
    static void resetForm(WomenRecordDetailFragment womenRecordDetailFragment) {
        if (womenRecordDetailFragment.applyBean != null) {
            womenRecordDetailFragment.fillForm();
        } else {
            womenRecordDetailFragment.areaView.setText(R.string.pleaselect);
            womenRecordDetailFragment.recordTypeView.setText(R.string.pleaselect);
            womenRecordDetailFragment.pregnancyInfoLayout.setVisibility(View.GONE);
            womenRecordDetailFragment.birthInfoLayout.setVisibility(View.GONE);

            womenRecordDetailFragment.childBirthdayView.setText(R.string.pleaselect);
            womenRecordDetailFragment.lateChildbirthView.setText("由系统自动算出");
            womenRecordDetailFragment.breastfeedDateView.setText("由系统自动算出");

            womenRecordDetailFragment.birthTimesView.setText(R.string.pleaselect);
            womenRecordDetailFragment.childCountView.setText(R.string.pleaselect);
            womenRecordDetailFragment.pregnancyDateView.setText(R.string.pleaselect);
            womenRecordDetailFragment.pregnancyTypeView.setText("由系统自动算出");
            womenRecordDetailFragment.dueDateView.setText("由系统自动算出");

            // Attached files are cleared only when the adapter's isValid() returns false;
            // otherwise they stay in place.
            if (!((FileAdapter) womenRecordDetailFragment.imageList.getAdapter()).isValid()) {
                ((FileAdapter) womenRecordDetailFragment.imageList.getAdapter()).removeAllFile();
            }
        }
    }

    /**
     * Reads the views into a new bean. It leaves the views untouched but writes the applyType,
     * areaNo, loftNo, floorNo and isLateChildbirth fields, so a call from checkChanged also
     * changes what a later save sends. Mobile phone and WeChat number are always null, and only
     * the chosen record type's fields are filled. The employee must already be loaded.
     */
    private SpecialWomanApplyB buildBean() {

        SpecialWomanApplyB bCopy = new SpecialWomanApplyB();
        bCopy.setEmpName(empName);
        bCopy.setMobilePhone(null);
        bCopy.setWeChatNo(null);
        bCopy.setEmpNo(empNo);
        bCopy.setAffixGroupNo(((FileAdapter) imageList.getAdapter()).getAffixNo());

        // Text that is neither label leaves isDangerousPost unset on the copy.
        if (UiHelper.textViewEquals(dangerView, "是")) {
            bCopy.setIsDangerousPost("Y");
        } else if (UiHelper.textViewEquals(dangerView, "否")) {
            bCopy.setIsDangerousPost("N");
        }
        // Matching neither label leaves applyType at its value from the previous build, or null on
        // the first build, which is then sent as "".
        if (UiHelper.textViewEquals(recordTypeView, "怀孕备案")) {
            applyType = "1";
        } else if (UiHelper.textViewEquals(recordTypeView, "哺乳备案")) {
            applyType = "2";
        }
        bCopy.setApplyType(applyType == null ? "" : applyType);

        // Work position and work property come from the loaded employee, not from the views, so a
        // null employee fails here.
        bCopy.setWorkPosition(employee.getWorkPosition());
        bCopy.setWorkProperty(employee.getWorkProperty());

        if (applyBean != null) {
            // A null floorNo means no location was picked, and floorNoCache may still be unset.
            // When the user has not moved off
            // the default floor, the saved bean's area, loft and floor are restored and its form
            // number carried over. Only this branch sets the form number on the copy.
            if (floorNo == null || floorNo.equals(floorNoCache)) {
                areaNo = applyBean.getAreaNo();
                loftNo = applyBean.getLoftNo();
                floorNo = applyBean.getFloorNo();
                bCopy.setSpecialWomanFormNo(applyBean.getSpecialWomanFormNo());
            }
        }
        // When there is no stored record, or the user picked a floor other than the default, the
        // current field values are sent as they are and no form number is set.
        bCopy.setFloorNo(floorNo);
        bCopy.setAreaNo(areaNo);
        bCopy.setLoftNo(loftNo);

        // Branches on the applyType field, so the bean gets the fields of whichever type the
        // latest matching label selected.
        if ("1".equals(applyType)) {
            bCopy.setBirthTimes(birthTimesView.getText().toString());
            // The child count text must parse as a decimal long, for example "2" becomes 2L; any
            // other text, such as the placeholder, makes Long.valueOf throw NumberFormatException.
            bCopy.setChildCount(Long.valueOf(childCountView.getText().toString()));
            bCopy.setPregnancyDate(DateUtils.parseDate(pregnancyDateView.getText().toString()));
            // The due date is worked out again from the pregnancy date text rather than read from
            // dueDateView.
            bCopy.setExpectedDateOfChildbirth(calcDueDate(pregnancyDateView.getText().toString()));
        } else if ("2".equals(applyType)) {
            bCopy.setChildBirthday(DateUtils.parseDate(childBirthdayView.getText().toString()));
            // isLateChildbirth is a field; it is cleared and read from the view on every
            // breastfeeding build, so it follows the current view text.
            isLateChildbirth = null;
            if (isLateChildbirth == null) {
                if (UiHelper.textViewEquals(lateChildbirthView, "是")) {
                    isLateChildbirth = "Y";
                } else if (UiHelper.textViewEquals(lateChildbirthView, "否")) {
                    isLateChildbirth = "N";
                }
            }
            bCopy.setIsLateChildbirth(isLateChildbirth);
            bCopy.setLastBreastfeedingDate(DateUtils.parseDate(breastfeedDateView.getText().toString()));
        }

        return bCopy;
    }

    String isLateChildbirth;

    // expected date of childbirth: 280 days after the pregnancy date
    final Date calcDueDate(String pregnancyDateStr) {
        // A null or empty string uses today as the base date. A string that does not match
        // yyyy-MM-dd throws ParseException, whose trace is printed, and the base becomes null.
        Date pregnancyDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (pregnancyDateStr == null || "".equals(pregnancyDateStr)) {
            pregnancyDate = new Date();
        } else {
            try {
                pregnancyDate = format.parse(pregnancyDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                pregnancyDate = null;
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pregnancyDate);
        // Adding to DAY_OF_YEAR rolls over month and year ends: day 1 of a year becomes day 281,
        // and day 100 of a 365-day year becomes day 15 of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 280);
        return calendar.getTime();
    }

    /**
     * Writes applyBean into every view. It needs applyBean, areaList (with non-null loft and floor
     * lists) and employee to be set, and it also refreshes applyStatus and points the file adapter
     * at the record's attachment group.
     */
    final void fillForm() {

        formNoView.setText(applyBean.getSpecialWomanFormNo() == null ? "" : applyBean.getSpecialWomanFormNo());
        // The applicant's number and name take priority over the employee's; each pair is used
        // only when both of its parts are non-null, and otherwise a no-data text is shown.
        if (applyBean.getApplyEmpNo() != null && applyBean.getApplyEmpName() != null) {
            userView.setText(applyBean.getApplyEmpNo() + "-" + applyBean.getApplyEmpName());
        } else if (applyBean.getEmpNo() != null && applyBean.getEmpName() != null) {
            userView.setText(applyBean.getEmpNo() + "-" + applyBean.getEmpName());
        } else {
            userView.setText("暂无数据");
        }

        // Any value other than "Y" or "N", null included, shows a third placeholder text.
        if ("Y".equals(applyBean.getIsDangerousPost())) {
            dangerView.setText("是");
        } else if ("N".equals(applyBean.getIsDangerousPost())) {
            dangerView.setText("否");
        } else {
            dangerView.setText("暂无");
        }

        // Each number is searched for across the whole tree on its own, so a loft or floor is
        // found even under a different area, and when a number occurs more than once the last
        // match wins. The three numbers must be non-null because equals is called on them.
        String aNo = applyBean.getAreaNo();
        String lNo = applyBean.getLoftNo();
        String fNo = applyBean.getFloorNo();
        String aName = "";
        String lName = "";
        String fName = "";
        for (int i = 0; i < areaList.size(); i++) {
            if (aNo.equals(areaList.get(i).getAreaNo())) {
                aName = areaList.get(i).getAreaName();
            }
            for (int j = 0; j < areaList.get(i).getLoftList().size(); j++) {
                if (lNo.equals(areaList.get(i).getLoftList().get(j).getLoftNo())) {
                    lName = areaList.get(i).getLoftList().get(j).getLoftName();
                }
                for (int k = 0; k < areaList.get(i).getLoftList().get(j).getFloorList().size(); k++) {
                    if (fNo.equals(areaList.get(i).getLoftList().get(j).getFloorList().get(k).getFloorNo())) {
                        fName = areaList.get(i).getLoftList().get(j).getFloorList().get(k).getFloorName();
                    }
                }
            }
        }

        // The label shortens when names are missing: no loft shows the area only, no floor shows
        // "area - loft", and otherwise all three are shown. Example: names "A", "L" and "" give "A
        // - L".
        if ("".equals(lName)) {
            areaView.setText(aName);
        } else if ("".equals(fName)) {
            areaView.setText(aName + " - " + lName);
        } else {
            areaView.setText(aName + " - " + lName + " - " + fName);
        }

        // The birthday comes from the loaded employee, not from the record.
        this.birthdayView.setText(employee.getDatBir() != null ? DateUtils.formatDashDate(employee.getDatBir()) : "暂无数据");

        // Any apply type other than "1", null included, is shown as the breastfeeding form.
        if ("1".equals(applyBean.getApplyType())) {
            String pregnancyDateStr = DateUtils.formatDashDate(applyBean.getPregnancyDate());

            recordTypeView.setText("怀孕备案");
            pregnancyInfoLayout.setVisibility(View.VISIBLE);
            birthInfoLayout.setVisibility(View.GONE);

            birthTimesView.setText(applyBean.getBirthTimes());
            childCountView.setText(applyBean.getChildCount() + "");
            pregnancyDateView.setText(pregnancyDateStr == null ? "" : pregnancyDateStr);
            // Shows the week count followed by the week unit and stores it in pregnancyWeeks. It
            // is measured from today, so reopening the same record later shows a larger number.
            pregnancyTypeView.setText(pregnancyDateStr == null ? "" :
                    UiHelper.appendIntAndString(new StringBuilder(), calcPregnancyWeeks(pregnancyDateStr), "周"));
            dueDateView.setText(DateUtils.formatDashDate(applyBean.getExpectedDateOfChildbirth()));

            // The other type's fields go back to their placeholders so a later switch of record
            // type starts from blank inputs.
            childBirthdayView.setText(R.string.pleaselect);
            lateChildbirthView.setText("由系统自动算出");
            breastfeedDateView.setText("由系统自动算出");
        } else {
            recordTypeView.setText("哺乳备案");
            pregnancyInfoLayout.setVisibility(View.GONE);
            birthInfoLayout.setVisibility(View.VISIBLE);

            String pregnancyDateStr = DateUtils.formatDashDate(applyBean.getChildBirthday());
            childBirthdayView.setText(pregnancyDateStr == null ? "" : pregnancyDateStr);
            String isLateChildbirth = applyBean.getIsLateChildbirth();
            // A value other than "Y" or "N" leaves the view with whatever text it already had.
            if ("Y".equals(isLateChildbirth)) {
                lateChildbirthView.setText("是");
            } else if ("N".equals(isLateChildbirth)) {
                lateChildbirthView.setText("否");
            }
            breastfeedDateView.setText(DateUtils.formatDashDate(applyBean.getLastBreastfeedingDate()));
            birthTimesView.setText(R.string.pleaselect);
            pregnancyDateView.setText(R.string.pleaselect);
            pregnancyTypeView.setText("由系统自动算出");
            dueDateView.setText("由系统自动算出");
        }

        // Maps the status code to its label; an unknown code blanks the view, and a null status
        // leaves the view unchanged.
        this.applyStatus = applyBean.getSpecialWomanApplyStatus();
        if (this.applyStatus != null) {
            if ("0".equals(this.applyStatus)) {
                statusView.setText("开立");
            } else if ("1".equals(applyStatus)) {
                statusView.setText("确认");
            } else if ("2".equals(applyStatus)) {
                statusView.setText("核准");
            } else if ("3".equals(applyStatus)) {
                statusView.setText("作业中");
            } else if ("S".equals(applyStatus)) {
                statusView.setText("签核中");
            } else if ("4".equals(applyStatus)) {
                statusView.setText("结案");
            } else if ("R".equals(applyStatus)) {
                // For the two reject codes "R" and "X", the reason is appended in parentheses when
                // the record has one.
                if (applyBean.getRejectReason() != null) {
                    statusView.setText("退单 (" + applyBean.getRejectReason() + ")");
                } else {
                    statusView.setText("退单");
                }
            } else if ("X".equals(applyStatus)) {
                if (applyBean.getRejectReason() != null) {
                    statusView.setText("驳回 (" + applyBean.getRejectReason() + ")");
                } else {
                    statusView.setText("驳回");
                }
            } else if ("S".equals(applyStatus)) {
                statusView.setText("审核中");
            } else if ("5".equals(applyStatus)) {
                statusView.setText("备案完成，资料需完善");
            } else {
                statusView.setText("");
            }

        }

        // A null group number leaves the adapter's current attachment group in place.
        String affixNo = applyBean.getAffixGroupNo();
        if (affixNo != null) {
            ((FileAdapter) imageList.getAdapter()).setAffixNo(affixNo);
        }

    }


    /**
     * Counts whole weeks from the given yyyy-MM-dd date to now by dividing elapsed milliseconds by
     * 604,800,000 (7×24×60×60×1000). Example: 20 days is 1,728,000,000 ms, which gives 2 weeks.
     * Integer division truncates toward zero, so a date less than a week ahead gives 0. If parsing
     * fails, the base stays at the current time and the result is 0.
     */
    final int calcPregnancyWeeks(String pregnancyDateStr) {
        int weeks = 0;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date pregnancyDate = new Date();
        try {
            pregnancyDate = format.parse(pregnancyDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both times come from the clock at different moments, so a date parsed as midnight today
        // gives 0 for the rest of the day.
        weeks = (int) ((new Date().getTime() - pregnancyDate.getTime()) / (7 * 24 * 60 * 60 * 1000L));

        return pregnancyWeeks = weeks;
    }


    /**
     * Shows the options as a plain item list, and a tap goes to WomenRecordDialogClickListener
     * with op_type. Callers here pass 1 for record type, 4 for birth times, 5 for danger post and
     * 6 for child count; child count reuses birthTimesOptions, so it also offers 1 to 9.
     */
    static void showOptionDialog(final WomenRecordDetailFragment wrdf, final int op_type, final String[] options) {
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(wrdf.getActivity());
        optionsDialog.setItems(options, new WomenRecordDialogClickListener(wrdf, op_type));
        optionsDialog.create().show();
    }

    /**
     * Opens a date picker whose pick goes to WomenDateSetListener with op_type. Callers pass 2 for
     * the pregnancy date and 3 for the child's birthday, and each gets its own earliest date;
     * every type is capped at today and opens on today's date. Nothing is shown when the fragment
     * is detached from its activity.
     */
    static void showDatePicker(final WomenRecordDetailFragment wrdf, final int op_type) {
        if (wrdf.getActivity() == null) {
            return;
        }

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        wrdf.datePickerDialog = new CustomerDaterPickerDialog(wrdf.getActivity(), new WomenDateSetListener(wrdf, op_type), 1970, 0, 1);
        if (op_type == 2) {
            DatePicker datePicker = wrdf.datePickerDialog.getDatePicker();
            Calendar calendar = Calendar.getInstance();
            // Months are subtracted before days, so month-end clamping happens first; the earliest
            // pregnancy date is then 14 days before the date nine months ago.
            calendar.add(Calendar.MONTH, -9);
            calendar.add(Calendar.DAY_OF_YEAR, -14);
            datePicker.setMinDate(calendar.getTimeInMillis());
        } else if (op_type == 3) {
            DatePicker datePicker = wrdf.datePickerDialog.getDatePicker();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -1);
            // One year back plus one day, so the same calendar day last year is already out of
            // range.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            datePicker.setMinDate(calendar.getTimeInMillis());
        }
        // The cap is set before updateDate, so the initial date (today) falls inside the range and
        // replaces the 1970 date passed to the constructor.
        wrdf.datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        wrdf.datePickerDialog.getDatePicker().updateDate(year, month, day);
        wrdf.datePickerDialog.show();

    }

    /**
     * Turns the seven input views off and greys their text, hides the save bar and takes the file
     * adapter out of edit mode. The computed views have no click listeners here, so they are left
     * as they are.
     */
    public void disableEditing() {
        recordTypeView.setEnabled(false);
        areaView.setEnabled(false);
        pregnancyDateView.setEnabled(false);
        childBirthdayView.setEnabled(false);
        birthTimesView.setEnabled(false);
        childCountView.setEnabled(false);
        dangerView.setEnabled(false);

        dangerView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        birthTimesView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        childCountView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        areaView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        pregnancyDateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        childBirthdayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));
        recordTypeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_8));

        saveLayout.setVisibility(View.GONE);
        ((FileAdapter) imageList.getAdapter()).cancelEdit();
    }

    /**
     * Sets saved by rebuilding a bean from the views and comparing it with applyBean through
     * equalsBean, whose result is matched against the string "true". With no stored record it does
     * nothing and saved keeps its earlier value. Because it calls buildBean, it also updates the
     * location and type fields.
     */
    public void checkChanged() {
        if (applyBean != null) {
            // buildBean may copy the stored floor number into the new bean, so a null floor is
            // normalised to "" first and both sides then hold the same value.
            if (applyBean.getFloorNo() == null) applyBean.setFloorNo("");

            if ("true".equals(applyBean.equalsBean(buildBean()))) {
                saved = true;
            } else {
                saved = false;
            }
        }
    }

    public Menu getMenu() {
        return menu;
    }

    /**
     * Inserts a new record, sending deptNo and empNo as request parameters and the built bean
     * under "womanB" in the JSON body; deptNo and empNo come from loadEmployeeInfo.
     */
    public void submitNewApply() {
        String url = Urls.insertWomanApply.getValue();
        String token = AppUtil.getToken(getActivity());
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // Kept so updateApply has something to compare against if applyBean is still null when the
        // next save runs.
        originalBean = buildBean();

        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", deptNo);
        params.put("empNo", empNo);

        JSONObject json = new JSONObject();
        // Gson writes dates as yyyy-MM-dd'T'HH:mm:ss, and its output is parsed again by fastjson
        // so the bean is embedded as a nested object rather than as a quoted string.
        json.put("womanB", JSON.parse(gson.toJsonTree(originalBean)
                .getAsJsonObject().toString()));

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "正在插入新表单",
                true, RequestType.POST, url,
                params, json, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean requestResult, String reponseText, HttpJsonAsyncOptions options) {
                        // On success the returned bean replaces applyBean, and its form number and
                        // ids are stored so the sign button, the progress view and later updates
                        // can use them.
                        if (requestResult) {
                            String str = JSON.parseObject(reponseText).getString("womanB");
                            applyBean = JSON.parseObject(str, SpecialWomanApplyB.class);
                            fillForm();
                            formNo = applyBean.getSpecialWomanFormNo();
                            applyHId = applyBean.getSpecialWomanApplyHId();
                            applyBId = applyBean.getSpecialWomanApplyBId();
                            UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "保存成功！", Toast.LENGTH_SHORT);
                            saveButton.setEnabled(true);
                            signButton.setEnabled(true);
                            // The progress view appears only now, once the form number and ids it
                            // needs exist.
                            progressView.setVisibility(View.VISIBLE);
                            saved = true;
                        } else {
                            UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "保存失败！", Toast.LENGTH_SHORT);
                            saved = false;
                            saveButton.setEnabled(true);
                        }
                    }
                }));
    }


    /**
     * Returns "2" only when the location and record type views both still show the click-to-fetch
     * text and the adapter's isValid() returns true; any other combination returns "1".
     */
    public String computeFormType() {
        if (UiHelper.textViewEquals(areaView, "请点击进行获取")
                && UiHelper.textViewEquals(recordTypeView, "请点击进行获取")
                && ((FileAdapter) imageList.getAdapter()).isValid()) {
            return "2";
        }

        return "1";
    }

    /**
     * Fetches the signed-in user's profile with the token. The views and identity fields are
     * filled only when the call succeeds and the response contains an "emp" object; otherwise
     * employee keeps its earlier value, which buildBean and fillForm depend on.
     */
    public void loadEmployeeInfo() {
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPersonalInfo.getValue();
        String token = AppUtil.getToken(getActivity());

        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "个人信息加载中",
                true, requestType, url, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean result, String responeText, HttpJsonAsyncOptions options) {
                if (result) {
                    JSONObject json = JSON.parseObject(responeText);
                    JSONObject jsonObject = json.getJSONObject("emp");
                    if (jsonObject != null) {
                        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                        employee = gson.fromJson(jsonObject.toJSONString(), new TypeToken<Employee>() {
                        }.getType());
                        empName = employee.getEmpName();
                        birthDate = employee.getDatBir();
                        empNo = employee.getEmpNo();
                        // Shown as "empNo - empName"; fillForm may later replace it with the
                        // record's applicant.
                        UiHelper.appendAndSetTextView(new StringBuilder().append(empNo).append(" - "), empName, userView);
                        birthdayView.setText(birthDate != null ? DateUtils.formatDashDate(birthDate) : "暂无数据");
                        // deptNo is used only as a parameter in submitNewApply.
                        deptNo = employee.getDeptNo();

                        workPropertyView.setText(employee.getWorkProperty() != null ? employee
                                .getWorkProperty() : "暂无数据");
                        workPositionView.setText(employee.getWorkPosition() != null ? employee
                                .getWorkPosition() : "暂无数据");
                    }
                }
            }
        }));
    }

    /**
     * The reverse of disableEditing: the file adapter enters edit mode first, then the seven
     * inputs are turned on with black text and the save bar is shown.
     */
    public void enableEditing() {
        ((FileAdapter) imageList.getAdapter()).setEdit();
        recordTypeView.setEnabled(true);
        areaView.setEnabled(true);
        pregnancyDateView.setEnabled(true);
        childBirthdayView.setEnabled(true);
        birthTimesView.setEnabled(true);
        childCountView.setEnabled(true);
        dangerView.setEnabled(true);
        dangerView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        birthTimesView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        childCountView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        recordTypeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        areaView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        pregnancyDateView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        childBirthdayView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

        saveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Choosing discard resets the form from the stored record or back to blank inputs; choosing to
     * keep editing sets the menu title back to the cancel text and turns the inputs on again. The
     * options menu must already exist.
     */
    public void confirmDiscard() {
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放弃编辑内容？")
                .setNegativeButton("放弃",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                WomenRecordDetailFragment.resetForm(WomenRecordDetailFragment.this);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("继续编辑",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                menu.getItem(0).setTitle("取消");
                                enableEditing();
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Sends an update only when the rebuilt bean differs from the stored one; otherwise it shows a
     * prompt, and the save button is turned back on only when that prompt is dismissed. On failure
     * saved becomes false. A successful response without "womanB" changes nothing, and saved stays
     * as it was.
     */
    public void updateApply() {

        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // Before the first insert response applyBean is null, so the bean sent by that insert
        // stands in.
        SpecialWomanApplyB origin = applyBean == null ? originalBean : applyBean;
        SpecialWomanApplyB newBean = buildBean();

        if (newBean.equals(origin)) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("      请修改信息后再做保存！")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            // buildBean never sets the ids, so they are copied from the fields here, letting the
            // server match the existing header and body rows.
            newBean.setSpecialWomanApplyHId(applyHId);
            newBean.setSpecialWomanApplyBId(applyBId);

            JSONObject json = new JSONObject();
            json.put("womanB", JSON.parse(gson.toJsonTree(newBean)
                    .getAsJsonObject().toString()));

            HttpRequestHelper.HttpRequestBuilder reqBuilder =
                    new HttpRequestHelper.HttpRequestBuilder(getActivity());
            reqBuilder.setPostMethod();
            reqBuilder.setUrl(Urls.updateWomanApply.getValue());
            reqBuilder.setToken(AppUtil.getToken(getActivity()));
            reqBuilder.setJsonBody(json.toJSONString());
            reqBuilder.setShowLoading();
            reqBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                @Override
                public void callback(boolean result, String responeText, HttpJsonAsyncOptions options) {
                    if (result) {
                        JSONObject responseJson = JSON.parseObject(responeText);
                        JSONObject apply = responseJson.getJSONObject("womanB");
                        // The womanB value is read again as a string so fastjson can bind it
                        // straight to the bean class.
                        if (apply != null) {
                            String str = JSON.parseObject(responeText).getString("womanB");
                            applyBean = JSON.parseObject(str, SpecialWomanApplyB.class);
                            fillForm();
                            UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "保存成功", Toast.LENGTH_SHORT);

                            saved = true;
                        }
                    } else {
                        UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "保存失败", Toast.LENGTH_SHORT);
                        saved = false;
                        saveButton.setEnabled(true);
                    }
                }
            });
            reqBuilder.start();

        }

    }

    /**
     * Posts the header id with state "2" and no JSON body; the parameter key is the same one the
     * sign button passes to the workflow screen as IdName. It needs a stored record, because
     * applyBean is read without a null check, and a failed request changes nothing.
     */
    public void updateApplyStatus() {
        String url = Urls.updateWomanApplyHState.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        // The header id comes from applyBean, not from the applyHId field.
        params.put("sepecialWomanApplyHId", applyBean.getSpecialWomanApplyHId());
        params.put("state", "2");
        HttpRequestHelper.execute(getActivity(),
                new HttpJsonAsyncOptions(
                        RequestType.POST, url,
                        params,
                        null,
                        token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String responeText, HttpJsonAsyncOptions options) {
                        if (result) {
                            applyStatus = "2";
                            applyBean.setSpecialWomanApplyStatus("2");
                            statusView.setText(CommonUtil.applyStatusName(applyStatus));
                            UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "提交成功", Toast.LENGTH_SHORT);
                            // The result and finish go to the host activity, so the screen closes
                            // right after the status changes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                            saveButton.setEnabled(false);
                            signButton.setEnabled(false);
                        }
                    }
                }));
    }

    /**
     * Uses the menu title as the mode flag: the edit title means the form is read-only and the
     * screen closes at once, while the cancel title means editing is in progress and the user is
     * asked first. Any other title does nothing. The comparisons rely on the menu's resource
     * strings reading the same as these literals.
     */
    public void handleBack() {

        if (menu.getItem(0).getTitle().equals("编辑")) {

            getActivity().finish();

        } else if (menu.getItem(0).getTitle().equals("取消")) {

            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放弃编辑内容？")
                    .setNegativeButton("放弃",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The form is reset before finishing, so the views are back to
                                    // the stored record before the activity goes away.
                                    resetForm(WomenRecordDetailFragment.this);
                                    dialog.dismiss();

                                    getActivity().finish();
                                }
                            })
                    .setPositiveButton("继续编辑",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results other than RESULT_OK are ignored and do not reach super; every OK result falls
     * through to super after its own case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 1 is the request the sign button uses for the workflow screen, so a completed
            // workflow closes this screen too with RESULT_OK.
            case 1:
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            // The picked paths arrive as a string list under "SELECTED_PHOTOS" and are uploaded
            // together in a single call; an empty list uploads nothing.
            case 233: {
                if (data != null) {
                    List<String> imgList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    data.getStringExtra("tag");
                    int numFiles = imgList.size();
                    File[] files = new File[numFiles];
                    for (int i = 0; i < imgList.size(); i++) {
                        String filePath = imgList.get(i);
                        File file = new File(filePath);
                        files[i] = file;
                    }
                    if (numFiles > 0) {
                        ((FileAdapter) imageList.getAdapter()).upload(files);
                    }
                }
            }
            break;
            // Uploads the fixed file temp.jpg at the root of external storage as a one-element
            // array.
            case 19: {
                File f = new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg");
                File[] files = new File[1];
                files[0] = f;
                ((FileAdapter) imageList.getAdapter()).upload(files);
            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onCreate has already run, so applyBean and applyStatus are set; the network responses it
     * started may still arrive after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_womenrecord_detail, container, false);
        formNoView = v.findViewById(R.id.detail_danhao);
        userView = v.findViewById(R.id.detail_yonghu);
        birthdayView = v.findViewById(R.id.detail_birthday);
        statusView = v.findViewById(R.id.detail_types);
        workPositionView = v.findViewById(R.id.detail_workgangwei);
        workPropertyView = v.findViewById(R.id.detail_workxingzhi);
        dangerView = v.findViewById(R.id.is_wei);
        areaView = v.findViewById(R.id.detail_workarea);
        recordTypeView = v.findViewById(R.id.beiantype);
        birthTimesView = v.findViewById(R.id.detail_huaiyuncishu);
        childCountView = v.findViewById(R.id.detail_jibaotai);
        pregnancyDateView = v.findViewById(R.id.detail_huaiyundate);
        pregnancyTypeView = v.findViewById(R.id.detail_huaiyuntype);
        dueDateView = v.findViewById(R.id.detail_yuchanqi);
        childBirthdayView = v.findViewById(R.id.detail_childchusrq);
        lateChildbirthView = v.findViewById(R.id.detail_iswanyu);
        breastfeedDateView = v.findViewById(R.id.detail_burudate);
        saveLayout = v.findViewById(R.id.save_layout);
        saveButton = v.findViewById(R.id.save_btn);
        signButton = v.findViewById(R.id.detail_qianshou);
        progressView = v.findViewById(R.id.detail_jindu);
        pregnancyInfoLayout = v.findViewById(R.id.huaiyuinfos);
        birthInfoLayout = v.findViewById(R.id.buruinfos);

        certificateView = v.findViewById(R.id.zhengjianku);
        imageList = v.findViewById(R.id.upload_image);
        // Horizontal layout with reverseLayout set to true, so the items are laid out starting
        // from the end side of the row.
        imageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        imageList.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(
                WomenRecordDetailFragment.this, getActivity(), new ArrayList<>());
        adapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        adapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, "womenrecord"
                , "Y", "N");
        adapter.setIsHaveMSImg("N");
        adapter.setPickMode("photo");
        adapter.setEdit();
        // The listener is empty, so a changed attachment group only reaches a bean when buildBean
        // next reads getAffixNo().
        adapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
            }
        });
        imageList.setAdapter(adapter);

        // Opens the certificate picker with the current group number, and the group it returns
        // replaces the adapter's group.
        certificateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ty = ((FileAdapter) imageList.getAdapter()).getAffixNo();
                AppUtil.queryAllCerts(getActivity(), ty, new GroupNoListener() {

                    @Override
                    public void onGroupNoSelected(String groupNo) {
                        ((FileAdapter) imageList.getAdapter()).setAffixNo(groupNo);
                    }
                });
            }
        });

        // Validates the form, refuses a type that already has an open request, then inserts or
        // updates depending on applyHId.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = validateForm(WomenRecordDetailFragment.this);
                if (!isValid) {
                    return;
                }

                if (UiHelper.textViewEquals(recordTypeView, "怀孕备案")) {
                    if ("true".equals(hasPregnancyApply)) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   有怀孕类别的申请单正在处理中，暂不能申请！")
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        return;
                    }
                } else if (UiHelper.textViewEquals(recordTypeView, "哺乳备案")) {
                    if ("true".equals(hasBreastfeedApply)) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   有哺乳类别的申请单正在处理中，暂不能申请！")
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        return;
                    }
                }


                // applyHId is set only by onCreate from the arguments or by the insert response,
                // so the second save of a new form becomes an update.
                if (applyHId == null) {
                    submitNewApply();
                } else {
                    updateApply();
                }
                // Set as soon as the request is sent, not when its response arrives.
                getActivity().setResult(Activity.RESULT_OK);

            }
        });

        // Runs the same open-request checks as save, then requires saved. When the adapter's
        // isValid() returns true it shows the attachment dialog; otherwise it queries the
        // head-sign map and, in that callback, either posts the status or opens the workflow
        // screen.
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.textViewEquals(recordTypeView, "怀孕备案")) {
                    if ("true".equals(hasPregnancyApply)) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   有怀孕类别的申请单正在处理中，暂不能申请！")
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        return;
                    }
                } else if (UiHelper.textViewEquals(recordTypeView, "哺乳备案")) {
                    if ("true".equals(hasBreastfeedApply)) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   有哺乳类别的申请单正在处理中，暂不能申请！")
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                        return;
                    }
                }

                // Rebuilds from the views, so edits made since the last save leave saved false and
                // lead to the save-first prompt.
                checkChanged();
                if (saved) {
                    if (((FileAdapter) imageList.getAdapter()).isValid()) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("     " + getResources().getString(R.string.nvgongzhu))
                                .setNegativeButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                    } else {
                        // The branch on needWorkflow runs only after this query returns, and the
                        // result object is not used.
                        signHelper.queryHeadSignDeptMap(getActivity(), new CommonActionHelper.ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                if (!needWorkflow) {
                                    updateApplyStatus();
                                } else {
                                    String empJson = JSON.toJSONString(employee);
                                    Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                                    // Sends a fixed form code together with the same status
                                    // endpoint and id key that updateApplyStatus uses; request
                                    // code 1 sends the result to onActivityResult.
                                    intent.putExtra("OrderNo", formNo);
                                    intent.putExtra("FormNo", "HR005-FJZJ-NEW");
                                    intent.putExtra("EmployeeStr", empJson);
                                    intent.putExtra("Url", Urls.updateWomanApplyHState.getValue());
                                    intent.putExtra("IdName", "sepecialWomanApplyHId");
                                    intent.putExtra("HId", applyHId.toString());
                                    startActivityForResult(intent, 1);
                                }
                            }
                        });

                    }
                } else {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("请先保存再提交！")
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                }
            }
        });

        progressView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String empJson = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                // Shown only once the form is stored, so applyBean and applyHId are set.
                intent.putExtra("OrderNo", applyBean.getSpecialWomanFormNo());
                intent.putExtra("HId", applyHId.toString());
                intent.putExtra("FormNo", "HR005-FJZJ-NEW");
                intent.putExtra("EmployeeStr", empJson);
                intent.putExtra("status", applyBean.getSpecialWomanApplyStatus());
                startActivity(intent);
            }
        });

        // Needs birth times to be chosen first, checked by comparing with the click-to-fetch text,
        // and then offers the options under code 6.
        childCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.textViewEquals(birthTimesView, "请点击进行获取")) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          请先选择胎次！")
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                } else {
                    WomenRecordDetailFragment.showOptionDialog(WomenRecordDetailFragment.this, 6, birthTimesOptions);
                }
            }
        });

        // Needs the child count to be chosen first, then opens the picker under code 2, which
        // limits the earliest pregnancy date.
        pregnancyDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.textViewEquals(childCountView, "请点击进行获取")) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          请先选择几胞胎！")
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                } else {
                    showDatePicker(WomenRecordDetailFragment.this, 2);
                }
            }
        });

        // Has no prerequisite and opens the picker under code 3, which limits the date to the last
        // year.
        childBirthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(WomenRecordDetailFragment.this, 3);
            }
        });

        // The record type can be picked only after the location view leaves its click-to-fetch
        // text.
        recordTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.textViewEquals(areaView, "请点击进行获取")) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("         请先选择所在楼栋！")
                            .setNegativeButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                } else {
                    WomenRecordDetailFragment.showOptionDialog(WomenRecordDetailFragment.this, 1, applyTypeOptions);
                }
            }
        });

        // A null or empty tree only shows a toast, because the dialog is built from its first
        // entries.
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaList == null || areaList.size() == 0) {
                    UiHelper.showWomenRecordToast(WomenRecordDetailFragment.this, "获取工作地点信息失败", Toast.LENGTH_SHORT);
                } else WomenRecordDetailFragment.this.areaDialog.show();
            }
        });

        birthTimesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WomenRecordDetailFragment.showOptionDialog(WomenRecordDetailFragment.this, 4, birthTimesOptions);
            }
        });

        dangerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WomenRecordDetailFragment.showOptionDialog(WomenRecordDetailFragment.this, 5, yesNoOptions);
            }
        });

        // A stored record opens read-only; for status "0" or "X" the save bar is shown again with
        // signing turned on, so the record can be signed without entering edit mode.
        if (applyBean != null) {
            disableEditing();

            // The certificate picker is shown only for those two statuses.
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                saveLayout.setVisibility(View.VISIBLE);
                signButton.setEnabled(true);
                certificateView.setVisibility(View.VISIBLE);
            } else {
                certificateView.setVisibility(View.GONE);
            }

        } else {
            // A new form opens ready for input.
            enableEditing();
            // A new form cannot be signed until it has been saved, and has no progress to show.
            signButton.setEnabled(false);
            progressView.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Runs before onCreateView: it starts the employee, sign-need and area requests, which finish
     * asynchronously, then reads the stored record and the open-request flags from the arguments
     * and chooses whether to show the options menu.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("三期女工备案申请");
        signHelper = new CommonActionHelper(getActivity());


        this.loadEmployeeInfo();
        // The sign-need query is a POST with no parameters, no token and no loading indicator;
        // SignNeededCallback handles the response.
        String url = Urls.queryNeedSign.getValue();
        HashMap<String, Object> args = new HashMap<>();
        HttpRequestHelper.execute(getActivity(),
                new HttpJsonAsyncOptions(
                        false,
                        "",
                        false,
                        RequestType.POST,
                        url,
                        args,
                        new SignNeededCallback(WomenRecordDetailFragment.this)));

        RequestType requestType = RequestType.GET;
        url = Urls.queryAreas.getValue();
        String token = AppUtil.getToken(getActivity());

        // The area tree request shows a loading message, and WomenAreaCallback handles the
        // response.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载楼栋信息",
                false, requestType, url, token,
                new WomenAreaCallback(WomenRecordDetailFragment.this));
        HttpRequestHelper.execute(getActivity(), options);

        loadEmployeeInfo();

        pleaseSelectText = getActivity().getResources().getString(R.string.pleaselect);
        applyTypeOptions = new String[]{"怀孕备案", "哺乳备案"};
        birthTimesOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        yesNoOptions = new String[]{"是", "否"};
        Bundle arguments = getArguments();
        setHasOptionsMenu(true);
        // The argument keys are fully qualified strings that the launching code has to use
        // exactly; a stored record is given as JSON text and parsed into applyBean.
        applyJsonStr = arguments.getString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr");
        applyBean = JSON.parseObject(applyJsonStr, SpecialWomanApplyB.class);

        hasPregnancyApply = arguments.getString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai");
        hasBreastfeedApply = arguments.getString("com.valnovo.ccifamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai");
        if (applyBean != null) {
            this.formNo = applyBean.getSpecialWomanFormNo();
            this.applyStatus = applyBean.getSpecialWomanApplyStatus();

            applyHId = applyBean.getSpecialWomanApplyHId();
            applyBId = applyBean.getSpecialWomanApplyBId();

        }

        // A stored record shows the menu only for status "0" or "X"; a new form always shows it.
        if (this.applyHId != null) {
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }


            // Only status "0" leaves editLocked false, so a rejected record ("X") has the menu but
            // is still marked locked.
            if ("0".equals(applyStatus)) {
                editLocked = false;
            } else {
                editLocked = true;
            }
        } else {
            setHasOptionsMenu(true);
        }
    }

    /**
     * A fresh MenuInflater for the activity replaces the one passed in. The single item's title
     * marks the mode: cancel for a new form, which starts editable, and edit for a stored one.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;
        if (this.applyHId == null) {
            menu.getItem(0).setTitle("取消");
        } else {
            menu.getItem(0).setTitle("编辑");
        }


        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Toggles the mode by the item's title. Leaving edit mode refills the views or blanks them
     * straight away, without the confirmation that confirmDiscard and handleBack show. Titles are
     * set from R.string.quxiao and R.string.bianji but compared with literals.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item_bianji:
                if (item.getTitle().equals("编辑")) {
                    item.setTitle(R.string.quxiao);
                    enableEditing();
                } else if (item.getTitle().equals("取消")) {
                    item.setTitle(R.string.bianji);
                    disableEditing();
                    if (applyBean != null) {
                        fillForm();
                    } else {
                        areaView.setText(R.string.pleaselect);
                        recordTypeView.setText(R.string.pleaselect);
                        pregnancyInfoLayout.setVisibility(View.GONE);
                        birthInfoLayout.setVisibility(View.GONE);

                        childBirthdayView.setText(R.string.pleaselect);
                        lateChildbirthView.setText("由系统自动算出");
                        breastfeedDateView.setText("由系统自动算出");

                        birthTimesView.setText(R.string.pleaselect);
                        childCountView.setText(R.string.pleaselect);
                        pregnancyDateView.setText(R.string.pleaselect);
                        pregnancyTypeView.setText("由系统自动算出");
                        dueDateView.setText("由系统自动算出");
                    }
                }

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Returns null; the layout is inflated and bound in onCreateView instead.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Left empty, like initListeners and initData below; the views, listeners and data loading are
     * set up in onCreate and onCreateView.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

}
