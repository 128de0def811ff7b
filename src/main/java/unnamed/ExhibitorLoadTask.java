/*
 * Loads the exhibitor list for one category in the background and shows it in
 * ExhibitorListActivity. onPreExecute sets the progress bar by load mode. doInBackground fetches
 * the raw JSON text through MeetingApi. onPostExecute parses that text into Meeting objects,
 * stores them in the activity's exhibitor list and hands the list to the adapter. A fetch failure
 * is kept in the error field and reported after the background step. The mode string decides
 * whether the progress bar or the pull-refresh indicator is reset.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类名 ExhibitorLoadTask
 * 功能 实现处理厂商异步加载数据的异步任务功能
 */
public class ExhibitorLoadTask extends AsyncTask<Object, Void, String> {
	final ExhibitorListActivity activity;
	private String loadMode;
	private int categoryId;
	/**
	 * Set only on the background thread when the fetch throws, and checked in showResult before
	 * any parsing is tried.
	 */
	private Exception error;
	
	/**
	 * 功能：在后台线程中执行的方法
	 */
	protected String doInBackground(Object... arg) {
		return fetchData(arg);
	}

	/**
	 * 功能：后台任务完成后在UI线程执行的方法，可在此更新UI 
	 */
	protected void onPostExecute(String result) {
		showResult(result);
	}

	
	public ExhibitorLoadTask(ExhibitorListActivity activity, String loadMode, int categoryId) {
		this.activity = activity;
		this.loadMode = loadMode;
		this.categoryId = categoryId;
	}
	
	/**
	 * 功能：重写 onPreExecute() 方法，此方法在耗时操作开始之前被调用
	 */
	protected void onPreExecute() {
		// 首次加载时显示 progressBar，手动刷新不显示
		if ("load_first".equals(loadMode)) {
			ExhibitorListActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
		} else if ("load_pull_refresh".equals(loadMode)) {
			ExhibitorListActivity.getProgressBar(activity).setVisibility(View.GONE);
		}
	}
	
	/**
	 * 功能：调用 MeetingApi 读取厂商数据。
	 */
	protected String fetchData(Object... arg) {
		String result = null;
		try {
			// 调用 MeetingApi 读取服务端数据
			result = MeetingApi.getExhibitors(categoryId);
		} catch (Exception e) {
			error = e;
		}
		
		return result;
	}
	
	protected void showResult(String result) {
		// 首次加载时隐藏进度条
		if ("load_first".equals(loadMode)) {
			ExhibitorListActivity.getProgressBar(activity).setVisibility(View.GONE);
		}
		// 手动刷新模式下需要隐藏刷新图标
		else if ("load_pull_refresh".equals(loadMode)) {
			ExhibitorListActivity.getListView(activity).onRefreshComplete();
		}
		
		if (error != null) {
			// 显示错误消息
			ExhibitorListActivity.showMessage(activity, error.getMessage());
		} else {
			String errorStr = null;
			
			try {
				JSONObject jsonData = new JSONObject(result);
				String msg = jsonData.optString("msg");
				// msg 返回“error”表示失败
				if ("error".equals(msg)) {
					errorStr = "未知错误";
					throw new Exception(errorStr);
				}
				
				// 成功返回分类数据列表项数据处理
				JSONArray info = jsonData.getJSONArray("info");
							
				// 返回列表项为空则直接返回，不做任何处理
				if (info == null || info.length() == 0) {
					// An empty array leaves the activity's previous list and the adapter
					// untouched, and no toast is shown.
					return;
				}
				
				// 创建列表
				ExhibitorListActivity.setExhibitors(activity, new ArrayList<Meeting>());
						
				// 获取服务端返回的数据List
				for (int i = 0; i < info.length(); i++) {
					Meeting item = new Meeting(info.getJSONObject(i));
					ExhibitorListActivity.getExhibitors(activity).add(item);
				}
			} catch (Exception e) {
				// Any parse failure, such as a missing "info" array or a body that is not JSON,
				// ends in the same generic toast.
				errorStr = "未知错误";
			}
			
			if (!TextUtils.isEmpty(errorStr)) {
				Toast t = Toast.makeText(ExhibitorListActivity.getContext(activity), errorStr, Toast.LENGTH_SHORT);
				t.show();
			} else {
				// 设置适配器更新数据
				ExhibitorListActivity.getAdapter(activity).setItems(ExhibitorListActivity.getExhibitors(activity));
				ExhibitorListActivity.getAdapter(activity).notifyDataSetChanged();
			}
		}
	}
}
