package unnamed;

import android.widget.TextView;

/**
 * A {@link BaseAdapter}'s item holder.
 */
class SpeechViewHolder {
    /* package */ TextView timeView;
    /* package */ TextView titleView;
    /* package */ TextView speakerView;
    /* package */ TextView placeView;
}
