package com.valnovo.ccifamily.activity.fragment;

import android.widget.LinearLayout;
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
 * Hand-in-hand requests made to the current member (queryMatchList type "1"), with
 * pull-to-refresh and load-more. A waiting request can be accepted in its row; a tap on the row
 * opens its detail.
 */
public class DatingMsgFollowerMineFragment extends DatingMsgFollowerListFragment {

    DatingMember datingMember;
    private final FollowerAdapter adapter = new FollowerAdapter(new ArrayList<DatingFollower>());

    /** A raw adapter, so convert receives Object and casts it to DatingFollower. */
    public class FollowerAdapter extends BaseQuickAdapter {
        final DatingMsgFollowerMineFragment fragment = DatingMsgFollowerMineFragment.this;

        public FollowerAdapter(List<DatingFollower> data) {
            super(R.layout.list_item_follower_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            DatingFollower follower = (DatingFollower) item;
            LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
            TextView memberBtn = (TextView) helper.getView(R.id.member_btn);
            ((TextView) helper.getView(R.id.member_name)).setText(follower.getApplyEmpName() == null ? "" : follower.getApplyEmpName());
            ((TextView) helper.getView(R.id.member_msg)).setText("請求與您牽手");
            // Only a waiting ("W") request can be accepted; "Y" and "N" are shown disabled.
            if ("W".equals(follower.getStatus())) {
                memberBtn.setText("接受");
                memberBtn.setEnabled(true);
                memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme));
                memberBtn.setOnClickListener(new FollowerApproveClickListener(this, follower, memberBtn));
            } else {
                memberBtn.setText("Y".equals(follower.getStatus()) ? "已接受" : "已拒絕");
                memberBtn.setEnabled(false);
                memberBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_theme_unenabled));
            }
            itemLayout.setOnClickListener(new FollowerDetailClickListener(this, follower));
        }
    }

    @Override
    BaseQuickAdapter adapter() {
        return adapter;
    }

    @Override
    DatingMember member() {
        return datingMember;
    }

    @Override
    String matchType() {
        return "1";
    }

    @Override
    HttpJsonAsyncOptions.HttpJsonOptionsCallback memberCallback() {
        // The signed-in user's own member record; DatingMemberCallback4 then loads the list.
        return new DatingMemberCallback4(this);
    }
}
