/*
 * Handles taps in the viewing-history list. A tap on the last row while the footer flag is on
 * fetches the next 50 history records from the fragment's database and appends them. A tap on a
 * ViewHistoryRecord row opens its meeting. Paging state lives in the fragment's page, items,
 * adapter and footer fields, which this listener changes in place.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
  final MyHistoryFragment fragment;

  HistoryItemClickListener(final MyHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(final AdapterView adapterView, final View view, final int position,
                          final long id) {
    if (this.fragment.adapter.getShowFooter() && position == (this.fragment.adapter.getCount() - 1)) {
      try {
        this.fragment.footer = (LinearLayout) adapterView.findViewById(R.id.load_more_loading);
        this.fragment.footer.setVisibility(View.VISIBLE);

        // Raised first because loadItems reads from offset page * 50; from page 0 this step
        // fetches rows 50 to 99.
        ++this.fragment.page;

        final ArrayList items = this.fragment.loadItems();

        if (items != null && items.size() > 0) {
          // Fewer than 50 records means the end was reached, so the footer flag goes off; exactly
          // 50 keeps it on.
          if (items.size() < 50) {
            this.fragment.adapter.setShowFooter(false);
          } else {
            this.fragment.adapter.setShowFooter(true);
          }

          this.fragment.items.addAll(items);
          this.fragment.adapter.notifyDataSetChanged();
        }

        this.fragment.footer.setVisibility(View.GONE);
      } catch (Exception e) {
        // A failed database read shows its message through the fragment's toast helper, and the
        // list is left as it was.
        this.fragment.showToast(e.getMessage());
      }
    } else {
      final Object obj = ((Adapter) adapterView.getAdapter()).getItem(position);

      // Only ViewHistoryRecord rows open; the footer row is skipped.
      if (obj instanceof ViewHistoryRecord) {
        ViewHistoryRecord item = (ViewHistoryRecord) obj;
        this.fragment.openItem(item);
      }
    }
  }
}
