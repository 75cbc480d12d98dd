/*
 * Runs the multi-select action mode for the cash-gift application list. Starting the mode saves
 * the list's pull-to-refresh mode, disables pulling, and swaps in a checkable adapter over only
 * the unfinished items. Menu actions toggle select-all or send one delete request per checked
 * item. Ending the mode clears every check, puts back an adapter over the full item list and
 * restores the saved refresh mode. The fragment's fields are shared state read and written by all
 * of these steps.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.CashgiftApplyAdapter;
import com.valnovo.ccifamily.bean.CashgiftApplyB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class CrashGiftMultiChoiceListener implements AbsListView.MultiChoiceModeListener {
    final CrashGiftApplyFragment crashGiftFragment;
    CrashGiftMultiChoiceListener(CrashGiftApplyFragment crashGiftFragment) {
        this.crashGiftFragment = crashGiftFragment;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position,
                                          long id, boolean checked) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Saved before setMode(DISABLED) below, otherwise the value restored in
        // onDestroyActionMode would be DISABLED and pulling would stay off after the mode ends.
        crashGiftFragment.refreshMode = crashGiftFragment.listView.getMode();
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.notice_menu, menu);
        crashGiftFragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Only unfinished items can be selected; check mode 2 and the action-mode menu let the
        // adapter show check boxes and update the menu while checks change.
        CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(crashGiftFragment.getActivity(), crashGiftFragment.unfinishedItems);
        adapter.setCheckMode(2);
        adapter.setMenu(menu);
        crashGiftFragment.listView.setAdapter(adapter);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so it is not redrawn here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.notice_quanxuan_item:
                // The item's own title holds the toggle state: if it reads "取消全选", every item is
                // unchecked and the title goes back to "全选"; otherwise the reverse happens.
                if ("取消全选".equals(item.getTitle())) {
                    for (CashgiftApplyB notice : crashGiftFragment.unfinishedItems) {
                        notice.setChecked(false);
                    }
                    ((BaseAdapter)((HeaderViewListAdapter)crashGiftFragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("全选");

                } else {
                    for (CashgiftApplyB notice : crashGiftFragment.unfinishedItems) {
                        notice.setChecked(true);
                    }
                    ((BaseAdapter)((HeaderViewListAdapter)crashGiftFragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    item.setTitle("取消全选");
                }
                return true;
            case R.id.notice_delete_item:
                final List<CashgiftApplyB> itemsTmp = new ArrayList<>();
                itemsTmp.addAll(crashGiftFragment.unfinishedItems);
                // One POST is sent for each checked item, and each callback gets its own item. Ten
                // checked items mean ten separate requests, and each shows its own wait message.
                for (final CashgiftApplyB cashgiftApplyB: crashGiftFragment.unfinishedItems ) {
                    if (cashgiftApplyB.isChecked()) {
                        Long cashgiftApplyBId = cashgiftApplyB.getCashgiftApplyBId();
                        HttpRequestHelper.HttpRequestBuilder httpRequestBuilder = new HttpRequestHelper.HttpRequestBuilder(crashGiftFragment.getActivity());
                        httpRequestBuilder.post();
                        httpRequestBuilder.url(Urls.deleteCashgiftApplyByBId.getValue());
                        httpRequestBuilder.token(AppUtil.getToken(crashGiftFragment.getActivity()));
                        httpRequestBuilder.addParam("cashgiftApplyBId", cashgiftApplyBId);
                        httpRequestBuilder.waitMessage("申请信息删除中");
                        httpRequestBuilder.callback(new CrashGiftDeleteCallback(crashGiftFragment, cashgiftApplyB));
                        httpRequestBuilder.execute();
                    }
                }
                return true;
            default:
                break;
        }
        // Unhandled menu ids return false, so other handlers can still handle the click.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing checks here means the next action mode starts with nothing selected.
        for (CashgiftApplyB notice : crashGiftFragment.unfinishedItems) {
            notice.setChecked(false);
        }
        // Check mode 1 with the full list restores the normal non-selecting view.
        CashgiftApplyAdapter adapter = new CashgiftApplyAdapter(crashGiftFragment.getActivity(), crashGiftFragment.items);
        adapter.setCheckMode(1);
        crashGiftFragment.listView.setMode(crashGiftFragment.refreshMode);
        crashGiftFragment.listView.setAdapter(adapter);
    }
}
