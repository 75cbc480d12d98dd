/*
 * Starts an activity for a result on FileAdapter's behalf, first storing num in the activity's
 * requestCode field; a null num throws when unboxed.
 */
package com.valnovo.ccifamily.activity;

import android.content.Intent;

import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;

class FileAdapterLauncher implements FileAdapter.ActivityLauncher {
    final InnerRecruitDetailActivity activity;

    FileAdapterLauncher(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void startActivity(Intent intent, Integer num) {
        this.activity.requestCode = num;
        this.activity.startActivityForResult(intent, num);
    }
}
