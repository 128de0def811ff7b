/*
 * Receives images from ImageLoader.display for InterviewAdapter rows, setting a non-null bitmap on
 * the given ImageView and leaving the view as it is on null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

class InterviewImageCallback
    implements ImageLoadCallback
{
    final InterviewAdapter adapter;

    InterviewImageCallback(InterviewAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView iv, Bitmap bitmap)
    {
        if (bitmap != null)
        {
            iv.setImageBitmap(bitmap);
        }
    }
}
