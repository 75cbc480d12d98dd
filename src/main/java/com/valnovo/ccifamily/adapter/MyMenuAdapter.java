/*
 * Adapter for a grid of Menu entries that can be reordered by dragging and edited. It keeps the
 * caller's list reference rather than a copy, so drags handled through onItemMove reorder that
 * same list. The drag callbacks shrink the dragged tile and restore it on release. setEdit shows
 * or hides the delete icon on every tile by rebinding all rows. A tile tap goes to
 * MenuItemClickListener with the tile's Menu, and a delete tap goes to MenuDeleteClickListener
 * with the tile's position at click time.
 */
package com.valnovo.ccifamily.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.Menu;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.MenuNavigator;

import java.util.ArrayList;
import java.util.List;

public class MyMenuAdapter extends RecyclerView.Adapter implements ItemDragListener {

    /**
     * Starts empty, so a null list passed to the constructor gives zero items instead of failing
     * in getItemCount.
     */
    List<Menu> menus = new ArrayList<>();
    MenuClickListener menuListener;
    MenuNavigator spaceDecoration;
    boolean editMode;
    private LayoutInflater inflater;
    private Context context;

    public MyMenuAdapter(Context context, List<Menu> menus, boolean editMode, int leftMargin) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (menus != null) {
            this.menus = menus;
        }
        this.editMode = editMode;
        spaceDecoration = new MenuNavigator(context, leftMargin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return createViewHolder(viewGroup);
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder source, int fromPosition, int toPosition) {
        // Moves with either index past the end are ignored. The entry is removed and reinserted,
        // so the entries between the two positions shift by one, matching notifyItemMoved.
        if (fromPosition < menus.size() && toPosition < menus.size()) {
            // For example, with [A, B, C, D], moving 0 to 2 removes A to give [B, C, D], then
            // inserts it at 2 to give [B, C, A, D].
            menus.add(toPosition, menus.remove(fromPosition));
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder sourceHolder) {
        // This scale stays on the view until onItemClear resets it, so the two calls must pair up
        // or a reused tile keeps the shrunken size.
        sourceHolder.itemView.setScaleX(0.8f);
        sourceHolder.itemView.setScaleY(0.8f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder sourceHolder) {
        sourceHolder.itemView.setScaleX(1.0f);
        sourceHolder.itemView.setScaleY(1.0f);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public ViewHolder createViewHolder(ViewGroup parent) {

        View itemView = inflater.inflate(R.layout.layout_grid_item, parent, false);

        ViewHolder menuHolder = new ViewHolder(itemView);

        return menuHolder;
    }

    public void setMenuClickListener(MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Menu menu = menus.get(i);
        // The image path is appended to the base download URL. Any exception while setting up the
        // Glide load is printed, and the row is still bound below.
        final String imageUrl = Urls.base.getBaseDownloadUrl() + menu.getImgUrl();
        ImageView imageView = holder.icon;
        try {
            com.bumptech.glide.RequestBuilder glideRequest = Glide.with(context).asDrawable();
            glideRequest.load(imageUrl);
            ((com.bumptech.glide.RequestBuilder) glideRequest.error(R.drawable.ic_launcher)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.title.setText(menu.getMenuName());
        // Visibility is set in both modes because rows are reused across binds.
        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        holder.layout.setOnClickListener(new MenuItemClickListener(this, menu));
        holder.deleteButton.setImageResource(R.drawable.icon_image_delete);
        // The delete listener reads the holder's current position when clicked.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being
                // removed when the tap arrives.
                new MenuDeleteClickListener(MyMenuAdapter.this, holder.getAdapterPosition()).onClick(v);
            }
        });
    }

    public void setEdit(boolean edit) {
        this.editMode = edit;
        // Every row is rebound so that each delete icon picks up the new mode.
        notifyDataSetChanged();
    }

    public interface MenuClickListener {
        void onMenuClick(Menu menu);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView deleteButton;

        private ImageView icon;

        private TextView title;

        private LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv);
            title = itemView.findViewById(R.id.text);
            deleteButton = itemView.findViewById(R.id.btn);
            layout = itemView.findViewById(R.id.layout);
        }
    }

}
