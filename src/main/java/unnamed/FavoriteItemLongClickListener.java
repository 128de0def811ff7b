package unnamed;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final MyFavoriteFragment fragment;

  FavoriteItemLongClickListener(final MyFavoriteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(final AdapterView adapterView, final View view, final int position,
                                 final long id) {
    // Non-FavoriteRecord rows, such as the footer, show no menu.
    Object obj = ((Adapter) adapterView.getAdapter()).getItem(position);
    if (obj instanceof FavoriteRecord) {
      FavoriteRecord item = (FavoriteRecord) obj;
      fragment.showItemMenu(item);
    }

    // A shown menu consumes the long press, so the item click does not follow; other rows let
    // it go on.
    return obj instanceof FavoriteRecord;
  }
}
