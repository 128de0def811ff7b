/*
 * Wraps the meeting service's HTTP endpoints as static methods. Each method builds a parameter
 * map, turns it into a query string with UrlParams.buildQuery, and sends it through a new
 * HttpHelper, returning the raw response body as a String. The endpoint URL constants are fixed
 * once, at class initialization, from BASE_URL. App info and feedback instead read their host from
 * the meeting.service.url system property on every call. Errors are logged under TAG and rethrown.
 * Methods that validate input send failures through rethrowUnchecked, so they escape without a
 * throws clause. No state is kept between calls.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class MeetingApi
{
  private static final String TAG = MeetingApi.class.getName();
  /**
   * Read once from the meeting.base.url system property. Every URL constant below concatenates it
   * during class initialization, so assigning a new value later changes none of them. The property
   * must therefore be set before the class is first used.
   */
  public static String BASE_URL = System.getProperty("meeting.base.url", "http://meeting.clinicnet.example");

  /**
   * Same address as FUTURE_LIST_URL; getBanners tells the two requests apart by also sending
   * is_banner=1.
   */
  private static final String FUTURE_BANNER_URL = BASE_URL + "/api/meeting/future.api.php";

  private static final String FUTURE_LIST_URL = BASE_URL + "/api/meeting/future.api.php";

  private static final String REVIEW_URL = BASE_URL + "/api/meeting/review.api.php";

  private static final String SEARCH_MEETING_URL = BASE_URL + "/api/search/search_meeting.api.php";

  private static final String MEETING_FLAGS_URL = BASE_URL + "/api/singlemeeting/meeting_flags.api.php";

  private static final String MEETING_DESCRIPTION_URL = BASE_URL + "/api/singlemeeting/meeting_description.api.php";

  /**
   * Shares its address with MEETING_NOTICE_CONTENT_URL; the ac parameter, list or content, picks
   * the operation.
   */
  private static final String MEETING_NOTICE_LIST_URL = BASE_URL + "/api/singlemeeting/meeting_notice.api.php";

  private static final String MEETING_NOTICE_CONTENT_URL = BASE_URL + "/api/singlemeeting/meeting_notice.api.php";

  private static final String MEETING_SCHEDULE_URL = BASE_URL + "/api/singlemeeting/meeting_schedule.api.php";

  private static final String EXPERT_URL = BASE_URL + "/api/singlemeeting/expert.api.php";

  private static final String EXHIBITORS_URL = BASE_URL + "/api/singlemeeting/exhibitors.api.php";

  private static final String PLAN_URL = BASE_URL + "/api/singlemeeting/plan.api.php";

  private static final String MEETING_VIDEO_URL = BASE_URL + "/api/singlemeeting/meeting_video.api.php";

  private static final String MEETING_PPT_URL = BASE_URL + "/api/singlemeeting/meeting_ppt.api.php";

  private static final String MEETING_SHOWPPT_URL = BASE_URL + "/api/singlemeeting/meeting_showppt.api.php";

  private static final String EXPERT_INTERVIEW_URL = BASE_URL + "/api/singlemeeting/expert_interview.api.php";

  private static final String MEETING_PIC_URL = BASE_URL + "/api/singlemeeting/meeting_pic.api.php";

  private static final String MEETING_NEWS_URL = BASE_URL + "/api/singlemeeting/meeting_news.api.php";

  private static final String QUERY_COMMENT_URL = BASE_URL + "/api/comment/query_comment.api.php";

  private static final String ADD_COMMENT_URL = BASE_URL + "/api/comment/add_comment.api.php";

  /**
   * Sends the app id, version and device fields to the getinfo endpoint. The host comes from
   * meeting.service.url, looked up on each call, so unlike BASE_URL it can change at runtime.
   */
  public static String getAppInfo(String token, String appId, int version, String deviceVersion, String channelId) {
    try {
      Map map = new HashMap();
      map.put("token", token);
      map.put("appid", appId);
      map.put("version", Integer.valueOf(version));
      map.put("device_type", "android");
      map.put("device_version", deviceVersion);
      map.put("channel_id", channelId);
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      String url = System.getProperty("meeting.service.url", "http://service.app.clinicnet.example") + "/mapi/getinfo.php";
      return httpHelper.httpGet(url, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * Submits feedback as a GET to the service host's feedback endpoint, with the free-text fields
   * encoded before the query is built.
   */
  public static String submitFeedback(String content, String contact, String appId, String version, String deviceVersion, String token, String factory, String model)
    throws UnsupportedEncodingException
  {
    try
    {
      Map map = new HashMap();
      // Content and contact are URL-encoded as UTF-8 before they go into the map, so buildQuery
      // receives them already encoded. Factory and model go through the one-argument
      // URLEncoder.encode, which uses the platform default charset.
      content = URLEncoder.encode(content, "utf-8");
      contact = URLEncoder.encode(contact, "utf-8");
      factory = URLEncoder.encode(factory);
      model = URLEncoder.encode(model);
      map.put("content", content);
      map.put("contact", contact);
      map.put("appid", appId);
      map.put("version", version);
      map.put("device_type", "android");
      map.put("device_version", deviceVersion);
      map.put("token", token);
      map.put("factory", factory);
      map.put("model", model);
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      String url = System.getProperty("meeting.service.url", "http://service.app.clinicnet.example") + "/mapi/feedback.php";
      return httpHelper.httpGet(url, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getBanners() {
    try {
      Map map = new HashMap();
      map.put("is_banner", Integer.valueOf(1));
      map.put("skipauth", Integer.valueOf(1));

      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      // The banner request is the only call in this class that passes a non-null third argument to
      // httpGet, 1500; every other call passes null.
      return httpHelper.httpGet(FUTURE_BANNER_URL, queryString, Integer.valueOf(1500));
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getFutureMeetings(int start, int count) {
    try {
      Map map = new HashMap();
      // The start argument goes out as page and count as num, so start 2 and count 10 give page=2
      // and num=10.
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));

      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(FUTURE_LIST_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * Same parameters as getFutureMeetings, sent to the review endpoint instead.
   */
  public static String getReviewMeetings(int start, int count) {
    try {
      Map map = new HashMap();
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));

      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(REVIEW_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * Requires a non-null criteria with at least one of keyword, branch id, city id or date time
   * non-empty, or it throws before any request. Each non-empty field is URL-encoded as UTF-8 and
   * sent under name, subject, city or datetime. Empty fields are left out entirely.
   */
  public static String searchMeetings(MeetingSearchCriteria criteria, int start, int count) {
    try {
      if (criteria == null) {
        throw new Exception("参数错误！");
      }
      String meetingName = criteria.getKeyword();
      String topic = criteria.getBranchId();
      String city = criteria.getCityId();
      String dateTime = criteria.getDateTime();

      if ((TextUtils.isEmpty(meetingName)) && (TextUtils.isEmpty(topic)) && (TextUtils.isEmpty(city))
        && (TextUtils.isEmpty(dateTime)))
        throw new Exception("参数错误！");
      // Validation failures thrown above reach only the outer catch, so they are rethrown without
      // being logged. Failures inside this block are logged first and then also pass through the
      // outer catch.
      try
      {
        Map map = new HashMap();
        if (!TextUtils.isEmpty(meetingName))
          map.put("name", URLEncoder.encode(meetingName, "utf-8"));
        if (!TextUtils.isEmpty(topic))
          map.put("subject", URLEncoder.encode(topic, "utf-8"));
        if (!TextUtils.isEmpty(city))
          map.put("city", URLEncoder.encode(city, "utf-8"));
        if (!TextUtils.isEmpty(dateTime))
          map.put("datetime", URLEncoder.encode(dateTime, "utf-8"));

        map.put("search_type", "meeting_list");
        map.put("page", Integer.valueOf(start));
        // As in the listing calls, start is sent as page and count as num.
        map.put("num", Integer.valueOf(count));
        map.put("skipauth", Integer.valueOf(1));

        String queryString = UrlParams.buildQuery(map);
        HttpHelper httpHelper = new HttpHelper();

        String url = SEARCH_MEETING_URL;
        return httpHelper.httpGet(url, queryString, null);
      } catch (Exception e) {
        Log.e(TAG, e.getMessage());
        throw e;
      }
    } catch (Exception thrown) {
      // rethrowUnchecked lets the checked Exception escape although the method declares no throws
      // clause; the throw keyword only tells the compiler that this path ends.
      throw rethrowUnchecked(thrown);
    }
  }

  public static String getMeetingFlags(int meetingId) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("skipauth", Integer.valueOf(1));
      map.put("flag", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_FLAGS_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getMeetingDescription(int meetingId) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_DESCRIPTION_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * Uses ac=list on the shared notice endpoint, keyed by meeting id.
   */
  public static String getNoticeList(int meetingId)
  {
    try
    {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("ac", "list");
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_NOTICE_LIST_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * noticeId names a single notice rather than a meeting; it is sent as noticeid together with
   * ac=content.
   */
  public static String getNoticeContent(int noticeId) {
    try {
      Map map = new HashMap();
      map.put("noticeid", Integer.valueOf(noticeId));
      map.put("ac", "content");
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_NOTICE_CONTENT_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * The time argument is sent as new_time, together with ac=session.
   */
  public static String getMeetingSchedule(int meetingId, int time) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("ac", "session");
      map.put("new_time", Integer.valueOf(time));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_SCHEDULE_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * getExperts, getMeetingVideos, getMeetingPpts, getExpertInterviews, getMeetingPics and
   * getComments all send the same mid, page, num and skipauth set. They differ only in endpoint.
   */
  public static String getExperts(int meetingId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(EXPERT_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * getExhibitors, getPlan and getMeetingDescription send only mid and skipauth.
   */
  public static String getExhibitors(int meetingId) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(EXHIBITORS_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getPlan(int meetingId) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(PLAN_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getMeetingVideos(int meetingId, int start, int count) {
    try {
      // A meetingId of zero or less throws before any request is built; for example,
      // getMeetingVideos(0, 1, 10) sends nothing. The exception skips the inner catch, so it is
      // not logged.
      if (meetingId <= 0) {
        throw new Exception("参数错误");
      }
      try {
        Map map = new HashMap();
        map.put("mid", Integer.valueOf(meetingId));
        map.put("page", Integer.valueOf(start));
        map.put("num", Integer.valueOf(count));
        map.put("skipauth", Integer.valueOf(1));
        String queryString = UrlParams.buildQuery(map);
        HttpHelper httpHelper = new HttpHelper();
        return httpHelper.httpGet(MEETING_VIDEO_URL, queryString, null);
      } catch (Exception e) {
        Log.e(TAG, e.getMessage());
        throw e;
      }
    } catch (Exception thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  public static String getMeetingPpts(int meetingId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_PPT_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * Unlike the other paged calls in this class, this one sends the position under start rather
   * than page.
   */
  public static String getMeetingShowPpt(int meetingId, int pptId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("pptid", Integer.valueOf(pptId));
      map.put("start", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_SHOWPPT_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getExpertInterviews(int meetingId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(EXPERT_INTERVIEW_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getMeetingPics(int meetingId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_PIC_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * categoryId goes out as cat_id, alongside the usual mid, page and num.
   */
  public static String getMeetingNews(int meetingId, int categoryId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("cat_id", Integer.valueOf(categoryId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(MEETING_NEWS_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  public static String getComments(int meetingId, int start, int count) {
    try {
      Map map = new HashMap();
      map.put("mid", Integer.valueOf(meetingId));
      map.put("page", Integer.valueOf(start));
      map.put("num", Integer.valueOf(count));
      map.put("skipauth", Integer.valueOf(1));
      String queryString = UrlParams.buildQuery(map);
      HttpHelper httpHelper = new HttpHelper();
      return httpHelper.httpGet(QUERY_COMMENT_URL, queryString, null);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
      throw e;
    }
  }

  /**
   * A null comment throws before any request. Without an image, the comment is sent as a GET with
   * its content URL-encoded as UTF-8. With a non-empty imagePath, the same map, content unencoded,
   * is posted as multipart together with the image path.
   */
  public static String addComment(String token, CommentInfo comment, String imagePath) {
    try {
      if (comment == null) {
        throw new Exception("参数错误！");
      }
      try {
        Map map = new HashMap();
        map.put("token", token);
        map.put("skipauth", Integer.valueOf(1));
        // The comment's getId value is what gets sent as mid.
        map.put("mid", Integer.valueOf(comment.getId()));
        map.put("content", comment.getContent());
        HttpHelper httpHelper = new HttpHelper();
        if (TextUtils.isEmpty(imagePath))
        {
          // Overwrites the raw content put above, so only the GET path sends encoded text; the
          // multipart branch keeps the raw value.
          map.put("content", URLEncoder.encode(comment.getContent(), "utf-8"));
          String queryString = UrlParams.buildQuery(map);

          String url = ADD_COMMENT_URL;

          return httpHelper.httpGet(url, queryString, null);
        }
        // httpPostMultipart receives the map object itself rather than a built query string.
        return httpHelper.httpPostMultipart(ADD_COMMENT_URL, map, imagePath);
      }
      catch (Exception e)
      {
        Log.e(TAG, e.getMessage());
        throw e;
      }
    } catch (Exception thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  // Rethrows any exception without declaring it as checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so the erased cast is unchecked and the
    // original exception, checked or not, is thrown unchanged. The RuntimeException return type
    // exists only so callers can write throw rethrowUnchecked(...).
    throw (T) thrown;
  }
}
