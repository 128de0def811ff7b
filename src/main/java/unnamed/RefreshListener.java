package unnamed;

/**
 * Pull-to-refresh callback of PullToRefreshGridView.
 */
public interface RefreshListener {
	/**
	 * Called when the grid header is released after being pulled past its full height.
	 */
	public void onRefresh();
}
