/*
 * Runs a library search screen where the user types a query, sees past queries filtered as they
 * type, and opens LibrarySearchInfoActivity with the chosen text. Past queries are stored as a
 * JSON array of strings in the default SharedPreferences. They are loaded into two lists: the full
 * history, and a filtered copy that the history ListView's adapter is given. The search button,
 * the text watcher and the clear button all change these lists and then call notifyDataSetChanged.
 * A clear icon is shown at the right of the input only while it holds text.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.LibrarySearchInfoActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.SearchHistoryAdapter;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class LibrarySearchFragment extends BaseFragment {
    private EditText searchEdit;
    private Drawable closeIcon;
    private SharedPreferences prefs;
    private ViewGroup historyContainer;
    private ListView historyList;
    private TextView clearHistoryButton;
    /**
     * Full saved history with the newest query first; it is the source for filtering and the list
     * that gets written back as JSON.
     */
    private List<String> historyItems;
    /**
     * Subset of historyItems that matches the current input; list positions in the history view
     * index into this list, not into historyItems.
     */
    private List<String> filteredHistory;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_libsearch, container, false);
        searchEdit = view.findViewById(R.id.searchedit);

        closeIcon = getResources().getDrawable(R.drawable.common_icon_close);
        // Bounds must be set here because setCompoundDrawables, used later for this icon, draws
        // with the drawable's existing bounds and does not size it.
        closeIcon.setBounds(0 , 0, closeIcon.getIntrinsicWidth(), closeIcon.getIntrinsicHeight());
        Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.searchs);
        drawable.setBounds(0 , 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageView zj = view.findViewById(R.id.fanhui);
        TextView sousuo = view.findViewById(R.id.sousuotxt);
        searchEdit.setCompoundDrawables(drawable, null, null, null);

        historyContainer = view.findViewById(R.id.search_his_container);
        historyList = view.findViewById(R.id.search_his_list);
        clearHistoryButton = view.findViewById(R.id.search_his_clear_btn);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A missing key gives null, and both lists then start empty.
        String historySaved = prefs.getString("com.valnovo.ccifamily.pn_search_lib", null);
        if (historySaved != null) {
            // Parsing twice gives two separate lists, so clearing or filtering filteredHistory
            // leaves historyItems intact.
            historyItems = JSON.parseArray(historySaved, String.class);
            filteredHistory = JSON.parseArray(historySaved, String.class);
        }
        else {
            historyItems = new ArrayList<>();
            filteredHistory = new ArrayList<>();
        }
        historyList.setAdapter(new SearchHistoryAdapter(getActivity(), filteredHistory));

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyItems.clear();
                filteredHistory.clear();
                ((BaseAdapter)historyList.getAdapter()).notifyDataSetChanged();
                UiHelper.saveString(prefs, "com.valnovo.ccifamily.pn_search_lib", null);
                prefs.edit().commit();
            }
        });

        zj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        sousuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchStr = searchEdit.getText().toString();
                // Only the empty string is rejected; text made only of spaces still goes through.
                if (!"".equals(searchStr)) {
                    // A repeated query is neither added again nor moved to the front, but the
                    // search still runs.
                    if (!historyItems.contains(searchStr)) {
                        // Inserting at index 0 keeps newest first; the same insert into
                        // filteredHistory keeps the visible list in step without refiltering.
                        historyItems.add(0, searchStr);
                        filteredHistory.add(0, searchStr);
                        ((BaseAdapter) historyList.getAdapter()).notifyDataSetChanged();
                        String historyJson = JSON.toJSONString(historyItems);
                        UiHelper.saveString(prefs, "com.valnovo.ccifamily.pn_search_lib", historyJson);
                    }
                    // The history panel is hidden before the results screen opens, so it is not
                    // left showing on return.
                    historyContainer.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(LibrarySearchFragment.this.getActivity(), LibrarySearchInfoActivity.class);
                    intent.putExtra("com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment.editstr", searchStr);
                    startActivity(intent);

                }else {
                    Toast.makeText(LibrarySearchFragment.this.getActivity(), "请输入搜索条件!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateCloseIcon();
                // The panel opens only when there is history to show; on focus loss the panel is
                // not hidden, only the soft keyboard.
                if (hasFocus && historyItems.size() > 0) {
                    historyContainer.setVisibility(View.VISIBLE);
                }else if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (historyItems.size() > 0) {
                    // Iterating historyItems while rebuilding filteredHistory is what avoids a
                    // ConcurrentModificationException. Iterating the list being edited would
                    // throw.
                    filteredHistory.clear();
                    for (String item : historyItems) {
                        // Matching is a case-sensitive substring test, and an empty input matches
                        // every item because indexOf("") is 0. For example, with history apple,
                        // grape, kiwi and input "ap", apple matches at 0 and grape at 2, while
                        // kiwi gives -1 and is dropped.
                        int i = item.indexOf(s.toString());
                        if (i != -1) {
                            filteredHistory.add(item);
                        }
                    }

                    ((BaseAdapter)historyList.getAdapter()).notifyDataSetChanged();
                }
                // Runs on every edit, even with no history, so the clear icon tracks whether any
                // text is present.
                updateCloseIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tap on the right-hand close icon clears the input
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The hit area is the strip as wide as the icon, inside the right padding. For
                    // example, with width 600, paddingRight 20 and icon width 48, any press with x
                    // above 532 clears the field.
                    if (event.getX() > searchEdit.getWidth() - searchEdit.getPaddingRight() - closeIcon.getIntrinsicWidth()) {
                        searchEdit.setText("");
                        hideCloseIcon();
                    }
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // placement keep working.
                return false;
            }
        });

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading from filteredHistory makes the tapped row and the searched text agree
                // while a filter is active.
                String historyItem = filteredHistory.get(position);
                Intent intent = new Intent(LibrarySearchFragment.this.getActivity(), LibrarySearchInfoActivity.class);
                intent.putExtra("com.valnovo.ccifamily.activity.fragment.LibrarySearchInfoFragment.editstr", historyItem);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom; only the right slot is replaced, so
     * the search icon set at creation stays in place.
     */
    public void updateCloseIcon() {
        String value = searchEdit.getText().toString();
        if (TextUtils.isEmpty(value)) {
            hideCloseIcon();
        } else {
            searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0],
                    searchEdit.getCompoundDrawables()[1], closeIcon,
                    searchEdit.getCompoundDrawables()[3]);
        }
    }

    /**
     * Clears only the right drawable and keeps the other three slots as they are.
     */
    private void hideCloseIcon() {
        searchEdit.setCompoundDrawables(searchEdit.getCompoundDrawables()[0],
                searchEdit.getCompoundDrawables()[1], null,
                searchEdit.getCompoundDrawables()[3]);
    }
}
