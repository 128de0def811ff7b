package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.dorvebex.meeting.android.service.CheckNewVersionService;

/**
 * Asks the server for the latest version of the app. When a newer one exists, a dialog shows the
 * server's message and its confirm button opens the download address in the browser; otherwise
 * a check the user asked for says that the app is up to date. The service stops itself at the end.
 */
public class CheckVersionTask extends AsyncTask implements DialogInterface.OnClickListener {
	private static final String TAG = CheckVersionTask.class.getName();

	final CheckNewVersionService service;
	private Exception error;
	private String downloadUrl;

	/**
	 * @param unused not used; the service passes null
	 */
	public CheckVersionTask(CheckNewVersionService service, Object unused) {
		this.service = service;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// The network request runs here, off the UI thread.
			return CheckNewVersionService.requestAppInfo(service);
		} catch (Exception e) {
			// Kept for onPostExecute, which runs on the UI thread.
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		Context context = CheckNewVersionService.getContext(service);
		VersionInfo info = (VersionInfo) result;
		if (error != null) {
			// String.valueOf logs "null" when the exception has no message.
			Log.e(TAG, String.valueOf(error.getMessage()));
			if (CheckNewVersionService.isManual(service)) {
				Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (info != null && info.getUpdate() == 1) {
			downloadUrl = info.getUrl();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("版本更新");
			builder.setMessage(info.getMsg());
			builder.setPositiveButton("立即更新", this);
			// A null listener means the button just closes the dialog.
			builder.setNegativeButton("以后再说", null);
			AlertDialog dialog = builder.create();
			// Shown from a service, so the dialog needs a window of its own above the app.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			dialog.show();
		} else if (CheckNewVersionService.isManual(service)) {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
		// Reached on every path, including while the update dialog is still showing.
		service.stopSelf();
	}

	/**
	 * Confirm button of the update dialog: opens the download address in the browser.
	 */
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!TextUtils.isEmpty(downloadUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
			// NEW_TASK is needed because the context is a service, not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			CheckNewVersionService.getContext(service).startActivity(intent);
		}
	}
}
