/*
 * Shows two ranked lists of dating members, girls and boys, fetched together by one POST request
 * and reloaded when the view is created, on every resume and on a swipe-down. loadTop5 starts the
 * refresh spinner. Its callback parses the response with fastjson, converts each array with a Gson
 * that reads dates as yyyy-MM-dd'T'HH:mm:ss, and shows either a new adapter or an empty-state text
 * for each list. The member lists are shared: the callback replaces them, and the item-click
 * listeners read the tapped position's employee number from them to open DatingMemberActivity. The
 * nested adapter draws each row with a 1-based rank, photo, name, like count, an info line built
 * from sex, age, height and constellation, and the love declaration.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingMemberActivity;
import com.valnovo.ccifamily.activity.DatingMemberMainActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.common.UiHelper;

/**
 * 遇见Top5
 */

public class DatingTop5Fragment extends BaseFragment {


    /**
     * Both lists start empty in onCreate. A successful load that returns a non-empty array
     * replaces the list whole. A click looks up a member by its position in these lists, which
     * matches the rows because each adapter is built on the very list assigned here.
     */
    private List<DatingMember> girlMembers;
    private List<DatingMember> boyMembers;

    private ListViewForScrollView girlListView;
    private ListViewForScrollView boyListView;

    private TextView girlEmptyText;
    private TextView boyEmptyText;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Today's date, captured once in onCreate and used by the adapter to compute ages. The month
     * is Calendar's 0-based value, and it is compared against a birth month that is also 0-based,
     * so the comparison stays consistent.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("遇見ING");
        setHasOptionsMenu(true);

        girlMembers = new ArrayList<>();
        boyMembers = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        this.currentYear = calendar.get(Calendar.YEAR);
        this.currentMonth = calendar.get(Calendar.MONTH);
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with a new inflater built from the host activity instead of the one passed in,
        // then adds the dating menu items to the given menu.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.dating_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dating_top5, container, false);
        girlListView = view.findViewById(R.id.dating_top_girl);
        girlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                // The position indexes girlMembers, the same list the girl adapter was built on,
                // so the tapped row and the employee number agree.
                intent.putExtra("DatingMemberFragment.Member_EmpNo", girlMembers.get(position).getEmpNo());
                startActivity(intent);
            }
        });

        boyListView = view.findViewById(R.id.dating_top_boy);
        boyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", boyMembers.get(position).getEmpNo());
                startActivity(intent);
            }
        });

        girlEmptyText = view.findViewById(R.id.empty_text_girl);
        boyEmptyText = view.findViewById(R.id.empty_text_boy);

        refreshLayout = view.findViewById(R.id.dating_refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTop5();
            }
        });
        // The first load starts here. onResume loads again, so the lists are fetched each time the
        // fragment comes back to the foreground.
        loadTop5();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the dating menu item is handled here; every item, handled or not, is still passed
        // on to the superclass.
        if(item.getItemId() == R.id.menu_item_dating){
            startActivity(new Intent(getActivity(),DatingMemberMainActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTop5();
    }

    public void loadTop5() {
        String url = Urls.queryTop5.getValue();
        String token = AppUtil.getToken(getActivity());
        // setRefreshing is posted to the layout's queue rather than called directly, so it runs on
        // the UI thread when the view reaches it. This includes the first call, made from
        // onCreateView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        // POST with no body and the user's token. The callback gets a success flag and only
        // touches the lists when the flag is true and the fragment is still attached.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url,
                null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                // getActivity() is null once the fragment is detached, so a late response leaves
                // the views alone.
                if(isSuccess && getActivity() != null){

                    JSONObject jsonObject = JSON.parseObject(result);

                    Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

                    JSONArray girlJsonArray = jsonObject.getJSONArray("datMemberGirlList");
                    JSONArray boyJsonArray = jsonObject.getJSONArray("datMemberBoyList");
                    // A missing or empty array shows the empty text and hides the list. The
                    // previous member list is kept, but it cannot be tapped while its list view is
                    // gone.
                    if(girlJsonArray != null && girlJsonArray.size() > 0){
                        girlMembers = gson.fromJson(girlJsonArray.toJSONString(), new TypeToken<List<DatingMember>>(){}.getType());
                        girlListView.setAdapter(new DatingMemberAdapter(getActivity(), girlMembers));
                        girlEmptyText.setVisibility(View.GONE);
                        girlListView.setVisibility(View.VISIBLE);
                    }else {
                        girlEmptyText.setVisibility(View.VISIBLE);
                        girlListView.setVisibility(View.GONE);
                    }

                    if(boyJsonArray != null && boyJsonArray.size() > 0){
                        boyMembers = gson.fromJson(boyJsonArray.toJSONString(), new TypeToken<List<DatingMember>>(){}.getType());
                        boyListView.setAdapter(new DatingMemberAdapter(getActivity(), boyMembers));
                        boyEmptyText.setVisibility(View.GONE);
                        boyListView.setVisibility(View.VISIBLE);
                    }else {
                        boyEmptyText.setVisibility(View.VISIBLE);
                        boyListView.setVisibility(View.GONE);
                    }
                }

                // The spinner stops one second after the response on success, failure and
                // detachment alike, so a failed load does not leave it spinning.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        HttpRequestHelper.httpJsonAsync(getActivity(), options);

    }

    /**
     * Rows inflate their own layout in getView, so the resource id 0 passed to ArrayAdapter is
     * never used for inflation.
     */
    class DatingMemberAdapter extends ArrayAdapter<DatingMember>{

        public DatingMemberAdapter(Context context, List<DatingMember> members) {
            super(context, 0, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. For a non-null member every shown field is rewritten
            // below, so no text from the row's previous member stays on screen.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_dating_top5_layout, parent, false);
            }

            DatingMember datingMember = getItem(position);
            TextView numberTextView = convertView.findViewById(R.id.member_no);
            ImageView memberImage = convertView.findViewById(R.id.member_image);
            TextView memberName = convertView.findViewById(R.id.member_name);
            TextView mPraiseCount = convertView.findViewById(R.id.mpraise_count);
            TextView memberInfo = convertView.findViewById(R.id.member_info);
            TextView memberLoveDeclaration = convertView.findViewById(R.id.member_lovedeclaration);


            if(datingMember != null) {
                // The rank shown is the position plus one, so the first row shows 1.
                numberTextView.setText((position + 1) + "");
                String baseUrl = Urls.baseLoad.getValue();
                String name = datingMember.getEmpName() == null ? "" : datingMember.getEmpName();
                String memberSex = datingMember.getSex() == null ? "" : datingMember.getSex();
                int mPraiseCountInt = datingMember.getLikeNum() == null ? 0 : datingMember.getLikeNum().intValue();


                String member_info_content = "";
                // Sex codes: 0 is female and 1 is male. Any other value adds no sex text and,
                // further down, shows the placeholder image.
                if("0".equals(memberSex)) {
                    memberSex = "女";
                    member_info_content +=  memberSex+ "  ";
                }else if("1".equals(memberSex)){
                    memberSex = "男";
                    member_info_content +=  memberSex+ "  ";
                }

                Date datBir = datingMember.getDatBir();

                Calendar calendar = Calendar.getInstance();
                // Age is the year difference, minus one when this year's birthday has not come
                // yet. For example, with current month 3 and birth month 5, or the same month with
                // current day 10 and birth day 20, the difference drops by one. With no birth date
                // the age stays 0 and is left out below.
                int age = 0;
                if (datBir != null) {
                    calendar.setTime(datBir);
                    age = currentYear - calendar.get(Calendar.YEAR);
                    int monthOfYear = calendar.get(Calendar.MONTH);
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    if (currentMonth < monthOfYear
                            || (currentMonth == monthOfYear) && (currentDay < dayOfMonth)) {
                        age--;
                    }
                }

                if (age > 0) {
                    member_info_content = UiHelper.concatThree(member_info_content, age, "歲  ");
                }

                // A null height counts as 0 and is left out. A height of 172.9 is cut to 172 by
                // intValue before cm is added.
                Float height = datingMember.getHeight() == null ? 0 : datingMember.getHeight();
                if (height > 0) {
                    member_info_content = UiHelper.appendIntAndString(UiHelper.newBuilderFromString(member_info_content), height.intValue(), "cm  ");
                }

                // The constellation goes last with no trailing spaces; an empty name adds nothing.
                String constellation = datingMember.getConstellationName() == null ? "" : datingMember.getConstellationName();
                if (constellation != null && !"".equals(constellation)) {
                    member_info_content  = UiHelper.concatStrings(member_info_content, constellation);
                }
                String loveDeclaration = datingMember.getLoveDeclaration() == null ? "" : datingMember.getLoveDeclaration();

                // The photo URL is the load base URL followed by the cover image URL when there is
                // one, otherwise by the user image path. With neither, the base URL is passed on
                // its own.
                if(datingMember.getCoverImgInfo() != null){
                    baseUrl = UiHelper.newBuilderFromString(baseUrl).append(datingMember.getCoverImgInfo().getImgUrl()).toString();
                }else if(datingMember.getUserImgPath() != null && !"".equals(datingMember.getUserImgPath())){
                    baseUrl = UiHelper.newBuilderFromString(baseUrl).append(datingMember.getUserImgPath()).toString();
                }
                // Sex 0 or 1 each pass their own female or male drawable; other values fall back
                // to the placeholder.
                if("0".equals(datingMember.getSex())){
                    UiHelper.loadImageRequest(baseUrl,Glide.with(getContext()), R.drawable.image_placeholder).error(R.drawable.user_female_large).into(memberImage);
                }else if("1".equals(datingMember.getSex())){
                    UiHelper.loadImageRequest(baseUrl,Glide.with(getContext()), R.drawable.image_placeholder).error(R.drawable.user_male_large).into(memberImage);
                }else{
                    UiHelper.loadImageRequest(baseUrl,Glide.with(getContext()), R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(memberImage);
                }

                // A null like count is shown as 0.
                mPraiseCount.setText(mPraiseCountInt + "");
                memberName.setText(name);
                memberInfo.setText(member_info_content);
                memberLoveDeclaration.setText(loveDeclaration);
            }

            return convertView;
        }
    }
}
