package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one interview cell so they are looked up once.
 */
class InterviewViewHolder
{
  /**
   * The fields are package-private so the adapter sets and reads them directly.
   */
  ImageView icon;
  TextView title;
}
