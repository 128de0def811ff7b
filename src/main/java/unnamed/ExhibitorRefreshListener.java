/*
 * Handles pull-to-refresh on the exhibitor list by replacing any running load task with a new one
 * in pull-refresh mode.
 */
package unnamed;

import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;

/**
 * 类名 ExhibitorRefreshListener
 * 功能 厂商列表刷新监听器
 */
public class ExhibitorRefreshListener implements PullRefreshListener {
	final ExhibitorListActivity activity;
	
	public ExhibitorRefreshListener(ExhibitorListActivity activity) {
		this.activity = activity;
	}

	/**
	 * 功能：实现 PullRefreshListener 接口，响应厂商列表的刷新处理
	 */
	@Override
	public void onRefresh() {
		// 刷新时首先判断加载任务是否存在，如果存在则取消任务以开始新的加载任务
		if (ExhibitorListActivity.getLoadTask(activity) != null) {
			// A cancelled AsyncTask does not run onPostExecute, so the old load cannot overwrite
			// the list after the new one starts.
			ExhibitorListActivity.getLoadTask(activity).cancel(true);
			ExhibitorListActivity.setLoadTask(activity, (ExhibitorLoadTask)null);
		}
		
		// 刷新模式下不显示 progress 进度条
		ExhibitorListActivity.setLoadTask(activity, new ExhibitorLoadTask(activity, "load_pull_refresh", ExhibitorListActivity.getMeetingId(activity)));
		ExhibitorListActivity.getLoadTask(activity).execute();		
	}

}
