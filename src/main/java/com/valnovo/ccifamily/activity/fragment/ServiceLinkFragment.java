/*
 * Lists the service links from ServiceLinkLab and marks as selected those whose flag appears in a
 * JSON array passed in the arguments. onCreate reads the array, onCreateView applies it after the
 * adapter is attached, and then the adapter is told to redraw.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.ServiceLinkAdapter;
import com.valnovo.ccifamily.bean.ServiceLink;
import com.valnovo.ccifamily.bean.ServiceLinkLab;

import java.util.ArrayList;
import java.util.List;

public class ServiceLinkFragment extends BaseFragment
{
    /**
     * The list is new, but it holds the same ServiceLink objects the lab returned, so setSelected
     * changes those objects.
     */
    private List<ServiceLink> links;
    public static final int initialValue = 0;
    private ListView linkListView;
    private String selectedJson;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("\u6dfb\u52a0\u5e38\u7528\u670d\u52a1");
        this.setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // May be null when no selection was passed, in which case no link is marked.
        selectedJson = bundle.getString( "com.valnovo.fujinfamily.activity.ServiceLinkFragment.selected_json");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_link, container, false);

        links = new ArrayList<>();
        ServiceLinkLab linkLab = new ServiceLinkLab();
        links.addAll(linkLab.getLinks());

        linkListView = (ListView) view.findViewById(R.id.listview);
        linkListView.setAdapter(new ServiceLinkAdapter(getActivity(), links));
        // 设置已经选的
        if (selectedJson != null)
        {
            JSONArray selected = JSON.parseArray(selectedJson);
            if (selected != null)
            {
                // Nested scan: each link is compared with the selected entries until the first one
                // whose flag string equals the link's flag. Example: selected [{"flag":"x"}] with
                // links flagged x and y marks only x; links without a match keep whatever selected
                // state they already had.
                for (ServiceLink serviceLink : links)
                {
                    // The raw Iterable cast lets the array be walked as JSONObject. Every element
                    // must be a JSON object, or the cast fails with ClassCastException at that
                    // element.
                    for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) selected)
                    {
                        if (jsonObject.getString("flag").equals(serviceLink.getFlag()))
                        {
                            serviceLink.setSelected(true);
                            break;
                        }
                    }
                }
            }

            ((BaseAdapter) linkListView.getAdapter()).notifyDataSetChanged();
        }

        return view;

    }
}
