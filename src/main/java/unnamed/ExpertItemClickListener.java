package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;

/**
 * Opens the detail screen for the tapped expert.
 */
class ExpertItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertListFragment fragment;

  ExpertItemClickListener(ExpertListFragment paramExpertListFragment)
  {
    this.fragment = paramExpertListFragment;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Position 0 is the pull-to-refresh header and the footer is the load-more row; neither maps
    // to an expert.
    if ((paramInt == 0) || (paramView == this.fragment.footerView))
      return;
    // The header shifts positions by one: position 1 is experts[0].
    UserInfo localUserInfo = (UserInfo)this.fragment.experts.get(paramInt - 1);
    Bundle localBundle = new Bundle();
    localBundle.putInt("meeting_id", this.fragment.meetingId);
    localBundle.putSerializable("expert", localUserInfo);
    Intent localIntent = new Intent(this.fragment.activity, ExpertDetailActivity.class);
    localIntent.putExtras(localBundle);
    this.fragment.startActivity(localIntent);
  }
}
