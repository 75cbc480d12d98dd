/*
 * Connects a DatingFindMainFragment to its inflated layout. The constructor looks up each required
 * view in the source tree by resource id, stores most of them straight into the fragment's fields,
 * and attaches debounced click listeners to four LinearLayout entries and one TextView. All four
 * entries route to the fragment's onClickFrist with the clicked view, while the look-more text
 * opens the full active list. The five clickable views are kept in this object so that unbind can
 * detach their listeners after clearing the fragment's fields, and unbind may run only once.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DatingFindActiveAllListActivity;
import com.valnovo.ccifamily.view.BadgeView;
import com.valnovo.ccifamily.view.ImageFlow;
import com.google.android.material.tabs.TabLayout;

public class DatingFindMainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private DatingFindMainFragment target;

    /**
     * Held here so that unbind can remove the click listeners set on these views.
     */
    private View whogoinView;
    private View wholovemeView;
    private View ilovewhoView;
    private View mutualloveView;
    private View lookMoreAllView;

    @UiThread
    public DatingFindMainFragment_ViewBinding(final DatingFindMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an IllegalStateException that names the quoted field if
        // the id is absent or the view has a different type, so a layout change shows up at bind
        // time rather than later as a null field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.consignment_item_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mscroll= Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mscroll'", ScrollView.class);
        // Each clickable entry follows the same steps: look up the view, check that it is a
        // LinearLayout, remember it, then set a listener. The listener forwards the clicked view
        // to onClickFrist, so one fragment method serves all four entries and receives the clicked
        // view as its argument.
        view = Utils.findRequiredView(source, R.id.dating_find_main_whogoin, "field 'whogoinLL' and method 'onClickFrist'");
        Utils.castView(view, R.id.dating_find_main_whogoin, "field 'whogoinLL'", LinearLayout.class);
        whogoinView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // handled, so a rapid double tap calls onClickFrist once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFrist(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dating_main_wholoveme, "field 'wholovemeLL' and method 'onClickFrist'");
        Utils.castView(view, R.id.dating_main_wholoveme, "field 'wholovemeLL'", LinearLayout.class);
        wholovemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFrist(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dating_main_ilovewho, "field 'ilovewhoLL' and method 'onClickFrist'");
        Utils.castView(view, R.id.dating_main_ilovewho, "field 'ilovewhoLL'", LinearLayout.class);
        ilovewhoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFrist(p0);
            }
        });

        view = Utils.findRequiredView(source,R.id.dating_main_mutuallove,"field 'mutualloveLL' and method 'onClickFrist'");
        Utils.castView(view,R.id.dating_main_mutuallove,"field 'mutualloveLL'",LinearLayout.class);
        mutualloveView  = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFrist(p0);
            }
        });

        // Views without listeners are assigned directly to the fragment, and each one is set back
        // to null in unbind.
        target.mDatingFindLayout = Utils.findRequiredViewAsType(source, R.id.dating_find_layout, "field 'mDatingFindLayout'", LinearLayout.class);
        target.mDatingFindActiveLayout = Utils.findRequiredViewAsType(source, R.id.active_rec, "field 'mDatingFindActiveLayout'", RelativeLayout.class);

        target.whogoinImg = Utils.findRequiredViewAsType(source,R.id.img_whogoin,"field 'whogoinImg'",ImageView.class);
        target.ilovewhoImg = Utils.findRequiredViewAsType(source,R.id.img_ilovewho,"field 'ilovewhoImg'",ImageView.class);
        target.wholovemeImg = Utils.findRequiredViewAsType(source,R.id.img_wholoveme,"field 'wholovemeImg'",ImageView.class);
        target.mutualloveImg = Utils.findRequiredViewAsType(source,R.id.img_mutuallove,"field 'mutualloveImg'",ImageView.class);

        // Badge views, one for each of the four entries, matched to them by name like the images
        // above.
        target.whogoinnum = Utils.findRequiredViewAsType(source,R.id.num_whogoin,"field 'whogoinnum'", BadgeView.class);
        target.ilovewhonum = Utils.findRequiredViewAsType(source,R.id.num_ilovewho,"field 'ilovewhonum'",BadgeView.class);
        target.wholovemenum = Utils.findRequiredViewAsType(source,R.id.num_wholoveme,"field 'wholovemenum'",BadgeView.class);
        target.mutuallovenum = Utils.findRequiredViewAsType(source,R.id.num_mutuallove,"field 'mutuallovenum'",BadgeView.class);

        target.mImageFlow = Utils.findRequiredViewAsType(source,R.id.imageflow,"field 'mImageFlow'", ImageFlow.class);

        // Looks up the look-more text. Its click starts DatingFindActiveAllListActivity itself,
        // using the fragment's host activity as the Intent context.
        View lookmore = Utils.findRequiredView(source,R.id.look_moreAll,"field 'mlook_moreAll' and method 'onLookMoreAll'");
        Utils.castView(lookmore,R.id.look_moreAll,"field 'mlook_moreAll'", TextView.class);
        lookMoreAllView = lookmore;
        lookmore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivity(new Intent(target.getActivity(), DatingFindActiveAllListActivity.class));
            }
        });
        target.top5Tabs = Utils.findRequiredViewAsType(source,R.id.top5_tabs,"field 'top5Tabs'", TabLayout.class);
        target.top5Viewpager = Utils.findRequiredViewAsType(source,R.id.top5_viewpager,"field 'top5Viewpager'",ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling this.target first makes a second unbind call throw
        // instead of clearing an already released fragment again.
        DatingFindMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every fragment field the constructor assigned, so the fragment stops holding
        // views from a destroyed layout.
        target.refreshLayout = null;
        target.mscroll = null;
        target.mDatingFindLayout = null;
        target.mDatingFindActiveLayout = null;
        target.whogoinImg = null;
        target.ilovewhoImg = null;
        target.wholovemeImg = null;
        target.mutualloveImg = null;
        target.whogoinnum = null;
        target.ilovewhonum = null;
        target.wholovemenum = null;
        target.mutuallovenum = null;
        target.mImageFlow = null;

        target.top5Tabs = null;
        target.top5Viewpager = null;

        // The anonymous listeners capture the target, so removing them from the views keeps the
        // views from holding the fragment. Nulling the fields then releases the views from this
        // object.
        whogoinView.setOnClickListener(null);
        whogoinView = null;
        wholovemeView.setOnClickListener(null);
        wholovemeView = null;
        ilovewhoView.setOnClickListener(null);
        ilovewhoView = null;
        mutualloveView.setOnClickListener(null);
        mutualloveView = null;
        lookMoreAllView.setOnClickListener(null);
        lookMoreAllView = null;

    }
}
