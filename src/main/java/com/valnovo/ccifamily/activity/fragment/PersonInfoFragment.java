/*
 * Lists the user's personal-information change applications in a pull-to-refresh list. loadItems
 * posts queryPersonalApplys, rebuilds items and the deletableItems subset (status "0" or "X") and
 * installs a fresh adapter. Long-press starts a modal multi-select handled by
 * PersonInfoMultiChoiceListener, and deleteItem removes an application once the server confirms. A
 * tap opens the screen for the application's type under request code 1, and any return from that
 * screen reloads the list.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnovo.ccifamily.activity.PersonBaseInfosActivity;
import com.valnovo.ccifamily.activity.PersonContactInfosActivity;
import com.valnovo.ccifamily.activity.PersonDegreeInfosActivity;
import com.valnovo.ccifamily.activity.PersonMarrayInfosActivity;
import com.valnovo.ccifamily.activity.PersonTelephoneInfosActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.PersonalInfoAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * My personal-information change requests (queryPersonalApplys → personApplyBs). Open or rejected
 * ones can be deleted (one by one, or several in the multi-select mode of
 * PersonInfoMultiChoiceListener); a tap opens the request in the screen of its type.
 */
public class PersonInfoFragment extends BaseFragment {

    /**
     * Every application from the last load.
     */
    final List<PersonalInfoApplyB> items = new ArrayList<>();
    /**
     * Subset of items whose status is "0" or "X"; it is rebuilt with items in loadItems and shrunk
     * with it in deleteItem.
     */
    final List<PersonalInfoApplyB> deletableItems = new ArrayList<>();
    PullToRefreshListView refreshView;
    PullToRefreshBase.Mode previousMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshView = new PullToRefreshListView(getActivity());
        refreshView.setBackgroundColor(Color.WHITE);
        // Only pulling down from the top triggers a refresh.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> view) {
                loadItems();
            }
        });
        PersonalInfoAdapter adapter = new PersonalInfoAdapter(getActivity(), items, this);
        // The same mode value is set on every adapter this class creates.
        adapter.setMode(1);
        refreshView.setAdapter(adapter);
        ListView listView = refreshView.getRefreshableView();
        // Long-press enters a modal multi-select handled by the listener below.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new PersonInfoMultiChoiceListener(this));
        refreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts any extra rows the refresh list adds, so the item is taken
                // from the parent and type-checked before opening.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof PersonalInfoApplyB) {
                    openItem((PersonalInfoApplyB) item);
                }
            }
        });
        loadItems();
        return refreshView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return, whatever the request or result code.
        loadItems();
    }

    private void openItem(PersonalInfoApplyB item) {
        // The whole application goes to the target screen as a JSON string extra.
        String json = JSON.toJSONString(item);
        Intent intent;
        String type = item.getApplyType();
        // The apply type picks both the screen and the extra key; types outside "A" to "E" open
        // nothing.
        if ("A".equals(type)) {
            intent = new Intent(getActivity(), PersonBaseInfosActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr", json);
        } else if ("B".equals(type)) {
            intent = new Intent(getActivity(), PersonContactInfosActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr", json);
        } else if ("C".equals(type)) {
            intent = new Intent(getActivity(), PersonMarrayInfosActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr", json);
        } else if ("D".equals(type)) {
            intent = new Intent(getActivity(), PersonDegreeInfosActivity.class);
            intent.putExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr", json);
        } else if ("E".equals(type)) {
            intent = new Intent(getActivity(), PersonTelephoneInfosActivity.class);
            intent.putExtra("com.valnovo.ccifamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr", json);
        } else {
            return;
        }
        // Request code 1; onActivityResult reloads regardless.
        startActivityForResult(intent, 1);
    }

    void loadItems() {
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "申请记录加载中", true, RequestType.POST,
                Urls.queryPersonalApplys.getValue(), AppUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                        if (!isAdded()) {
                            return;
                        }
                        // Called on success and failure alike so the refresh indicator always
                        // stops.
                        refreshView.onRefreshComplete();
                        if (success) {
                            JSONArray array = JSON.parseObject(json).getJSONArray("personApplyBs");
                            items.clear();
                            deletableItems.clear();
                            if (array != null) {
                                // Parsed with Gson using the yyyy-MM-dd'T'HH:mm:ss date pattern.
                                List<PersonalInfoApplyB> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                                        array.toJSONString(), new TypeToken<List<PersonalInfoApplyB>>() {
                                        }.getType());
                                items.addAll(list);
                            }
                            // Example: statuses "0", "1" and "X" put the first and third
                            // applications into deletableItems.
                            for (PersonalInfoApplyB item : items) {
                                String status = item.getPersonalInfoApplStatus();
                                if ("0".equals(status) || "X".equals(status)) {
                                    deletableItems.add(item);
                                }
                            }
                            // A new adapter is installed on each load rather than refreshing the
                            // old one.
                            PersonalInfoAdapter adapter = new PersonalInfoAdapter(getActivity(), items, PersonInfoFragment.this);
                            adapter.setMode(1);
                            refreshView.setAdapter(adapter);
                        }
                    }
                }));
    }

    /** Deletes one request; it leaves the lists once the server agrees. */
    void deleteItem(final PersonalInfoApplyB item, Long id) {
        // The id is sent as its decimal string; a null id is sent as "null".
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "删除中", false, RequestType.POST,
                Urls.deletePersonalApply.getValue(), UiHelper.singletonMap("personalInfoApplyBId", String.valueOf(id)),
                AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success && isAdded()) {
                    // Removal is by equals on the same object passed in, from both lists so they
                    // stay consistent.
                    items.remove(item);
                    deletableItems.remove(item);
                    PersonalInfoAdapter adapter = new PersonalInfoAdapter(getActivity(), items, PersonInfoFragment.this);
                    adapter.setMode(1);
                    refreshView.setAdapter(adapter);
                }
            }
        }));
    }

    /**
     * Public entry point that forwards to the package-private deleteItem.
     */
    public void deletePersonalInfoApply(PersonalInfoApplyB item, Long id) {
        deleteItem(item, id);
    }
}
