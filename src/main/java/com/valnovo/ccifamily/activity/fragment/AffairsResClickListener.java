/*
 * Dialog click handler that reloads the fragment's dish list for the selected area and child area,
 * and does nothing while either name is still unset.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;

import app.common.UiHelper;

class AffairsResClickListener implements DialogInterface.OnClickListener{
    final AffairsAndResFragment fragment;
    AffairsResClickListener(AffairsAndResFragment affairsAndResFragment) {
        this.fragment = affairsAndResFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null name means no selection has been made yet, so any button, whatever the value of
        // which, leaves the list as it is.
        if (this.fragment.areaName == null || this.fragment.childAreaName == null) {
            return;
        }
        // The key passed to loadDishes starts with "---" and areaName, then appendTwo adds
        // childAreaName and "---".
        this.fragment.loadDishes(UiHelper.appendTwo(UiHelper.newBuilderFromString("---").append(this.fragment.areaName).append(""), this.fragment.childAreaName, "---"), this.fragment.childAreaNo);
    }
}
