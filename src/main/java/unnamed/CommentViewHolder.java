/*
 * Holds one comment row's child views, found once and kept as the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	ImageView avatarView;
	TextView titleView;
	TextView contentView;
	TextView timeView;
	ImageView imageView;
	TextView authorView;
}
