/*
 * Drives the multi-select delete mode of the personal-info application list. Starting the action
 * mode saves the pull-to-refresh mode, turns pulling off and swaps in a selection adapter (mode 2)
 * over only the deletable items. Ending it unchecks those items, restores the saved pull mode and
 * puts back a normal adapter (mode 1) over all items. In between, the menu either deletes checked
 * entries or toggles select-all, and both redraw through the adapter wrapped inside the list's
 * header adapter.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.PersonalInfoAdapter;
import com.valnovo.ccifamily.bean.PersonalInfoApplyB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

class PersonInfoMultiChoiceListener implements AbsListView.MultiChoiceModeListener {

        final PersonInfoFragment fragment;

        PersonInfoMultiChoiceListener(PersonInfoFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Per-item check events are ignored here; the checked state is kept on the items
         * themselves through setChecked and isChecked.
         */
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int i, long l,
                                              boolean b) {
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.notice_delete_item:
                    List<PersonalInfoApplyB> personalInfoApplyBs = new ArrayList<>();
                    // The loop walks fragment.deletableItems itself, so deleteItem must not change
                    // that list while it runs, or the iteration may fail.
                    personalInfoApplyBs.addAll(fragment.deletableItems);
                    for (PersonalInfoApplyB n : fragment.deletableItems) {
                        if (n.isChecked()) {
                            Long id = n.getPersonalInfoApplyBId();
                            fragment.deleteItem(n, id);
                        }
                    }
                    ((BaseAdapter) ((HeaderViewListAdapter) fragment.refreshView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                    return true;
                case R.id.notice_quanxuan_item:

                    // The menu title holds the toggle state. "取消全选" means all are selected, so a
                    // tap unchecks every item and sets the title back to "全选"; any other title
                    // checks every item.
                    if ("取消全选".equals(item.getTitle())) {
                        // The toggle acts on the deletable entries the action mode shows.
                        for (PersonalInfoApplyB item1 : fragment.deletableItems) {
                            item1.setChecked(false);
                        }
                        ((BaseAdapter) ((HeaderViewListAdapter) fragment.refreshView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        item.setTitle("全选");
                    } else {
                        for (PersonalInfoApplyB item1 : fragment.deletableItems) {
                            item1.setChecked(true);
                        }
                        ((BaseAdapter) ((HeaderViewListAdapter) fragment.refreshView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                        item.setTitle("取消全选");
                    }

                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // With nothing deletable, the menu is not inflated, a toast is shown, and the action
            // mode is not started.
            if (fragment.deletableItems.size() > 0) {
                // Saved here so that onDestroyActionMode can restore the same pull mode.
                fragment.previousMode = fragment.refreshView.getMode();
                mode.getMenuInflater().inflate(R.menu.notice_menu,
                        menu);
                fragment.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                PersonalInfoAdapter adapter = new PersonalInfoAdapter(fragment.getActivity(), fragment.deletableItems, fragment);
                adapter.setMode(2);
                adapter.setMenu(menu);
                fragment.refreshView.setAdapter(adapter);
            } else {
                Toast.makeText(fragment.getContext(), "无可删除记录", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Returns true only when there are deletable items, so the action mode starts.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Checks are cleared before the full list returns, so the next action mode starts with
            // nothing selected.
            for (PersonalInfoApplyB item : fragment.deletableItems) {
                item.setChecked(false);
            }
            PersonalInfoAdapter adapter = new PersonalInfoAdapter(fragment.getActivity(), fragment.items, fragment);
            adapter.setMode(1);
            fragment.refreshView.setMode(fragment.previousMode);
            fragment.refreshView.setAdapter(adapter);
        }
    }
