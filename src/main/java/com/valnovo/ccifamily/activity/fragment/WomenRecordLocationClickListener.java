/*
 * Confirms the location chosen in a dialog for a women's record. With no area chosen it prompts
 * for a building; otherwise it writes the chosen parts, joined by " - ", into the area view.
 */
package com.valnovo.ccifamily.activity.fragment;

import app.common.UiHelper;

class WomenRecordLocationClickListener implements android.content.DialogInterface.OnClickListener {
        final WomenRecordDetailFragment fragment;

        WomenRecordLocationClickListener(WomenRecordDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            if (fragment.areaName == null) {
                UiHelper.showWomenRecordToast(fragment, "请选择所在楼栋！", 0);
            } else {
                // An empty loft name shows only the area, an empty floor shows area and loft, and
                // otherwise all three appear, for example "A - 3 - 5".
                if ("".equals(fragment.loftName)) {
                    fragment.areaView.setText(fragment.areaName);
                } else if ("".equals(fragment.floorName)) {
                    UiHelper.appendAndSetTextView(new StringBuilder(fragment.areaName).append(" - "), fragment.loftName, fragment.areaView);
                } else {
                    UiHelper.appendAndSetTextView(new StringBuilder(fragment.areaName).append(" - ").append(fragment.loftName).append(" - "), fragment.floorName, fragment.areaView);
                }
            }
        }
    }
