/*
 * Builds a button over a list, where the button starts SelectionSongActivity and onResume reloads
 * the requests each time the fragment is shown again. loadSongs replaces requestSongs with the
 * server's list, and showSongs rebuilds the adapter's one-line strings from it. The adapter
 * therefore holds only text derived from requestSongs. refreshSong prepends a single song without
 * asking the server.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.ccifamily.activity.SelectionSongActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.RequestSong;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import app.common.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点歌: my song requests (queryRequestSongsByEmp → requestSongs) and a button that opens
 * SelectionSongActivity to request a new one; RequestSongActivity.updateSong passes the result
 * back through {@link #refreshSong}.
 */
public class RequestSongFragment extends BaseFragment {

    /**
     * This list is where the rows come from, and the adapter holds only strings that showSongs
     * builds from it.
     */
    final List<RequestSong> requestSongs = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("点歌");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        Button request = new Button(getActivity());
        request.setText("我要点歌");
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SelectionSongActivity.class));
            }
        });
        root.addView(request);
        ListView listView = new ListView(getActivity());
        // The adapter has its own list of strings, which showSongs fills through clear and add.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /** Loads the list on the first show and again after a request was made on SelectionSongActivity. */
    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched from the server again on every resume, not just the first time.
        loadSongs();
    }

    void loadSongs() {
        HttpRequestHelper.execute(getActivity(), new HttpJsonAsyncOptions(true, "加载中", true, RequestType.GET,
                Urls.queryRequestSongsByEmp.getValue(), null, null, AppUtil.getToken(getActivity()), null,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        // A failed request keeps the current list unchanged.
                        if (!success) {
                            return;
                        }
                        JSONArray array = JSON.parseObject(result).getJSONArray("requestSongs");
                        // Clearing before parsing makes a missing requestSongs array show an empty
                        // list.
                        requestSongs.clear();
                        if (array != null) {
                            List<RequestSong> songs = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                                    new TypeToken<List<RequestSong>>() {
                                    }.getType());
                            requestSongs.addAll(songs);
                        }
                        showSongs();
                    }
                }));
    }

    void showSongs() {
        // The strings are rebuilt from scratch, so the order of requestSongs is exactly the order
        // on screen.
        adapter.clear();
        for (RequestSong song : requestSongs) {
            // The getters' values are joined as they are, so a null value appears as the text
            // "null".
            adapter.add(song.getPlayDate() + "  " + song.getSongName() + " → " + song.getReceiverName());
        }
        adapter.notifyDataSetChanged();
    }

    /** A song just requested is listed first; a cancelled request leaves the list as it is. */
    public void refreshSong(RequestSong requestSong, boolean isCancelAddSong) {
        if (!isCancelAddSong && requestSong != null) {
            // Index 0 puts the new request on top, and the list is not reloaded from the server.
            requestSongs.add(0, requestSong);
            showSongs();
        }
    }
}
