/*
 * Shows a restaurant-and-dish browser: a RecyclerView lists restaurants for the chosen area, and
 * each row nests a list of that restaurant's dishes with meal labels, image and a praise toggle.
 * The initial GET of restaurants goes to a callback object that receives the fragment, while
 * loadDishes fetches one area's data and hands it to showRestaurants on the handler.
 * showRestaurants replaces the adapter data, rebuilds the footer of four links and then requests
 * announcements. The static helpers take the fragment as a parameter and read and write its
 * package-private fields directly: restaList, the area names and code, the dialog list views and
 * the footer views. restaList is the state shared most widely, since the adapter, the praise
 * handlers and the reload paths all read it.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.SearchResActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.RestaInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.ViewHolder;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Registered in initListeners both as the swipe-refresh listener and as the adapter's load-more
 * listener, so both gestures land in methods of this class.
 */
public class AffairsAndResFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the ButterKnife binding made in initListeners; onDestroy releases it.
     */
    private Unbinder unbinder;
    @BindView(R.id.dishes_container)
    LinearLayout mFanhuiLinear;
    @BindView(R.id.sousuotxt)
    TextView mSouSuoTxt;
    @BindView(R.id.tousutxt)
    TextView mTouSuTxt;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * EditText inside the RecyclerView header; it is filled with the area label on each successful
     * dish load, and its clicks go to AffairsDialogClickListener.
     */
    private EditText floorEdit;
    /**
     * This field and the nine view fields below point into the footer that showRestaurants
     * inflates; they are reassigned on every call, so they always refer to the newest footer.
     */
    TextView titleOne;
    TextView titleTwo;
    TextView nameOne;
    TextView nameTwo;
    TextView nameThree;
    TextView nameFour;
    ImageView imageOne;
    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;

    /**
     * Starts as the empty list from initData that the adapter is built on; loadDishes later
     * replaces the reference, and the praise click handlers search whichever list it holds at
     * click time.
     */
    List<RestaInfo> restaList;
    /**
     * Children of the first top-level entry, set in showAreaDialog and shown in the right-hand
     * list of the area dialog.
     */
    List<RestaInfo> areaList;
    List<PubNotice> notices;

    DishInfoAdapter dishAdapter;
    /**
     * Left at 0 unless set elsewhere, which makes showRestaurants take its first branch; only a
     * negative value schedules AffairsCountRunnable.
     */
    int totalCount;
    /**
     * Written by the praise click search and passed by value into the praise requests; if a search
     * finds no match, both indices keep the values from the previous click, which start at 0.
     */
    int selectedRestaIndex;
    int selectedDishIndex;
    Context context;
    /**
     * The three area fields get defaults in showAreaDialog; a reload needs both names non-null,
     * and childAreaNo is the value sent as restaNo.
     */
    String areaName;
    String childAreaName;
    String childAreaNo;
    //handler消息队列
    private Handler handler = new Handler();
    /**
     * With pageNo at 1, showRestaurants replaces the adapter data instead of appending to it;
     * pageSize is the page size passed to openLoadMore.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * The dialog and its two list views are created in showAreaDialog; building the dialog does
     * not show it.
     */
    AlertDialog areaDialog;
    ListView restaListView;
    ListView areaListView;
    /**
     * Inflated at most once in showRestaurants and kept for later calls.
     */
    private View loadingFooter;
    boolean loaded;



    /**
     * Posts restaNo to queryDishes and rebuilds the list from the response; restaName only becomes
     * the header text, and that happens only when the request succeeds.
     */
    public void loadDishes(String restaName, String restaInfoId) {
        // A final copy of the name, captured by the anonymous callback below.
        final String tempName = restaName;
        RequestType requestType = RequestType.POST;

        String url = Urls.queryDishes.getValue();
        HashMap params = UiHelper.singletonMap("restaNo", restaInfoId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "\u52a0\u8f7d\u4e2d", true,
                requestType, url, params, AppUtil.getToken(context), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions jsonAsyncOptions) {
                // A failed request only stops the refresh spinner; restaList and the shown rows
                // stay as they were.
                if(!success) {
                    mSwipeLayout.setRefreshing(false);
                }
                if(success) {
                    // The Gson pattern parses timestamps of the form year-month-day, a literal T,
                    // then hour:minute:second with no zone, which is how RestaInfo dates are read.
                    Gson mGson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    // fastjson extracts the restarants array, and Gson then maps its JSON text
                    // into RestaInfo objects, including their nested dishes.
                    JSONArray jsonArray = jsonObject.getJSONArray("restarants");
                    // Replaces the list reference rather than its contents; the adapter only sees
                    // the new rows once showRestaurants calls setNewData.
                    restaList = mGson.fromJson(jsonArray.toJSONString(), new TypeToken<List<RestaInfo>>(){}.getType());
                    floorEdit.setText(tempName);
                    // Rendering is posted through the handler, which runs it on the looper of the
                    // thread that constructed the fragment instead of inside the network callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showRestaurants(AffairsAndResFragment.this, restaList);
                        }
                    });
                }
            }
        });
        HttpRequestHelper.execute(context, options);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The inflated view is attached later by the base class, so attachToRoot is false.
        return inflater.inflate(R.layout.layout_recyclerview_dishes, container, false);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored, and no data from the Intent is read.
        if(resultCode == Activity.RESULT_OK) {
            // Dishes are reloaded only when both area names are set, using the
            // same label that onRefresh builds.
            if(requestCode == 2017 && areaName != null && childAreaName != null) {
                loadDishes(UiHelper.appendTwo(UiHelper.newBuilderFromString("---").append(areaName).append(""), childAreaName, "---"), childAreaNo);
            }
        }
    }

    @Override
    protected void initData() {
        getActivity().setTitle("\u83dc\u8c31\u67e5\u8be2");
        this.setHasOptionsMenu(true);
        // Gives DishInfoAdapter a non-null list to wrap when initListeners builds it.
        this.restaList = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // Fetches the restaurant and area tree with a GET and no loading dialog; the response goes
        // to AffairsRestaurantCallback, which is given this fragment.
        String url = Urls.queryRestaurants.getValue();
        HttpRequestHelper.execute(context, new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url,
                AppUtil.getToken(context), new AffairsRestaurantCallback(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates; all setup happens in initData, initViews and initListeners.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {
        this.unbinder = ButterKnife.bind(this, this.getContentView());
        // context is set here. Every request, inflater and adapter in this class that uses it
        // depends on this method having run first.
        this.context = this.getActivity();
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.mRecyclerView.setHasFixedSize(true);
        // Tapping this container finishes the host activity.
        this.mFanhuiLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffairsAndResFragment.this.getActivity().finish();
            }
        });
        this.mSouSuoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(AffairsAndResFragment.this.context, SearchResActivity.class);
                AffairsAndResFragment.this.startActivity(searchIntent);
            }
        });
        // The variable is named searchIntent, but it opens ComplainActivity.
        this.mTouSuTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(AffairsAndResFragment.this.context, ComplainActivity.class);
                AffairsAndResFragment.this.startActivity(searchIntent);
            }
        });
        // The adapter wraps the same list object as restaList until loadDishes swaps that field
        // for a new list.
        this.dishAdapter = new DishInfoAdapter(this.restaList);
        this.dishAdapter.openLoadAnimation(2);
        this.dishAdapter.isFirstOnly(true);
        this.mSwipeLayout.setOnRefreshListener(this);
        this.dishAdapter.setOnLoadMoreListener(this);
        // Turns on the adapter's load-more with pageSize; showRestaurants calls this again after
        // each data swap.
        this.dishAdapter.openLoadMore(this.pageSize, true);
        // Builds a centred TextView on white that fills the list and shows the no_data string
        // whenever the adapter has no rows.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyTv = new TextView(this.context);
        emptyTv.setLayoutParams(layoutParams);
        emptyTv.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.normal_font));
        emptyTv.setTextSize(16f);
        emptyTv.setText(this.getString(R.string.no_data));
        emptyTv.setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
        emptyTv.setGravity(Gravity.CENTER);
        this.dishAdapter.setEmptyView(emptyTv);
        this.mRecyclerView.setAdapter(this.dishAdapter);
        // The header holds floorEdit and is added as an adapter header, so it scrolls with the
        // restaurant rows.
        View headerView = LayoutInflater.from(this.context).inflate(R.layout.activity_affairs_recycler_head, null);
        this.floorEdit = (EditText) headerView.findViewById(R.id.canyin_floor);
        this.floorEdit.setOnClickListener(new AffairsDialogClickListener(this));
        this.dishAdapter.addHeaderView(headerView);
    }


    @Override
    public void onRefresh() {
        // Reuses the current area selection, so pulling to refresh reloads the same area with the
        // same label that onActivityResult builds.
        if(this.areaName != null && this.childAreaName != null) {
            this.loadDishes(UiHelper.appendTwo(UiHelper.newBuilderFromString("---").append(this.areaName).append(""), this.childAreaName, "---"), this.childAreaNo);
        } else {
            // Without a selected area there is nothing to load, so the spinner is stopped here;
            // otherwise it would keep spinning.
            this.mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Binds one list_affair row per RestaInfo, and each row embeds a ListViewForScrollView of that
     * restaurant's dishes.
     */
    public class DishInfoAdapter extends BaseQuickAdapter {
        final AffairsAndResFragment fragment = AffairsAndResFragment.this;
        public DishInfoAdapter(List<RestaInfo> restaInfos) {
            super(R.layout.list_affair, restaInfos);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            RestaInfo restaInfo = (RestaInfo) item;
            String areaName = restaInfo.getAreaName();
            ListViewForScrollView dishDetaListView = (ListViewForScrollView) baseViewHolder.getView(R.id.affair_listview);
            // A new DishListAdapter is built on every bind, and the restaurant's areaName becomes
            // the text shown in each dish row's dangkou field.
            DishListAdapter dishAdapter = new DishListAdapter(AffairsAndResFragment.this.context, restaInfo.getDishes(), areaName);

            dishDetaListView.setAdapter(dishAdapter);
            // A click listener is attached only when the restaurant has at least one dish.
            if (restaInfo.getDishes() != null && restaInfo.getDishes().size() > 0) {
                dishDetaListView.setOnItemClickListener(new DishItemClickListener(this, restaInfo));
            }

        }
    }

    /**
     * ArrayAdapter for one restaurant's dishes; canteenName is the label copied into every dish
     * row.
     */
    public class DishListAdapter extends ArrayAdapter<DishInfo> {
        final AffairsAndResFragment fragment = AffairsAndResFragment.this;
        String canteenName;
        public DishListAdapter(Context context, List<DishInfo> objects, String canteenName) {
            // Resource id 0 is passed because getView inflates item_affair_listview itself and
            // never uses the superclass layout.
            super(context, 0, objects);
            this.canteenName = canteenName;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused, so every field below must be reset on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(AffairsAndResFragment.this.context).inflate(R.layout.item_affair_listview, parent, false);
            }

            final DishInfo dishInfo = this.getItem(position);
            String dishName = dishInfo.getDishName();
            String zanCount = String.valueOf(CommonUtil.formatNumber(dishInfo.getPriseCount(), 2));
            final String dishType = dishInfo.getDishType();
            ViewHolder holder = ViewHolder.get(convertView);
            final TextView dishnameTv = (TextView) holder.findView(R.id.dishname);
            final TextView dangkouTv = (TextView) holder.findView(R.id.dangkou);
            TextView createdataTv = (TextView) holder.findView(R.id.create_date);
            final TextView dishpriceTv = (TextView) holder.findView(R.id.dishprice);
            final TextView zao = (TextView) holder.findView(R.id.zaocan);
            final TextView wu = (TextView) holder.findView(R.id.wucan);
            final TextView wan = (TextView) holder.findView(R.id.wancan);
            final TextView ye = (TextView) holder.findView(R.id.yexiao);
            final ImageView dishImage = (ImageView) holder.findView(R.id.dishimage);
            final TextView zanCountTv = (TextView) holder.findView(R.id.affair_zan_count);
            final ImageView zanButton = (ImageView) holder.findView(R.id.affair_zan);
            // A non-empty dishType hides all four meal labels first, then shows only those whose
            // letters it contains.
            if (dishType.length() > 0) {
                zao.setVisibility(View.GONE);
                wu.setVisibility(View.GONE);
                wan.setVisibility(View.GONE);
                ye.setVisibility(View.GONE);
                char[] chars = dishType.toCharArray();
                String dishT = "";

                // 取类型串中每隔一位的字符（跳过分隔符）
                for (int s = 0; s < (chars.length + 1) / 2; ++s) {
                    dishT = UiHelper.newBuilderFromString(dishT).append(String.valueOf(chars[s * 2])).toString();
                }

                char[] typeChars = dishT.toCharArray();

                for (int idx = 0; idx < dishT.length(); ++idx) {
                    // Char codes 65 to 68 are 'A' to 'D', one for each of the four meal labels; a
                    // repeated letter just sets the same label visible again.
                    if (typeChars[idx] == 65) {
                        zao.setVisibility(View.VISIBLE);
                    }

                    if (typeChars[idx] == 66) {
                        wu.setVisibility(View.VISIBLE);
                    }

                    if (typeChars[idx] == 67) {
                        wan.setVisibility(View.VISIBLE);
                    }

                    if (typeChars[idx] == 68) {
                        ye.setVisibility(View.VISIBLE);
                    }
                }
            }

            dishpriceTv.setText(dishInfo.getPrice());
            dangkouTv.setText(canteenName);
            if (dishInfo.getCreateDate() != null) {
                // The date is shown in the form year.month.day, and it is only written when
                // createDate is present.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                createdataTv.setText(simpleDateFormat.format(dishInfo.getCreateDate()));
            }
            dishnameTv.setText(dishName);
            zanCountTv.setText(zanCount);
            // The praised flag is recomputed from userPraiseId on every draw and stored back into
            // dishInfo; the click handler below then uses it to choose between add and remove.
            if (dishInfo.getUserPraiseId() != null) {
                dishInfo.setZan(true);
                UiHelper.setDrawableResource(AffairsAndResFragment.this.context, R.drawable.link_zan_filled, zanButton);
            } else {
                dishInfo.setZan(false);
                UiHelper.setDrawableResource(AffairsAndResFragment.this.context, R.drawable.link_zan, zanButton);
            }
            // The image URL is the loadImage base with imgUrl appended; a sync icon shows while
            // loading and emptyimage_m is shown on error.
            Glide.with(AffairsAndResFragment.this.context)
                    .load(Urls.loadImage.getImageValue().concat(dishInfo.getImgUrl()))
                    .placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m)
                    .into(dishImage);
            zanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The button is disabled as soon as it is tapped so it takes no further taps,
                    // and it is then passed to the praise callback.
                    zanButton.setEnabled(false);
                    if (!dishInfo.isZan()) {
                        if (restaList != null && restaList.size() > 0) {
                            // Finds the restaurant whose restaInfoId matches and which has dishes,
                            // then the dish with the same dishInfoId; break leaves only the inner
                            // loop, so if several restaurants match, the last one wins.
                            for (int restaIndex = 0; restaIndex < restaList.size(); ++restaIndex) {
                                if (dishInfo.getRestaInfoId().equals(restaList.get(restaIndex).getRestaInfoId())
                                        && restaList.get(restaIndex).getDishes() != null
                                        && restaList.get(restaIndex).getDishes().size() > 0) {
                                    for (int dishIndex = 0; dishIndex < restaList.get(restaIndex).getDishes().size(); ++dishIndex) {
                                        if (dishInfo.getDishInfoId()
                                                .equals(restaList.get(restaIndex).getDishes().get(dishIndex).getDishInfoId())) {
                                            selectedRestaIndex = restaIndex;
                                            selectedDishIndex = dishIndex;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Not yet praised, so a praise is added using the indices just found.
                        adddianzan(zanButton, zanCountTv, dishInfo.getDishInfoId(), dishInfo, selectedRestaIndex, selectedDishIndex);
                    } else if (restaList != null && restaList.size() > 0) {
                        for (int restaIndex = 0; restaIndex < restaList.size(); ++restaIndex) {
                            if (dishInfo.getRestaInfoId().equals(restaList.get(restaIndex).getRestaInfoId())
                                    && restaList.get(restaIndex).getDishes() != null
                                    && restaList.get(restaIndex).getDishes().size() > 0) {
                                for (int dishIndex = 0; dishIndex < restaList.get(restaIndex).getDishes().size(); ++dishIndex) {
                                    if (dishInfo.getDishInfoId()
                                            .equals(restaList.get(restaIndex).getDishes().get(dishIndex).getDishInfoId())) {
                                        selectedRestaIndex = restaIndex;
                                        selectedDishIndex = dishIndex;
                                        break;
                                    }
                                }
                            }
                        }

                        removedianzan(zanButton, zanCountTv, dishInfo.getUserPraiseId(),
                                dishInfo.getDishInfoId(), dishInfo, selectedRestaIndex, selectedDishIndex);
                    }

                }
            });


            return convertView;
        }

        /**
         * 添加点赞信息
         *
         * @param dishId  菜品Id
         */

        private void adddianzan(ImageView button, TextView countPraise, Long dishId, DishInfo dishInfo, int restaIndex, int dishIndex) {
            RequestType requestType = RequestType.POST;
            String url = Urls.addPraise.getValue();
            HashMap params = UiHelper.singletonLongMap("dishId", dishId);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    requestType, url, params, AppUtil.getToken(getOuterFragment().context), new DishPraiseCallback(this, button, countPraise, restaIndex, dishIndex, dishInfo));
            HttpRequestHelper.execute(getOuterFragment().context, options);
        }

        /**
         * 取消点赞信息
         *
         * @param praiseId 点赞Id
         * @param dishId   菜品Id
         */

        private void removedianzan(final ImageView button, final TextView countPraise, Long praiseId, Long dishId, final DishInfo dishInfo, int restaIndex, int dishIndex) {
            RequestType requestType = RequestType.POST;
            String url = Urls.delPraise.getValue();
            HashMap<String, Object> params = new HashMap<>();
            params.put("praiseId", praiseId);
            params.put("dishId", dishId);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    requestType, url, params, AppUtil.getToken(getOuterFragment().context), new DishPraiseCallback2(this, button, countPraise, dishInfo, restaIndex, dishIndex));
            HttpRequestHelper.execute(getOuterFragment().context, options);

        }

        /**
         * Lets code that holds only the adapter reach the fragment's context and fields.
         */
        final AffairsAndResFragment getOuterFragment() {
            return AffairsAndResFragment.this;
        }
    }


    /**
     * Builds the area picker, with top-level entries on the left and the first entry's children on
     * the right; if that entry has no children, no adapters, listeners or dialog are created here.
     */
    static void showAreaDialog(AffairsAndResFragment fragment, final List<RestaInfo> list) {
        final LayoutInflater li = ((Activity) fragment.context).getLayoutInflater();
        final View dialogView = li.inflate(R.layout.dish_rea_area_listview, null);
        fragment.restaListView = dialogView.findViewById(R.id.rea_listview);
        fragment.areaListView = dialogView.findViewById(R.id.area_listview);

        // Only the first entry's children are loaded at first; the item click listeners receive
        // the fragment and the list to change the selection.
        fragment.areaList = list.get(0).getChildren();
        if (fragment.areaList != null) {

            ArrayAdapter<RestaInfo> restaAdapter = new ArrayAdapter<RestaInfo>(fragment.context, android.R.layout.simple_list_item_1, list);
            ArrayAdapter<RestaInfo> areaAdapter = new ArrayAdapter<RestaInfo>(fragment.context, android.R.layout.simple_list_item_1, fragment.areaList);

            fragment.restaListView.setAdapter(restaAdapter);
            fragment.areaListView.setAdapter(areaAdapter);
            (new AffairsLayoutWaitThread(fragment)).start();
            // Sets the first area and its first child as the defaults, so onRefresh and
            // onActivityResult can reload before the user picks anything.
            if(list.get(0) != null) {
                fragment.areaName = list.get(0).getAreaName();
                if(list.get(0).getChildren() != null && list.get(0).getChildren().size() > 0 && list.get(0).getChildren().get(0) != null) {
                    fragment.childAreaName = list.get(0).getChildren().get(0).getAreaName();
                    fragment.childAreaNo = list.get(0).getChildren().get(0).getAreaNo();
                }
            }
            fragment.restaListView.setOnItemClickListener(new AffairsAndResItemClickListener(fragment, list));
            fragment.areaListView.setOnItemClickListener(new AffairsAndResAreaClickListener(fragment));
            // The positive button is handled by AffairsResClickListener, which receives the
            // fragment.
            fragment.areaDialog = (new AlertDialog.Builder(fragment.context)).setView(dialogView).setTitle("请选择餐厅方位").setPositiveButton("确定", new AffairsResClickListener(fragment)).create();
        }

    }

    /**
     * Puts a dish response on screen, resets the footer and spinner, and then asks for
     * announcements.
     */
    static void showRestaurants(AffairsAndResFragment fragment, List<RestaInfo> list) {
        if (fragment.pageNo == 1) {
            // The first page replaces all rows; any later page would be appended through
            // notifyDataChangedAfterLoadMore.
            fragment.dishAdapter.setNewData(list);
        } else {
            fragment.dishAdapter.notifyDataChangedAfterLoadMore(list, true);
        }
        // Every call adds a fresh footer further down, so removing all footers first keeps only
        // one.
        fragment.dishAdapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.dishAdapter.openLoadMore(fragment.pageSize, true);
        // A non-negative totalCount ends load-more at once with false; a negative one retries
        // through AffairsCountRunnable after 1000 ms on a new Handler.
        if (fragment.totalCount >= 0) {
            if (fragment.loadingFooter == null) {
                fragment.loadingFooter = LayoutInflater.from(fragment.context).inflate(R.layout.movietheme_not_loading, null);
            }

            fragment.dishAdapter.notifyDataChangedAfterLoadMore(false);
        } else {
            (new Handler()).postDelayed(new AffairsCountRunnable(fragment), 1000L);
        }
        // The footer is named headerView but is added with addFooterView; its four layouts each
        // get their own listener class, all of which receive the fragment.
        View headerView = LayoutInflater.from(fragment.context).inflate(R.layout.activity_affairs_recycler_footer, null);
        fragment.titleOne = (TextView) headerView.findViewById(R.id.affair_onetitle);
        fragment.titleTwo = (TextView) headerView.findViewById(R.id.affair_twotitle);
        fragment.nameOne = (TextView) headerView.findViewById(R.id.affair_onename);
        fragment.nameTwo = (TextView) headerView.findViewById(R.id.affair_twoname);
        fragment.nameThree = (TextView) headerView.findViewById(R.id.affair_threename);
        fragment.nameFour = (TextView) headerView.findViewById(R.id.affair_fourname);
        fragment.imageOne = (ImageView) headerView.findViewById(R.id.affair_imageone);
        fragment.imageTwo = (ImageView) headerView.findViewById(R.id.affair_imagetwo);
        fragment.imageThree = (ImageView) headerView.findViewById(R.id.affair_imagethree);
        fragment.imageFour = (ImageView) headerView.findViewById(R.id.affair_imagefour);
        LinearLayout linearLayoutOne = (LinearLayout) headerView.findViewById(R.id.linear_one);
        LinearLayout linearLayoutTwo = (LinearLayout) headerView.findViewById(R.id.linear_two);
        LinearLayout linearLayoutThree = (LinearLayout) headerView.findViewById(R.id.linear_three);
        LinearLayout linearLayoutFour = (LinearLayout) headerView.findViewById(R.id.linear_four);
        linearLayoutOne.setOnClickListener(new AffairsAndResClickListener(fragment));
        linearLayoutTwo.setOnClickListener(new AffairsClickListener(fragment));
        linearLayoutThree.setOnClickListener(new AffairsResClickListener2(fragment));
        linearLayoutFour.setOnClickListener(new AffairsNoticeClickListener(fragment));
        fragment.dishAdapter.addFooterView(headerView);
        // Every display of dishes also posts a request to queryAnnounceForDish, whose result goes
        // to AffairsAndResCallback.
        String url2 = Urls.queryAnnounceForDish.getValue();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true,
                RequestType.POST, url2, AppUtil.getToken(fragment.context), new AffairsAndResCallback(fragment));
        HttpRequestHelper.execute(fragment.context, options);
    }

    /**
     * Builds a thumbnail URL for imgUrl; a path without a slash loads nothing and leaves imageView
     * unchanged.
     */
    static void loadImage(AffairsAndResFragment fragment, String imgUrl, ImageView imageView) {
        String url = Urls.baseLoad.getValue();
        int lastSlash = imgUrl.lastIndexOf("/");
        if (lastSlash > -1) {
            // Example: "a/b/c.jpg" has lastSlash 3, so nameStart is 4 and the result is the base
            // plus "a/b/", "s/", "c.jpg".
            int nameStart = lastSlash + 1;
            // 缩略图位于同目录下的 s/ 子目录
            url = url.concat(imgUrl.substring(0, nameStart)).concat("s/").concat(imgUrl.substring(nameStart));
            // The network image loads when the device is on Wi-Fi or when isImageRefEnabled
            // returns false; otherwise only the local emptyimage_s drawable is shown.
            if (SystemUtil.isOnWifi(fragment.context) || !AppUtil.isImageRefEnabled(fragment.context)) {
                Glide.with(fragment.context).load(Uri.parse(url)).error(R.drawable.emptyimage_s).into(imageView);
            } else {
                Glide.with(fragment.context).load(R.drawable.emptyimage_s).into(imageView);
            }
        }
    }

    /**
     * Opens PubNoticeDetailActivity for one notice; the receiving screen must read these exact
     * extra keys, and the date is passed already formatted as a string with a Chinese-locale
     * pattern.
     */
    static void startNoticeDetail(AffairsAndResFragment fragment, PubNotice notice) {
        Intent intent = new Intent(fragment.context, PubNoticeDetailActivity.class);
        String dateStr = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(notice.getCreateDate());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", notice.getHtmlDocId());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", notice.getHtmlTitle());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", notice.getSource());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", dateStr);
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", notice.getHtmlContentUrl());
        intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", notice.getImgUrl());
        fragment.startActivity(intent);
    }

    /**
     * Marks the child at index with light_trans and the other visible children white; index is a
     * position among the ListView's attached children, not an adapter position.
     */
    static void highlightItem(AffairsAndResFragment fragment, ListView lv, int index) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View itemView = lv.getChildAt(i);
            if (itemView != null) {
                // Children that are not visible keep their current background.
                if (itemView.getVisibility() == View.VISIBLE) {
                    if (i != index) itemView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.white));
                    else itemView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), R.color.light_trans));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

    }
}
