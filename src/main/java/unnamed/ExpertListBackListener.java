/*
 * Closes the expert list screen on click by finishing the ExpertListActivity passed to the
 * constructor.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ExpertListActivity;

/**
 * 类名 ExpertListBackListener
 * 功能 专家列表返回按钮的监听器，关闭当前页面
 */
public class ExpertListBackListener implements View.OnClickListener {
	final ExpertListActivity activity;

	public ExpertListBackListener(ExpertListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
