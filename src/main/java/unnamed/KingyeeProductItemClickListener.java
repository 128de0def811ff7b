/*
 * Item-click handler for the product list that opens the tapped product's link, either through the
 * app market helper or as a viewed URI.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;

public class KingyeeProductItemClickListener implements AdapterView.OnItemClickListener
{

	public KingyeeProductItemClickListener(KingyeeProductActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView adapterview, View view, int position, long id)
	{
		// The item comes from the activity's product list, not the adapter, so that list's order
		// must match the rows shown.
		KingyeeProductItem kingyeeproductitem = (KingyeeProductItem)KingyeeProductActivity.getProducts(activity).get(position);
		// Calling equals on the constant means a null type is not MARKET and falls through to the
		// view intent.
		if (ProductLinkType.MARKET.equals(kingyeeproductitem.type))
		{
			AppEnvironment.openMarket(KingyeeProductActivity.getContext(activity), kingyeeproductitem.link);
		} else
		{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(kingyeeproductitem.link));
			KingyeeProductActivity.getContext(activity).startActivity(intent);
		}
	}

	final KingyeeProductActivity activity;
}
