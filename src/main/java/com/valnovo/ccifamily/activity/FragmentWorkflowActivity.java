/*
 * Hosts a FragmentWorkflowFragment and forwards the back key, the toolbar back action and the
 * confirm menu action to it. createFragment first attaches a WorkflowKeyboardListener to the decor
 * view's global layout observer. It then builds the fragment in one of two ways: from a jsonStr
 * extra parsed into the fragment's params field, or from nine string extras copied into an
 * argument bundle. The created fragment is kept in a field, which the key and menu handlers check
 * for null before use.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.FragmentWorkflowFragment;

public class FragmentWorkflowActivity extends SingleFragmentActivity {

	boolean isLoaded;
	
	public interface WorkflowCallback{
		
	}
	
    @Override
    protected Fragment createFragment() {
    	// WorkflowCallback declares no methods, so this anonymous instance exists only to satisfy
    	// the listener's constructor.
    	WorkflowCallback callback = new WorkflowCallback() {
			
		};
		View contentView = getWindow().getDecorView();
		final ViewTreeObserver observer = contentView.getViewTreeObserver();
		WorkflowKeyboardListener keyboardObserver = new WorkflowKeyboardListener(this, contentView, callback);
		observer.addOnGlobalLayoutListener(keyboardObserver);
        String param = this.getIntent().getStringExtra("jsonStr");
        // When jsonStr is present, the nine individual extras below are ignored and no argument
        // bundle is set.
        if (param != null) {
            FragmentWorkflowFragment fragment = new FragmentWorkflowFragment();
            fragment.params = JSON.parseObject(param);
            this.fragment = fragment;
            return fragment;
        }
		
        String OrderNo = this.getIntent().getStringExtra("OrderNo");
        String HId = this.getIntent().getStringExtra("HId");
        String EmployeeStr = this.getIntent().getStringExtra("EmployeeStr");
        String FormNo = this.getIntent().getStringExtra("FormNo");
        String type = this.getIntent().getStringExtra("type");
        String status = this.getIntent().getStringExtra("status");
        String isMoreday = this.getIntent().getStringExtra("isMoreday");
        String communityer = this.getIntent().getStringExtra("communityer");
        String leaveType = this.getIntent().getStringExtra("leaveType");
        FragmentWorkflowFragment fragment = new FragmentWorkflowFragment();
        Bundle args = new Bundle();
        args.putString("FormNo", FormNo);
        args.putString("OrderNo", OrderNo);
        args.putString("EmployeeStr", EmployeeStr);
        args.putString("HId", HId);
        args.putString("type", type);
        args.putString("status", status);
        args.putString("isMoreday", isMoreday);
        args.putString("communityer", communityer);
        args.putString("leaveType", leaveType);
        fragment.setArguments(args);
        this.fragment = fragment;
        return fragment;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // super.onKeyUp is never called and true is returned for every key, so the activity's
        // default key-up handling, including back, is skipped. Back reaches only the fragment's
        // handleBack, and does nothing while no fragment exists.
        if(fragment != null) {
        	switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:
        		fragment.handleBack();
        		break;
        	}
        }
        return true;
    }

    @Override
       public boolean onOptionsItemSelected(MenuItem item) {
           if(fragment != null) {
               switch (item.getItemId()) {
                   case R.id.menu_item_queren:
                   	// Submits only when the item title is 确认 or its traditional form 確認. Any other
                   	// title leaves the tap consumed without submitting.
                   	if(item.getTitle().equals("确认") || item.getTitle().equals("確認")) {
                   		   fragment.submitWorkflow();
                   	}
                       break;
                   case android.R.id.home:
                	   fragment.handleBack();
                	   break;
               }
           } else {
               Toast.makeText(this, "程式出现问题，请退出重新进入", Toast.LENGTH_SHORT).show();
           }
           return true;
       }
    private FragmentWorkflowFragment fragment;
}
