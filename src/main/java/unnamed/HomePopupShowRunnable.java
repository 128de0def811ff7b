/*
 * Runnable that shows the home screen's popup anchored to a button, placed so it overlaps the
 * button rather than hanging below it.
 */
package unnamed;

import android.widget.Button;

import cn.dorvebex.meeting.android.activity.HomeActivity;

public class HomePopupShowRunnable implements Runnable {
    final HomeActivity activity;
    private final Button anchor;

    public HomePopupShowRunnable(HomeActivity homeActivity, Button button) {
        activity = homeActivity;
        anchor = button;
    }

    public void run() {
        // The y offset is minus twice the anchor height: for a 40-pixel button it is -80, putting
        // the popup's top 40 pixels above the button's top.
        HomeActivity.getPopupWindow(activity).showAsDropDown(anchor, 0, 0 - anchor.getHeight() * 2);
        HomeActivity.getPopupWindow(activity).update();
    }
}
