package unnamed;

import android.view.View;

import br.com.dina.ui.widget.UITableView;

/**
 * The click listener for {@link UITableView}'s items.
 */
public class TableItemClickListener implements View.OnClickListener {
    
    final UITableView table;
    
    public TableItemClickListener(UITableView table) {
        this.table = table;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless the table has a click listener. The clicked view's tag must be an
        // Integer, or the cast throws.
        if (UITableView.getClickTarget(table) != null) {
            UITableView.getClickTarget(table).clickItem((Integer) v.getTag());
        }
    }

}
