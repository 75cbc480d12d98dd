package com.valnovo.ccifamily.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.DatingMineFragment;
import com.valnovo.ccifamily.activity.base.BaseFragment;

/**
 * 遇见 home: two tabs, 发现 (DatingFindMainFragment) and 我的 (DatingMineFragment), switched by the
 * bar at the bottom. DatingMemberMainActivity calls {@link #reloadData} when member data changed.
 */
public class DatingMemberMainFragment extends BaseFragment {

    DatingFindMainFragment findFragment;
    DatingMineFragment mineFragment;
    private int containerId;
    /** Unread message and fund-message counters (DatingWaitNumCallback). */
    TextView messageCountView;
    TextView fundCountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("遇见");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout content = new FrameLayout(getActivity());
        containerId = View.generateViewId();
        content.setId(containerId);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabs = new LinearLayout(getActivity());
        root.addView(tabs);
        addTab(tabs, "发现", 0);
        addTab(tabs, "我的", 1);

        findFragment = new DatingFindMainFragment();
        mineFragment = new DatingMineFragment();
        getChildFragmentManager().beginTransaction()
                .add(containerId, findFragment)
                .add(containerId, mineFragment)
                .hide(mineFragment)
                .commit();
        return root;
    }

    private void addTab(LinearLayout tabs, String title, final int index) {
        Button tab = new Button(getActivity());
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(index);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    void showTab(int index) {
        Fragment shown = index == 0 ? findFragment : mineFragment;
        Fragment hidden = index == 0 ? mineFragment : findFragment;
        getChildFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
    }

    /** Shows count on countView, or hides it when there is nothing to show. */
    static void updateCount(DatingMemberMainFragment fragment, int count, TextView countView, boolean show) {
        if (countView == null || !fragment.isAdded()) {
            return;
        }
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(show && count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Reloads both tabs (the latest members on 发现, the member record on 我的). */
    public void reloadData() {
        if (findFragment != null && findFragment.isAdded()) {
            findFragment.onRefresh();
        }
        if (mineFragment != null && mineFragment.isAdded()) {
            mineFragment.loadMember();
        }
    }
}
