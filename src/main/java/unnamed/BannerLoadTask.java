/*
 * Fetches the banner meetings in the background and fills the home fragment's banner on the UI
 * thread: the title, then one page and one indicator dot per meeting. After that it starts
 * auto-scrolling and caches the raw response. A failed request returns null, and the result step
 * then returns without touching the fragment's banner fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;

class BannerLoadTask
  extends AsyncTask
{
  final HomeFragment fragment;

  BannerLoadTask(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected Object doInBackground(Object... params)
  {
    return requestData(params);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    handleResult((String)result);
  }

  protected String requestData(Object[] params)
  {
    String str = null;
    try
    {
      str = MeetingApi.getBanners();
    }
    catch (Exception e)
    {
      // a failed request leaves the banner empty
    }
    return str;
  }

  protected void handleResult(String response)
  {
    // A null or empty response ends here before bannerData is replaced.
    if (TextUtils.isEmpty(response))
      return;
    try
    {
      this.fragment.bannerData = ResponseParser.parseMeetings(response);
    }
    catch (Exception e)
    {
      this.fragment.showToast("网络错误");
      return;
    }
    // An empty list stops here, so no pages, dots or auto-scroll are set up.
    if ((this.fragment.bannerData == null) || (this.fragment.bannerData.size() <= 0))
      return;
    int count = this.fragment.bannerData.size();
    this.fragment.bannerTitle.setText(((MeetingInfo)this.fragment.bannerData.get(0)).getMeetingName());
    this.fragment.indicators = new ImageView[count];
    this.fragment.bannerHelper.setData(this.fragment.bannerData);
    this.fragment.bannerHelper.setCount(count);
    this.fragment.bannerItems = new ArrayList();
    new BitmapLoader(null, this.fragment.activity);
    for (int j = 0; j < count; j++)
    {
      MeetingInfo meeting = (MeetingInfo)this.fragment.bannerData.get(j);
      Bitmap bitmap;
      try
      {
        // A thumbnail that fails to load becomes a null bitmap, and its page is still added, so
        // pages and dots stay aligned with bannerData indexes.
        bitmap = BitmapLoader.getBitmapWithCache(meeting.getBannerThumb(), false);
      }
      catch (Exception e)
      {
        Log.e(HomeFragment.TAG, e.getMessage());
        bitmap = null;
      }
      this.fragment.bannerItems.add(this.fragment.bannerHelper.createBanner(bitmap));
      this.fragment.indicators[j] = this.fragment.bannerHelper.createIndicator(j);
      this.fragment.indicatorContainer.addView(this.fragment.bannerHelper.wrapIndicator(this.fragment.indicators[j], 10, 10));
    }
    this.fragment.bannerAdapter.setItems(this.fragment.bannerItems);
    // Running once directly shows page 0 now, and run then reposts itself every 4000 ms.
    new BannerAutoScroller(this).run();
    // The raw response is cached only after it has parsed and built the banner.
    this.fragment.cache.saveCache("meeting_banner", response);
  }
}
