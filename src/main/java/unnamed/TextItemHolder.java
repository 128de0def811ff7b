/*
 * Caches the title view of a favorite row in LoadMoreListAdapter.
 */
package unnamed;

import android.widget.TextView;

class TextItemHolder {

	TextView textView;
}
