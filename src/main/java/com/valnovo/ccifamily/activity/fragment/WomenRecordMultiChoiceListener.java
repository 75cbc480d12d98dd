/*
 * Drives the contextual action mode of the women record list in WomenRecordFragment. Entering the
 * mode saves the list's pull-to-refresh mode, disables pulling and swaps in a mode 2
 * SpecialWomanAdapter over activeApplyList. Leaving it clears every check flag, restores the saved
 * pull mode and swaps back to a mode 1 adapter over applyList. While the mode is active, the menu
 * toggles the check flag of all active records or sends one delete request per checked record.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.SpecialWomanAdapter;
import com.valnovo.ccifamily.bean.SpecialWomanApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper.HttpRequestBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice mode of the women record list: select all and delete the checked records.
 */
class WomenRecordMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    final WomenRecordFragment fragment;

    WomenRecordMultiChoiceListener(WomenRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                          boolean checked) {

    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notice_delete_item: {
                // The loop walks a copy of activeApplyList, so changes made to that list while it
                // runs do not affect the iteration.
                List<SpecialWomanApplyB> temp = new ArrayList<>();
                temp.addAll(fragment.activeApplyList);
                for (SpecialWomanApplyB v : temp) {
                    if (v.isCheck()) {
                        Long sepecialWomanApplyBId = v.getSpecialWomanApplyBId();
                        // Each checked record gets its own request and its own
                        // RecordRemoveCallback holding that record, so three checked records send
                        // three requests.
                        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(fragment.getActivity());
                        requestBuilder.prepare();
                        requestBuilder.setUrl(Urls.deleteWomanApplyByBId.getValue());
                        requestBuilder.setToken(AppUtil.getToken(fragment.getActivity()));
                        requestBuilder.addParam("sepecialWomanApplyBId", sepecialWomanApplyBId);
                        requestBuilder.setLoadingMessage("申请信息删除中");
                        requestBuilder.setCallback(new RecordRemoveCallback(fragment, v));
                        requestBuilder.execute();
                    }
                }
                // The mode is not finished here; returning true only marks the click as handled.
                return true;
            }
            case R.id.notice_quanxuan_item: {
                // The item title serves as the toggle state. While it reads as the cancel text,
                // all flags are cleared; otherwise all are set. The title is then switched to the
                // other text.
                if ("取消全选".equals(item.getTitle())) {
                    for (SpecialWomanApplyB v : fragment.activeApplyList) {
                        v.setCheck(false);
                    }
                    // The list view wraps its adapter in a HeaderViewListAdapter, so the inner
                    // adapter is unwrapped to tell it that the flags changed.
                    BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) fragment.pullListView
                            .getRefreshableView().getAdapter()).getWrappedAdapter();
                    adapter.notifyDataSetChanged();
                    item.setTitle("全选");
                } else {
                    for (SpecialWomanApplyB v : fragment.activeApplyList) {
                        v.setCheck(true);
                    }
                    BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) fragment.pullListView
                            .getRefreshableView().getAdapter()).getWrappedAdapter();
                    adapter.notifyDataSetChanged();
                    item.setTitle("取消全选");
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The current pull mode is saved before pulling is disabled, so onDestroyActionMode can
        // restore it.
        fragment.refreshMode = fragment.pullListView.getMode();
        mode.getMenuInflater().inflate(R.menu.notice_menu, menu);
        fragment.pullListView.setMode(PullToRefreshBase.Mode.DISABLED);

        fragment.resetIndexes(fragment.activeApplyList);
        SpecialWomanAdapter adapter = new SpecialWomanAdapter(fragment.getActivity(), fragment.activeApplyList);
        adapter.setMode(2);
        adapter.setMenu(menu);
        fragment.pullListView.setAdapter(adapter);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not updated.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        for (SpecialWomanApplyB v : fragment.activeApplyList) {
            v.setCheck(false);
        }

        fragment.resetIndexes(fragment.applyList);
        SpecialWomanAdapter adapter = new SpecialWomanAdapter(fragment.getActivity(), fragment.applyList);
        adapter.setMode(1);
        fragment.pullListView.setMode(fragment.refreshMode);
        fragment.pullListView.setAdapter(adapter);
    }
}
