/*
 * Confirm action of the delete-picture dialog: closes the dialog if there is one, clears the
 * picture shown in the writing screen's image view and sets the stored image path to null.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

class ImageDeleteConfirmListener implements View.OnClickListener {
	final ImageDeleteLongClickListener parent;
	
	ImageDeleteConfirmListener(ImageDeleteLongClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		if (WriteActivity.getDeleteDialog(parent.activity) != null) {
			WriteActivity.getDeleteDialog(parent.activity).dismiss();
		}

		WriteActivity.getImageView(parent.activity).setImageBitmap(null);
		
		WriteActivity.setImagePath(parent.activity, null);
	}
}
