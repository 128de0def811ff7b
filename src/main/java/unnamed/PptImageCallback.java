/*
 * Image-loader callback for PptAdapter cells: puts a delivered bitmap into the view and ignores a
 * null one, so a cleared cell stays blank.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class PptImageCallback implements ImageLoadCallback
{
    public void onImageLoaded(ImageView imageView, Bitmap bitmap)
    {
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
    }

    final PptAdapter adapter;

    PptImageCallback(PptAdapter adapter)
    {
        super();

        this.adapter = adapter;
    }
}
