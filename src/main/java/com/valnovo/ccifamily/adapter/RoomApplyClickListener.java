/*
 * Delete handler for a room application row in WomenPartyRecordAdapter. On click it turns the
 * holder's layout position into a data index and asks the adapter to delete that entry, passing
 * the application's header id.
 */
package com.valnovo.ccifamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.ccifamily.bean.RoomApplyInfo;

class RoomApplyClickListener implements View.OnClickListener {
    final WomenPartyRecordAdapter owner;
    final BaseViewHolder holder;
    final RoomApplyInfo roomApplyInfo;

    RoomApplyClickListener(WomenPartyRecordAdapter adapter, BaseViewHolder viewHolder, RoomApplyInfo info) {
        owner = adapter;
        holder = viewHolder;
        roomApplyInfo = info;
    }

    @Override
    public void onClick(View v) {
        // Header rows take the first layout positions, so one header and layout position 3 give
        // index 2. The position is read at click time, so it reflects rows moved since binding.
        int position = holder.getLayoutPosition() - owner.getHeaderLayoutCount();
        owner.deleteRoomApplyInfo(position, roomApplyInfo.getSpecialWroomApplyHId());
    }
}
