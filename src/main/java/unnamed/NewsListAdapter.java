/*
 * Adapts a list of NewsInfo items for a ListView and can wrap it with a top row that loads the
 * previous page and a bottom row that loads the next. The two footer flags shift positions:
 * getCount adds one row per shown footer, and getItemId maps a list position to an index in items
 * or to a negative footer marker. getItem and getView both build on that mapping. Thumbnails go
 * through the ImageLoader from setImageLoader, which must be set before a row with a thumbnail is
 * drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private boolean showTopFooter;// 是否显示顶部加载更多
	private boolean showBottomFooter;// 是否显示底部加载更多
	
	public NewsListAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
	}
	// 设置是否显示底部加载更多，一般在有下一页数据的时候设置
	public void setShowBottomFooter(boolean showBottomFooter) {
		this.showBottomFooter = showBottomFooter;
	}
	// 设置是否显示头部加载更多，一般在有上一页的时候设置
	public void setShowTopFooter(boolean showTopFooter) {
		this.showTopFooter = showTopFooter;
	}
	public boolean isShowBottomFooter() {
		return this.showBottomFooter;
	}
	
	public boolean isShowTopFooter() {
		return this.showTopFooter;
	}
	// 设置获取新闻图片的对象
	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows even when footers are switched on.
		if(this.items!=null){
			int result = this.items.size(); 
			if (showBottomFooter) {
				result++;
			}
			if (showTopFooter) {
				result++;
			}
			return result;
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Example with 20 items and both footers: position 0 maps to -1 and position 21 to -2,
		// both out of range, so footer rows give null; position 1 maps to item 0.
		int itemId = (int)getItemId(position);
		if (itemId >=0 && itemId< items.size()) {			
			return items.get(itemId);
		} else {
			return null;
		}
		
	}

	@Override
	public long getItemId(int position) {
		int itemId = position;
		if (showTopFooter) {
			itemId--;
		}
		// The bottom footer is found by raw position (the last row), and -2 is returned whether or
		// not the top shift was applied.
		if (showBottomFooter && position == getCount() - 1) {
			return -2;
		}
		return itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 加载更多样式
		if (showTopFooter && position == 0) {
			// Footer rows are inflated fresh with no tag, so if one comes back as convertView its
			// null tag makes the code below inflate a new item row.
			LinearLayout moreLayout = (LinearLayout)inflater.inflate(R.layout.base_list_footer, null);
			TextView moreText = (TextView)moreLayout.findViewById(R.id.footer_title);
			moreText.setText(R.string.list_load_more_top);
			return moreLayout;
		}else if (showBottomFooter && position == getCount()-1) {
			LinearLayout moreLayout = (LinearLayout)inflater.inflate(R.layout.base_list_footer, null);
			TextView moreText = (TextView)moreLayout.findViewById(R.id.footer_title);
			moreText.setText(R.string.list_load_more_btn);
			return moreLayout;
		}
		
		// 列表样式
		NewsListViewHolder holder;	
		if (convertView != null) {
			holder = (NewsListViewHolder) convertView.getTag();
		} else {
			holder = null;
		}
		View newView = null;
		if (holder == null) {
			newView = inflater.inflate(R.layout.news_list_item, null);
			NewsListViewHolder newHolder = new NewsListViewHolder();
			newHolder.thumbnail = (ImageView) newView.findViewById(R.id.news_item_thumb);
			newHolder.titleView = (TextView) newView.findViewById(R.id.newsfeed_item_title);
			newHolder.dateView = (TextView) newView.findViewById(R.id.newsfeed_item_date);			
			newView.setTag(newHolder);
			holder = newHolder;
		} else {
			newView = convertView;
		}
		// A null or non-NewsInfo item returns the row unchanged, so a recycled view keeps its old
		// title and date.
		Object item = getItem(position);
		if (item== null || !(item instanceof NewsInfo)) {
			return newView;
		}
		NewsInfo newsInfo = (NewsInfo)getItem(position);
		
		holder.titleView.setText(newsInfo.getTitle());
		holder.dateView.setText(DateUtil.formatTimestamp(newsInfo.getInputTime(), "yyyy-MM-dd"));
		
		// A news item without a thumb leaves the ImageView with whatever image a recycled row
		// held.
		if (newsInfo.getThumb()!= null) {
			// A non-null bitmap from display is shown at once; on null the default banner is set,
			// and NewsListImageCallback may replace it when a bitmap arrives.
			ImageView imageView=holder.thumbnail;
			//设置回调方法，返回BITMAP
			Bitmap bitmap = this.imageLoader.display(imageView, newsInfo.getThumb(), false, new NewsListImageCallback(this));
			if(bitmap!=null){
				imageView.setImageBitmap(bitmap);
			}else{
				imageView.setImageResource(R.drawable.banner_default);
			}
		}
		return newView;
		
	
	}
	

}
