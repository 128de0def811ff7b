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

/**
 * Shows each product as an icon and title using the given row layout.
 */
public class KingyeeProductAdapter extends ArrayAdapter
{

	public KingyeeProductAdapter(KingyeeProductActivity kingyeeproductactivity, Context context, int i, int j, List list)
	{
		super(context, i, j, list);
		activity = kingyeeproductactivity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		layoutId = i;
		items = list;
	}

	/**
	 * Reuses a recycled row and its holder when given one, and inflates a new row only when none
	 * is passed in, so lookups happen once per row.
	 */
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		ProductViewHolder productviewholder;
		if (view == null)
		{
			// Inflated with no parent, so the row is not attached here; the list attaches it.
			view = inflater.inflate(layoutId, null);
			productviewholder = new ProductViewHolder(this);
			productviewholder.icon = (ImageView)view.findViewById(R.id.product_icon);
			productviewholder.title = (TextView)view.findViewById(R.id.product_title);
			view.setTag(productviewholder);
		} else
		{
			productviewholder = (ProductViewHolder)view.getTag();
		}
		KingyeeProductItem kingyeeproductitem = (KingyeeProductItem)items.get(i);
		productviewholder.icon.setImageDrawable(((KingyeeProductItem) (kingyeeproductitem)).icon);
		productviewholder.title.setText(((KingyeeProductItem) (kingyeeproductitem)).title);
		return view;
	}

	private Context context;
	private LayoutInflater inflater;
	private List items;
	private int layoutId;
	final KingyeeProductActivity activity;
}
