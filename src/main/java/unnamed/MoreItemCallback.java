package unnamed;

/**
 * Row click callback of a UITableView.
 */
public interface MoreItemCallback {
	/**
	 * @param position index of the clicked row, in the order the rows were added
	 */
	public void onItemClick(int position);
}
