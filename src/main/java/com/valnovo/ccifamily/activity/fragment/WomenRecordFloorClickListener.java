package com.valnovo.ccifamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.bean.Floor;

class WomenRecordFloorClickListener implements AdapterView.OnItemClickListener {
    final WomenRecordDetailFragment this$0;

    WomenRecordFloorClickListener(WomenRecordDetailFragment womenRecordDetailFragment) {
        this.this$0 = womenRecordDetailFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WomenRecordDetailFragment.highlightItem(this.this$0, this.this$0.floorListView, position);
        this.this$0.floorName = ((Floor) this.this$0.floorListView.getAdapter().getItem(position)).getFloorName();
        this.this$0.floorNo = ((Floor) this.this$0.floorListView.getAdapter().getItem(position)).getFloorNo();
    }
}
