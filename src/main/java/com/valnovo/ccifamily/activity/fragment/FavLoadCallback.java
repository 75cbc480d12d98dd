/*
 * Builds the favorites screen once the favorites request returns. The reply's "docs" array becomes
 * the fragment's notice list. A ListView page is then made with a slide-in layout animation, a
 * multi-select delete mode, item clicks that open the notice detail screen, and either an empty
 * message or a hint header. The page is wrapped in a white LinearLayout and added to the
 * fragment's pageViews, and the pager gets a new FavPagerAdapter. While selection mode is active
 * the pager cannot swipe and the adapter is in check mode.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FavActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.adapter.FavTuanAdapter;
import com.valnovo.ccifamily.adapter.PubNoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PubNotice;
import com.valnovo.ccifamily.bean.Tuan;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds the fragment whose notices, pager and pageViews it fills in.
 */
class FavLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FavFragment fragment;

    FavLoadCallback(FavFragment favFragment) {
        this.fragment = favFragment;
    }

    @Override
    @SuppressLint({"NewApi"})
    @TargetApi(11)
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        // Replies that arrive after the fragment is no longer visible are dropped, so no views are
        // built for a screen that has gone; a failed request changes nothing either.
        if (this.fragment.isVisible()) {
            if (isSuc) {
                JSONObject json = JSON.parseObject(content);
                // Gson is set to read date strings in the pattern given, which has no time zone
                // part.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                json.getJSONArray("wares");
                JSONArray docs = json.getJSONArray("docs");
                // If docs is missing, notices keeps its earlier value, which may be null; the
                // empty message branch below handles that case.
                if (docs != null) {
                    this.fragment.notices = gson.fromJson(docs.toJSONString(), new TypeToken<List<PubNotice>>() {
                    }.getType());
                }
                // Each pass builds one page: a white LinearLayout holding a full-size ListView.
                for (int i = 0; i < 1; i++) {
                    final ListView lv = new ListView(this.fragment.getActivity());
                    TextView emptyTv = new TextView(this.fragment.getActivity());
                    // Rows play the list_item_bottom_in animation when the list first lays them
                    // out.
                    LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.list_item_bottom_in));
                    // ORDER_NORMAL makes rows slide in from the top row down.
                    controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
                    lv.setLayoutAnimation(controller);
                    LinearLayout ll = new LinearLayout(this.fragment.getActivity());
                    ll.setBackgroundColor(Color.WHITE);
                    ViewGroup.LayoutParams lyparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lv.setBackgroundColor(Color.WHITE);
                    lv.setLayoutParams(lyparams);
                    switch (i) {
                        case 0:
                            // CHOICE_MODE_MULTIPLE_MODAL: a long press starts an action mode and
                            // drives this listener. It needs API 11, which is why the method
                            // carries TargetApi(11).
                            lv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                            // The handlers reach the PubNoticeAdapter by unwrapping
                            // HeaderViewListAdapter, because adding a header view makes the
                            // ListView wrap the adapter it is given.
                            lv.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                                @Override
                                public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                                    // Returning false tells the framework the menu needs no
                                    // update.
                                    return false;
                                }

                                // Leaving selection sets the adapter back to check mode 2, redraws
                                // the rows and lets the pager swipe again.
                                @Override
                                public void onDestroyActionMode(ActionMode arg0) {
                                    ((PubNoticeAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).setCheckMode(2);
                                    ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    FavLoadCallback.this.fragment.pager.setScrollable(true);
                                }

                                // Entering selection inflates the delete menu, sets the adapter to
                                // check mode 1 and redraws, and locks pager swiping so the page
                                // cannot change during selection; returning true lets the action
                                // mode start.
                                @Override
                                public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                                    arg0.getMenuInflater().inflate(R.menu.fav_delete, arg1);
                                    ((PubNoticeAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).setCheckMode(1);
                                    ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    FavLoadCallback.this.fragment.pager.setScrollable(false);
                                    return true;
                                }

                                // Row check changes are not tracked here; which notices are chosen
                                // is read from PubNotice.isChecked when delete is pressed.
                                @Override
                                public void onItemCheckedStateChanged(ActionMode arg0, int arg1, long arg2, boolean arg3) {
                                }

                                @Override
                                public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
                                    // Only fav_delete_item acts: checked notices are removed from
                                    // fragment.notices, the list redraws, and
                                    // FavActivity.cancelFavorites gets false, type "A" and the
                                    // joined ids.
                                    if (arg1.getItemId() == R.id.fav_delete_item) {
                                        StringBuffer sb = new StringBuffer();
                                        List<PubNotice> notices = ((PubNoticeAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getNotices();
                                        ArrayList<PubNotice> pubs = new ArrayList();
                                        // The loop walks a copy of the adapter's list, so removing
                                        // from fragment.notices cannot disturb the iteration even
                                        // when both names refer to one list.
                                        pubs.addAll(notices);
                                        Iterator it = pubs.iterator();
                                        while (it.hasNext()) {
                                            PubNotice p = (PubNotice) it.next();
                                            if (p.isChecked()) {
                                                FavLoadCallback.this.fragment.notices.remove(p);
                                                // Ids are joined with a trailing comma: checked
                                                // notices with ids 12 and 40 give "12,40,".
                                                sb.append(p.getHtmlDocId().toString().trim() + ",");
                                            }
                                        }
                                        ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                        ((FavActivity) FavLoadCallback.this.fragment.getActivity()).cancelFavorites(false, "A", sb.toString());
                                    }
                                    // Returning false leaves the click unhandled, and the action
                                    // mode is not finished here.
                                    return false;
                                }
                            });
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                                    Intent intent = new Intent(FavLoadCallback.this.fragment.getActivity(), PubNoticeDetailActivity.class);
                                    // Header rows shift positions: with the hint header present, a
                                    // tap at position 3 maps to notices index 2.
                                    int t = lv.getHeaderViewsCount();
                                    PubNotice n = FavLoadCallback.this.fragment.notices.get(position - t);
                                    // The detail date uses this pattern in the Chinese locale; if
                                    // createDate is null or formatting throws, the date extra
                                    // stays null.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5", Locale.CHINESE);
                                    String date = null;
                                    if (n.getCreateDate() != null) {
                                        try {
                                            date = sdf.format(n.getCreateDate());
                                        } catch (Exception e) {
                                            Log.e("FavFragment", "转换日期出错", e);
                                        }
                                    }
                                    // The detail screen must read these exact key strings;
                                    // open_type is always 1 here.
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", n.getHtmlDocId());
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", n.getHtmlTitle());
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", n.getPublisherDept());
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", date);
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", n.getHtmlContentUrl());
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.open_type", 1);
                                    intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", n.getImgUrl());
                                    // A negative request code means no result is delivered back
                                    // for this launch.
                                    FavLoadCallback.this.fragment.startActivityForResult(intent, -1);
                                }
                            });
                            // A missing or empty list gets a centred message that fills the page;
                            // it is added to the layout and set as the list's empty view, so the
                            // list hides while it has no rows.
                            if (this.fragment.notices == null || this.fragment.notices.size() <= 0) {
                                emptyTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                emptyTv.setTextSize(18.0f);
                                emptyTv.setTextColor(this.fragment.getResources().getColor(R.color.normal_font));
                                emptyTv.setGravity(Gravity.CENTER);
                                emptyTv.setText("暂无收藏信息");
                                ll.addView(emptyTv);
                                lv.setEmptyView(emptyTv);
                            } else {
                                // Here the same TextView becomes a hint header above the rows.
                                emptyTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                emptyTv.setPadding(0, 10, 0, 10);
                                emptyTv.setTextColor(this.fragment.getResources().getColor(R.color.normal_font));
                                emptyTv.setTextSize(15.0f);
                                // The empty click listener makes the header consume taps, so they
                                // never reach onItemClick, where header position 0 minus one
                                // header would give index -1.
                                emptyTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                    }
                                });
                                emptyTv.setText("长按收藏数据可进入编辑模式");
                                emptyTv.setGravity(Gravity.CENTER);
                                lv.addHeaderView(emptyTv);
                            }
                            // The adapter is given fragment.notices, the same field the delete
                            // handler removes checked notices from.
                            lv.setAdapter(new PubNoticeAdapter(this.fragment.getActivity(), this.fragment.notices));
                            break;
                        case 1:
                            lv.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
                            // Same selection pattern as above for a FavTuanAdapter, with shop ware
                            // ids and type "B".
                            lv.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                                @Override
                                public boolean onPrepareActionMode(ActionMode arg0, Menu arg1) {
                                    return false;
                                }

                                @Override
                                public void onDestroyActionMode(ActionMode arg0) {
                                    ((FavTuanAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).setCheckMode(2);
                                    ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    FavLoadCallback.this.fragment.pager.setScrollable(true);
                                }

                                @Override
                                public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
                                    arg0.getMenuInflater().inflate(R.menu.fav_delete, arg1);
                                    ((FavTuanAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).setCheckMode(1);
                                    ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                    FavLoadCallback.this.fragment.pager.setScrollable(false);
                                    return true;
                                }

                                @Override
                                public void onItemCheckedStateChanged(ActionMode arg0, int arg1, long arg2, boolean arg3) {
                                }

                                @Override
                                public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
                                    if (arg1.getItemId() == R.id.fav_delete_item) {
                                        StringBuffer sb = new StringBuffer();
                                        List<Tuan> tuans = ((FavTuanAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getTuans();
                                        ArrayList<Tuan> tls = new ArrayList();
                                        tls.addAll(tuans);
                                        Iterator it = tls.iterator();
                                        while (it.hasNext()) {
                                            Tuan t = (Tuan) it.next();
                                            if (t.isChecked()) {
                                                sb.append(t.getShopWaresId().toString().trim() + ",");
                                            }
                                            ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                                            ((FavActivity) FavLoadCallback.this.fragment.getActivity()).cancelFavorites(false, "B", sb.toString());
                                        }
                                    }
                                    return false;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // The page stored in pageViews is the LinearLayout, not the ListView itself.
                    ll.addView(lv);
                    this.fragment.pageViews.add(ll);
                }
                // The pager adapter is set only after the loop, so it is created once all pages
                // are in pageViews.
                this.fragment.pager.setAdapter(this.fragment.new FavPagerAdapter());
            }
        }
    }
}
