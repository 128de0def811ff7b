/*
 * Builds query parameters for the portal info endpoint and sends them as an HTTP GET, returning
 * the raw response body as a String; the host comes from the meeting.portal.url system property,
 * with a built-in default, on each call.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class InfoApi
{
  private static final String TAG = InfoApi.class.getName();

  public static String getInfoList(String token, Integer type, int start, int count) {
    try {
      Map map = new HashMap();

      map.put("token", token);
      map.put("ac", "list");
      map.put("mdl", "info");
      // A type of 9999 selects the news category and sends no div. A null or any other value
      // selects research, and div is sent only for a non-null value other than 9999. So type 3
      // gives cat=research and div=3, while null gives cat=research alone.
      String category = null;
      if ((type != null) && (type.intValue() == 9999))
        category = "news";
      else {
        category = "research";
      }

      map.put("cat", category);
      if ((type != null) && (type.intValue() != 9999)) {
        map.put("div", type);
      }
      map.put("start", Integer.valueOf(start));

      map.put("num", Integer.valueOf(count));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      String url = System.getProperty("meeting.portal.url", "http://mobile.clinicnet.example") + "/mobile/api/getPortalInfo.php";
      return httpHelper.httpGet(url, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getInfoContent(String token, long contentId) {
    try {
      // Always asks for the news category, whatever item contentId names.
      Map map = new HashMap();
      map.put("token", token);
      map.put("ac", "show");
      map.put("mdl", "info");
      map.put("cat", "news");
      map.put("contentid", Long.valueOf(contentId));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      String url = System.getProperty("meeting.portal.url", "http://mobile.clinicnet.example") + "/mobile/api/getPortalInfo.php";
      return httpHelper.httpGet(url, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }
}
