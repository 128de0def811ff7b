/*
 * Runs the entry picked in a history record's menu. Index 0 opens the meeting; index 1 deletes the
 * record through the fragment and shows a success or failure toast, redrawing the list only on
 * success.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

class HistoryItemMenuListener implements DialogInterface.OnClickListener {
  final MyHistoryFragment fragment;
  private final ViewHistoryRecord notice;

  HistoryItemMenuListener(final MyHistoryFragment fragment, final ViewHistoryRecord notice) {
    super();
    this.fragment = fragment;
    this.notice = notice;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos) {
    switch (pos) {
      case 0:
        fragment.openItem(notice);
        break;

      case 1:
        // deleteItem returns the affected row count, and it removes the record from the fragment's
        // items only when that count is above zero.
        if (fragment.deleteItem(notice) > 0) {
          Toast.makeText(fragment.context, "删除成功", Toast.LENGTH_SHORT).show();
          fragment.adapter.notifyDataSetChanged();
        } else {
          Toast.makeText(fragment.context, "删除失败", Toast.LENGTH_SHORT).show();
        }

        break;
    }

  }
}
