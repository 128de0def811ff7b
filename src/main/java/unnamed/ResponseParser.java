/*
 * Turns raw JSON response strings into lists of model objects. Every parse method follows the same
 * path: null or empty input returns null, a top-level msg of "error" throws, the payload is read
 * from info, and its elements become model objects. That exception, malformed JSON and model
 * constructor failures all propagate unchanged through rethrowUnchecked. flattenAlbumItems takes
 * the output of parseAlbums or parseAlbumMap rather than JSON.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser
{
  public static ArrayList<MeetingInfo> parseMeetings(String content)
  {
    try
    {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        // Only the exact value error counts as failure; a missing msg defaults to an empty string
        // and parsing continues.
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray meetingArray = rootObj.optJSONArray("info");
        // A missing info array and an empty one both give null rather than an empty list, so
        // callers must null-check even on a successful response.
        if ((meetingArray == null) || (meetingArray.length() == 0)) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < meetingArray.length(); i++) {
          // getJSONObject throws if an element is not an object, which aborts the whole parse
          // rather than skipping that entry.
          MeetingInfo item = new MeetingInfo(meetingArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      // Both the msg error exception and any JSONException from malformed text land here and are
      // rethrown as is, without a throws clause.
      throw rethrowUnchecked(e);
    }

    // Reached only when content is null or empty.
    return null;
  }

  public static ArrayList<SelectionGroup> parseAlbums(String content) {
    try {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray albumArray = rootObj.optJSONArray("info");
        if ((albumArray == null) || (albumArray.length() == 0)) {
          return null;
        }

        ArrayList groups = new ArrayList();
        for (int i = 0; i < albumArray.length(); i++) {
          JSONObject albumObj = albumArray.getJSONObject(i);

          SelectionGroup group = new SelectionGroup();
          // The group's title is taken from album_id and its subtitle from special_title.
          group.setTitle(albumObj.optString("album_id"));
          group.setSubtitle(albumObj.optString("special_title"));

          // video_list is preferred, and ppt_list is read only when video_list is missing or
          // empty. An album with neither still yields a group with an empty item list.
          JSONArray mediaArray = albumObj.optJSONArray("video_list");
          if ((mediaArray == null) || (mediaArray.length() == 0)) {
            mediaArray = albumObj.optJSONArray("ppt_list");
          }

          ArrayList items = new ArrayList();
          if ((mediaArray != null) && (mediaArray.length() > 0)) {
            for (int j = 0; j < mediaArray.length(); j++) {
              items.add(new VideoInfo(mediaArray.getJSONObject(j)));
            }
          }

          // The group receives an empty list rather than null when the album had no media.
          group.setItems(items);
          groups.add(group);
        }
        return groups;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  public static ArrayList<SelectionGroup> parseAlbumMap(String content) {
    try {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        // Here info is an object whose values are albums, so one group is built per key; each
        // value must itself be a JSON object.
        JSONObject albumObj = rootObj.optJSONObject("info");
        if (albumObj == null) {
          return null;
        }

        ArrayList groups = new ArrayList();
        Iterator keys = albumObj.keys();
        while (keys.hasNext()) {
          SelectionGroup group = new SelectionGroup();
          JSONObject obj = albumObj.optJSONObject((String)keys.next());
          group.setTitle(obj.optString("album_id"));
          group.setSubtitle(obj.optString("album_name"));
          // Only ppt_list is read in this variant, and the subtitle comes from album_name instead
          // of special_title.
          JSONArray mediaArray = obj.optJSONArray("ppt_list");

          ArrayList items = new ArrayList();
          if ((mediaArray != null) && (mediaArray.length() > 0)) {
            for (int i = 0; i < mediaArray.length(); i++) {
              items.add(new VideoInfo(mediaArray.getJSONObject(i)));
            }
          }

          group.setItems(items);
          groups.add(group);
        }
        return groups;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  /**
   * Concatenates every group's items in group order, so groups holding 2 and 3 videos give one
   * list of 5. A null or empty groups list gives null.
   */
  public static ArrayList<VideoInfo> flattenAlbumItems(ArrayList<SelectionGroup> groups)
  {
    if ((groups == null) || (groups.size() == 0)) {
      return null;
    }

    ArrayList videos = new ArrayList();

    for (SelectionGroup group : groups) {
      videos.addAll(group.getItems());
    }

    return videos;
  }

  public static ArrayList<VideoInfo> parseMediaList(String content)
  {
    try
    {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray mediaArray = rootObj.optJSONArray("info");
        // Unlike parseMeetings, an empty info array yields an empty list here and only a missing
        // array gives null; parsePhotos, parseExperts and parseNotices behave the same way.
        if (mediaArray == null) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < mediaArray.length(); i++) {
          VideoInfo item = new VideoInfo(mediaArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  public static ArrayList<MeetingPhoto> parsePhotos(String content)
  {
    try
    {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray photoArray = rootObj.optJSONArray("info");
        if (photoArray == null) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < photoArray.length(); i++) {
          MeetingPhoto item = new MeetingPhoto(photoArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  public static ArrayList<UserInfo> parseExperts(String content)
  {
    try
    {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray contentArray = rootObj.optJSONArray("info");
        if (contentArray == null) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < contentArray.length(); i++) {
          UserInfo item = new UserInfo(contentArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  public static ArrayList<MeetingItem> parseNotices(String content)
  {
    try
    {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray contentArray = rootObj.optJSONArray("info");
        if (contentArray == null) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < contentArray.length(); i++) {
          MeetingItem item = new MeetingItem(contentArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  public static ArrayList<NewsInfo> parseNews(String content) {
    try {
      if (!TextUtils.isEmpty(content)) {
        JSONObject rootObj = new JSONObject(content);

        String message = rootObj.optString("msg", "");
        if ("error".equals(message)) {
          throw new Exception("未知错误");
        }

        JSONArray contentArray = rootObj.optJSONArray("info");
        // As in parseMeetings, an empty array also returns null.
        if ((contentArray == null) || (contentArray.length() == 0)) {
          return null;
        }

        ArrayList items = new ArrayList();
        for (int i = 0; i < contentArray.length(); i++) {
          NewsInfo item = new NewsInfo(contentArray.getJSONObject(i));
          items.add(item);
        }
        return items;
      }
    } catch (Exception e) {
      throw rethrowUnchecked(e);
    }

    return null;
  }

  // Rethrows any exception without declaring it as checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // Same rethrow as in MeetingApi: the erased cast throws the original exception unchanged, and
    // the return type only lets callers write throw.
    throw (T) thrown;
  }
}
