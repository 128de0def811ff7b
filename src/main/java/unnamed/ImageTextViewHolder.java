/*
 * Caches one user row's thumbnail and three text views for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {

	ImageView imageView;
	TextView titleView;
	TextView summaryView;
	TextView timeView;
}
