/*
 * Drives the multi-select action mode of ApplyLeaveFragment's pull-to-refresh leave list. While
 * the mode is active, a spare adapter over pendingLeaves replaces the regular leaveAdapter. The
 * delete action removes each checked leave from both local lists and sends one delete request per
 * leave. Select-all toggles every check. When the mode ends, the checks are cleared and the list
 * goes back to how it was before the mode started.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 控制多选的删除列表
 */
class LeaveMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

    final ApplyLeaveFragment fragment;

    LeaveMultiChoiceListener(ApplyLeaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode,
                                          int position, long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The current refresh mode is saved so onDestroyActionMode can restore it; pulling stays
        // disabled while choosing.
        fragment.refreshMode = fragment.listView.getMode();
        mode.getMenuInflater().inflate(R.menu.notice_menu, menu);
        fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A new spare adapter over pendingLeaves is built each time the mode starts and is shown
        // in place of leaveAdapter.
        fragment.spareAdapter = fragment.new LeaveAdapter(
                fragment.context, fragment.pendingLeaves);
        fragment.listView.setAdapter(fragment.spareAdapter);
        // The list view wraps its adapter in a HeaderViewListAdapter, so the LeaveAdapter is
        // reached through getWrappedAdapter(). It is given the action menu and redrawn in display
        // mode 2.
        fragment.spareAdapter.setDisplayMode(2);
        ((ApplyLeaveFragment.LeaveAdapter) ((HeaderViewListAdapter) fragment.listView
                .getRefreshableView().getAdapter()).getWrappedAdapter()).setMenu(menu);
        ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView
                .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // Returning true lets the action mode start.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu is not changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notice_delete_item:
                // The loop runs over a copy, so removing leaves from pendingLeaves and
                // leaveApplies inside it cannot change the list being iterated.
                List<LeaveApplyB> leaves = new ArrayList<LeaveApplyB>();
                leaves.addAll(((ApplyLeaveFragment.LeaveAdapter) ((HeaderViewListAdapter) fragment.listView
                        .getRefreshableView().getAdapter()).getWrappedAdapter()).getLeaves());
                for (LeaveApplyB leave : leaves) {
                    if (leave.isCheck()) {
                        // Each checked leave is removed locally at once, before the server
                        // answers. Each one then gets its own POST carrying its leaveApplyHId,
                        // with the reply going to ApplyLeaveNoopCallback.
                        fragment.pendingLeaves.remove(leave);
                        fragment.leaveApplies.remove(leave);
                        Long leaveApplyHId = leave.getLeaveApplyHId();
                        RequestType type = RequestType.POST;
                        String url = Urls.deleteLeave.getValue();
                        String acode = AppUtil.getToken(fragment.context);
                        HashMap params = UiHelper.singletonLongMap("leaveApplyHId", leaveApplyHId);
                        HttpJsonAsyncOptions hjao = new HttpJsonAsyncOptions(type, url, params, null, acode,
                                new ApplyLeaveNoopCallback(fragment));
                        HttpRequestHelper.request(fragment.context, hjao);
                    }
                }
                ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView
                        .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                return true;
            // "取消全选" (set here or by the adapter once every leave is checked) clears every check.
            // Any other title checks every leave and sets the title to "取消全选".
            case R.id.notice_quanxuan_item:
                leaves = ((ApplyLeaveFragment.LeaveAdapter) ((HeaderViewListAdapter) fragment.listView
                        .getRefreshableView().getAdapter()).getWrappedAdapter()).getLeaves();
                if ("取消全选".equals(item.getTitle())) {
                    for (LeaveApplyB leave : leaves) {
                        leave.setCheck(false);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView
                            .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("全选");
                } else {
                    for (LeaveApplyB leave : leaves) {
                        leave.setCheck(true);
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView
                            .getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("取消全选");
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the checks on pendingLeaves makes the next selection start with nothing
        // checked.
        for (LeaveApplyB leaveApplyB : fragment.pendingLeaves) {
            leaveApplyB.setCheck(false);
        }
        // Restores the refresh mode saved in onCreateActionMode and puts leaveAdapter back in
        // display mode 1.
        fragment.listView.setMode(fragment.refreshMode);
        fragment.leaveAdapter.setDisplayMode(1);
        fragment.listView.setAdapter(fragment.leaveAdapter);
    }

}
