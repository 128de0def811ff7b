/*
 * Keeps the home banner's index, helper selection, title and indicator dots in step with the page
 * that was selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.dorvebex.meeting.android.R;

class BannerPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HomeFragment fragment;

  BannerPageChangeListener(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    // Storing the index makes the auto-scroller's next tick start from this page.
    this.fragment.bannerIndex = position;
    this.fragment.bannerHelper.setSelected(position);
    if ((this.fragment.bannerData != null) && (this.fragment.bannerData.size() > 0))
      this.fragment.bannerTitle.setText(((MeetingInfo)this.fragment.bannerData.get(position)).getMeetingName());
    // Each dot gets the normal drawable except the one at position, which gets the selected
    // drawable.
    for (int i = 0; i < this.fragment.indicators.length; i++)
    {
      this.fragment.indicators[position].setBackgroundResource(R.drawable.banner_dot_selected);
      if (position == i)
        continue;
      this.fragment.indicators[i].setBackgroundResource(R.drawable.banner_dot_normal);
    }
  }
}
