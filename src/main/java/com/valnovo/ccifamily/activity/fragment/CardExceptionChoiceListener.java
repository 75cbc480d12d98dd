/*
 * Drives the list's multi-select action mode for pending card-exception applications. Entering the
 * mode saves the pull-to-refresh mode and disables it, inflates the select-all and delete menu,
 * and shows fragment.pendingExceptions through a CardExceptionAdapter in mode 2. Leaving the mode
 * restores the saved pull mode, clears every check, shows fragment.cardExceptions in mode 1 and
 * reloads from page 1. Menu clicks either toggle the checked flag of every pending item or send
 * one delete request for each checked item, each answered by a CardExceptionDeleteCallback.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.CardExceptionAdapter;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class CardExceptionChoiceListener implements AbsListView.MultiChoiceModeListener {
    final CardExceptionApplyHFragment fragment;
    /**
     * The adapter is set on this view but read back through fragment.listView's refreshable view;
     * the casts assume that view holds a HeaderViewListAdapter wrapping a CardExceptionAdapter.
     */
    final ListView listView;
    /**
     * Pull-to-refresh mode saved when the action mode starts and restored when it ends; the
     * ActionMode parameters shadow this name, hence this.mode.
     */
    private PullToRefreshBase.Mode mode;
    CardExceptionChoiceListener(CardExceptionApplyHFragment fragment, ListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ListView refreshableView = fragment.listView.getRefreshableView();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) refreshableView.getAdapter();
        CardExceptionAdapter dayAdapter = (CardExceptionAdapter) adapter.getWrappedAdapter();
        switch (item.getItemId()) {
            case R.id.notice_quanxuan_item:
                // The item title doubles as the toggle state. The title "取消全选" means all items are
                // checked, so a click unchecks every pending item and switches the title back to
                // "全选".
                if ("取消全选".equals(item.getTitle())) {
                    for (CardException ce : fragment.pendingExceptions) {
                        ce.setChecked(false);
                    }
                    dayAdapter.notifyDataSetChanged();
                    item.setTitle("全选");
                } else {
                    for (CardException ce : fragment.pendingExceptions) {
                        ce.setChecked(true);
                    }
                    dayAdapter.notifyDataSetChanged();
                    item.setTitle("取消全选");
                }
                break;
            case R.id.notice_delete_item:
                final List<CardException> cardExceptions = new ArrayList<CardException>();
                cardExceptions.addAll(fragment.pendingExceptions);
                // Each checked item gets its own POST carrying its cardExceptApplyBId, with its
                // own loading message. What happens after each reply is up to the
                // CardExceptionDeleteCallback that receives that item.
                for (final CardException ce : fragment.pendingExceptions) {
                    if (ce.isChecked()) {
                        Long cardExceptApplyBId = ce.getCardExceptApplyBId();
                        HttpRequestHelper.HttpRequestBuilder deleteBuilder = new HttpRequestHelper.HttpRequestBuilder(fragment.getActivity());
                        deleteBuilder.postMethod();
                        deleteBuilder.addParam("cardExceptApplyBId", cardExceptApplyBId);
                        deleteBuilder.setLoadingMessage("异常申请信息删除中");
                        deleteBuilder.showLoading();
                        deleteBuilder.setUrl(Urls.deleteCardExceptById.getValue());
                        deleteBuilder.setToken(AppUtil.getToken(fragment.getActivity()));
                        deleteBuilder.setCallback(new CardExceptionDeleteCallback(fragment, ce));
                        deleteBuilder.execute();
                    }
                }
                // Returns at once, so the shared return at the end is reached only by the
                // select-all branch.
                return true;
            default:
                // Unknown menu ids report the click as unhandled.
                return false;
        }
        return true;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed after creation.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The current pull mode is saved before pull-to-refresh is disabled, so
        // onDestroyActionMode can restore it.
        this.mode = fragment.listView.getMode();
        fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);//设置不可下拉
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.notice_menu, menu);
        // While selecting, the list shows only pendingExceptions; the newly installed adapter is
        // then fetched through the wrapper and switched to mode 2.
        listView.setAdapter(new CardExceptionAdapter(fragment.getActivity(), fragment.pendingExceptions));
        ListView refreshableView = fragment.listView.getRefreshableView();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) refreshableView.getAdapter();
        CardExceptionAdapter dayAdapter = (CardExceptionAdapter) adapter.getWrappedAdapter();
        dayAdapter.setMode(2);
        dayAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.listView.setMode(this.mode);
        // Checks are cleared so the next action mode starts with nothing selected.
        for (CardException ce : fragment.pendingExceptions) {
            ce.setChecked(false);
        }
        listView.setAdapter(new CardExceptionAdapter(fragment.getActivity(), fragment.cardExceptions));
        ListView refreshableView = fragment.listView.getRefreshableView();
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) refreshableView.getAdapter();
        CardExceptionAdapter dayAdapter = (CardExceptionAdapter) adapter.getWrappedAdapter();
        dayAdapter.setMode(1);
        dayAdapter.notifyDataSetChanged();
        // Resetting pageNo to 1 before loadCardExceptions makes the reload start from the first
        // page.
        fragment.pageNo = 1;
        fragment.loadCardExceptions();//加载数据
    }


}
