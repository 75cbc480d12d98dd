/*
 * Shows favourites as swipeable pages held in pageViews, inside a pager whose swiping can be
 * switched off. The view is only the pager. On every onResume the pages are dropped: pageViews is
 * emptied, any adapter already set is told, and the request goes out with this fragment passed to
 * its callback. FavPagerAdapter reads pageViews live, so that list may only change together with
 * notifyDataSetChanged.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * My favourites (queryUserFavoriteByEmpNo): FavLoadCallback builds one page per kind; paging is
 * locked while a page is in delete mode.
 */
public class FavFragment extends BaseFragment {

    List<PubNotice> notices;
    final List<View> pageViews = new ArrayList<>();
    LockableViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new LockableViewPager(getActivity());
        // A generated id lets the framework save and restore the pager's state, which it skips for
        // views without an id.
        pager.setId(View.generateViewId());
        return pager;
    }

    @Override
    public void onResume() {
        super.onResume();
        pageViews.clear();
        // No adapter is set in this class, so on the first resume there may be none yet; ViewPager
        // throws if its adapter's count changes without this notify.
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        HttpRequestHelper.request(getActivity(), new HttpJsonAsyncOptions(true, "收藏加载中", true, RequestType.GET,
                Urls.queryUserFavoriteByEmpNo.getValue(), AppUtil.getToken(getActivity()), new FavLoadCallback(this)));
    }

    class FavPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the whole
            // test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** A ViewPager whose swiping can be switched off. */
    static class LockableViewPager extends ViewPager {
        private boolean scrollable = true;

        LockableViewPager(Context context) {
            super(context);
        }

        void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When locked, both methods return false without consulting ViewPager, so touches
            // still reach the page's own views but the pager never starts or follows a swipe.
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
