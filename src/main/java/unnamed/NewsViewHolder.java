package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one news row so they are looked up once.
 */
class NewsViewHolder
{
  ImageView icon;
  TextView title;
}
