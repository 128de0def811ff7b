/*
 * Image-loader callback for PicAdapter cells: puts a delivered bitmap into the view and ignores a
 * null one, so a cleared cell stays blank.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PicImageCallback implements ImageLoadCallback
{
    public void onImageLoaded(ImageView imageView, Bitmap bitmap)
    {
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    PicImageCallback(PicAdapter adapter)
    {
        super();

        this.adapter = adapter;
    }

    final PicAdapter adapter;
}
