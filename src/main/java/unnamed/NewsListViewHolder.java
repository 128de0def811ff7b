/*
 * Holds a news row's thumbnail, title and date views as the row's tag, so a recycled row skips
 * findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class NewsListViewHolder {
	ImageView thumbnail;
	TextView titleView;
	TextView dateView;
}
