package com.valnovo.ccifamily.activity;

import com.valnovo.ccifamily.ccm.activity.AboutUsActivity;

/** The about screen under the name SettingFragment opens; see AboutUsActivity. */
public class AboutActivity extends AboutUsActivity {
}
