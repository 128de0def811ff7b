package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.news.NewsDetailActivity;

/**
 * Opens the detail screen for the tapped news item.
 */
class NewsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MeetingNewsListFragment fragment;

  NewsItemClickListener(MeetingNewsListFragment paramMeetingNewsListFragment)
  {
    this.fragment = paramMeetingNewsListFragment;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Position 0 is the refresh header and the footer is the load-more row.
    if ((paramInt == 0) || (paramView == this.fragment.footerView))
      return;
    // The header shifts positions by one: position 1 is news[0].
    NewsInfo localNewsInfo = (NewsInfo)this.fragment.news.get(paramInt - 1);
    Bundle localBundle = new Bundle();
    localBundle.putLong("contentid", localNewsInfo.getContentId());
    Intent localIntent = new Intent(this.fragment.activity, NewsDetailActivity.class);
    localIntent.putExtras(localBundle);
    this.fragment.startActivity(localIntent);
  }
}
