/*
 * Fragment-based counterpart of BaseActivity with the same tracker calls, toast and header
 * helpers. It has no showProgress; subclasses assign the protected progressDialog themselves, and
 * dismissProgress and onDestroy close it.
 */
package cn.dorvebex.meeting.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ActivityTracker;

public class BaseFragmentActivity extends FragmentActivity {
	private DialogInterface.OnCancelListener cancelListener = null;
	protected ProgressDialog progressDialog = null;

	public void dismissProgress() {
		if (this.progressDialog != null) {
			try {
				if (this.progressDialog.isShowing()) {
					this.progressDialog.dismiss();
				}
				// Reset only after a successful dismiss, so a failed dismiss leaves the reference
				// in place.
				this.progressDialog = null;
			} catch (Exception e) {
				Log.e(this.getClass().getName(), e.getMessage());
			}
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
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

	protected void setHeaderText(String text) {
		TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
		if (headerTextView != null) {
			headerTextView.setText(text);
		}
	}
}
