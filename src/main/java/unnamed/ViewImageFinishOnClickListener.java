/*
 * Back-arrow click handler that finishes the image viewing activity given at construction,
 * returning to the previous screen.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewImageActivity;

/**
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class ViewImageFinishOnClickListener implements View.OnClickListener {
	final ViewImageActivity activity;
	
	public ViewImageFinishOnClickListener(ViewImageActivity viewImageActivity) {
		this.activity = viewImageActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
