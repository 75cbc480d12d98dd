/*
 * Builds the contribution home screen: a banner, a four-column grid of themes and a fragment
 * listing the latest articles. It then posts one request whose callback gets this activity. The
 * lists held here start empty. changeImageFlow pushes their current contents into the banner and
 * the grid, so it has to run after they are filled.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.employeService.adapter.ContributeTopAdapter;
import com.valnovo.ccifamily.main.employeService.bean.ContributeInfo;
import com.valnovo.ccifamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.ccifamily.main.employeService.fragment.ContributeIndexTextListFragment;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ImageFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 员工投稿 home (M0020): a banner of featured articles, the contribution themes and the latest
 * articles.
 */
public class ContributeIndexActivity extends BaseActivity {
    /**
     * Themes; the adapter gets this same list object, and changeImageFlow passes it again.
     */
    List<ContributeInfo> contributeInfoList = new ArrayList<>();
    /**
     * Banner items, shown only when changeImageFlow runs.
     */
    List<ImageFlow.ImageFlowItem> imageFlowItems = new ArrayList<>();
    /** Featured articles by user contribute id (as a string), the banner items' tags. */
    Map<String, ContributeUserInfo> contributeUserInfoMap = new HashMap<>();

    /** Whether the last load of the themes failed. */
    boolean iServerError;

    private ImageFlow imageFlow;
    ContributeTopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contribute_index_activity);
        setTitle("员工投稿");

        imageFlow = (ImageFlow) findViewById(R.id.contribute_image_flow);
        // Banner clicks go to a listener that holds this activity.
        imageFlow.setOnItemClickListeners(new ContributeIndexItemClickListener(this));

        RecyclerView themeView = (RecyclerView) findViewById(R.id.contribute_theme_recycler);
        // Four themes per row.
        themeView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ContributeTopAdapter(contributeInfoList);
        adapter.setOnRecyclerViewItemClickListener(new ContributeThemeClickListener(this));
        themeView.setAdapter(adapter);

        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) == null) {
            // No typeNo: the latest articles of every type.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, ContributeIndexTextListFragment.newInstance(null))
                    .commit();
        }

        // One load per creation, sent with the stored token.
        HttpRequestHelper.execute(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.queryContributeInfo.getValue(),
                AppUtil.getToken(this), new ContributeIndexCallback(this)));
    }

    /**
     * Static, so code outside the activity can set the flag on a given instance.
     */
    static void setiServerError(ContributeIndexActivity activity, boolean serverError) {
        activity.iServerError = serverError;
    }

    /**
     * Shows the loaded banner items and themes.
     */
    static void changeImageFlow(ContributeIndexActivity activity) {
        // Updates views directly, so it must be called on the main thread.
        activity.imageFlow.setImages(activity.imageFlowItems);
        activity.adapter.setNewData(activity.contributeInfoList);
    }
}
