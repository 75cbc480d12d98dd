package com.valnovo.ccifamily.activity.fragment;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.DatingFollower;
import com.valnovo.ccifamily.bean.DatingMember;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-in-hand requests the current member made (queryMatchList type "2"), with their answers; a
 * tap on a row opens its detail.
 */
public class DatingMsgFollowerOtherFragment extends DatingMsgFollowerListFragment {

    DatingMember member;
    private final FollowerAdapter adapter = new FollowerAdapter(new ArrayList<DatingFollower>());

    /** A raw adapter, so convert receives Object and casts it to DatingFollower. */
    public class FollowerAdapter extends BaseQuickAdapter {
        final DatingMsgFollowerOtherFragment fragment = DatingMsgFollowerOtherFragment.this;

        public FollowerAdapter(List<DatingFollower> data) {
            super(R.layout.list_item_follower_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            DatingFollower follower = (DatingFollower) o;
            String name = follower.getEmpName() == null ? "" : follower.getEmpName();
            TextView button = (TextView) holder.getView(R.id.member_btn);
            ((TextView) holder.getView(R.id.member_name)).setText(name);
            ((TextView) holder.getView(R.id.member_msg)).setText("您請求與" + name + "牽手");
            // Sent requests only show the other side's answer.
            if ("Y".equals(follower.getStatus())) {
                button.setText("已接受");
            } else if ("N".equals(follower.getStatus())) {
                button.setText("已拒絕");
            } else {
                button.setText("待處理");
            }
            button.setEnabled(false);
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
            holder.getView(R.id.item_layout).setOnClickListener(new FollowerItemClickListener(this, follower));
        }
    }

    @Override
    BaseQuickAdapter adapter() {
        return adapter;
    }

    @Override
    DatingMember member() {
        return member;
    }

    @Override
    String matchType() {
        return "2";
    }

    @Override
    HttpJsonAsyncOptions.HttpJsonOptionsCallback memberCallback() {
        // The signed-in user's own member record; FollowerMemberLoadCallback then loads the list.
        return new FollowerMemberLoadCallback(this);
    }
}
