/*
 * Opens the expert detail screen for a tapped expert row, passing the meeting id and the expert
 * object as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ExpertDetailActivity;

class ExpertItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ExpertListFragment fragment;

  ExpertItemClickListener(ExpertListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Position 0 is the list's header row and the load-more footer holds no expert, so both are
    // ignored; experts start at position 1.
    if ((position == 0) || (view == this.fragment.footerView))
      return;
    UserInfo expert = (UserInfo)this.fragment.experts.get(position - 1);
    Bundle bundle = new Bundle();
    bundle.putInt("meeting_id", this.fragment.meetingId);
    bundle.putSerializable("expert", expert);
    Intent intent = new Intent(this.fragment.activity, ExpertDetailActivity.class);
    intent.putExtras(bundle);
    this.fragment.startActivity(intent);
  }
}
