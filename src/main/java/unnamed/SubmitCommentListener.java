/*
 * Handles the submit button on the writing screen. It cancels any running upload task, closes the
 * delete dialog and hides the keyboard, then builds a CommentInfo from the box's text and the
 * meeting id and hands it to the activity's submitComment. An empty box only shows a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import cn.dorvebex.meeting.android.activity.WriteActivity;

public class SubmitCommentListener implements View.OnClickListener {
    final WriteActivity activity;
	
	public SubmitCommentListener(WriteActivity activity) {
        this.activity = activity;
	}
	
	public void onClick(View v) {
		// 取消正在进行的提交任务
		if (WriteActivity.getUploadTask(activity) != null) {
			WriteActivity.getUploadTask(activity).cancel(true);
			WriteActivity.setUploadTask(activity, null);
		}
		
		if (WriteActivity.getDeleteDialog(activity) != null) {
			WriteActivity.getDeleteDialog(activity).dismiss();
			// Clearing the reference makes ImageDeleteLongClickListener build a new dialog on its
			// next use.
			WriteActivity.setDeleteDialog(activity, null);
		}

		WriteActivity.hideInputMethod(activity, WriteActivity.getInputMethodManager(activity), WriteActivity.getContentEdit(activity));
		
		String content = WriteActivity.getContentEdit(activity).getText().toString();

		if (TextUtils.isEmpty(content)) {
			WriteActivity.showToast(activity, "内容不能为空!");
		} else {
			CommentInfo comment = new CommentInfo();

            // setId is given the meeting id here.
            comment.setId(WriteActivity.getMeetingId(activity));
			comment.setContent(content);
			
			WriteActivity.submitComment(activity, comment);
		}
	}
}
