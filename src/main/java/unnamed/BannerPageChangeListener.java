package unnamed;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final HomeFragment fragment;

  BannerPageChangeListener(HomeFragment paramHomeFragment)
  {
    this.fragment = paramHomeFragment;
  }

  public void onPageScrollStateChanged(int paramInt)
  {
  }

  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  /**
   * Keeps bannerIndex in step with a manual swipe so auto-scroll continues from there.
   */
  public void onPageSelected(int paramInt)
  {
    this.fragment.bannerIndex = paramInt;
    this.fragment.bannerHelper.setSelected(paramInt);
    if ((this.fragment.bannerData != null) && (this.fragment.bannerData.size() > 0))
      this.fragment.bannerTitle.setText(((MeetingInfo)this.fragment.bannerData.get(paramInt)).getMeetingName());
    // The selected dot gets the active background and every other dot the inactive one.
    for (int i = 0; i < this.fragment.indicators.length; i++)
    {
      this.fragment.indicators[paramInt].setBackgroundResource(2130837560);
      if (paramInt == i)
        continue;
      this.fragment.indicators[i].setBackgroundResource(2130837559);
    }
  }
}
