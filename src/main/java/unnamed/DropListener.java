package unnamed;

/**
 * Callback of DragListView when a dragged row is dropped.
 */
public interface DropListener {
	/**
	 * @param from list position the row was dragged from
	 * @param to list position the row was dropped at
	 */
	public void onDrop(int from, int to);
}
