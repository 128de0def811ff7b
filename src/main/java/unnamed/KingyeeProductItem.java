/*
 * Plain holder for one product entry: an icon and title shown by the adapter, and a link whose
 * type decides how a tap opens it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;

public class KingyeeProductItem
{

	private KingyeeProductItem(KingyeeProductActivity activity)
	{
		this.activity = activity;
	}

	public KingyeeProductItem(KingyeeProductActivity activity, KingyeeProductItem unused)
	{
		this(activity);
	}

	public Drawable icon;
	public String link;
	public String title;
	public ProductLinkType type;
	final KingyeeProductActivity activity;
}
