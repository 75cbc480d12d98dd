/*
 * Shows the dating discovery page: a swipe-to-refresh screen with an image carousel of recent
 * notices, four interest entries with unread badges and latest-member avatars, and a two-page TOP5
 * pager. initListeners binds the views and wires the listeners, and initViews starts the
 * interest-count request and the notice request. A successful count response fills badgeCounts and
 * avatarMembers, then a message to interestHandler applies them to the views. A pull-to-refresh or
 * an OK result from the concerns list runs the loads again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingFindConcernsListActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.DatingPagerFragmentAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestExecutor;
import com.valnovo.ccifamily.util.HttpRequestExecutor.HttpRequestBuilder;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.BadgeView;
import com.valnovo.ccifamily.view.ImageFlow;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DatingFindMainFragment extends BaseToolbarFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Pager index selected at startup; 0 is the female TOP5 page, which initListeners adds first.
     */
    public static final int DEFAULT_TAB = 0;
    private Unbinder unbinder;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs the fragment; it reads the two maps below.
     */
    Handler interestHandler = new InterestBadgeHandler( this );

    /**
     * Badge view to count, rebuilt on each successful count response; while it is empty the
     * handler does nothing.
     */
    Map<BadgeView, Integer> badgeCounts = new HashMap<>();
    /**
     * Avatar view to member JSON; entries are overwritten rather than cleared, and the shown code
     * only ever puts the same four image views as keys.
     */
    Map<ImageView, JSONObject> avatarMembers = new HashMap<>();

    @BindView(R.id.imageflow)
    ImageFlow mImageFlow;
    @BindView(R.id.active_rec)
    RelativeLayout mDatingFindActiveLayout;
    @BindView(R.id.dating_find_layout)
    LinearLayout mDatingFindLayout;
    @BindView(R.id.top5_tabs)
    TabLayout top5Tabs;
    @BindView(R.id.top5_viewpager)
    ViewPager top5Viewpager;

    @BindView(R.id.num_whogoin)
    BadgeView whogoinnum;
    @BindView(R.id.num_ilovewho)
    BadgeView ilovewhonum;
    @BindView(R.id.num_wholoveme)
    BadgeView wholovemenum;
    @BindView(R.id.num_mutuallove)
    BadgeView mutuallovenum;

    @BindView(R.id.img_whogoin)
    ImageView whogoinImg;
    @BindView(R.id.img_ilovewho)
    ImageView ilovewhoImg;
    @BindView(R.id.img_wholoveme)
    ImageView wholovemeImg;
    @BindView(R.id.img_mutuallove)
    ImageView mutualloveImg;

    @BindView(R.id.consignment_item_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.scroll)
    ScrollView mscroll;

    /**
     * Requests the interest counts and latest members for the four entries and hands them to
     * interestHandler. Returns early when the views are unbound, because ButterKnife's unbind sets
     * the bound fields to null.
     */
    private void loadInterestCounts() {
        if (refreshLayout == null) return;
        refreshLayout.setRefreshing(true);
        HttpRequestBuilder httpRequestBuilder = new HttpRequestBuilder( getActivity() );
        httpRequestBuilder.setUrl(Urls.queryLastestInterestMemeber.getValue());
        httpRequestBuilder.setToken(AppUtil.getToken(getActivity()));
        httpRequestBuilder.post();
        httpRequestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions callbackOptions) {
                // Stops the spinner one second after any response, success or not; the null check
                // covers the view being unbound by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(result);

                    JSONObject ccInterestNum = jsonObject.getJSONObject("interestNum");

                    // Pairing as coded: the whogoin badge gets lookedMe, mutuallove gets
                    // interestEachOther, wholoveme gets interestedMe and ilovewho gets
                    // meInterested; the avatars below follow the same pairing.
                    int whogoinnumCount = ccInterestNum.getInteger("lookedMe");
                    int ilovewhonumCount = ccInterestNum.getInteger("interestEachOther");
                    int wholovemenumCount = ccInterestNum.getInteger("interestedMe");
                    int mutualloveCount = ccInterestNum.getInteger("meInterested");

                    // Cleared first so the map holds only this response's counts.
                    badgeCounts.clear();
                    badgeCounts.put( whogoinnum, whogoinnumCount );
                    badgeCounts.put( mutuallovenum, ilovewhonumCount );
                    badgeCounts.put( wholovemenum, wholovemenumCount );
                    badgeCounts.put( ilovewhonum, mutualloveCount );

                    JSONObject memberInfo = jsonObject.getJSONObject("lastestInterestMember");
                    JSONObject ilovewho = memberInfo.getJSONObject("interestEachOther").getJSONObject("memberDetailInfo");
                    JSONObject whogoin = memberInfo.getJSONObject("lookedMe").getJSONObject("memberDetailInfo");
                    JSONObject wholoveme = memberInfo.getJSONObject("interestedMe").getJSONObject("memberDetailInfo");
                    JSONObject mutuallove = memberInfo.getJSONObject("meInterested").getJSONObject("memberDetailInfo");

                    avatarMembers.put( whogoinImg, whogoin );
                    avatarMembers.put( mutualloveImg, ilovewho );
                    avatarMembers.put( wholovemeImg, wholoveme );
                    avatarMembers.put( ilovewhoImg, mutuallove );

                    // Hands the filled maps to the handler, which updates badges and avatars on
                    // its own looper.
                    interestHandler.sendEmptyMessage( 291 );

                }
            }
        });
        httpRequestBuilder.execute();

    }

    /**
     * Starts both loads: counts through loadInterestCounts, then the latest public notices with
     * DatingFindImageLoadCallback. onRefresh also calls this, so each pull repeats both requests.
     */
    @Override
    protected void initViews() {
        //获取未读消息数量
        loadInterestCounts();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            HttpJsonAsyncOptions httpAsyncOptions = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, Urls.queryLastest3PubInfo.getValue(), null, AppUtil.getToken(getActivity()),
                    new DatingFindImageLoadCallback( this )
            );
            HttpRequestExecutor.sendRequest(getActivity(),httpAsyncOptions);
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dating_find_main, container, false);
    }

    @Override
    protected void initListeners() {
        // Must run before any bound field is used below; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, getContentView());
        String maritalStatus = AppUtil.getMaritalStatus(getActivity());
        // Only marital status "1" hides the dating section; any other value, null included, shows
        // it.
        if (!"1".equals(maritalStatus)) {
            mDatingFindLayout.setVisibility(View.VISIBLE);
        } else {
            mDatingFindLayout.setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(this);

        // Badges stay hidden until the handler sees a count above zero.
        whogoinnum.setVisibility(View.INVISIBLE);
        ilovewhonum.setVisibility(View.INVISIBLE);
        wholovemenum.setVisibility(View.INVISIBLE);
        mutuallovenum.setVisibility(View.INVISIBLE);


        mImageFlow.isShowTitleBar(true);
        // While a finger drags the carousel, pull-to-refresh is disabled so a horizontal swipe is
        // not taken as a refresh; up or cancel enables it again. Returning false leaves the event
        // to the carousel itself.
        mImageFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //重点,使SwipeRefreshLayout不拦截down事件.
                        break;
                    case MotionEvent.ACTION_MOVE:
                        refreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        //在此处添加设置enable为true
                        refreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });

        mImageFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {

            @Override
            public void click(Context context, int position, ImageFlow.ImageFlowItem data) {
                // Each carousel item's tag holds the notice as JSON; its fields are copied into
                // extras for PubNoticeDetailActivity.
                JSONObject dataTag = JSON.parseObject(data.getTag());

                Long id = dataTag.getLong("htmlDocId");
                String title = dataTag.getString("htmlTitle");
                String source = dataTag.getString("publisherDept");
                String date = null;
                String createDateStr = dataTag.getString("createDate");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                try {
                    Date dateT = null;
                    // createDate is either all digits, read as epoch milliseconds, or text in the
                    // yyyy-MM-dd'T'HH:mm:ss form; either way it is shown as yyyy年MM月dd日. A missing
                    // or unparsable value lands in the catch and leaves date null.
                    if (createDateStr.matches("^\\d+$")) {
                        dateT = new Date(Long.valueOf(createDateStr));
                    } else {
                        dateT = simpleDateFormat.parse((createDateStr));
                    }
                    if (null != dateT) {
                        date = sdf.format(dateT);
                    }
                } catch (Exception e) {
                }


                String url = dataTag.getString("htmlContentUrl");
                String img_url = dataTag.getString("imgUrl");
                Intent it = new Intent(getActivity(), PubNoticeDetailActivity.class);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", id);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", title);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", source);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", url);
                it.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", img_url);
                startActivity(it);
            }
        });

        //切換列表頭
        DatingPagerFragmentAdapter adapter = new DatingPagerFragmentAdapter(getChildFragmentManager());

        //TOP5 女神列表
        Bundle args = new Bundle();
        Fragment femaleTop5 = new DatingFindPageItemFragment();
        args.putInt("type", 0);
        femaleTop5.setArguments(args);
        adapter.addFragment( femaleTop5, "女神TOP5");

        //TOP5 男神列表
        args = new Bundle();
        Fragment maleTop5 = new DatingFindPageItemFragment();
        args.putInt("type", 1);
        maleTop5.setArguments(args);
        adapter.addFragment( maleTop5, "男神TOP5");
        top5Viewpager.setAdapter(adapter);
        // Tabs and pager are linked in both directions, so swiping and tapping keep them in step.
        top5Viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(top5Tabs));
        top5Tabs.setupWithViewPager(top5Viewpager);
        top5Viewpager.setCurrentItem(DEFAULT_TAB, true);

        top5Tabs.setOnTouchListener(new RefreshTouchListener( this ));


        top5Viewpager.setOnTouchListener(new DatingFindTouchListener( this ));

        top5Tabs.addOnTabSelectedListener(new TabSelectedListener( this ));
    }

    /**
     * Maps each entry view to the tab index opened in DatingFindConcernsListActivity: whogoin 0,
     * wholoveme 1, ilovewho 2, mutuallove 3.
     */
    @OnClick({R.id.dating_main_wholoveme, R.id.dating_main_mutuallove, R.id.dating_main_ilovewho, R.id.dating_find_main_whogoin})
    void onClickFrist(View view) {
        int tabPostion = 0;
        switch (view.getId()) {
            case R.id.dating_find_main_whogoin:
                tabPostion = 0;
                break;
            case R.id.dating_main_wholoveme:
                tabPostion = 1;
                break;
            case R.id.dating_main_ilovewho:
                tabPostion = 2;
                break;
            case R.id.dating_main_mutuallove:
                tabPostion = 3;
                break;
        }
        Intent intent = new Intent(getActivity(), DatingFindConcernsListActivity.class);
        intent.putExtra("TabPosition", tabPostion);
        // onActivityResult does not check this request code, so it reacts to any returned result.
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads the counts; the host activity's result is also set to OK, so
        // it reports OK when it finishes.
        if (resultCode != Activity.RESULT_OK) return;
        loadInterestCounts();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("发现");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initListeners never ran.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * Reloads the header data through initViews, then each TOP5 page; both fragments the adapter
     * holds were added as DatingFindPageItemFragment, so the cast holds.
     */
    @Override
    public void onRefresh() {
        initViews();
        DatingPagerFragmentAdapter adapter = (DatingPagerFragmentAdapter) this.top5Viewpager.getAdapter();
        for(Fragment fragment : adapter.getFragments()){
            ((DatingFindPageItemFragment)fragment).loadTop5Data();
        }
    }



}
