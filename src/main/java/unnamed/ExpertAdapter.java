/*
 * Binds a list of ReportInfo entries to rows of the schedule_item layout, each showing the entry's
 * subject and an add-to-schedule button. Rows are recycled through an ExpertViewHolder kept in the
 * view's tag. Each bind attaches a new ScheduleAddClickListener for that row's entry.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;

import java.util.ArrayList;

public class ExpertAdapter extends BaseAdapter {
	final ExpertDetailActivity activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose entries getView casts to ReportInfo; a null list gives a count of zero.
	 */
	private ArrayList items;
	
	public ExpertAdapter(ExpertDetailActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; getView reads each row directly from items.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 初始化 ViewHolder
		ExpertViewHolder holder = null;
		
		// 如果 convertView 不为空，则从其 tag 中取出 holder
		if (convertView != null) {
			// A recycled view already carries its holder, so findViewById runs only once per
			// inflated row. The button listener is still replaced on every bind, so the button
			// acts on the entry at the current position.
			holder = (ExpertViewHolder) convertView.getTag();
		}
		
		// 如果没有可复用的 holder，则生成新的视图
		if (holder == null) {
			// 第一步加载视图
			convertView = inflater.inflate(R.layout.schedule_item, parent, false);
			
			// 初始化 holder 对象，保存页面上需要处理的视图容器变量
			holder = new ExpertViewHolder(this);
			// 在 holder 的视图对象中定义图片按钮变量，绑定 converView 中对应的资源
			holder.actionButton = (ImageButton) convertView.findViewById(R.id.btn_action);
			// 在 holder 的视图对象中定义显示文字供变量，绑定 converView 中对应的资源
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title);
			
			// 把 holder 设置到 convertView 的 tag 里，待以后复用
			convertView.setTag(holder);
		}
		
		// 根据 position 来读取该记录的显示内容
		ReportInfo item = (ReportInfo) items.get(position);
		// 在 titleView 中设置显示的内容文字
		((ExpertViewHolder) holder).titleView.setText(item.getSubject());
		// 设置“加入日程”的点击监听器
		((ExpertViewHolder) holder).actionButton.setOnClickListener(new ScheduleAddClickListener(this, item));
		
		return convertView;
	}
}
