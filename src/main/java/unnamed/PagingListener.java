package unnamed;

/**
 * Lets a TouchImageView switch the swipe paging of its pager off while the image is zoomed or
 * dragged, and back on at normal scale.
 */
public interface PagingListener {
	/**
	 * Each disablePaging is expected to be followed by enablePaging once the scale is back to
	 * normal.
	 */
	public void disablePaging();

	public void enablePaging();
}
