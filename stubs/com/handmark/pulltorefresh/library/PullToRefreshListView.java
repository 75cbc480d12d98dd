// Stand-in for handmark PullToRefresh PullToRefreshListView: a PullToRefreshBase around a ListView.
// The two indicators sit inside the list as its first header and last footer row (so the list
// adapter is always wrapped in a HeaderViewListAdapter), and the ListView calls the app makes
// (adapter, item clicks, empty view) are passed on to the list.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void placeLoadingLayouts(LoadingLayout header, FrameLayout content, LoadingLayout footer) {
        ListView listView = getRefreshableView();
        FrameLayout headerFrame = new FrameLayout(getContext());
        headerFrame.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.addHeaderView(headerFrame, null, false);
        FrameLayout footerFrame = new FrameLayout(getContext());
        footerFrame.addView(footer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.addFooterView(footerFrame, null, false);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        int last = list.getChildCount() - 1;
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }

    /**
     * The app's addition for paged lists: after page pageIndex (pageCount rows of at most pageSize)
     * was put into the adapter, refreshes the list and, while rows remain beyond the loaded ones,
     * labels the end indicator "第n页/共m页"; once everything is loaded, pulling from the end is
     * turned off.
     */
    public void refreshPage(List<?> page, int totalCount, int pageCount, int pageIndex, int pageSize) {
        ListAdapter adapter = getRefreshableView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
        int loaded = (pageIndex - 1) * pageSize + pageCount;
        if (totalCount > loaded) {
            int pages = (totalCount + pageSize - 1) / pageSize;
            getLoadingLayoutProxy(false, true).setLastUpdatedLabel("第" + pageIndex + "页/共" + pages + "页");
        } else if (getMode() == Mode.BOTH) {
            setMode(Mode.PULL_FROM_START);
        } else if (getMode() == Mode.PULL_FROM_END) {
            setMode(Mode.DISABLED);
        }
    }

    /** Shows the view in place of the list while the adapter is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyView != null && emptyView.getParent() == null) {
            getRefreshableViewWrapper().addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        getRefreshableView().setEmptyView(emptyView);
    }
}
