/*
 * Stand-in for MonthYearDateSlider of the DateSlider library
 * (com.googlecode.android.widgets.DateSlider), written from this app's calls only: a dialog,
 * built in code, that picks a month and a year.
 */
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class MonthYearDateSlider extends DateSlider implements View.OnClickListener {

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private Button okButton;

	public MonthYearDateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context, listener, initialTime);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择年月");

		yearPicker = new NumberPicker(getContext());
		yearPicker.setMinValue(1900);
		yearPicker.setMaxValue(2100);
		yearPicker.setValue(time.get(Calendar.YEAR));
		// Months are shown 1 to 12; Calendar counts them from 0.
		monthPicker = new NumberPicker(getContext());
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(time.get(Calendar.MONTH) + 1);

		LinearLayout pickers = new LinearLayout(getContext());
		pickers.setOrientation(LinearLayout.HORIZONTAL);
		pickers.setGravity(Gravity.CENTER_HORIZONTAL);
		pickers.addView(yearPicker);
		pickers.addView(monthPicker);

		okButton = new Button(getContext());
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		Button cancelButton = new Button(getContext());
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(pickers);
		content.addView(buttons);
		setContentView(content);
	}

	public void onClick(View v) {
		if (v == okButton) {
			// Day 1 first, so that moving from e.g. the 31st to a shorter month cannot roll over.
			time.set(Calendar.DAY_OF_MONTH, 1);
			time.set(Calendar.YEAR, yearPicker.getValue());
			time.set(Calendar.MONTH, monthPicker.getValue() - 1);
			setDate();
		} else {
			dismiss();
		}
	}
}
