package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final MyHistoryFragment fragment;

  HistoryItemLongClickListener(final MyHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(final AdapterView adapterView, final View view, final int position,
                                 final long id) {
    // Non-ViewHistoryRecord rows get no menu.
    final Object obj = ((Adapter) adapterView.getAdapter()).getItem(position);
    if (obj instanceof ViewHistoryRecord) {
      ViewHistoryRecord item = (ViewHistoryRecord) obj;
      fragment.showItemMenu(item);
    }

    // A shown menu consumes the long press, so the item click does not follow; other rows let
    // it go on.
    return obj instanceof ViewHistoryRecord;
  }
}
