/*
 * Exam screen that hosts one CourseReportFragment and keeps its reference so clicks and the back
 * key can be forwarded to it. Back is intercepted: an unsaved report gets a save-or-cancel dialog,
 * and a saved one needs a second press within three seconds to leave with RESULT_CANCELED.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.CourseReportFragment;

public class CourseReportActivity extends SingleFragmentActivity {
    CourseReportFragment courseReportFragment;
    private long lastBackPressTime = 0l;

    @Override
    protected CcmFragment createFragment() {
        setTitle("心得考试");
        return (courseReportFragment = new CourseReportFragment());
    }

    /**
     * Only the positive button has a listener, which calls the fragment's save; nothing here
     * finishes the activity.
     */
    public void showUnsavedDialog() {
        DialogHelper.DialogBuilder builder = DialogHelper.createBuilder(this, "温馨提示", "  未保存，请选择保存后暂时退出,取消返回继续考试");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                courseReportFragment.save();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public void onClick(View view) {
        courseReportFragment.onClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example with a saved report: a press at t=10000 ms finds 10000 - 0 > 3000, so it toasts
        // and records 10000; a press at 11500 (difference 1500) finishes, while one at 14000
        // (difference 4000) toasts again. Every back press is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!courseReportFragment.isSaved()) {
                showUnsavedDialog();
            } else if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                Toast.makeText(this, "再按一次退出考试", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
