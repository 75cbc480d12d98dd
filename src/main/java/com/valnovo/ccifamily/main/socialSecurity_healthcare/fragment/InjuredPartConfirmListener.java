/*
 * On confirm, joins the names of the ticked injured parts into one comma-separated text for
 * mInjuredPart.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

import app.common.UiHelper;

class InjuredPartConfirmListener implements DialogInterface.OnClickListener {

    InjuredPartConfirmListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String injuredPartTxt = "";
        for(int i = 0; i < fragment.injuredPartChecked.length; i++) {
            if(fragment.injuredPartChecked[i]) {
                // Names are picked by the same index as injuredPartChecked, so both lists must
                // stay in step.
                injuredPartTxt = UiHelper.appendTwo(UiHelper.newBuilderFromString(injuredPartTxt), fragment.injuredPartNames.get(i), ",");
            }
        }
        // The text is written only while the count is 10 or less.
        if (fragment.archiveIndex <=10) {
            fragment.mInjuredPart.setText(injuredPartTxt.toString());
        }
    }
}
