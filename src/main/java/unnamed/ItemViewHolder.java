package unnamed;

import android.widget.TextView;

/**
 * A {@link BaseAdapter}'s item holder.
 */
class ItemViewHolder {
    /* package */ TextView titleView;
    /* package */ TextView dateView;
    /* package */ TextView placeView;
}
