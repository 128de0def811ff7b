/*
 * Caches a photo cell's thumbnail and title views in the cell's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PicViewHolder
{
    ImageView thumbnail;
    TextView title;
}
