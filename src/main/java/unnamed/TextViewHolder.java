/*
 * Caches the title view of a meeting row in ItemListAdapter.
 */
package unnamed;

import android.widget.TextView;

class TextViewHolder {

	TextView textView;
}
