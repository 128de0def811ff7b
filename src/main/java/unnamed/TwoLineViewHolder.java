package unnamed;

import android.widget.TextView;

/**
 * Two-line layout list item view holder.
 */
class TwoLineViewHolder {
    /* package */ TextView titleView;
    /* package */ TextView dateView;
}
