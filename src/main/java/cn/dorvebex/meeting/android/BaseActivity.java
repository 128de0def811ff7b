/*
 * Base activity that gives subclasses one shared progress dialog, short toasts, keyboard hiding
 * and header text, and reports each resume and pause to ActivityTracker. showProgress,
 * dismissProgress and onDestroy all work on the progressDialog field, so at most one dialog is
 * tracked at a time and it is closed before the activity is torn down.
 */
package cn.dorvebex.meeting.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ActivityTracker;
import unnamed.DialogCancelListener;

public class BaseActivity extends Activity {
	private DialogInterface.OnCancelListener cancelListener = null;
	public ProgressDialog progressDialog = null;

	/**
	 * 显示进度条
	 */
	public void showProgress(String msg) {
		// A dialog still showing from an earlier call is closed first, as dismissProgress reaches
		// only the newest.
		this.dismissProgress();
		// The cancel listener is built on first use and then reused for every later dialog from
		// this activity.
		if (this.cancelListener == null) {
			this.cancelListener = new DialogCancelListener(this);
		}
		// TextUtils.isEmpty is true for both null and "", so either falls back to the loading_data
		// string.
		if (!TextUtils.isEmpty(msg)) {
			// Empty title, indeterminate spinner, and not cancelable by the Back key.
			this.progressDialog = ProgressDialog.show(this, "", msg, true,
					false, this.cancelListener);
		} else {
			this.progressDialog = ProgressDialog.show(this, "",
					this.getResources().getString(R.string.loading_data),
					true, false, this.cancelListener);
		}
	}

	/**
	 * 关闭进度条
	 */
	public void dismissProgress() {
		if (this.progressDialog != null) {
			try {
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				// The field is cleared only when dismiss did not throw; after a failure it still
				// holds the old dialog.
				this.progressDialog = null;
			} catch (Exception e) {
				Log.e(this.getClass().getName(), e.getMessage());
			}
		}
	}

	@Override
	public void onDestroy() {
		// The dialog is closed before super.onDestroy so its window does not outlive the activity.
		this.dismissProgress();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		ActivityTracker.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		ActivityTracker.onPause(this);

	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	protected void showToastById(final int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void hideKeyboard(InputMethodManager imm, View view) {
		// With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly is left showing.
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void setHeaderText(String text) {
		// Layouts without a headerTextView are allowed; the text is then silently dropped.
		TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
		if (headerTextView != null) {
			headerTextView.setText(text);
		}
	}
}
