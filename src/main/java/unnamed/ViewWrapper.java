/*
 * Exposes a held view and an enabled flag through Toggleable; they default to null and false.
 */
package unnamed;

import android.view.View;

public class ViewWrapper implements Toggleable {

	private View view;
	
	private boolean enabled;
	
	public View getView() {
		return view;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
}
