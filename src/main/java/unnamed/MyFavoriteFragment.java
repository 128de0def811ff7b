/*
 * Lets the user open or delete favorites listed from the local database. onCreateView loads the
 * first page and shows the load-more footer only when that page is full. The click, long-click and
 * menu listeners call back into loadItems, openItem, showItemMenu and deleteItem, and they share
 * the adapter, items and page fields. contentType decides which kind of record is queried and
 * which screen opens it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.dorvebex.meeting.android.R;
import cn.dorvebex.meeting.android.activity.MeetingIndexActivity;
import cn.dorvebex.meeting.android.news.NewsDetailActivity;

import java.util.ArrayList;

/**
 * Lists locally stored favorites, 50 per page, read straight from the MeetingDatabase.
 */
public class MyFavoriteFragment extends Fragment {
  Context context;
  private MeetingDatabase cache;
  LoadMoreListAdapter adapter;
  /**
   * Passed as a filter only when news favorites are queried.
   */
  private Integer category;
  ArrayList items;
  private AlertDialog dialog;
  private ListView listView;
  LinearLayout footer;
  // 1: meetings, 11: news
  private int contentType = 1;
  int page = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    this.context = getActivity();
    this.cache = DataProvider.getMeetingDatabase(this.context.getApplicationContext());
    View view = inflater.inflate(R.layout.fragment_my_favorite, container, false);

    // 初始化变量
    bindViews(view);
    // 绑定事件
    bindListeners();

    try {
      // A detached fragment keeps its fields; its view is built again from the first page.
      this.page = 0;
      this.items = loadItems();
    } catch (Exception ex) {
      Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
      // On a failed load the view is returned without an adapter, so the list shows nothing.
      return view;
    }

    // 绑定数据
    this.adapter = new LoadMoreListAdapter(this.context, this.items);
    listView.setAdapter(this.adapter);

    if (this.items != null) {
      // Exactly 50 rows means more may follow, so the footer is shown; a shorter first page is the
      // whole list.
      if (this.items.size() == 50) {
        this.adapter.setShowFooter(true);
      }
    }

    return view;
  }

  private void bindViews(View view) {
    listView = (ListView) view.findViewById(R.id.list_view);
  }

  private void bindListeners() {
    listView.setOnItemClickListener(new FavoriteItemClickListener(this));
    listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
  }

  /**
   * Reads 50 rows from offset page * 50; for example, page 2 covers rows 100 to 149. A contentType
   * other than 1 or 11 returns an empty list.
   */
  final ArrayList loadItems() {
    ArrayList items = new ArrayList();

    if (this.contentType == 1) {
      items = this.cache.queryMarks(
          1, null, null,
          this.page * 50,
          50);
    } else if (this.contentType == 11) {
      // News favorites are also filtered by category, while meetings pass null for it.
      items = this.cache.queryMarks(
          11, this.category, null,
          this.page * 50,
          50);
    }

    return items;
  }

  void openItem(FavoriteRecord item) {
    Intent intent = null;
    Bundle extras = new Bundle();

    if (this.contentType == 1) {
      MeetingInfo meeting = new MeetingInfo();
      // The stored record's content id, title and thumb are the meeting's id, name and thumb.
      meeting.setMeetingId((int) item.getContentId());
      meeting.setMeetingName(item.getTitle());
      meeting.setThumb(item.getThumb());

      extras.putSerializable("meeting", meeting);

      intent = new Intent(this.context, MeetingIndexActivity.class);
    } else if (this.contentType == 11) {
      // For news, the content id is the article's id.
      extras.putLong("contentid", item.getContentId());

      intent = new Intent(this.context, NewsDetailActivity.class);
    }

    // A contentType other than 1 or 11 leaves intent null, so nothing starts.
    if (intent != null) {
      intent.putExtras(extras);
      startActivity(intent);
    }
  }

  /**
   * Builds a two-entry dialog whose indexes 0 and 1 FavoriteItemMenuListener maps to open and
   * delete.
   */
  final void showItemMenu(FavoriteRecord item) {
    FavoriteItemMenuListener menuListener = new FavoriteItemMenuListener(this, item);

    AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
    builder.setTitle("我的收藏");
    builder.setItems(new String[] {"打开", "删除"}, menuListener);
    dialog = builder.create();
    // A touch outside closes the menu without a choice.
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();
  }

  /**
   * Deletes by the record's item id and returns the database's affected row count. The record is
   * removed from items only when a row was deleted, and redrawing is left to the caller.
   */
  final int deleteItem(FavoriteRecord item) {
    int affectCount = this.cache.deleteMark(item.getItemId());

    if (affectCount > 0) {
      this.items.remove(item);
    }

    return affectCount;
  }
}
