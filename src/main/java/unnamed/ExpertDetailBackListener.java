/*
 * Closes the expert detail screen when the back button is clicked, by finishing the
 * ExpertDetailActivity it was built with.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;

/**
 * 类名 ExpertDetailBackListener
 * 功能 专家详情返回按钮的监听器，关闭当前页面
 */
public class ExpertDetailBackListener implements View.OnClickListener {
	final ExpertDetailActivity activity;

	public ExpertDetailBackListener(ExpertDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
