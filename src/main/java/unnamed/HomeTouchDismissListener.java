/*
 * Touch listener that closes the home screen's popup whenever a touch reaches its view while the
 * popup is showing.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.dorvebex.meeting.android.activity.HomeActivity;

public class HomeTouchDismissListener implements View.OnTouchListener {
    final HomeActivity activity;

    public HomeTouchDismissListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (HomeActivity.getPopupWindow(activity).isShowing()) {
            HomeActivity.getPopupWindow(activity).dismiss();
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }
}
