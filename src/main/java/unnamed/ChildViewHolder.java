package unnamed;

import android.widget.TextView;

/**
 * {@link BaseExpandableListAdapter} child view holder.
 */
class ChildViewHolder {
    /* package */ TextView titleView;
    /* package */ TextView dateView;
    /* package */ TextView placeView;
}
