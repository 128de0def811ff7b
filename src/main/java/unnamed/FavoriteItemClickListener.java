/*
 * Handles taps in the favorites list. A tap on the last row while the adapter's footer flag is on
 * fetches the next page of 50 from the fragment's database and appends it. Any other tap on a
 * FavoriteRecord row opens that record through the fragment. The listener reads and writes the
 * fragment's adapter, items, page and footer fields in place.
 */
package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.dorvebex.meeting.android.R;

import java.util.ArrayList;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
  final MyFavoriteFragment fragment;

  FavoriteItemClickListener(final MyFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(final AdapterView adapterView, final View view, final int position,
                          final long id) {
    // The load-more row is taken to be the last adapter position, and only while the adapter's
    // footer flag is on.
    if (this.fragment.adapter.isShowFooter() && position == (this.fragment.adapter.getCount() - 1)) {
      try {
        this.fragment.footer = (LinearLayout) adapterView.findViewById(R.id.load_more_loading);
        this.fragment.footer.setVisibility(View.VISIBLE);

        // Raised before loadItems, which reads from offset page * 50; from page 0 this step
        // fetches rows 50 to 99.
        ++this.fragment.page;

        ArrayList items = this.fragment.loadItems();
        if (items != null && items.size() > 0) {
          // A short page of under 50 means nothing follows, so the footer is turned off; a full
          // page keeps it for another fetch.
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
        Toast.makeText(this.fragment.context, e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    } else {
      Object row = ((Adapter) adapterView.getAdapter()).getItem(position);
      if (row instanceof FavoriteRecord) {
        FavoriteRecord item = (FavoriteRecord) row;
        this.fragment.openItem(item);
      }
    }
  }
}
