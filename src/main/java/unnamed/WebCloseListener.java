/*
 * Click handler that closes the web page screen by finishing its activity.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewWebActivity;

public class WebCloseListener implements View.OnClickListener {
    final ViewWebActivity activity;
	
	public WebCloseListener(ViewWebActivity context) {
        this.activity = context;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
