/*
 * Screen that only sets its title and the es_contribute_higher_ups_activity layout and holds no
 * other logic.
 */
package com.valnovo.ccifamily.main.employeService.activity;

import android.os.Bundle;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseActivity;

public class Contribute_higherUpsActivity extends BaseActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setTitle(R.string.contribute_main_title);
       setContentView(R.layout.es_contribute_higher_ups_activity);
   }

}
