/*
 * Main page of the union section. It fetches a fixed announcement and the list of all unions, and
 * lets the user open either one. initData starts the announcement request and initViews starts the
 * union list request; their replies go to AnnouncementCallback and UnionInfoCallback, each of
 * which is given this fragment. Tapping a grid cell turns that UnionInfo into JSON and opens
 * CommunityDetailActivity with it, under the key CommunityDetailFragment reads. The announcement
 * button works only once notice has been set and shows a toast before then.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.UnionInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityDetailActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ViewHolder;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommunityFragment extends BaseToolbarFragment {
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.chenglicommunity)
    TextView mChengliCommunity;
    /**
     * Created empty in initData.
     */
    List<UnionInfo> unions;
    /**
     * Null until the announcement reply has been handled, so the button checks it before use.
     */
    PubNotice notice;

    @Override
    protected void initData() {
        getActivity().setTitle("社團聯盟");
        unions = new ArrayList<>();
        RequestType requestType = RequestType.POST;
        String url = Urls.queryAnnounceById.getValue();
        // Single-entry parameter map holding a fixed announcement id.
        HashMap importPara = UiHelper.singletonMap("id", "16697836");
        String token = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null,
                true, requestType, url, importPara, token, new AnnouncementCallback(this));
        HttpRequestHelper.sendRequest(getActivity(), httpJsonAsyncOptions);
    }

    @Override
    protected void initViews() {
        RequestType requestType = RequestType.POST;
        String url = Urls.queryAllUnions.getValue();
        String token = AppUtil.getToken(getActivity());
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null,
                true, requestType, url, token, new UnionInfoCallback(this));
        HttpRequestHelper.sendRequest(getActivity(), httpJsonAsyncOptions);

    }

    @Override
    protected void initListeners() {
        ButterKnife.bind(this, getContentView());
        //查看社团详情
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whatever adapter the grid holds, so that adapter must supply
                // UnionInfo objects or this cast fails.
                UnionInfo item = (UnionInfo) parent.getItemAtPosition(position);
                String communityStr = JSON.toJSONString(item);
                Intent intent = new Intent(getActivity(), CommunityDetailActivity.class);
                intent.putExtra("CommunityDetailFragment.communityStr", communityStr);
                startActivity(intent);
            }
        });
        //查看成立社团公告
        mChengliCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notice!=null){
                    Intent intent = new Intent(getActivity(), PubNoticeDetailActivity.class);
                    PubNotice pubNotice = notice;
                    // Formats the date as zero-padded year, month and day with Chinese unit
                    // characters, matching the pattern yyyy年MM月dd日.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                    String date = sdf.format(pubNotice.getCreateDate());
                    // The six extras use these exact key strings, so the detail screen must read
                    // them by the same names.
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubNotice.getHtmlDocId());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubNotice.getHtmlTitle());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubNotice.getSource());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubNotice.getHtmlContentUrl());
                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", pubNotice.getImgUrl());
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "未查到成立社團的相關公告！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Grid adapter that inflates gridview_union_item when no recycled view is given and reuses the
     * view otherwise. It is an inner class so it can call the fragment's getActivity for Glide. It
     * passes resource id 0 to the superclass because getView builds every cell itself.
     */
    public class UnionInfoAdapter extends ArrayAdapter<UnionInfo> {
        public UnionInfoAdapter(Context context, List<UnionInfo> unions) {
            super(context, 0, unions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview_union_item, parent, false);
            }
            // Returns the union at this index of the list given to the constructor.
            UnionInfo item = getItem(position);
            ViewHolder holder = ViewHolder.get(convertView);
            TextView textView = (TextView) holder.findView(R.id.msgTextView);
            ImageView imageView = (ImageView) holder.findView(R.id.imgBtn);
            textView.setText(item.getUnionName());
            String baseUrl = Urls.base.getBaseDownloadUrl();
            // The logo URL is the download path followed by the union's logoUrl, with a
            // placeholder shown while loading and on error.
            String url = baseUrl+item.getLogoUrl();
            Glide.with(getActivity()).load(Uri.parse(url)).placeholder(R.drawable.emptyimage_s).error(R.drawable.emptyimage_s).into(imageView);
            return convertView;
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_communitymain, container, false);
    }
}
