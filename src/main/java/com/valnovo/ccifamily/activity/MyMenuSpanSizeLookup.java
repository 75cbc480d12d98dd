/*
 * Gives menu items whose level is 2 a width of 4 grid spans and every other item 1, looking each
 * up by position in allMenus.
 */
package com.valnovo.ccifamily.activity;

import androidx.recyclerview.widget.GridLayoutManager;


class MyMenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final MyMenuActivity activity;

	MyMenuSpanSizeLookup(MyMenuActivity activity) {
		this.activity = activity;
	}

	public int getSpanSize(int i) {
		return this.activity.allMenus.get(i).getLevel() == 2 ? 4 : 1;
	}
}
