/*
 * On a long press, asks whether to delete the attached picture. The dialog is built on first use,
 * kept on the activity and reused after that.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class ImageDeleteLongClickListener implements View.OnLongClickListener {
    final WriteActivity activity;
	
	public ImageDeleteLongClickListener(WriteActivity context) {
        this.activity = context;
	}
	
	public boolean onLongClick(View v) {
		if (WriteActivity.getDeleteDialog(activity) == null) {
			WriteActivity.setDeleteDialog(activity, DialogUtils.createConfirmDialog(WriteActivity.getContext(activity), "您确认要删除图片吗？", null, null, null, new ImageDeleteConfirmListener(this), new DialogDismissListener(this)));
		}
		
		WriteActivity.getDeleteDialog(activity).show();
		
		// Returning false leaves the long press unconsumed, so the view's own long-click handling
		// still runs.
		return false;
	}
}
