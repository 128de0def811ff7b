/*
 * Holder for a titled group with a subtitle and a raw item list. Title and subtitle can only be
 * set, and the items list is stored and returned as the same object.
 */
package unnamed;

import java.util.ArrayList;

public class SelectionGroup {

	private String title;
	private String subtitle;
	private ArrayList items;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public ArrayList getItems() {
		return items;
	}
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
