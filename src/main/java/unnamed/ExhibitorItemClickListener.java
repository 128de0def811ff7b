/*
 * Opens a detail screen when an exhibitor row is tapped. If the tapped adapter item is a Meeting,
 * its name and description are packed into an Intent as "title" and "content", and
 * ViewDataActivity is started from the list activity. Rows holding any other type, or null, are
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ExhibitorListActivity;
import cn.dorvebex.meeting.android.activity.ViewDataActivity;

/**
 * 类名 ExhibitorItemClickListener
 * 功能 厂商ListView点击监听器，显示展板中间的内容详情
 */
public class ExhibitorItemClickListener implements AdapterView.OnItemClickListener {
	final ExhibitorListActivity activity;
	
	public ExhibitorItemClickListener(ExhibitorListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int position, long id) {
		Adapter adapter = (Adapter) av.getAdapter();
        
		// The item is read through the adapter that the tapped AdapterView holds, not through a
		// stored list.
		Object obj = adapter.getItem(position);
		
		// 只处理可转换为 Meeting 类型的列表项
		if (obj != null && obj instanceof Meeting) {
			Meeting item = (Meeting) obj;
			
	        // 把数据添加到intent中
	        Bundle extras = new Bundle();
	
	        extras.putString("title", item.getName());
	        extras.putString("content", item.getDescription());
	
	        Intent intent = new Intent(ExhibitorListActivity.getContext(activity), ViewDataActivity.class);
	
	        intent.putExtras(extras);
	
	        // 启动显示展板数据信息的Activity
	        activity.startActivity(intent);
		}
	}
}
