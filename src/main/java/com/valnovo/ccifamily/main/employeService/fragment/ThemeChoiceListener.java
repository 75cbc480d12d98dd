/*
 * Turns a dialog choice into a contribution type code and opens the contribution screen with it.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import android.content.DialogInterface;

class ThemeChoiceListener implements DialogInterface.OnClickListener {

    final ContributeThemeFragment fragment;

    ThemeChoiceListener(ContributeThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String type = null;
        // Item 0 maps to "A" and item 1 to "B". Any other index leaves type null and still opens
        // the screen.
        switch (which) {
            case 0:
                type = "A";
                break;
            case 1:
                type = "B";
                break;
        }

        fragment.openContributeActivity(type);
    }
}
