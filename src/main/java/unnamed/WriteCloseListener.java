/*
 * Click handler that closes the writing screen by finishing its activity, without setting a
 * result.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class WriteCloseListener implements View.OnClickListener {
    final WriteActivity activity;
	
	public WriteCloseListener(WriteActivity context) {
        this.activity = context;
	}
	
	public void onClick(View v) {
		this.activity.finish();
	}
}
