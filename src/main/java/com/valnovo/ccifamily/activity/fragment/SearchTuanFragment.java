/*
 * Shows a search box pre-filled with a key passed in the fragment arguments, plus a panel of past
 * queries kept in SharedPreferences under searchTuanHistory as a JSON string array. Picking a past
 * entry or pressing the query button puts the key into a result Intent, sets RESULT_OK on the host
 * activity and finishes it. A query is appended to the list and the whole list is written back
 * only when it is non-empty and not yet stored. Every listener reads the searchHistory field:
 * onCreateView loads it first, and the clear button replaces it with an empty list.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.SearchHistoryAdapter;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchTuanFragment extends BaseFragment
{
    private LinearLayout historyLayout;
    private ListView historyList;

    private View clearInputButton;
    private View queryButton;

    /**
     * Both handles point to the same private preferences file. The single editor is reused by the
     * clear and query handlers, and each of them commits straight away.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private TextView clearHistoryButton;
    private EditText searchInput;
    /**
     * Initial text for the box. onCreate reads it from the arguments and onCreateView applies it
     * once.
     */
    private String searchKey;
    //历史记录
    private List<String> searchHistory;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("\u641c\u7d22\u5718\u8cfc\u4fe1\u606f");
        setHasOptionsMenu(true);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle. A missing key only leaves searchKey null, and setText(null) then shows an empty
        // box.
        searchKey = getArguments().getString("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        prefs = getActivity().getSharedPreferences("com.valnovo.fujinfamily", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("com.valnovo.fujinfamily", Context.MODE_PRIVATE).edit();
        // The stored value is a JSON array of strings, such as ["a","b"]. When nothing is stored
        // yet, a fresh empty list is used, so later size() and add() calls never see null.
        String historyJson = prefs.getString("searchTuanHistory", null);
        if (historyJson!=null)
        {
            searchHistory = JSON.parseArray(historyJson, String.class);
        }
        else
        {
            searchHistory = new ArrayList<>();
        }

        final View view = inflater.inflate(R.layout.fragment_search_tuan, parent, false);
        // 历史纪录
        historyLayout = (LinearLayout) view.findViewById(R.id.layout_history);

        historyList = (ListView) view.findViewById(R.id.search_history_list);
        // The adapter and the click handler at 84 read the same list instance until history is
        // cleared, so list positions match the rows.
        SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), searchHistory);
        historyList.setAdapter(searchHistoryAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 查询
                String s = searchHistory.get(position);
                Intent intent = new Intent();
                // The result uses the same extra name that onCreate reads, so one string
                // identifies the key in both directions.
                intent.putExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key", s);
                // 将intent赋值为query查询的结果数据，并通过setResult方法返回调用的activity
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        });

        clearHistoryButton = (TextView) view.findViewById(R.id.search_clear_history);
        clearHistoryButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // clear() removes every key in this preferences file, not only searchTuanHistory.
                // commit() writes synchronously before the views are hidden.
                prefsEditor.clear();
                prefsEditor.commit();
                // The field now holds a new empty list, so the focus and text listeners stop
                // opening the panel, and the next query saves a history that holds only that
                // query.
                searchHistory = new ArrayList<>();
                historyList.setVisibility(View.INVISIBLE);
                clearHistoryButton.setVisibility(View.INVISIBLE);
            }
        });

        searchInput = (EditText) view.findViewById(R.id.pub_notice_search);
        // The text is set before the TextWatcher below is added, so this call fires no watcher
        // callback. That matters because the watcher uses clearInputButton, which is looked up
        // further down.
        searchInput.setText(searchKey);
        searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View view, boolean b)
            {
                // The panel opens only on focus gain with at least one entry; losing focus hides
                // the keyboard.
                if (b && searchHistory.size() > 0)
                {
                    // 此处为得到焦点时的处理内容
                    historyLayout.setVisibility(View.VISIBLE);
                }
                else if (!b)
                {
                    // 此处为失去焦点时的处理内容
                    InputMethodManager imm =
                            (InputMethodManager) getActivity()
                                    .getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The clear button shows only while the box has text. Clicking it sets empty text,
                // which comes back through here and hides the button again.
                if (s.length() == 0)
                {
                    clearInputButton.setVisibility(View.GONE);
                }
                else
                {
                    clearInputButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }


            @Override
            public void afterTextChanged(Editable s)
            {
                // Typing reopens the panel when the box has focus, the panel is not already
                // visible and at least one entry exists. With an empty history nothing opens.
                if (searchInput.isFocused() && historyLayout.getVisibility() != View.VISIBLE && searchHistory.size() > 0)
                {
                    historyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        clearInputButton = view.findViewById(R.id.pub_notice_edit_clear_button);
        clearInputButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                searchInput.setText("");
            }
        });

        queryButton = view.findViewById(R.id.pub_notice_query);
        queryButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 查询
                String s = UiHelper.getTrimmedText(searchInput);
                Intent intent = new Intent();
                intent.putExtra("com.valnovo.fujinfamily.activity.SearchTuanFragment.search_key", s);
                // The key goes into the result even when it is empty, but only a non-empty key not
                // already in the list is stored, appended at the end. Example: history ["a"] with
                // query "b" saves ["a","b"]; querying "a" again leaves it unchanged.
                if (!"".equals(s) && !searchHistory.contains(s))
                {
                    searchHistory.add(s);
                    // The whole list is serialized again and replaces the stored string, so the
                    // saved order is the order in which queries were added.
                    String stryJson = JSON.toJSONString(searchHistory);
                    prefsEditor.putString("searchTuanHistory", stryJson);
                    prefsEditor.commit();
                }
                // 将intent赋值为query查询的结果数据，并通过setResult方法返回调用的activity
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        });

        return view;
    }
}
