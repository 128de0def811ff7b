/*
 * Handles a drop in the branch list: it moves the dragged branch inside the activity's list,
 * refreshes the adapter, saves the new order through the branch manager and marks the screen as
 * changed.
 */
package unnamed;

import cn.dorvebex.meeting.android.news.BranchListEditActivity;

public class BranchReorderListener implements DropListener {
	final BranchListEditActivity activity;

	public BranchReorderListener(BranchListEditActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onDrop(int from, int to) {
		// A drop outside the adapter's range or onto the same row is ignored, and from must
		// already be a valid index. Example: from 4 to 1 removes row 4, reinserts it at 1 and
		// shifts rows 1 to 3 down by one.
		if ((to >= 0) && (to < BranchListEditActivity.getAdapter(activity).getCount()) && (from != to)) {
			BranchItem branch = (BranchItem) BranchListEditActivity.getBranches(activity).get(from);
			BranchListEditActivity.getBranches(activity).remove(from);
			BranchListEditActivity.getBranches(activity).add(to, branch);
			BranchListEditActivity.getAdapter(activity).notifyDataSetChanged();
			BranchListEditActivity.getBranchManager(activity).updateBranchOrder(branch.getBranchId(), to, from);
			BranchListEditActivity.setChanged(activity, true);
		}
	}
}
