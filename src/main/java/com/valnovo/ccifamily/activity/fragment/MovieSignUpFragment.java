/*
 * Lists movie offers with pull-to-refresh and load-more, and lets the user sign up for one through
 * a bottom popup. initViews loads the list and also requests personal information through
 * MovieSignUpEmpCallback, and showSignUpPopup waits for employee before opening. The popup stores
 * its views and the chosen movie in fields that the listener classes and submitSignUp share.
 * submitSignUp posts a UserMovies record and then leads to MovieSignUpRecordActivity, which the
 * options menu also opens.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MovieSignUpRecordActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.adapter.MovieSignUpAdapter;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.MovieInfo;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMovies;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.CustomerDaterPickerDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Receives sign-up requests from MovieSignUpAdapter through SignUpListener, which initListeners
 * registers.
 */
public class MovieSignUpFragment extends BaseToolbarFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,MovieSignUpAdapter.SignUpListener{
    @BindView(R.id.recyclerview)
    RecyclerView mContriRec;
    @BindView(R.id.contribute_swipe)
    SwipeRefreshLayout mSwipeLayout;
    private View emptyFooterView;
    MovieSignUpAdapter adapter;
    private List<MovieInfo> movies;
    private int pageSize = 20,page = 1,loadedCount;
    int totalCount;
    private Unbinder unbinder;

    /**
     * The popup views and the selected movie are replaced on each showSignUpPopup call, so
     * submitSignUp reads whichever popup was opened last.
     */
    LinearLayout popupRoot;
    PopupWindow popupWindow;
    Employee employee;
    private TextView priceView;
    private Long moviesInfoId;
    TextView movieDateView;
    CustomerDaterPickerDialog datePicker;
    private MovieInfo movieInfo;
    int count;
    EditText countEdit;
    private Button submitButton;
    private Button cancelButton;
    TextView placeView;
    public static final int NO_OFFSET = 0;
    /**
     * Requests the movie list with only the token as a parameter. On success the movieInfoList
     * array is parsed with the shared date format, loadedCount is reset to 0, and applyMovies
     * merges the list. A failure stops the spinner and shows a toast, leaving page unchanged.
     */
    private void loadMovies() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.setUrl(Urls.queryMovieInfoNew.getValue());
        builder.useGet();
        builder.noLoading();
        builder.setToken(AppUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String result, HttpJsonAsyncOptions options) {
                if (b) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("movieInfoList");
                    List<MovieInfo> movieList;
                    if(jsonArray != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        String json = jsonArray.toJSONString();
                        movieList = gson.fromJson(json, new TypeToken<List<MovieInfo>>(){}.getType());
                    } else {
                        // A missing array becomes an empty list, so applyMovies still clears the
                        // spinner.
                        movieList = new ArrayList<>();
                    }
                    loadedCount = 0;
                    applyMovies(MovieSignUpFragment.this, movieList);
                } else {
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(getActivity(),"加載失敗！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.execute();
    }

    /**
     * page 1 replaces the adapter data, and other pages append to it. After footers are cleared
     * and load-more reopened, comparing totalCount with loadedCount picks one of two paths. One
     * closes load-more and shows the reusable movietheme_not_loading footer; the other posts a
     * MovieSignUpCountUpdater to run 1000 ms later. Because loadMovies resets loadedCount to 0,
     * any totalCount of 0 or more takes the first path.
     */
    static void applyMovies(MovieSignUpFragment fragment, List movieList) {
        if (fragment.page == 1) {
            fragment.adapter.setNewData(movieList);
        } else {
            fragment.adapter.notifyDataChangedAfterLoadMore(movieList, true);
        }
        fragment.adapter.removeAllFooterView();
        fragment.mSwipeLayout.setRefreshing(false);
        fragment.adapter.openLoadMore(fragment.pageSize, true);
        if (fragment.totalCount >= fragment.loadedCount) {
            if(fragment.emptyFooterView == null){
                fragment.emptyFooterView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.movietheme_not_loading, null);
            }
            fragment.adapter.notifyDataChangedAfterLoadMore(false);
            fragment.adapter.addFooterView(fragment.emptyFooterView);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new MovieSignUpCountUpdater(fragment), 1000);
        }
    }

    /**
     * Needs showSignUpPopup to have run, since it reads employee, moviesInfoId, movieInfo and the
     * popup's date and count views. The record carries status "1" and the employee's name, number
     * and department number. It goes out as a JSON body under userMovies, with deptNo as a
     * separate parameter.
     */
    public void submitSignUp() {
        String url = Urls.insertUserMovieInfo.getValue();
        String token = AppUtil.getToken(getActivity());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        UserMovies userMovies = new UserMovies();
        userMovies.setEmpName(employee.getEmpName());
        userMovies.setEmpNo(employee.getEmpNo());
        userMovies.setMoviesInfoId(moviesInfoId);
        // The date is sent only after the picker has replaced the placeholder text. For ticket
        // type B the date row is hidden, so the date stays unset.
        if(!movieDateView.getText().toString().equals("点击选择观影日期")){
            userMovies.setMovieDate(DateUtils.parseDate(movieDateView.getText().toString()));
        }
        // An empty countEdit stops the submit; otherwise it must hold an integer.
        String countText = countEdit.getText().toString();
        if (countText.isEmpty()) {
            Toast.makeText(getActivity(),"請輸入觀影數量！",Toast.LENGTH_SHORT).show();
            return;
        }
        userMovies.setMovieNum(Integer.parseInt(countText));
        userMovies.setMovieInfo(movieInfo);
        userMovies.setStatus("1");
        userMovies.setDepartNo(employee.getDepartmentNo());

        Map<String,Object> params = new HashMap<>();
        params.put("deptNo",employee.getDeptNo());

        JSONObject requestSendJsonObj = new JSONObject();
        // Gson writes Date fields in the shared yyyy-MM-dd'T'HH:mm:ss format, and the result is
        // reparsed into a fastjson object so it can be nested inside the request body.
        requestSendJsonObj.put("userMovies", JSON.parse(gson.toJsonTree(userMovies).getAsJsonObject().toString()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,"正在插入新表單",true, RequestType.POST, url,params, requestSendJsonObj,token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean b, String result, HttpJsonAsyncOptions options) {
                if(b){
                    // Disabling submit blocks a second submission from this popup while the dialog
                    // is shown.
                    submitButton.setEnabled(false);
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("   請盡快到單位助理處付款！")
                            .setNegativeButton("確定",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int which) {
                                    // Confirming closes the popup and opens the sign-up record
                                    // screen.
                                    popupWindow.dismiss();
                                    popupRoot.clearAnimation();
                                    Intent intent = new Intent(getActivity(),MovieSignUpRecordActivity.class);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else{
                    Toast.makeText(getActivity(),"提交失敗！",Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpRequestHelper.request(getActivity(),options);
    }

    /**
     * Builds a new popup on every call once employee is loaded and reassigns the shared view fields, so the listeners and
     * submitSignUp act on the latest popup.
     */
    public void showSignUpPopup(MovieInfo movieInfo) {
        if (employee == null) {
            Toast.makeText(getActivity(),"正在獲取個人信息，請稍後再試",Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup is anchored at the bottom of the fragment's root view.
        View parentView = getView();
        // 一个自定义的布局，作为显示的内容
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.item_movie_sign_up_fund, null);
        popupRoot = (LinearLayout) contentView.findViewById(R.id.ll_popup);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.movie_date_linear);
        TextView movieNameView = (TextView) contentView.findViewById(R.id.movie_name);
        movieDateView = (TextView) contentView.findViewById(R.id.movie_date);
        priceView = (TextView) contentView.findViewById(R.id.movie_price);
        final TextView totalText = (TextView) contentView.findViewById(R.id.total_count);
        TextView jiaBtn = (TextView) contentView.findViewById(R.id.jia_count);
        TextView jianBtn = (TextView) contentView.findViewById(R.id.jian_count);
        placeView = (TextView) contentView.findViewById(R.id.user_place);
        countEdit = (EditText) contentView.findViewById(R.id.movie_count);
        submitButton = (Button) contentView.findViewById(R.id.submit_btn);
        cancelButton = (Button) contentView.findViewById(R.id.detail_quxiao);
        moviesInfoId = movieInfo.getMoviesInfoId();
        this.movieInfo = movieInfo;
        // The name joins the non-null parts. Cinema "A", no film and dimension "3D" give "A[3D]";
        // with film "F" it becomes "A-F[3D]".
        movieNameView.setText(new StringBuilder()
                        .append(movieInfo.getCinemaName() != null ? movieInfo.getCinemaName() : "")
                        .append(movieInfo.getFilmName() != null ? "-" + movieInfo.getFilmName() : "")
                        .append(movieInfo.getDimensionName() != null
                                ? "[" + movieInfo.getDimensionName() + "]" : "")
                        .toString());
        // Unit price and total both start at the price of one ticket, formatted to two decimals.
        // The plus and minus listeners receive totalText so they can update it.
        priceView.setText(CommonUtil.formatNumber(movieInfo.getMoviePrice(),2) + "元");
        totalText.setText(CommonUtil.formatNumber(movieInfo.getMoviePrice(),2)  + "元");
        // Ticket type B hides the date row, so no date is picked for it.
        if("B".equals(movieInfo.getTicketType())){
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        movieDateView.setOnClickListener(new MovieDatePickerClickListener(this, movieInfo));
        // count starts from the count field's initial text in the layout, so that text must parse
        // as an integer or this throws NumberFormatException.
        count = Integer.parseInt(countEdit.getText().toString());
        jianBtn.setOnClickListener(new MovieTicketMinusListener(this, movieInfo,totalText));
        jiaBtn.setOnClickListener(new MovieTicketPlusListener(this, movieInfo,totalText));
        placeView.setText(employee.getDepartmentName());
        submitButton.setOnClickListener(new MovieSignUpClickListener(this, movieInfo));
        cancelButton.setOnClickListener(new DismissDialogClickListener(this));
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置PopupWindow的宽度
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Half the default display height: 1920 pixels gives 960.
        popupWindow.setHeight((int) (screenHeight * 0.5));// 设置PopupWindow的高度
        // Being focusable and outside-touchable with a background lets a touch outside the popup,
        // or back, dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.update();
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initData() {
        getActivity().setTitle("觀影報名");
        setHasOptionsMenu(true);
        movies = new ArrayList<>();
        List<UserMovies> arr = new ArrayList<>();
        // movieInfo starts as an empty MovieInfo, so the field is non-null before any popup sets
        // it.
        movieInfo = new MovieInfo();
    }


    @Override
    protected void initViews() {
        loadMovies();
        // Personal information is fetched alongside the list, with this fragment passed to
        // MovieSignUpEmpCallback. showSignUpPopup refuses to open while employee is still null.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false,null, false, RequestType.GET, Urls.queryPersonalInfo.getValue(), AppUtil.getToken(getActivity()),new MovieSignUpEmpCallback(this));
        HttpRequestHelper.request(getActivity(),options);
    }

    @Override
    protected void initListeners() {

        // Binding fills mContriRec and mSwipeLayout, which the rest of this method and the
        // loadMovies callback rely on.
        unbinder = ButterKnife.bind(this, getContentView());
        mContriRec.setLayoutManager(new LinearLayoutManager(getContext()));
        mContriRec.setHasFixedSize(true);
        adapter = new MovieSignUpAdapter(movies);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(true);
        mSwipeLayout.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadMore(pageSize, true);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.normal_font));
        textView.setTextSize(16);
        textView.setText(getString(R.string.no_data));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER);
        adapter.setEmptyView(textView);
        mContriRec.setAdapter(adapter);
        adapter.setSignUpListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.layout_recyclerview, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The passed inflater is replaced by a new one built on the activity before
        // my_guanyingrecord is inflated.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.my_guanyingrecord, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page advances before loading and is not stepped back if the request fails.
        page++;
        loadMovies();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The record item opens MovieSignUpRecordActivity. Every item still goes to super, whose
        // result is returned.
        if (i == R.id.menu_item_bianji) {
            Intent intentguanying = new Intent(getActivity(),MovieSignUpRecordActivity.class);
            startActivity(intentguanying);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Setting page to 1 makes applyMovies replace the list.
        page = 1;
        loadMovies();
    }

}
