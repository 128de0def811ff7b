/*
 * Click handler that closes the product screen by finishing the activity it was built with; the
 * tapped view is ignored.
 */
package unnamed;

import android.view.View;

import cn.dorvebex.meeting.android.activity.KingyeeProductActivity;

public class KingyeeProductCloseListener implements View.OnClickListener
{

	public KingyeeProductCloseListener(KingyeeProductActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}

	final KingyeeProductActivity activity;
}
