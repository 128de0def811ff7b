/*
 * List adapter that shows product rows, each with an icon and a title, reusing row views through a
 * ProductViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;

import java.util.List;

public class KingyeeProductAdapter extends ArrayAdapter
{

	public KingyeeProductAdapter(KingyeeProductActivity activity, Context context, int resource, int textViewResourceId, List list)
	{
		super(context, resource, textViewResourceId, list);
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// The layout inflated for each row; textViewResourceId is only passed to the superclass.
		layoutId = resource;
		items = list;
	}

	public View getView(int position, View view, ViewGroup viewgroup)
	{
		ProductViewHolder holder;
		// A fresh row is inflated and its two child views looked up once; a recycled row reuses
		// the holder from its tag, so every row it sees must have been built here.
		if (view == null)
		{
			view = inflater.inflate(layoutId, null);
			holder = new ProductViewHolder(this);
			holder.icon = (ImageView)view.findViewById(R.id.product_icon);
			holder.title = (TextView)view.findViewById(R.id.product_title);
			view.setTag(holder);
		} else
		{
			holder = (ProductViewHolder)view.getTag();
		}
		// items is the same list given to the superclass, so position indexes it directly; each
		// element must be a KingyeeProductItem or the cast fails.
		KingyeeProductItem item = (KingyeeProductItem)items.get(position);
		holder.icon.setImageDrawable(item.icon);
		holder.title.setText(item.title);
		return view;
	}

	private Context context;
	private LayoutInflater inflater;
	private List items;
	private int layoutId;
	final KingyeeProductActivity activity;
}
