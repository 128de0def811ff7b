package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.HomeActivity;

public class HomeTabClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	public HomeTabClickListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	/**
	 * Maps the future tab to index 0 and the review tab to index 1; other views are ignored.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btn_future){
			HomeActivity.selectTab(activity, 0);
        } else if (v.getId() == R.id.btn_review) {
        	HomeActivity.selectTab(activity, 1);
        } 
    }
}
