package unnamed;

/**
 * Pull-to-refresh callback of PullToRefreshListView.
 */
public interface PullRefreshListener {
	/**
	 * Called when the list header is released after being pulled past its full height.
	 */
	public void onRefresh();
}
