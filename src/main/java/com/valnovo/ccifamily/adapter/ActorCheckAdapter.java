/*
 * Renders each WfModelActor as a row with its employee name and a checkbox image, and lets a tap
 * anywhere on the row flip the actor's select flag. The selection lives on the actor objects
 * themselves, so the code that owns the list reads isSelect afterwards to learn which actors were
 * picked. The adapter keeps no selection state of its own.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.WfModelActor;
import com.valnovo.ccifamily.util.ViewHolder;

import java.util.List;

public class ActorCheckAdapter extends ArrayAdapter<WfModelActor> {

    /**
     * Kept because UiHelper.setDrawableResource needs a context along with the drawable and the
     * target image.
     */
    private Context context;

    public ActorCheckAdapter(Context context, List<WfModelActor> linkmans) {
        super(context, 0, linkmans);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 检查是否可以重用视图;
        if (convertView == null) {
            // 树立新的视图.
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_cert_photo, parent, false);
        }

        final WfModelActor actor = getItem(position);
        String certTypeName = actor.getActorEmpName();

        ViewHolder holder = ViewHolder.get(convertView);
        LinearLayout lLayout = holder.findView(R.id.linearclick);
        TextView certName = holder.findView(R.id.cert_name);
        final ImageView checkBox = holder.findView(R.id.checkbox);
        // Rows are recycled, so the image is set from the actor's flag on every bind; if either
        // branch were missing, a reused row could still show the previous actor's state.
        if (actor.isSelect()) {
            UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_on, checkBox);
        } else {
            UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_off, checkBox);
        }
        // The listener is replaced on each bind and captures this position's actor and image, so a
        // tap updates both the model flag and the visible drawable without rebinding the list.
        lLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actor.isSelect()) {
                    UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_off, checkBox);
                    actor.setSelect(false);
                } else {
                    UiHelper.setDrawableResource(context, R.drawable.em_dx_checkbox_on, checkBox);
                    actor.setSelect(true);
                }
            }
        });

        certName.setText(certTypeName);

        return convertView;

    }
}
