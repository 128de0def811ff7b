/*
 * Back-arrow click handler that finishes the data viewing activity given at construction,
 * returning to the previous screen.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ViewDataActivity;

/**
 * 点击“返回箭头”按钮，结束当前Activity
 */
public class ViewDataFinishOnClickListener implements View.OnClickListener {
	final ViewDataActivity activity;
	
	public ViewDataFinishOnClickListener(ViewDataActivity viewDataActivity) {
		this.activity = viewDataActivity;
	}

	public void onClick(View v) {
		// 结束当前Activity，返回上级页面
		activity.finish();
	}

}
