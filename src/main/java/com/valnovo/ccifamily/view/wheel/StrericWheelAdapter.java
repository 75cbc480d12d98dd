/*
 * Holds a fixed array of wheel labels. A null array becomes empty, and an out-of-range index gives
 * null instead of throwing. getItems hands WeChat's own array to WheelView within the package.
 */
package com.valnovo.ccifamily.view.wheel;

/**
 * The values of a WheelView, as text.
 */
public class StrericWheelAdapter {

    private final String[] items;

    public StrericWheelAdapter(String[] items) {
        this.items = items != null ? items : new String[0];
    }

    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index];
        }
        return null;
    }

    public int getItemsCount() {
        return items.length;
    }

    String[] getItems() {
        return items;
    }
}
