/*
 * Click handler holding the exhibitor list activity; any click finishes it, returning to whichever
 * screen opened the list.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;

/**
 * 类名 ExhibitorBackListener
 * 功能 厂商列表返回按钮的监听器，关闭当前页面
 */
public class ExhibitorBackListener implements View.OnClickListener {
	final ExhibitorListActivity activity;

	public ExhibitorBackListener(ExhibitorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
