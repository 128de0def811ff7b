/*
 * Caches a video cell's thumbnail and title views, kept in the cell's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
  ImageView thumbnail;
  TextView title;
}
