/*
 * Advances the home banner by one page, then posts itself on the fragment's handler again every
 * four seconds.
 */
package unnamed;

class BannerAutoScroller
  implements Runnable
{
  final BannerLoadTask bannerLoader;

  BannerAutoScroller(BannerLoadTask bannerLoader)
  {
    this.bannerLoader = bannerLoader;
  }

  public void run()
  {
    this.bannerLoader.fragment.showNextBanner();
    this.bannerLoader.fragment.handler.postDelayed(this, 4000L);
  }
}
