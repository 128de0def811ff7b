package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A {@link BaseAdapter}'s item view holder.
 */
class EventViewHolder {
    /* package */ ImageView imageView;
    /* package */ ImageView statusIcon;
    /* package */ TextView titleView;
    /* package */ TextView dateView;
    /* package */ TextView placeView;
}
