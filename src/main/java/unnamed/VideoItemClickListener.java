/*
 * Opens the tapped video in ViewVideoActivity, passing its title and URL as the title and url
 * extras. Taps on rows that hold no VideoInfo do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorvebex.meeting.android.activity.ViewVideoActivity;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
  final MeetingVideoFragment fragment;

  VideoItemClickListener(final MeetingVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(final AdapterView adapterView, final View view, final int position,
                          final long id) {
    // The item is read from the grid's own adapter at the tapped position.
    Object item = adapterView.getAdapter().getItem(position);

    if (item != null && item instanceof VideoInfo) {
      final VideoInfo video = (VideoInfo) item;
      final Bundle extras = new Bundle();
      extras.putString("title", video.getVideoTitle());
      extras.putString("url", video.getVideoUrl());

      final Intent intent = new Intent(this.fragment.context, ViewVideoActivity.class);
      intent.putExtras(extras);

      this.fragment.startActivity(intent);
    }
  }
}
