/*
 * Stand-in for UIButton of the android-uitableview library (br.com.dina.ui.widget), written from
 * this app's calls only. The app's only use is unnamed.UIButtonClickListener, which forwards a
 * click to the button's callback; nothing in the app registers a callback, so a click does
 * nothing.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.UIButtonClickListener;

public class UIButton extends LinearLayout {

	/**
	 * Callback of a button click.
	 */
	public interface ClickListener {
		public void onClick(View view);
	}

	private ClickListener clickListener;

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new UIButtonClickListener(this));
	}

	/**
	 * Used by UIButtonClickListener: the button's callback, or null when there is none.
	 */
	public static ClickListener getClickListener(UIButton button) {
		return button.clickListener;
	}
}
