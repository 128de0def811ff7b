/*
 * Stand-in for UITableView of the android-uitableview library (br.com.dina.ui.widget), written
 * from this app's calls only: a vertical list of text rows with a row click callback.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.MoreItemCallback;
import unnamed.TableItemClickListener;

public class UITableView extends LinearLayout {

	private ArrayList items = new ArrayList();
	private MoreItemCallback clickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * Adds a text row; it shows after the next commit().
	 */
	public void addBasicItem(String title) {
		items.add(title);
	}

	/**
	 * Shows the rows added so far, one line apart. Each row carries its index as tag for
	 * TableItemClickListener.
	 */
	public void commit() {
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < items.size(); i++) {
			if (i > 0) {
				View line = new View(getContext());
				line.setBackgroundColor(Color.LTGRAY);
				addView(line, new LayoutParams(LayoutParams.FILL_PARENT, 1));
			}
			TextView row = new TextView(getContext());
			row.setText((String) items.get(i));
			row.setTextColor(Color.BLACK);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(new TableItemClickListener(this));
			addView(row, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setClickListener(MoreItemCallback listener) {
		this.clickListener = listener;
	}

	/**
	 * Used by TableItemClickListener: the table to hand a row click to, or null while no click
	 * listener is set.
	 */
	public static UITableView getClickTarget(UITableView table) {
		return table.clickListener == null ? null : table;
	}

	/**
	 * Used by TableItemClickListener: passes the clicked row's index to the click listener.
	 */
	public void clickItem(int index) {
		clickListener.onItemClick(index);
	}
}
