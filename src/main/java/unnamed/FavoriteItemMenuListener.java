/*
 * Acts on the entry picked in a favorite's long-press menu. Index 0 opens the record; index 1
 * deletes it from the database and the fragment's list and reports the outcome in a toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

class FavoriteItemMenuListener implements DialogInterface.OnClickListener {
  final MyFavoriteFragment fragment;

  private final FavoriteRecord favorite;

  FavoriteItemMenuListener(final MyFavoriteFragment fragment,
                           final FavoriteRecord favorite) {
    super();
    this.fragment = fragment;
    this.favorite = favorite;
  }

  @Override
  public void onClick(DialogInterface dialog, int pos) {
    // pos is the index in the fragment's two-entry menu array; other values do nothing.
    switch (pos) {
      case 0:
        fragment.openItem(favorite);
        break;

      case 1:
        if (fragment.deleteItem(favorite) > 0) {
          Toast.makeText(fragment.context, "删除成功", Toast.LENGTH_SHORT).show();
          // deleteItem already took the record out of the shared items list, so only a redraw is
          // needed.
          fragment.adapter.notifyDataSetChanged();
        } else {
          Toast.makeText(fragment.context, "删除失败", Toast.LENGTH_SHORT).show();
        }

        break;
    }

  }
}
