// Stand-in for handmark PullToRefresh LoadingLayout: the indicator row (image, state text, "last
// updated" text) that a pull-to-refresh view shows while it is pulled or refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView image;
    private final TextView stateText;
    private final TextView lastUpdatedText;
    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "释放立即刷新";
    private CharSequence refreshingLabel = "正在加载...";

    public LoadingLayout(Context context, PullToRefreshBase.Mode side) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (side == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullLabel = "上拉加载更多";
        }
        // Starts with no image; the library shows its default indicator image until another is
        // set.
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = new TextView(context);
        lastUpdatedText = new TextView(context);
        lastUpdatedText.setVisibility(View.GONE);
        texts.addView(stateText);
        texts.addView(lastUpdatedText);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateText.setText(pullLabel);
    }

    /**
     * Only the text changes; the image is never animated while refreshing, unlike the library's
     * rotating or flipping indicator.
     */
    void showState(PullToRefreshBase.State state) {
        switch (state) {
            case RELEASE_TO_REFRESH:
                stateText.setText(releaseLabel);
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                stateText.setText(refreshingLabel);
                break;
            default:
                stateText.setText(pullLabel);
                break;
        }
    }

    CharSequence getStateText() {
        return stateText.getText();
    }

    CharSequence getLastUpdatedText() {
        return lastUpdatedText.getText();
    }

    void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedText.setText(label);
        lastUpdatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    @Override
    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        stateText.setText(label);
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    @Override
    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }
}
