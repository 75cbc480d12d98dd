/*
 * Shows a flat menu list in a RecyclerView where level-2 entries become section titles and every
 * other entry becomes a grid cell with icon, name and select button. In normal mode a cell tap is
 * passed to MenuNavigator; in edit mode cell taps do nothing and the select button marks an
 * unselected menu as selected when MenuSelectCallback allows it, then redraws. setEdit switches
 * the mode and rebinds every row.
 */
package com.valnovo.ccifamily.adapter;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.util.Log;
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

public class AllMenuAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts empty so a null data argument gives zero items; a non-null list is used as is, so
     * selection flags are written into the caller's Menu objects.
     */
    private List<Menu> menus = new ArrayList<>();
    private MenuNavigator clickHandler;
    private boolean editMode;
    private MenuSelectCallback selectCallback;


    public AllMenuAdapter(Context context, List<Menu> data, boolean editMode, int sourceActivity) {
        this.context = context;
        if (data != null) {
            this.menus = data;
        }
        this.editMode = editMode;
        // The navigator is told which activity the menu was opened from through sourceActivity.
        clickHandler = new MenuNavigator(context, sourceActivity);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row for level-2 menus; type 1 is a grid cell for any other level.
        // onCreateViewHolder and onBindViewHolder rely on this same split.
        if (menus.get(position).getLevel() == 2) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setSelectCallback(MenuSelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            ((TextViewHolder) holder).titleText.setText(menus.get(position).getMenuName());
            Log.i("result---5", menus.get(position).getMenuName());
        } else {
            GridViewHolder gradviewHolder = (GridViewHolder) holder;
            final Menu menu = menus.get(position);
            // The icon URL is the base download URL followed by the menu's image path; Glide shows
            // the launcher icon if loading fails, and an exception while setting up the load is
            // only printed.
            String menuImgUrl = Urls.base.getBaseDownloadUrl() + menu.getImgUrl();
            ImageView icon = gradviewHolder.icon;
            try {
                com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(context).asDrawable();
                requestBuilder.load(menuImgUrl);
                ((com.bumptech.glide.RequestBuilder) requestBuilder.error(R.drawable.ic_launcher)).into(icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("result---6", menu.getMenuName() + "---" + Urls.base.getBaseDownloadUrl() + "---" + menu.getImgUrl());
            gradviewHolder.titleText.setText(menu.getMenuName());
            // The select button is shown only in edit mode.
            if (editMode) {
                gradviewHolder.selectButton.setVisibility(View.VISIBLE);
            } else {
                gradviewHolder.selectButton.setVisibility(View.GONE);
            }
            gradviewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only outside edit mode.
                    if (!editMode) {
                        Log.i("result---7", menu.toString());
                        clickHandler.handleMenuClick(menu);
                    }
                }
            });
            // The icon reflects whether the menu is already selected.
            gradviewHolder.selectButton.setImageResource(menu.isSelect() ? R.drawable.xuanze : R.drawable.dialog_add_button);
            gradviewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the menu at the position captured when bound. Selection only goes one
                    // way here: an already selected menu is left alone, and a new selection needs
                    // a callback that returns true.
                    Menu menu = menus.get(position);
                    if (!menu.isSelect() && selectCallback != null && selectCallback.canSelect(menu)) {
                        menu.setSelect(true);
                        AllMenuAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new TextViewHolder(inflater.inflate(R.layout.layout_function_text, parent, false));
        } else {
            return new GridViewHolder(inflater.inflate(R.layout.layout_grid_item, parent, false));
        }
    }

    /**
     * Rebinds every row so the select buttons and click behaviour follow the new mode.
     */
    public void setEdit(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    /**
     * Asked before a menu is marked selected; returning false leaves it unselected.
     */
    public interface MenuSelectCallback {
        boolean canSelect(Menu menu);
    }

    /**
     * Holds the views of one grid cell, looked up once when the holder is created.
     */
    private class GridViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleText;
        private ImageView selectButton;
        private LinearLayout container;

        public GridViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv);
            titleText = (TextView) itemView.findViewById(R.id.text);
            selectButton = (ImageView) itemView.findViewById(R.id.btn);
            container = (LinearLayout) itemView.findViewById(R.id.layout);
        }
    }

    private class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public TextViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
        }
    }


}
