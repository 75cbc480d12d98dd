/*
 * Lets FileAdapter start pickers through the application activity. The request code is stored in
 * scanRequestCode before startActivityForResult, so the activity has it when the result comes
 * back.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;

import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;

class ReApplyFileStartListener implements FileAdapter.ActivityLauncher {
    final InReApplyJobActivity activity;

    ReApplyFileStartListener(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startActivity(Intent intent, Integer requestCode) {
        activity.scanRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }
}
