package unnamed;

import android.content.Intent;
import android.view.View;

import cn.dorvebex.meeting.android.MainTabActivity;

/**
 * Start button on the last guide page: opens the main tabs and closes the guide.
 */
public class GuideStartClickListener implements View.OnClickListener {
	final GuidePagerAdapter adapter;

	public GuideStartClickListener(GuidePagerAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// Opens the main tabs first, then finishes the guide.
		adapter.activity.startActivity(new Intent(adapter.activity.getApplication(), MainTabActivity.class));
		// Finishing the guide keeps Back from the main tabs from returning to it.
		adapter.activity.finish();
	}
}
