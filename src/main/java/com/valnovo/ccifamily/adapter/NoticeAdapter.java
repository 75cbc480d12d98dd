/*
 * Adapts a list of Notice beans for a ListView, holding the list and a display mode that the
 * toggling methods change and then follow with notifyDataSetChanged. Each row view gets one
 * BadgeView when it is first inflated, kept in badgeMap so the same badge is found whenever that
 * view is recycled and so callers can reach it. Checkbox ticks are written into the Notice beans
 * themselves, so callers read the selection back from the list.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.view.BadgeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message list rows: subject, date, a red badge while unread, and a checkbox in edit mode.
 * Mode 1 is the plain list, mode 2 the edit mode with checkboxes.
 */
public class NoticeAdapter extends BaseAdapter {

    private final Context context;
    private List<Notice> notices;
    private int mode = 1;
    /** Badge of each row view, so a tapped row's badge can be hidden at once. */
    private final Map<View, BadgeView> badgeMap = new HashMap<>();

    public NoticeAdapter(Context context, Fragment fragment, List<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }

    /**
     * getNoticeList, setCheckMode, enterEditMode, exitEditMode and getBadgeViews only forward to
     * the methods they call.
     */
    public List<Notice> getNoticeList() {
        return getNotices();
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public void setCheckMode(int mode) {
        setMode(mode);
    }

    public void showCheckBoxes() {
        setMode(2);
    }

    public void enterEditMode() {
        showCheckBoxes();
    }

    /** Leaves edit mode and clears every tick. */
    public void hideCheckBoxes() {
        // Ticks are cleared before setMode(1) notifies, so the rebound rows show no tick when edit
        // mode is entered again.
        for (Notice notice : notices) {
            notice.setCheck(false);
        }
        setMode(1);
    }

    public void exitEditMode() {
        hideCheckBoxes();
    }

    public Map<View, BadgeView> getBadgeMap() {
        return badgeMap;
    }

    public Map<View, BadgeView> getBadgeViews() {
        return getBadgeMap();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Notice getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A badge is made only for a freshly inflated view, and every recycled view first came
        // through here, so the lookup below finds its badge.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_notice_item, parent, false);
            BadgeView badge = new BadgeView(context);
            badge.setTargetView(view.findViewById(R.id.notice_subject));
            badgeMap.put(view, badge);
        }
        final Notice notice = getItem(position);
        ((TextView) view.findViewById(R.id.notice_subject)).setText(notice.getMessageSubject());
        ((TextView) view.findViewById(R.id.notice_date)).setText(notice.getCreateDate());
        // Only "Y" hides the badge; null or any other value marks the notice unread.
        badgeMap.get(view).setVisibility("Y".equals(notice.getIsReaded()) ? View.GONE : View.VISIBLE);

        CheckBox checkBox = view.findViewById(R.id.notice_check_box);
        // With no listener in place, setChecked cannot write the previous notice's tick into this
        // one.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(notice.isCheck());
        // Even in mode 2, a notice whose isSelectable is false shows no checkbox.
        checkBox.setVisibility(mode == 2 && notice.isSelectable() ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                notice.setCheck(isChecked);
            }
        });
        return view;
    }
}
