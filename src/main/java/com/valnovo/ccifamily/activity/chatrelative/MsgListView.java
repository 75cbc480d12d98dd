package com.valnovo.ccifamily.activity.chatrelative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Chat message list: scrolling up past its first row asks the listener for earlier messages
 * ({@link XListViewListener#onRefresh}); {@link #finishLoading} allows the next request.
 */
public class MsgListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();
    }

    private XListViewListener listener;
    private boolean pullLoadEnable;
    private boolean loading;
    private boolean userScrolling;

    public MsgListView(Context context) {
        this(context, null);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    /** Whether pulling up at the end loads more; the chat only loads earlier messages at the top. */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void finishLoading() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        userScrolling = scrollState == SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrolling && !loading && listener != null && firstVisibleItem == 0 && totalItemCount > 0) {
            loading = true;
            listener.onRefresh();
        }
    }
}
