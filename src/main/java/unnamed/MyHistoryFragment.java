/*
 * Shows the user's meeting viewing history from the local database in a ListView, 50 records at a
 * time, with open and delete on each record. onCreateView reads the first page and turns the
 * footer flag on only for a full page. The history listeners then call loadItems, openItem,
 * showItemMenu and deleteItem and change the shared adapter, items and page fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;

import java.util.ArrayList;

public class MyHistoryFragment extends BaseFragment {
  Context context;
  private MeetingDatabase cache;
  HistoryListAdapter adapter;
  ArrayList items;
  private AlertDialog dialog;
  private ListView listView;
  LinearLayout footer;
  int page = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    final View view = inflater.inflate(R.layout.fragment_my_history, container, false);
    this.context = this.getActivity();
    this.cache = DataProvider.getMeetingDatabase(this.context.getApplicationContext());

    this.bindViews(view);
    this.bindListeners();

    try {
      // A detached fragment keeps its fields; its view is built again from the first page.
      this.page = 0;
      this.items = this.loadItems();
    } catch (Exception ex) {
      this.showToast(ex.getMessage());
      return view;
    }

    this.adapter = new HistoryListAdapter(this.context, this.items);
    // A full first page of 50 may have more after it, so the load-more footer is enabled.
    if (this.items.size() == 50) {
      this.adapter.setShowFooter(true);
    }

    this.listView.setAdapter(this.adapter);

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void bindViews(View view) {
    this.listView = (ListView) view.findViewById(R.id.list_view);
  }

  private void bindListeners() {
    this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
    this.listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
  }

  final ArrayList loadItems() {
    // Uses offset page * 50 and limit 50, so page 0 returns rows 0 to 49 and page 1 returns rows
    // 50 to 99.
    return this.cache.queryViewHistory(this.page * 50, 50);
  }

  /**
   * Rebuilds a MeetingInfo from the stored id, name and thumb and passes it as the meeting extra
   * to MeetingIndexActivity.
   */
  void openItem(ViewHistoryRecord item) {
    MeetingInfo meeting = new MeetingInfo();
    meeting.setMeetingId(item.getMeetingId());
    meeting.setMeetingName(item.getMeetingName());
    meeting.setThumb(item.getMeetingThumb());

    Bundle extras = new Bundle();
    extras.putSerializable("meeting", meeting);

    Intent intent = new Intent(this.context, MeetingIndexActivity.class);
    intent.putExtras(extras);
    startActivity(intent);
  }

  /**
   * Entries 0 and 1 of the dialog are open and delete, the indexes HistoryItemMenuListener
   * switches on.
   */
  final void showItemMenu(ViewHistoryRecord item) {
    HistoryItemMenuListener menuListener = new HistoryItemMenuListener(this, item);

    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle("浏览历史");
    builder.setItems(new String[] {"打开", "删除"}, menuListener);
    dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Deletes by record id and returns the affected row count. The record leaves items only when at
   * least one row was deleted, and the list redraw is left to the caller.
   */
  final int deleteItem(ViewHistoryRecord item) {
    int affectCount = this.cache.deleteViewHistory(item.getRecordId());

    if (affectCount > 0) {
      this.items.remove(item);
    }

    return affectCount;
  }
}
