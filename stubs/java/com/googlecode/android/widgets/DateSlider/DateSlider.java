/*
 * Stand-in for DateSlider of the DateSlider library (com.googlecode.android.widgets.DateSlider),
 * written from this app's calls only: a dialog that hands the picked date to a listener.
 * Subclasses build the pickers and call setDate() on OK.
 */
package com.googlecode.android.widgets.DateSlider;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

public class DateSlider extends Dialog {

	/**
	 * Receives the date picked in a DateSlider.
	 */
	public interface OnDateSetListener {
		public void onDateSet(DateSlider view, Calendar selectedDate);
	}

	private OnDateSetListener listener;
	/** The date shown when the dialog opens, and the one handed on with the picked fields set. */
	protected Calendar time;

	public DateSlider(Context context, OnDateSetListener listener, Calendar initialTime) {
		super(context);
		this.listener = listener;
		this.time = initialTime;
	}

	/**
	 * Hands the picked date to the listener and closes the dialog.
	 */
	protected void setDate() {
		if (listener != null) {
			listener.onDateSet(this, time);
		}
		dismiss();
	}
}
