/*
 * Caches a deck cell's thumbnail and title views in the cell's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PptViewHolder
{
    ImageView thumbnail;
    TextView title;
}
