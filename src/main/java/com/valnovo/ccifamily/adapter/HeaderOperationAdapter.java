/*
 * List adapter that shows OperationEntity items as rows with an image, a title and an optional
 * subtitle. It uses the convertView recycling pattern: a new row is inflated and gets a ViewHolder
 * stored in its tag, and a recycled row reuses that holder. ButterKnife fills the holder's fields
 * from the item layout.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.model.OperationEntity;
import com.valnovo.ccifamily.view.GildeImageView.GlideImageView;

import java.util.List;

public class HeaderOperationAdapter extends BaseListAdapter<OperationEntity>{
    public HeaderOperationAdapter(Context context, List<OperationEntity> source) {
        super(context, source);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled, so every view below has to be set on every call; otherwise values
        // from another position would show.
        if (convertView==null) {
            // Inflated with a null parent, so the list does not supply layout parameters for the
            // row root.
            convertView = inflater.inflate(R.layout.item_operation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final OperationEntity operationEntity = getItem(position);
        holder.tvTitle.setText(operationEntity.getTitle());
        holder.givImage.loadNetImage(operationEntity.getImage_url(),R.color.font_black_6);

        // A null or empty subtitle is hidden with INVISIBLE, so rows keep the same height; the
        // VISIBLE branch undoes this on recycled rows.
        if (TextUtils.isEmpty(operationEntity.getSubtitle())) {
            holder.tvSubtitle.setVisibility(View.INVISIBLE);
        }else{
            holder.tvSubtitle.setVisibility(View.VISIBLE);
            holder.tvSubtitle.setText(operationEntity.getSubtitle());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.giv_image)
        GlideImageView givImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;

        /**
         * bind fills the three annotated fields through
         * HeaderOperationAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
