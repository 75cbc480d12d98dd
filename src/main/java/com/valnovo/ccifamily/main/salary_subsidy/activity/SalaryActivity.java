/*
 * Hosts a SalaryFragment built from three intent extras and keeps the window secure. Both the back
 * key and the toolbar home button are routed to the fragment's handleBack, and the options menu
 * holds an entry that opens SalarySureActivity.
 */
package com.valnovo.ccifamily.main.salary_subsidy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.main.salary_subsidy.fragment.SalaryFragment;

public class SalaryActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String salaryInfo=null;
        String startDate=null;
        String endDate=null;
        Intent intent=getIntent();
        // Without an intent, all three values stay null and the fragment is created from nulls.
        if(intent!=null){
            salaryInfo=intent.getExtras().getString("SalaryFragment.SALARYINFO");
            startDate=intent.getExtras().getString("SalaryFragment.STARTDATESTR");
            endDate=intent.getExtras().getString("SalaryFragment.ENDDATESTR");
        }
        return SalaryFragment.newInstance(salaryInfo,startDate,endDate);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen is up to handleBack; when there
        // is no current SalaryFragment instance, the key has no effect.
        if(SalaryFragment.getInstance() != null) {
            SalaryFragment.getInstance().handleBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(getWindow() !=null){
            // The flag is added before super.onCreate so the window is secure from its first
            // frame, which keeps its content out of screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(getApplicationContext()).inflate(R.menu.fragment_salarysure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if(SalaryFragment.getInstance() != null) {
                SalaryFragment.getInstance().handleBack();
            }
        } else {
            switch (item.getItemId()) {
                case R.id.menu_item_salarysure: {
                    startActivity(new Intent(this, SalarySureActivity.class));
                    break;
                }
            }
        }
        // Every item, including ones not matched above, is reported as handled.
        return true;
    }
}
