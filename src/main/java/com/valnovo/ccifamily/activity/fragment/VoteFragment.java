/*
 * Lists the signed-in user's vote papers by sending two GET requests, one for votes not yet joined
 * and one for votes already joined, into one shared list that backs the adapter. Not-joined
 * replies are inserted at the front and joined replies are appended, so the not-joined group comes
 * first whichever reply arrives first. Tapping a row opens VoteDetailActivity with the paper as
 * JSON and its voted flag, and any return from that activity clears both groups and loads them
 * again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.VoteDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.VotePaperAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperHead;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Votes: those I have not joined yet (queryVoteNoJoinWhenLogin), then those I have
 * (queryVoteJoinedWhenLogin). A tap opens the vote; the list reloads when it returns.
 */
public class VoteFragment extends BaseFragment {

    /**
     * Changed in place by loadVotes and both load callbacks, each time followed by a notify to the
     * adapter.
     */
    private final List<PaperHead> papers = new ArrayList<>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new VotePaperAdapter(getActivity(), papers));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes papers directly, which holds because this ListView has no
                // header view.
                PaperHead paperHead = papers.get(position);
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.detail", JSON.toJSONString(paperHead));
                intent.putExtra("com.valnovo.fujinfamily.activity.PaperDetailFragment.isJoined", paperHead.getIsUserVoted());
                // The request code is not checked on return: onActivityResult reloads for any
                // result, including a cancelled one.
                startActivityForResult(intent, 2012);
            }
        });
        loadVotes();
        return listView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadVotes();
    }

    private void loadVotes() {
        // Clearing and notifying first empties the screen before the two replies refill it;
        // without the clear, each reload would add duplicate rows.
        papers.clear();
        ((VotePaperAdapter) listView.getAdapter()).notifyDataSetChanged();
        load(Urls.queryVoteNoJoinWhenLogin.getValue());
        load(Urls.queryVoteJoinedWhenLogin.getValue());
    }

    private void load(final String url) {
        HashMap<String, Object> params = new HashMap<>();
        // One page of at most 100 papers per group; papers past the hundredth are not requested.
        params.put("page", 1);
        params.put("pageSize", 100);
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "投票加载中", true, RequestType.GET,
                url, params, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                // isAdded skips a reply that arrives after the fragment has left its activity.
                if (success && isAdded()) {
                    JSONArray array = JSON.parseObject(json).getJSONArray("paperHeads");
                    if (array != null) {
                        List<PaperHead> list = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                new TypeToken<List<PaperHead>>() {
                                }.getType());
                        if (Urls.queryVoteNoJoinWhenLogin.getValue().equals(url)) {
                            // Example: the joined reply [C] arrives first, giving papers = [C];
                            // the not-joined reply [A, B] then goes in at index 0, giving [A, B,
                            // C].
                            papers.addAll(0, list);
                        } else {
                            papers.addAll(list);
                        }
                    }
                    ((VotePaperAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }
        }));
    }
}
