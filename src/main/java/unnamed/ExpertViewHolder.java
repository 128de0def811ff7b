/*
 * Caches one expert row's add button and title view, stored in the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 类名 ExpertViewHolder
 * 功能 定义专家列表中“加入日程”视图载体类，用于在视图中保存数据和更新视图
 */
class ExpertViewHolder {
	ImageButton actionButton;
	TextView titleView;
	final ExpertAdapter adapter;
	
	ExpertViewHolder(ExpertAdapter adapter) {
		this.adapter = adapter;
	}
}
