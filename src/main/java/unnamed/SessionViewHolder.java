/*
 * Caches a session row's title and time views so that recycled rows skip findViewById.
 */
package unnamed;

import android.widget.TextView;

/**
 * 会议日程列表数据缓存对象
 *
 */
public class SessionViewHolder {
	
	TextView title;
	TextView time;
	
	SessionViewHolder() {
	}
	
}
