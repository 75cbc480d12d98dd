/*
 * Builds the search form in code inside a ScrollView: a keyword, a province and city wheel pair,
 * an education wheel pair, four multiple-choice rows and a search button. The same method then
 * starts six requests for education types, the region tree and the four option lists. Each request
 * is given a callback holding this fragment, and the fields declared here are what search later
 * reads. search skips region or education when their lists are still null or empty. An unchecked
 * or not-yet-loaded choice row sends an empty string, so a search made before the answers arrive
 * still sends the other conditions.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.ccifamily.activity.DatingSearchListActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.AdminRegion;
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
import java.util.List;
import java.util.Map;

import app.common.UiHelper;

/**
 * Member search: keyword, home region (province and city wheels), education range (two wheels),
 * and multiple choices of marital status, children, house and car, each led by "不限". The
 * matches (queryMemberListByCon) open in DatingSearchListActivity.
 */
public class DatingSearchFragment extends BaseFragment {

    /**
     * Table whose column descriptions supply the education levels and the four option lists.
     */
    private static final String TABLE_NAME = "HR_DATING_MEMBER";

    /** Earlier choices that the option lists pre-check; none when the search starts afresh. */
    DatingMember memberInfo;
    DatingMember searchCondition;

    /**
     * regions and regionNames share indexes with the province wheel; childRegions and
     * childRegionNames share indexes with the city wheel.
     */
    List<AdminRegion> regions;
    String[] regionNames;
    List<AdminRegion> childRegions;
    String[] childRegionNames;
    WheelView provinceWheel;
    WheelView cityWheel;

    /**
     * Raw list whose items search casts to TableColumnDesc; each index matches a row of both
     * education wheels.
     */
    List typeList;
    String[] typeNames;
    WheelView firstWheel;
    WheelView secondWheel;

    /**
     * Option names in display order, where index 0 is "不限". The map turns a name into the value
     * sent, and the checked array runs parallel to the names.
     */
    final List<String> maritalStatusNames = new ArrayList<>();
    final Map<String, String> maritalStatusValues = new HashMap<>();
    boolean[] maritalStatusChecked;
    final List<String> childInfoNames = new ArrayList<>();
    final Map<String, String> childInfoValueMap = new HashMap<>();
    boolean[] childInfoChecked;
    /**
     * House and car look up their values in the shared valueDescMap, by description.
     */
    final List<String> houseOptions = new ArrayList<>();
    boolean[] houseSelected;
    final List<String> carOptions = new ArrayList<>();
    boolean[] carSelected;
    /** House and car values by their descriptions. */
    final Map<String, String> valueDescMap = new HashMap<>();

    private EditText keywordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("搜索");
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root);

        keywordView = new EditText(getActivity());
        keywordView.setHint("工號或姓名");
        root.addView(keywordView);
        addLabel(root, "居住地");
        LinearLayout regionRow = new LinearLayout(getActivity());
        root.addView(regionRow);
        provinceWheel = addWheel(regionRow);
        cityWheel = addWheel(regionRow);
        // A province change rebuilds the city wheel from that province's children. A province
        // without children gives an empty array, and search then leaves out homeCity.
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                childRegions = regions.get(newVal).getChildren() != null ? regions.get(newVal).getChildren() : new ArrayList<AdminRegion>();
                childRegionNames = new String[childRegions.size()];
                for (int i = 0; i < childRegions.size(); i++) {
                    childRegionNames[i] = childRegions.get(i).getAreaName();
                }
                cityWheel.setAdapter(new StrericWheelAdapter(childRegionNames));
            }
        });
        addLabel(root, "學歷（最低 - 最高）");
        LinearLayout eduRow = new LinearLayout(getActivity());
        root.addView(eduRow);
        firstWheel = addWheel(eduRow);
        secondWheel = addWheel(eduRow);
        // Each kind number must match the order in checked(): 0 marital, 1 children, 2 house, 3
        // car.
        addChoice(root, "婚姻狀況", maritalStatusNames, 0);
        addChoice(root, "子女情況", childInfoNames, 1);
        addChoice(root, "住房情況", houseOptions, 2);
        addChoice(root, "購車情況", carOptions, 3);
        Button searchButton = new Button(getActivity());
        searchButton.setText("搜索");
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        root.addView(searchButton);

        String token = AppUtil.getToken(getActivity());
        // Education levels come from the DEGRESS column; the region tree comes from a separate
        // two-level query.
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryColumnDescDegress.getValue(), UiHelper.pairMap("tableName", TABLE_NAME, "columnName", "DEGRESS"),
                token, new DatingSearchTypesCallback(this)));
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryAdminRegionTwo.getValue(), null, token, new DatingRegionCallback(this)));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "MARITAL_STATUS", new DatingSearchColumnCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "CHILD_INFO", new DatingSearchOptionCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "HOUSE_INFO", new DatingSearchHouseCallback(this));
        CommonActionHelper.queryColumnDesc(getActivity(), TABLE_NAME, "CAR_INFO", new DatingSearchCarCallback(this));
        return scrollView;
    }

    private void addLabel(LinearLayout parent, String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        parent.addView(label);
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(getActivity());
        // A width of 0 with weight 1 gives the two wheels of a row equal halves.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** A row that opens a multiple choice; kind 0 marital, 1 children, 2 house, 3 car. */
    private void addChoice(LinearLayout parent, final String title, final List<String> items, final int kind) {
        addLabel(parent, title);
        final TextView view = new TextView(getActivity());
        view.setHint("不限");
        view.setPadding(0, 10, 0, 10);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is read at tap time because it is assigned only when its answer
                // arrives. Before then the tap does nothing.
                final boolean[] checked = checked(kind);
                if (checked == null) {
                    return;
                }
                // The fragment's own array is passed by reference, so any change made through it
                // is what search later reads.
                DatingInfoEditFragment.showChoices(title, items, checked, view);
            }
        });
        parent.addView(view);
    }

    private boolean[] checked(int kind) {
        // Any kind other than 0, 1 or 2 falls through to carSelected.
        return kind == 0 ? maritalStatusChecked : kind == 1 ? childInfoChecked : kind == 2 ? houseSelected : carSelected;
    }

    /** The checked entries' values joined by ","; a checked "不限" (index 0) gives "". */
    private String joinChecked(List<String> items, boolean[] checked, Map<String, String> values) {
        StringBuilder builder = new StringBuilder();
        // The loop stops at the shorter of items and checked. A null array gives "".
        for (int i = 0; checked != null && i < items.size() && i < checked.length; i++) {
            if (!checked[i]) {
                continue;
            }
            // If "不限" is checked, the condition is dropped whatever else is checked.
            if (i == 0) {
                return "";
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            // For names ["不限", "A", "B"] checked [false, true, true], the result is A's value,
            // then ",", then B's value.
            builder.append(values.get(items.get(i)));
        }
        return builder.toString();
    }

    /** Sends the conditions and opens the matches; no match gives a toast. */
    void search() {
        // The trimmed keyword is sent as the condition and also passed on as the results' title.
        final String keyword = keywordView.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        // Province and city are taken from the wheels' current positions. The city is left out
        // when the chosen province has no children.
        if (regions != null && !regions.isEmpty()) {
            params.put("homeProvince", regionNames[provinceWheel.getCurrentItem()]);
            if (childRegionNames != null && childRegionNames.length > 0) {
                params.put("homeCity", childRegionNames[cityWheel.getCurrentItem()]);
            }
        }
        if (typeList != null && !typeList.isEmpty()) {
            // Start and end are each read from their own wheel.
            params.put("degressStart", ((TableColumnDesc) typeList.get(firstWheel.getCurrentItem())).getColumnValue());
            params.put("degressEnd", ((TableColumnDesc) typeList.get(secondWheel.getCurrentItem())).getColumnValue());
        }
        // All four keys are always sent. "" stands for no restriction, whether nothing or "不限" was
        // checked.
        params.put("maritalStatus", joinChecked(maritalStatusNames, maritalStatusChecked, maritalStatusValues));
        params.put("childInfo", joinChecked(childInfoNames, childInfoChecked, childInfoValueMap));
        params.put("houseInfo", joinChecked(houseOptions, houseSelected, valueDescMap));
        params.put("carInfo", joinChecked(carOptions, carSelected, valueDescMap));
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(true, "搜索中", true, RequestType.POST,
                Urls.queryMemberListByCon.getValue(), params, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // On failure nothing more happens here.
                if (!success) {
                    return;
                }
                JSONArray members = JSON.parseObject(result).getJSONArray("datingMemberList");
                // An absent or empty datingMemberList shows a toast and keeps the form open.
                if (members == null || members.isEmpty()) {
                    Toast.makeText(getActivity(), "沒有符合條件的會員", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), DatingSearchListActivity.class);
                // These keys match the ones DatingSearchListFragment reads from its arguments; the
                // members travel as a JSON string.
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.DatingSearchListFragment.keyword", keyword);
                intent.putExtra("jsonStr", members.toJSONString());
                startActivity(intent);
            }
        }));
    }
}
