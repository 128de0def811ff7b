/*
 * Opens the news detail screen for a tapped row, passing the item's content id as contentid.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

class NewsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MeetingNewsListFragment fragment;

  NewsItemClickListener(MeetingNewsListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Position 0 is the header row and the footer holds no news, so items sit at position minus
    // one; position 3, for example, reads news index 2.
    if ((position == 0) || (view == this.fragment.footerView))
      return;
    NewsInfo news = (NewsInfo)this.fragment.news.get(position - 1);
    Bundle extras = new Bundle();
    extras.putLong("contentid", news.getContentId());
    Intent intent = new Intent(this.fragment.activity, NewsDetailActivity.class);
    intent.putExtras(extras);
    this.fragment.startActivity(intent);
  }
}
