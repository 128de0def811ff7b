/*
 * Puts a thumbnail that finished loading into its ImageView, ignoring a null bitmap so the view
 * keeps what it had.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class VideoImageCallback implements ImageLoadCallback {
  final VideoAdapter adapter;

  VideoImageCallback(final VideoAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onImageLoaded(final ImageView iv, final Bitmap bitmap) {
    if (bitmap != null) {
      iv.setImageBitmap(bitmap);
    }
  }
}
