// Stand-in for handmark PullToRefresh PullToRefreshBase (the app's fork with setGifView and
// AnimationStyle.NONE): a vertical layout around a scrollable view that shows a loading indicator
// when the user pulls past the start or end of the content, and on release tells the refresh
// listener, until onRefreshComplete() hides the indicator again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullToRefresh() {
            return this == PULL_FROM_START || this == PULL_FROM_END || this == BOTH;
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        static Mode fromAttribute(String value) {
            if (value == null) {
                return null;
            }
            switch (value) {
                case "disabled": case "0": case "0x0": return DISABLED;
                case "pullFromStart": case "pullDownFromTop": case "1": case "0x1": return PULL_FROM_START;
                case "pullFromEnd": case "pullUpFromBottom": case "2": case "0x2": return PULL_FROM_END;
                case "both": case "3": case "0x3": return BOTH;
                case "manualOnly": case "4": case "0x4": return MANUAL_REFRESH_ONLY;
                default: return null;
            }
        }
    }

    /** How the indicator image moves; NONE keeps it still (the image may be an animation itself). */
    public enum AnimationStyle {
        ROTATE, FLIP, NONE
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private static final float FRICTION = 2.0f;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private AnimationStyle mLoadingAnimationStyle = AnimationStyle.ROTATE;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    private final int mTouchSlop;
    private float mInitialMotionY;
    private float mLastMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    Mode mode = Mode.fromAttribute(attrs.getAttributeValue(i));
                    if (mode != null) {
                        mMode = mode;
                    }
                }
            }
        }
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMode = mode;
        // Stored only; the indicators look the same for each style, while the library builds a
        // rotating or flipping indicator from it.
        mLoadingAnimationStyle = animStyle;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Both indicators are always added and hidden with GONE, while the library adds only those
        // the mode shows and keeps them out of view with negative padding.
        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
        placeLoadingLayouts(mHeaderLayout, mRefreshableViewWrapper, mFooterLayout);
        mCurrentMode = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
    }

    /** Creates the scrollable content view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** true when the content is scrolled to its very start. */
    protected abstract boolean isReadyForPullStart();

    /** true when the content is scrolled to its very end. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Puts the two indicators and the content into this layout: indicator, content, indicator.
     * Subclasses may place the indicators inside the content instead.
     */
    protected void placeLoadingLayouts(LoadingLayout header, FrameLayout content, LoadingLayout footer) {
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
        }
    }

    /** The end that is being (or was last) pulled. */
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final AnimationStyle getLoadingAnimationStyle() {
        return mLoadingAnimationStyle;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    /** Sets the image of both indicators. */
    public void setLoadingDrawable(android.graphics.drawable.Drawable drawable) {
        getLoadingLayoutProxy().setLoadingDrawable(drawable);
    }

    /** The app's addition: shows this (animated) drawable in both indicators. */
    public void setGifView(int resId) {
        mHeaderLayout.setImageResource(resId);
        mFooterLayout.setImageResource(resId);
    }

    /** Shows the start indicator as refreshing and tells the listener, as a pull would. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // doScroll is ignored and the indicator appears at once; the library uses it to choose
            // between a smooth scroll and a jump to the indicator.
            mCurrentMode = mMode.showHeaderLoadingLayout() || !mMode.showFooterLoadingLayout()
                    ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /** Ends a refresh: the indicator is hidden and pulling is possible again. */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            // The indicator vanishes at once here, where the library scrolls it back out of view
            // with an animation.
            setState(State.RESET, false);
        }
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    final void setState(State state, boolean callListener) {
        mState = state;
        switch (state) {
            case RESET:
                hideLayout(mHeaderLayout);
                hideLayout(mFooterLayout);
                break;
            case PULL_TO_REFRESH:
            case RELEASE_TO_REFRESH:
                currentLayout().showState(state);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                LoadingLayout layout = currentLayout();
                setLayoutHeight(layout, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout.setVisibility(View.VISIBLE);
                layout.showState(state);
                if (callListener) {
                    callRefreshListener();
                }
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private static void hideLayout(LoadingLayout layout) {
        layout.setVisibility(View.GONE);
        setLayoutHeight(layout, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    // ---- pulling ----

    private boolean isReadyForPull() {
        return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
                || (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH) && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = mLastMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastMotionY;
                // Only vertical travel is checked here; by default the library also requires it to
                // exceed the sideways travel before it takes over the touch.
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_START;
                    } else if (dy < 0 && (mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH)
                            && isReadyForPullEnd()) {
                        mIsBeingDragged = true;
                        mCurrentMode = Mode.PULL_FROM_END;
                    }
                    mLastMotionY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMode.permitsPullToRefresh() || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPull()) {
                    mInitialMotionY = mLastMotionY = event.getY();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullTo(mLastMotionY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Refreshes even when no listener is set, whereas the library resets in that
                    // case instead of entering REFRESHING.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullTo(float y) {
        // The indicator's height grows with the pull, where the library scrolls the whole layout
        // by this friction-divided distance.
        float moved = mCurrentMode == Mode.PULL_FROM_END ? mInitialMotionY - y : y - mInitialMotionY;
        int distance = Math.max(0, Math.round(moved / FRICTION));
        LoadingLayout layout = currentLayout();
        layout.setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
        setLayoutHeight(layout, distance);
        // Release is armed at a fixed 60 dp, while the library arms it once the pull reaches the
        // indicator's own height.
        int threshold = Math.round(60 * getResources().getDisplayMetrics().density);
        State newState = distance >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (newState != mState) {
            setState(newState, false);
        }
    }
}
