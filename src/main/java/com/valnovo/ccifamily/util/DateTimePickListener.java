/*
 * Dialog confirm handler for CommonActionHelper.showDateTimePicker. It joins the helper's current
 * wheel values into "year-month-day", adding " hour:minute" when withTime is set, then writes the
 * text into the target view and closes the dialog.
 */
package com.valnovo.ccifamily.util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.UiHelper;

class DateTimePickListener implements DialogInterface.OnClickListener {
	final CommonActionHelper picker;
	final boolean withTime;
	final View target;

	DateTimePickListener(CommonActionHelper picker, boolean withTime, View target) {
		this.picker = picker;
		this.withTime = withTime;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		String newText = new StringBuilder()
				.append(picker.yearWheel.getCurrentItemValue()).append("-")
				.append(picker.monthWheel.getCurrentItemValue()).append("-")
				.append(picker.dayWheel.getCurrentItemValue()).toString();

		if (withTime) {
			newText = UiHelper.concatPair(newText, " ")
					.append(picker.hourWheel.getCurrentItemValue()).append(":")
					.append(picker.minuteWheel.getCurrentItemValue()).toString();
		}

		Class<?> viewClass = target.getClass();
		String className = viewClass.getName();
		// The view type is found by a substring of its class name. A class name containing neither
		// "EditText" nor "TextView" leaves the view unchanged.
		if (className.indexOf("EditText") > 0) {
			((EditText) target).setText(newText);
		} else if (className.indexOf("TextView") > 0) {
			((TextView) target).setText(newText);
		}

		// cancel closes the dialog after the text has been written.
		dialogInterface.cancel();

	}
}
