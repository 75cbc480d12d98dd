/*
 * Shows notice messages of one type in a NoticeDetailFragments. createFragment copies the type and
 * title extras into the fragment's arguments and keeps the fragment, so key and menu handlers can
 * call it later: back and home reload messages of that type, the edit item toggles edit mode, and
 * the select-all item deletes by type.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.NoticeDetailFragments;

public class NoticeDetailActivity extends SingleFragmentActivity {
	
	/**
	 * Stays null until createFragment runs; both handlers below check it before use.
	 */
	private NoticeDetailFragments  fragment;
	
	@Override
	protected Fragment createFragment() {
		// Both extras are copied into the fragment's arguments under the same keys; a missing
		// extra becomes null.
		String messageType = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType");
		String title = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title");
		NoticeDetailFragments fragment = new NoticeDetailFragments();
		Bundle args = new Bundle();
		args.putString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.messageType", messageType);
		args.putString("com.valnovo.fujinfamily.activity.fragment.NoticeDetailActivity.title", title);
		fragment.setArguments(args);
		this.fragment=fragment;
		return fragment;
	}	
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event)     
	{
		// The back key only reloads the fragment's messages here; this method returns true for
		// every key, marking each key-up event as handled.
		if(fragment!=null){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				fragment.loadMessagesByType();
			}
		}
	  return true;
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(fragment!=null){
		    // home reloads the list, menu_item_bianji toggles edit mode with the tapped item, and
		    // notice_quanxuan_item deletes by type; other ids do nothing.
		    switch (item.getItemId()) {
		        case android.R.id.home:
		            fragment.loadMessagesByType();
		            break;
                case R.id.menu_item_bianji:
                    fragment.toggleEditMode(item);
                    break;
                case R.id.notice_quanxuan_item:
                    fragment.deleteByType();
                    break;
                default:
                    break;
            }
		}else{
		   Toast.makeText(this, "程式出现问题，请退出重新进入", Toast.LENGTH_SHORT).show();
		}

	    // True is returned in every case, so every menu selection counts as handled.
	    return true;
	}

}
