/*
 * Shows the detail screen for one dish. initData parses the dish, passed as a JSON string
 * argument, into dishInfo. initListeners binds the layout and finds the header and detail views,
 * and initViews fills those views and wires the like toggle. initViews reads both dishInfo and the
 * view fields, so it must run after the other two. Each like tap flips the icon, changes the shown
 * count by one and posts an add or remove request, while clickCount lets the back button tell the
 * calling activity whether anything changed.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.DishInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.pullroomview.PullToZoomScrollViewEx;

import java.util.HashMap;
import com.valnovo.ccifamily.util.CommonUtil;

public class AffairsAndResDetailFragment extends BaseToolbarFragment {

    /**
     * mFanHuiImage and mScrollView are assigned by the generated binding when initListeners calls
     * ButterKnife.bind.
     */
    @BindView(R.id.fuihui_image)
    ImageView                    mFanHuiImage;
    @BindView(R.id.scrollb_view)
    PullToZoomScrollViewEx       mScrollView;
    private Unbinder             unbinder;
    /**
     * mScrollView headerView
     */
    private ImageView            headerImage;
    /**
     * These detail views are looked up by id in initListeners rather than bound, and they stay
     * null until it runs.
     */
    private TextView             nameView;
    private ImageView            zanIcon;
    private TextView             zanCountView;
    private TextView             materialView;
    private TextView             priceView;
    private TextView             areaView;
    private TextView             timeView;

    private String               dishInfoStr;
    DishInfo                    dishInfo;
    /**
     * Counts like taps since the screen opened, and its parity tells whether the like state ended
     * different from where it started.
     */
    private int                  clickCount = 0;
    @Override
    protected void initData( ) {

        getActivity( ).setTitle("菜品详情");
        Bundle bundle = getArguments( );
        // getArguments() returns null when no arguments were set, so this line needs the bundle to
        // be supplied.
        dishInfoStr = bundle.getString("AffairsAndResDetailFragment.dishInfoStr");
        dishInfo = JSON.parseObject(dishInfoStr,DishInfo.class);
    }

    @Override
    protected View createView( LayoutInflater inflater , ViewGroup container ) {

        return inflater.inflate(R.layout.dishdetail_zoomscrollview,
                                container,
                                false);
    }

    @Override
    protected void initViews( ) {

        String dishName = dishInfo.getDishName( );
        Long weight = dishInfo.getWeight( );
        // The count is stored as text formatted by CommonUtil.formatNumber with 2, and the like
        // handler later parses this text back as an integer.
        String priseCount = String.valueOf(CommonUtil.formatNumber(dishInfo.getPriseCount( ) , 2));
        String dishType = dishInfo.getDishType( );
        String time = "";
        // dishType must be non-null here because length() is called on it directly.
        if (dishType.length( ) > 0) {
            final char[] charArray = dishType.toCharArray( );
            // Reads only the characters at even positions, (length+1)/2 of them. For a 3-character
            // type, positions 0 and 2 each go through CommonUtil.mealName, and each name is added
            // after a leading space.
            for (int i = 0; i < (charArray.length + 1) / 2; i++) {
                time = new StringBuilder( ).append(time).append(" ").append(CommonUtil.mealName(String.valueOf(charArray[i * 2]))).toString( );
            }
        }
        if (weight != null) {
            // With a weight, the name is followed by the weight formatted with
            // CommonUtil.formatNumber and a gram unit. Without one, only the name is shown.
            final String format = new StringBuilder( ).append(dishName).append(" (").append(String.valueOf(CommonUtil.formatNumber(weight , 2))).append("克 )").toString( );
            nameView.setText(format);
        }else {
            nameView.setText(dishName);
        }
        // The image path is appended to the Urls.loadImage base. A system sync icon shows while
        // the image loads and emptyimage_m shows on failure.
        if (dishInfo.getImgUrl( ) != null) {
            Glide.with(getActivity( ))
                    .load(Urls.loadImage.getImageValue().concat(dishInfo.getImgUrl( )))
                    .placeholder(android.R.drawable.stat_notify_sync)
                    .error(R.drawable.emptyimage_m)
                    .into(headerImage);
        }
        // A zero-length dishType leaves time empty, and that empty text is what gets shown.
        timeView.setText(time == null ? "暂无" : time);

        zanCountView.setText(priseCount);
        // Each missing field falls back to the same fixed placeholder text.
        materialView.setText(dishInfo.getMaterial( ) != null ? dishInfo.getMaterial( ) : "暂无");
        priceView.setText(dishInfo.getPrice( ) != null ? dishInfo.getPrice( ) : "暂无");
        areaView.setText(dishInfo.getRestaName( ) != null ? dishInfo
                .getRestaName( ) : "暂无");

        // A non-null userPraiseId means the user already liked the dish, and it seeds the zan flag
        // that the click handler toggles.
        if (dishInfo.getUserPraiseId( ) != null) {
            dishInfo.setZan(true);
            zanIcon.setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.link_zan_filled));
        } else {
            dishInfo.setZan(false);
            zanIcon.setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.link_zan));
        }
        zanIcon.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick( View v ) {

                // The icon and count update at once, without waiting for the request's callback.
                if (!dishInfo.isZan( )) {

                    addPraise(dishInfo.getDishInfoId( ));
                    zanIcon.setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.link_zan_filled));
                    zanCountView.setText(String.valueOf(Integer.parseInt(zanCountView.getText( ).toString( ) ) + 1));
                    dishInfo.setZan(true);
                }else {
                    // Removing a like sends the praise id loaded with the screen along with the
                    // dish id.
                    delPraise(dishInfo.getUserPraiseId( ),dishInfo.getDishInfoId( ));
                    zanIcon.setImageDrawable(getActivity( ).getResources( ).getDrawable(R.drawable.link_zan));
                    zanCountView.setText(String.valueOf(Integer.parseInt(zanCountView.getText( ).toString( ) ) - 1));
                    dishInfo.setZan(false);
                }
                // The count goes up on both branches, so a like followed by an unlike gives 2, an
                // even count.
                clickCount++;
            }
        });

    }

    @Override
    protected void initListeners( ) {

        unbinder = ButterKnife.bind(this,
                                    getContentView( ));
        //mScrollview头部的localView 根据默认屏的宽度定制其高度
        final DisplayMetrics localDisplayMetrics = new DisplayMetrics( );
        getActivity( ).getWindowManager( ).getDefaultDisplay( )
                .getMetrics(localDisplayMetrics);
        int mScreenWidth = localDisplayMetrics.widthPixels;
        // The header height is two thirds of the screen width: a 1080-pixel-wide screen gives
        // 1080/15*10 = 720.
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(mScreenWidth ,
                                                                              (int) (mScreenWidth / 15.0F * 10.0F));
        mScrollView.setHeaderLayoutParams(localObject);

        // The header image sits inside the zoom view, while the other fields are found from the
        // scroll view's root view.
        headerImage = (ImageView) mScrollView.getZoomView( )
                .findViewById(R.id.dish_headerview);
        nameView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_name);
        zanIcon = (ImageView) mScrollView.getRootView( ).findViewById(R.id.dish_zan);
        zanCountView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_zan_count);
        materialView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_material);
        priceView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_price);
        areaView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_area);
        timeView = (TextView) mScrollView.getRootView( ).findViewById(R.id.dish_time);

        mFanHuiImage.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick( View v ) {

                // RESULT_OK is set only for an odd tap count, meaning the like state at exit
                // differs from the one shown on open.
                if (getClickCount( ) % 2 != 0) {
                    getActivity( ).setResult(Activity.RESULT_OK);
                }

                getActivity( ).finish( );
            }
        });

    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy( ) {

        super.onDestroy( );
        // unbinder stays null if initListeners never ran. Unbinding clears the two bound fields.
        if (unbinder != null) {
            unbinder.unbind( );
        }
    }

    /**
     * Posts the dish id with the user's token to the add-praise URL, and AffairsPraiseCallback
     * receives the response along with this fragment.
     */
    public void addPraise( Long dishId ){
        HashMap<String, Object> params = new HashMap<>( );
        params.put("dishId", dishId);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                false ,
                null ,
                true ,
                RequestType.POST ,
                Urls.addPraise.getValue( ) ,
                params ,
                AppUtil.getToken(getActivity( )) ,
                new AffairsPraiseCallback(this));
        HttpRequestHelper.executeAsync(getActivity( ) ,
                            httpJsonAsyncOptions);
    }

    /**
     * Builds the same request as addPraise but sends it to the delete URL with both praise and
     * dish ids, and AffairsPraiseClearCallback handles the reply.
     */
    public void delPraise( Long praiseId, Long dishId){
        HashMap<String, Object> params = new HashMap<>( );
        params.put("praiseId", praiseId);
        params.put("dishId", dishId);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                false ,
                null ,
                true ,
                RequestType.POST ,
                Urls.delPraise.getValue( ) ,
                params ,
                AppUtil.getToken(getActivity( )) ,
                new AffairsPraiseClearCallback(this));
        HttpRequestHelper.executeAsync(getActivity( ) ,
                            httpJsonAsyncOptions);
    }

    /**
     * Read by the back button's listener when the screen closes.
     */
    public int getClickCount() {
        return clickCount;
    }
}
