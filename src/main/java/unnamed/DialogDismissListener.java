/*
 * Cancel action of the delete-picture dialog: closes the dialog held by the writing screen, if
 * any, and leaves the picture in place.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

class DialogDismissListener implements View.OnClickListener {
	final ImageDeleteLongClickListener parent;
	
	DialogDismissListener(ImageDeleteLongClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		if (WriteActivity.getDeleteDialog(parent.activity) != null) {
			WriteActivity.getDeleteDialog(parent.activity).dismiss();
		}
	}
}
