/*
 * Loads one full-size image for the image viewer off the main thread, showing the progress bar
 * while it runs. The bitmap comes from BitmapLoader.getBitmapWithCache, and any exception yields
 * null. When the task finishes the progress bar is hidden and a non-null bitmap is set on the
 * viewer's image view; null leaves the view as it was.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewImageActivity;

public class ImageLoadTask extends AsyncTask<Object, Integer, Bitmap> {
	private String url;
    final ViewImageActivity activity;
	
	public ImageLoadTask(ViewImageActivity activity, String url) {
        this.activity = activity;
		this.url = url;
	}

	protected void onPreExecute() {
		ViewImageActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap bitmap = null;
		
		try {
			bitmap = BitmapLoader.getBitmapWithCache(url, false);
		} catch (Exception e) {
		}
		
		return bitmap;
	}
	
	protected void onPostExecute(Bitmap result) {
		showImage(result);
	}
	
	protected void showImage(Bitmap bitmap) {
		ViewImageActivity.getProgressBar(activity).setVisibility(View.GONE);
		if (bitmap != null) {
			if (!TextUtils.isEmpty(null)) {
				ViewImageActivity.showMessage(activity, null);
			} else {
				ViewImageActivity.getImageView(activity).setImageBitmap(bitmap);
			}
		}
	}
}
