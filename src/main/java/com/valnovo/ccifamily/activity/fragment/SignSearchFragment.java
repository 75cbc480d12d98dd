/*
 * Search screen that keeps a most-recent-first history of search terms as a JSON string array in
 * default SharedPreferences, and starts SignSearchListActivity with a "keyword" extra for a typed
 * or tapped term. historyItems holds the full history and filteredHistory the subset shown by the
 * list adapter; the text watcher narrows or restores filteredHistory, and each change to the lists
 * is followed by notifyDataSetChanged. A clear icon on the right of the box appears while it has
 * text and empties it when touched.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.SignSearchListActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.SearchHistoryAdapter;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SignSearchFragment extends BaseFragment
{

    private EditText searchEdit;
    //搜索和清楚搜索历史按钮
    private Drawable clearIcon;
    private TextView clearHistoryButton;
    private ViewGroup historyContainer;
    private ListView historyList;
    private SharedPreferences prefs;
    //搜索历史列表
    private List<String> historyItems;
    /**
     * Subset of historyItems shown in historyList; list positions index straight into it.
     */
    private List<String> filteredHistory;
    private SearchHistoryAdapter historyAdapter;

    private List<String> suggestions = new ArrayList<>();

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only message code 23 is acted on: it wraps suggestions in an ArrayAdapter with the
            // platform spinner item and dropdown layouts.
            if (msg.what == 23)
            {
                @SuppressWarnings({"unchecked", "rawtypes"}) ArrayAdapter<String> adapter = new ArrayAdapter(
                        getActivity(), android.R.layout.simple_spinner_item, suggestions);
                // 设置样式
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
        }
    };

    /**
     * Compound drawables come back as left, top, right, bottom, so null in the third slot drops
     * only the clear icon and keeps the search icon on the left.
     */
    private void hideClearIcon()
    {
        searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0],
                searchEdit.getCompoundDrawables()[1], null, searchEdit.getCompoundDrawables()[3]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_sign_search, container, false);

        searchEdit = (EditText) view.findViewById(R.id.searchedit);

        //清空搜索图标
        clearIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // setCompoundDrawables needs bounds already set, so both icons get bounds at their
        // intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //搜索和返回图标
        Drawable searchIcon = getContext().getResources().getDrawable(R.drawable.searchs);
        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());
        ImageView mFanhui = (ImageView) view.findViewById(R.id.fanhui);
        TextView mSearch = (TextView) view.findViewById(R.id.sousuotxt);
        searchEdit.setCompoundDrawables(searchIcon, null, null, null);
        historyContainer = (ViewGroup) view.findViewById(R.id.search_his_container);
        historyList = (ListView) view.findViewById(R.id.search_his_list);
        clearHistoryButton = (TextView) view.findViewById(R.id.search_his_clear_btn);

        //解析搜索历史
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Parsed twice so the full and filtered lists are separate objects and filtering one
        // leaves the other intact; with no stored value both start empty.
        String buf = prefs.getString("com.valnovo.emip.SignDidSearch", null);
        if (buf != null)
        {
            historyItems = JSON.parseArray(buf, String.class);
            filteredHistory = JSON.parseArray(buf, String.class);
        } else
        {
            historyItems = new ArrayList<>();
            filteredHistory = new ArrayList<>();
        }
        historyAdapter = new SearchHistoryAdapter(getActivity(), filteredHistory);
        historyList.setAdapter(historyAdapter);

        //清空搜索历史
        clearHistoryButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both lists are emptied in place, keeping the list the adapter was given, and the
                // stored value is overwritten with null.
                historyItems.clear();
                filteredHistory.clear();
                ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                UiHelper.saveString(prefs, "com.valnovo.emip.SignDidSearch", null);
                prefs.edit().commit();
            }
        });

        mFanhui.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //跳转
                String searchTest = searchEdit.getText().toString();
                // The empty check is on the raw text, while history stores the trimmed text and
                // the extra carries it untrimmed: for " abc " history gets "abc" and "keyword" is
                // " abc ".
                if (!"".equals(searchTest)) {
                    // A known term is not added again or moved; a new one goes to index 0 of both
                    // lists, so the newest is listed first, and the whole history is saved again.
                    if (!historyItems.contains(searchTest.trim()))
                    {
                        historyItems.add(0, searchTest.trim());
                        filteredHistory.add(0, searchTest.trim());
                        ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                        String buf = JSON.toJSONString(historyItems);
                        UiHelper.saveString(prefs, "com.valnovo.emip.SignDidSearch", buf);
                    }
                    Intent intent = new Intent(getActivity(), SignSearchListActivity.class);
                    intent.putExtra("keyword", searchTest);
                    startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "请输入搜索条件!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                updateClearIcon();
                // On losing focus the soft keyboard is hidden.
                if (hasFocus && historyItems.size() > 0)
                {
                    // The history panel is shown on focus only when there is history to show.
                    historyContainer.setVisibility(View.VISIBLE);
                } else if (!hasFocus)
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (s.length() > 0)
                {
                    if (filteredHistory.size() > 0)
                    {
                        // Iterates historyItems, so removing from filteredHistory inside the loop
                        // leaves the iteration undisturbed. Matching is a case-sensitive substring
                        // test and only removes entries: with ["apple", "banana"], "a" keeps both,
                        // "ap" drops "banana", and deleting back to "a" does not restore it; only
                        // an empty box refills the list.
                        for (String item : historyItems)
                        {
                            if (item.indexOf(s.toString()) == -1)
                            {
                                filteredHistory.remove(item);
                            }
                        }
                        ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                    }
                } else
                {
                    // An empty box restores the full history in history order.
                    filteredHistory.clear();
                    filteredHistory.addAll(historyItems);
                    ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                }
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        searchEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The hit zone is an icon-wide strip at the right edge inside the padding: width
                // 600, right padding 20 and a 48-pixel icon clear on a press with x above 532.
                // setText("") fires onTextChanged, which refills the history list.
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() -
                                clearIcon.getIntrinsicWidth())
                {
                    searchEdit.setText("");
                    hideClearIcon();
                }
                // Returning false lets the EditText still handle the touch, keeping focus and
                // cursor behaviour.
                return false;
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position indexes filteredHistory because that is the list the adapter shows.
                String keyword = filteredHistory.get(position);
                Intent intent = new Intent(getActivity(), SignSearchListActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Called on focus changes and after each text change; shows the clear icon while the box has
     * text and removes it when empty.
     */
    public void updateClearIcon()
    {
        String testStr = searchEdit.getText().toString();
        if (TextUtils.isEmpty(testStr))
        {
            hideClearIcon();
        } else
        {
            searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0],
                    searchEdit.getCompoundDrawables()[1], clearIcon, searchEdit.getCompoundDrawables()[3]);
        }
    }
}
