/*
 * Lets a caller be told of a click on a given view.
 */
package unnamed;

import android.view.View;

public interface ViewClickCallback {
	public void onViewClick(View v);
}
