package com.valnovo.ccifamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Posted 60 s after the face scan starts: if the user has not signed by then, the scan ends and the
 * sign-area check has to be opened again.
 */
class LocationPollTask implements Runnable {
    private final FaceSignActivity activity;

    LocationPollTask(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示")
                .setCancelable(false).setMessage("刷臉識別超时，请重新打开人脸识别打卡功能！")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        activity.finish();
                    }
                }).show();
    }
}
