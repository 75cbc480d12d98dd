/*
 * Base adapter that serves a list of items of one type to a list view, for subclasses that supply
 * getView. The list passed to the constructor is used directly, not copied, so any later change to
 * it shows on the next notifyDataSetChanged. Item ids are simply the row positions.
 */
package com.valnovo.ccifamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 
 * 具有泛型的adapter基类
 * 
 */  
public abstract class BaseListAdapter<E> extends BaseAdapter {  
    private List<E> items = new ArrayList<E>();  
    /**
     * Kept for subclasses, together with an inflater built once from this context.
     */
    protected Context context;  
    protected LayoutInflater inflater;  
  
    public BaseListAdapter(Context context, List<E> items) {  
        super();  
        this.context = context;  
        this.inflater = LayoutInflater.from(context);  
        this.items = items;  
    }  
  
    public List<E> getItems() {  
        return items;  
    }  
  
    @Override  
    public int getCount() {  
        return items.size();  
    }  
  
    @Override  
    public E getItem(int position) {  
        return items.get(position);  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
}
