/*
 * Holds the icon and title views of one inflated product row, stored in the row's tag so a
 * recycled row skips the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder
{

	ImageView icon;
	final KingyeeProductAdapter adapter;
	TextView title;

	ProductViewHolder(KingyeeProductAdapter kingyeeproductadapter)
	{
		adapter = kingyeeproductadapter;
	}
}
