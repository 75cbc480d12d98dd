/*
 * Builds a five-section profile form in code and requests the member record. Only after the first
 * record has arrived does it start the eight option requests, whose callbacks fill the wheels and
 * the partner choice lists. When the user changes a wheel, it is added to turnedWheels. On save, a
 * wheel is copied back only if it is in that set and its adapter has items. Free text and the
 * checkbox are always copied. Partner requirements go into the first DatingMateReq, which is
 * created if none exists. The member is serialized with Gson, posted under "datingMember", and the
 * host activity finishes on success.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.AdminRegion;
import com.valnovo.ccifamily.bean.DatingMateReq;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.UiHelper;

/**
 * Edits the signed-in user's dating profile (hosted by DatingInfoEditActivity, whose save menu
 * calls {@link #saveDatingInfo}). The member comes from queryMemberByEmpNo; the choices come from
 * the column descriptions and the region tree; updateDatingMember stores the whole member. The
 * argument "DatingInfoEditFragment.scrollType" scrolls to a section: "1" mine info, "2" oneself,
 * "3" partner requirements, "4" interests, "5" basic info. A wheel only changes the member when the
 * user has turned it.
 */
public class DatingInfoEditFragment extends BaseFragment {

    /**
     * The table whose column descriptions supply every option list requested in loadOptions.
     */
    private static final String TABLE_NAME = "HR_DATING_MEMBER";

    DatingMember datingMember;

    // region tree (DatingRegionLoadCallback): start = home, end = origin, optional = partner's home
    List<AdminRegion> regions;
    String[] regionNames;
    WheelView startRegionWheel;
    WheelView endRegionWheel;
    /**
     * Shared by the home and origin city wheels; childrenOf overwrites it with whichever province
     * list it built last.
     */
    List<AdminRegion> childRegions;
    String[] childRegionNames;
    WheelView startChildWheel;
    WheelView endChildWheel;
    /**
     * Starts empty, so childrenOf(true, …) works before the region answer arrives and yields only
     * 不限.
     */
    List<AdminRegion> optionalRegions = new ArrayList<>();
    String[] optionalRegionNames;
    WheelView optionalRegionWheel;
    List<AdminRegion> optionalChildRegions;
    String[] optionalChildRegionNames;
    WheelView optionalChildWheel;

    // degrees (DatingInfoTypesCallback: partner's range; DatingTypesCallback2: own degree)
    List<TableColumnDesc> typeList;
    String[] typeNames;
    WheelView firstTypeWheel;
    WheelView secondTypeWheel;
    WheelView typeWheelView;
    // blood types (DatingTypesCallback)
    List<TableColumnDesc> types;
    WheelView typeWheel;

    // house (DatingMateOptionsCallback)
    boolean[] houseCheckedStates;
    /**
     * houseDescList holds the descriptions shown. houseValueMap maps each description to its code,
     * and both the own-house wheel and the partner's house choice use it.
     */
    List<String> houseDescList = new ArrayList<>();
    Map<String, String> houseValueMap = new HashMap<>();
    String[] houseWheelItems;
    WheelView houseWheelView;
    // car (DatingMateColumnCallback)
    boolean[] selectedFlags;
    /**
     * The car counterparts of the house fields: options are the descriptions, and valueMap turns a
     * description into its code.
     */
    List<String> options = new ArrayList<>();
    Map<String, String> valueMap = new HashMap<>();
    String[] valueStrings;
    WheelView wheelView;
    // marital status and children (MaritalStatusOptionsCallback, ChildInfoOptionsCallback)
    boolean[] maritalStatusChecked;
    List<String> maritalStatusList = new ArrayList<>();
    /**
     * One map from description to code, shared by marital status and children, both on save and in
     * joinChecked.
     */
    Map<String, String> columnValueMap = new HashMap<>();
    String[] maritalStatusArray;
    WheelView maritalStatusWheel;
    boolean[] childInfoChecked;
    List<String> childInfoList = new ArrayList<>();
    String[] childInfoArray;
    WheelView childInfoWheel;

    /**
     * The wheels the user has changed. saveDatingInfo writes a wheel's choice only if the wheel is
     * in this set.
     */
    private final Set<WheelView> turnedWheels = new HashSet<>();
    /**
     * Set on the first bindMember, so binding again does not resend the option requests.
     */
    private boolean optionsLoaded;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to post finish
     * after a successful save.
     */
    private final Handler handler = new Handler();

    private ScrollView scrollView;
    /**
     * Filled by addSection at indexes 0 to 4; scrollType "1" to "5" selects index scrollType - 1.
     */
    private final View[] sections = new View[5];
    private EditText loveDeclarationView;
    private CheckBox personalPublicView;
    private EditText oneselfInfoView;
    private EditText ageRangeView;
    private EditText heightRangeView;
    private EditText mateIncomeRangeView;
    private TextView mateMaritalView;
    private TextView mateChildView;
    private TextView mateHouseView;
    private TextView mateCarView;
    private EditText intrestingView;
    private EditText heightView;
    private EditText incomeRangeView;
    private EditText mobilePhoneView;
    private EditText weChatView;
    private EditText qqView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("編輯資料");
        scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root);

        LinearLayout mine = addSection(root, 0, "我的資料");
        loveDeclarationView = addEdit(mine, "愛情宣言");
        personalPublicView = new CheckBox(getActivity());
        personalPublicView.setText("公開個人資料");
        mine.addView(personalPublicView);

        LinearLayout oneself = addSection(root, 1, "自我介紹");
        oneselfInfoView = addEdit(oneself, "自我介紹");

        LinearLayout partner = addSection(root, 2, "擇偶要求");
        ageRangeView = addEdit(partner, "年齡");
        heightRangeView = addEdit(partner, "身高");
        addLabel(partner, "學歷（最低 - 最高）");
        LinearLayout eduRow = new LinearLayout(getActivity());
        partner.addView(eduRow);
        firstTypeWheel = addWheel(eduRow);
        secondTypeWheel = addWheel(eduRow);
        mateIncomeRangeView = addEdit(partner, "收入");
        addLabel(partner, "居住地");
        LinearLayout mateRegionRow = new LinearLayout(getActivity());
        partner.addView(mateRegionRow);
        optionalRegionWheel = addWheel(mateRegionRow);
        optionalChildWheel = addWheel(mateRegionRow);
        mateMaritalView = addChoice(partner, "婚姻狀況", 0);
        mateChildView = addChoice(partner, "子女情況", 1);
        mateHouseView = addChoice(partner, "住房情況", 2);
        mateCarView = addChoice(partner, "購車情況", 3);

        LinearLayout interest = addSection(root, 3, "興趣愛好");
        intrestingView = addEdit(interest, "興趣愛好");

        LinearLayout basic = addSection(root, 4, "基本資料");
        heightView = addEdit(basic, "身高");
        // Numeric input with a decimal point, to suit the Float.valueOf in saveDatingInfo.
        heightView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        incomeRangeView = addEdit(basic, "收入");
        mobilePhoneView = addEdit(basic, "手機");
        mobilePhoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        weChatView = addEdit(basic, "微信");
        qqView = addEdit(basic, "QQ");
        addLabel(basic, "學歷");
        typeWheelView = addWheel(basic);
        addLabel(basic, "血型");
        typeWheel = addWheel(basic);
        addLabel(basic, "居住地");
        LinearLayout homeRow = new LinearLayout(getActivity());
        basic.addView(homeRow);
        startRegionWheel = addWheel(homeRow);
        startChildWheel = addWheel(homeRow);
        addLabel(basic, "籍貫");
        LinearLayout originRow = new LinearLayout(getActivity());
        basic.addView(originRow);
        endRegionWheel = addWheel(originRow);
        endChildWheel = addWheel(originRow);
        addLabel(basic, "婚姻狀況");
        maritalStatusWheel = addWheel(basic);
        addLabel(basic, "子女情況");
        childInfoWheel = addWheel(basic);
        addLabel(basic, "住房情況");
        houseWheelView = addWheel(basic);
        addLabel(basic, "購車情況");
        wheelView = addWheel(basic);

        // Each province wheel refills its own city wheel. RegionChangeListener also adds the
        // province wheel to turnedWheels itself.
        startRegionWheel.setOnValueChangedListener(new RegionChangeListener(startChildWheel, false));
        endRegionWheel.setOnValueChangedListener(new RegionChangeListener(endChildWheel, false));
        // Only the partner's pair is optional, so only its city list starts with 不限.
        optionalRegionWheel.setOnValueChangedListener(new RegionChangeListener(optionalChildWheel, true));

        // Only the member is requested here; the option lists follow from bindMember.
        loadMember();
        return scrollView;
    }

    private LinearLayout addSection(LinearLayout root, int index, String title) {
        LinearLayout section = new LinearLayout(getActivity());
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(20, 20, 20, 20);
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextSize(18);
        section.addView(titleView);
        root.addView(section);
        // The section is stored by index so that scrollToSection can find its top later.
        sections[index] = section;
        return section;
    }

    private void addLabel(LinearLayout parent, String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        parent.addView(label);
    }

    private EditText addEdit(LinearLayout parent, String hint) {
        addLabel(parent, hint);
        EditText edit = new EditText(getActivity());
        edit.setHint(hint);
        parent.addView(edit);
        return edit;
    }

    private WheelView addWheel(LinearLayout parent) {
        final WheelView wheel = new WheelView(getActivity());
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any change, even one back to the original item, marks the wheel as turned.
                turnedWheels.add(wheel);
            }
        });
        // Zero width with weight 1 splits a row evenly when it holds two wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** A row that opens a multiple choice of the partner's options; kind 0 marital, 1 children, 2 house, 3 car. */
    private TextView addChoice(LinearLayout parent, final String title, final int kind) {
        addLabel(parent, title);
        final TextView view = new TextView(getActivity());
        view.setHint("請選擇");
        view.setPadding(0, 10, 0, 10);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, because the lists and arrays are filled by callbacks
                // after the view has been built.
                final List<String> items = choiceItems(kind);
                final boolean[] checked = choiceChecked(kind);
                // Until an option callback has created the checked array, a tap on the row does
                // nothing.
                if (checked == null) {
                    return;
                }
                showChoices(title, items, checked, view);
            }
        });
        parent.addView(view);
        return view;
    }

    /** A multiple choice of items under title; 確定 shows the checked ones in view. */
    static void showChoices(String title, final List<String> items, final boolean[] checked, final TextView view) {
        // Changes go to a copy, so dismissing the dialog leaves checked untouched; only 確定 copies
        // them back.
        final boolean[] pending = checked.clone();
        new AlertDialog.Builder(view.getContext())
                .setTitle(title)
                .setMultiChoiceItems(items.toArray(new String[0]), pending, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        pending[which] = isChecked;
                    }
                })
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Copies into the caller's array rather than replacing it, so the fragment
                        // field that choiceChecked returned sees the change.
                        System.arraycopy(pending, 0, checked, 0, checked.length);
                        // The row shows the descriptions, with no map; codes are worked out only
                        // on save.
                        view.setText(joinChecked(items, checked, null));
                    }
                })
                .show();
    }

    private List<String> choiceItems(int kind) {
        // kind 3, and any other value, falls through to the car options.
        return kind == 0 ? maritalStatusList : kind == 1 ? childInfoList : kind == 2 ? houseDescList : options;
    }

    private boolean[] choiceChecked(int kind) {
        return kind == 0 ? maritalStatusChecked : kind == 1 ? childInfoChecked : kind == 2 ? houseCheckedStates : selectedFlags;
    }

    /**
     * The checked entries joined by ",", mapped through values when given. A checked "不限" (index 0)
     * stands alone.
     */
    private static String joinChecked(List<String> items, boolean[] checked, Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        if (checked == null) {
            return "";
        }
        // Stops at the shorter of items and checked.
        for (int i = 0; i < items.size() && i < checked.length; i++) {
            if (!checked[i]) {
                continue;
            }
            String item = values != null ? values.get(items.get(i)) : items.get(i);
            // Example: items [不限, A, B] with all three checked return 不限 at once; with only A and
            // B checked the result is "A,B".
            if (i == 0) {
                return item;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /** Refills a child wheel when its province wheel turns; optional regions lead with "不限". */
    private class RegionChangeListener implements NumberPicker.OnValueChangeListener {
        private final WheelView childWheel;
        private final boolean optional;

        RegionChangeListener(WheelView childWheel, boolean optional) {
            this.childWheel = childWheel;
            this.optional = optional;
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Records the province wheel as turned, because its change arrives at this listener.
            turnedWheels.add((WheelView) picker);
            // The city wheel gets the new province's cities and resets to its first entry, which
            // on the partner's wheel is 不限.
            childWheel.setAdapter(new StrericWheelAdapter(childNames(optional, newVal)));
            childWheel.setCurrentItem(0);
        }
    }

    /**
     * Builds the city list for a province index and, as a side effect, stores it in childRegions
     * or optionalChildRegions. An index past the end or a province without children gives only 不限
     * when optional, and an empty list otherwise.
     */
    private List<AdminRegion> childrenOf(boolean optional, int provinceIndex) {
        List<AdminRegion> list = optional ? optionalRegions : regions;
        List<AdminRegion> children = new ArrayList<>();
        if (optional) {
            AdminRegion any = new AdminRegion();
            any.setAreaName("不限");
            any.setAreaNo("0");
            children.add(any);
        }
        if (list != null && provinceIndex < list.size() && list.get(provinceIndex).getChildren() != null) {
            children.addAll(list.get(provinceIndex).getChildren());
        }
        if (optional) {
            optionalChildRegions = children;
        } else {
            childRegions = children;
        }
        return children;
    }

    private String[] childNames(boolean optional, int provinceIndex) {
        List<AdminRegion> children = childrenOf(optional, provinceIndex);
        String[] names = new String[children.size()];
        for (int i = 0; i < children.size(); i++) {
            names[i] = children.get(i).getAreaName();
        }
        return names;
    }

    void loadMember() {
        // Keyed only by the signed-in user's number, so the form always edits that user's own
        // record.
        HashMap params = UiHelper.singletonMap("empNo", AppUtil.getUserNo(getActivity()));
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "查詢中", false, RequestType.POST,
                Urls.queryMemberByEmpNo.getValue(), params, AppUtil.getToken(getActivity()), new DatingMemberLoadCallback(this)));
    }

    /** Shows the loaded member in the form and then, once, loads the choices (they preselect from it). */
    void bindMember() {
        loveDeclarationView.setText(datingMember.getLoveDeclaration());
        // Only "Y" checks the box; null or any other value leaves it unchecked. Saving writes back
        // either Y or N.
        personalPublicView.setChecked("Y".equals(datingMember.getIsPersonalPublic()));
        oneselfInfoView.setText(datingMember.getOneselfInfo());
        intrestingView.setText(datingMember.getIntresting());
        // A missing height shows as an empty field, and an empty field saves as null.
        heightView.setText(datingMember.getHeight() != null ? datingMember.getHeight().toString() : "");
        incomeRangeView.setText(datingMember.getIncomeRange());
        mobilePhoneView.setText(datingMember.getMobilePhone());
        weChatView.setText(datingMember.getWeChatNo());
        qqView.setText(datingMember.getQqNo());
        // Only the first mate requirement is shown here, and only the first is edited on save.
        if (datingMember.getDatingMateReqList() != null && datingMember.getDatingMateReqList().size() > 0) {
            DatingMateReq mate = datingMember.getDatingMateReqList().get(0);
            ageRangeView.setText(mate.getAgeRange());
            heightRangeView.setText(mate.getHeightRange());
            mateIncomeRangeView.setText(mate.getIncomeRange());
            mateMaritalView.setText(mate.getMaritalStatusDesc());
            mateChildView.setText(mate.getChildInfoDesc());
            mateHouseView.setText(mate.getHouseInfoDesc());
            mateCarView.setText(mate.getCarInfoDesc());
        }
        if (!optionsLoaded) {
            optionsLoaded = true;
            loadOptions();
        }
        // Runs on every bind, so each loaded record scrolls to the requested section again.
        scrollToSection();
    }

    private void loadOptions() {
        String token = AppUtil.getToken(getActivity());
        // The same DEGRESS query is sent twice, each time with its own callback, so the partner
        // range wheels and the own-degree wheel are filled independently.
        String url = Urls.queryColumnDescDegress.getValue();
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                UiHelper.pairMap("tableName", TABLE_NAME, "columnName", "DEGRESS"), token, new DatingInfoTypesCallback(this)));
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                UiHelper.pairMap("tableName", TABLE_NAME, "columnName", "DEGRESS"), token, new DatingTypesCallback2(this)));
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                UiHelper.pairMap("tableName", TABLE_NAME, "columnName", "BLOOD_TYPE"), token, new DatingTypesCallback(this)));
        // The region tree request has no parameters.
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryAdminRegionTwo.getValue(), null, token, new DatingRegionLoadCallback(this)));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "MARITAL_STATUS", new MaritalStatusOptionsCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "CHILD_INFO", new ChildInfoOptionsCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "HOUSE_INFO", new DatingMateOptionsCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "CAR_INFO", new DatingMateColumnCallback(this));
    }

    private void scrollToSection() {
        // scrollType must be a single digit from 1 to 5. For example, "3" gives sections[2], the
        // partner section. Any other value, or missing arguments, leaves the scroll position
        // unchanged.
        String scrollType = getArguments() != null ? getArguments().getString("DatingInfoEditFragment.scrollType") : null;
        if (scrollType == null || !scrollType.matches("[1-5]")) {
            return;
        }
        final View section = sections[Integer.parseInt(scrollType) - 1];
        // Posted so that the scroll runs after layout, when getTop returns the section's real
        // position.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, section.getTop());
            }
        });
    }

    private boolean turned(WheelView... wheels) {
        for (WheelView wheel : wheels) {
            // True if any of the given wheels was turned and has items, so a wheel whose options
            // never loaded is ignored even if it was touched.
            if (turnedWheels.contains(wheel) && wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private String regionName(List<AdminRegion> list, WheelView wheel) {
        // Null when the list is missing or the wheel index is past its end.
        return list != null && wheel.getCurrentItem() < list.size() ? list.get(wheel.getCurrentItem()).getAreaName() : null;
    }

    /** Copies the form into the member and sends it to updateDatingMember. */
    public void saveDatingInfo() {
        // Saving before the member has loaded does nothing except show the toast.
        if (datingMember == null) {
            Toast.makeText(getActivity(), "資料尚未載入", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text fields are copied on every save, so clearing a field clears the stored value.
        datingMember.setLoveDeclaration(UiHelper.getTrimmedText(loveDeclarationView));
        datingMember.setIsPersonalPublic(personalPublicView.isChecked() ? "Y" : "N");
        datingMember.setOneselfInfo(UiHelper.getTrimmedText(oneselfInfoView));
        datingMember.setIntresting(UiHelper.getTrimmedText(intrestingView));
        String height = UiHelper.getTrimmedText(heightView);
        // A blank height saves as null; any other text goes through Float.valueOf, which throws on
        // text that is not a number.
        datingMember.setHeight("".equals(height) ? null : Float.valueOf(height));
        datingMember.setIncomeRange(UiHelper.getTrimmedText(incomeRangeView));
        datingMember.setMobilePhone(UiHelper.getTrimmedText(mobilePhoneView));
        datingMember.setWeChatNo(UiHelper.getTrimmedText(weChatView));
        datingMember.setQqNo(UiHelper.getTrimmedText(qqView));
        if (turned(typeWheelView)) {
            // The wheel index is used directly as an index into typeList, so the wheel's items
            // must be in typeList order.
            TableColumnDesc degree = typeList.get(typeWheelView.getCurrentItem());
            datingMember.setDegress(degree.getColumnValue());
            datingMember.setDegressName(degree.getValueDesc());
        }
        if (turned(typeWheel)) {
            TableColumnDesc bloodType = types.get(typeWheel.getCurrentItem());
            datingMember.setBloodType(bloodType.getColumnValue());
            datingMember.setBloodTypeName(bloodType.getValueDesc());
        }
        // Turning either wheel of a pair writes both the province and the city.
        if (turned(startRegionWheel, startChildWheel)) {
            datingMember.setHomeProvince(regionName(regions, startRegionWheel));
            // childrenOf rebuilds the cities from the current province instead of reading
            // childRegions, which the home and origin wheels share and may hold the other wheel's
            // list.
            datingMember.setHomeCity(regionName(childrenOf(false, startRegionWheel.getCurrentItem()), startChildWheel));
        }
        if (turned(endRegionWheel, endChildWheel)) {
            datingMember.setOriginProvince(regionName(regions, endRegionWheel));
            datingMember.setOriginCity(regionName(childrenOf(false, endRegionWheel.getCurrentItem()), endChildWheel));
        }
        if (turned(maritalStatusWheel)) {
            String desc = maritalStatusArray[maritalStatusWheel.getCurrentItem()];
            // The code is looked up by the description shown on the wheel.
            datingMember.setMaritalStatus(columnValueMap.get(desc));
            datingMember.setMaritalStatusName(desc);
        }
        if (turned(childInfoWheel)) {
            String desc = childInfoArray[childInfoWheel.getCurrentItem()];
            datingMember.setChildInfo(columnValueMap.get(desc));
            datingMember.setChildInfoName(desc);
        }
        if (turned(houseWheelView)) {
            String desc = houseWheelItems[houseWheelView.getCurrentItem()];
            // House and car codes are stored on the member as integers, while the partner's
            // choices below keep joined strings.
            datingMember.setHouseInfo(Integer.valueOf(houseValueMap.get(desc)));
            datingMember.setHouseInfoName(desc);
        }
        if (turned(wheelView)) {
            String desc = valueStrings[wheelView.getCurrentItem()];
            datingMember.setCarInfo(Integer.valueOf(valueMap.get(desc)));
            datingMember.setCarInfoName(desc);
        }

        // A member without mate requirements gets one empty DatingMateReq, so the partner fields
        // have somewhere to go.
        if (datingMember.getDatingMateReqList() == null || datingMember.getDatingMateReqList().isEmpty()) {
            List<DatingMateReq> mates = new ArrayList<>();
            mates.add(new DatingMateReq());
            datingMember.setDatingMateReqList(mates);
        }
        DatingMateReq mate = datingMember.getDatingMateReqList().get(0);
        mate.setAgeRange(UiHelper.getTrimmedText(ageRangeView));
        mate.setHeightRange(UiHelper.getTrimmedText(heightRangeView));
        mate.setIncomeRange(UiHelper.getTrimmedText(mateIncomeRangeView));
        if (turned(firstTypeWheel, secondTypeWheel)) {
            // Stored only as description text "min-max"; for example, wheels on 大專 and 碩士 give
            // "大專-碩士", and no codes are saved for the range.
            mate.setEduRangeDesc(typeList.get(firstTypeWheel.getCurrentItem()).getValueDesc() + "-"
                    + typeList.get(secondTypeWheel.getCurrentItem()).getValueDesc());
        }
        if (turned(optionalRegionWheel, optionalChildWheel)) {
            mate.setHomeProvince(regionName(optionalRegions, optionalRegionWheel));
            // The partner's city list starts with 不限, so city index 0 saves 不限 as the city name.
            mate.setHomeCity(regionName(childrenOf(true, optionalRegionWheel.getCurrentItem()), optionalChildWheel));
        }
        // Once an option list has loaded, both its description and code strings are rewritten from
        // the checked array, even if the user never opened the dialog.
        if (maritalStatusChecked != null) {
            mate.setMaritalStatusDesc(joinChecked(maritalStatusList, maritalStatusChecked, null));
            mate.setMaritalStatus(joinChecked(maritalStatusList, maritalStatusChecked, columnValueMap));
        }
        if (childInfoChecked != null) {
            mate.setChildInfoDesc(joinChecked(childInfoList, childInfoChecked, null));
            mate.setChildInfo(joinChecked(childInfoList, childInfoChecked, columnValueMap));
        }
        if (houseCheckedStates != null) {
            mate.setHouseInfoDesc(joinChecked(houseDescList, houseCheckedStates, null));
            mate.setHouseInfo(joinChecked(houseDescList, houseCheckedStates, houseValueMap));
        }
        if (selectedFlags != null) {
            mate.setCarInfoDesc(joinChecked(options, selectedFlags, null));
            mate.setCarInfo(joinChecked(options, selectedFlags, valueMap));
        }

        // Gson with this date pattern serializes the member, and its output is reparsed with
        // fastjson so that it nests as an object inside dataJson.
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject dataJson = new JSONObject();
        dataJson.put("datingMember", JSON.parse(gson.toJsonTree(datingMember).getAsJsonObject().toString()));
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.updateDatingMember.getValue());
        builder.token(AppUtil.getToken(getActivity()));
        builder.jsonBody(dataJson.toJSONString());
        builder.showLoading();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    // finish is posted rather than called directly, and getActivity is checked
                    // again because the fragment may have been detached by the time the post runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                } else {
                    // On failure, the form stays open with the user's edits, and they have already
                    // been copied into datingMember.
                    Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }
}
