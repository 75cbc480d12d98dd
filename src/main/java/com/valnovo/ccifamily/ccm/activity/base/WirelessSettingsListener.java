/*
 * Click handler for the network popup's text. It opens the system wireless settings screen through
 * the activity it was built with.
 */
package com.valnovo.ccifamily.ccm.activity.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class WirelessSettingsListener implements View.OnClickListener {

    final CcmFragmentActivity activity;

    WirelessSettingsListener(CcmFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        activity.startActivity(intent);
    }
}
