/*
 * Serializable model of a video item read from JSON, with fallback keys so the same class can also
 * hold a record that uses the ppt_ keys or plain title and filepath.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 专题视频实体
 * <p>
 *
 */
public class VideoInfo implements Serializable{

	private static final long serialVersionUID = -5250512447206457260L;
	
	private int videoId;
	private String videoTitle;
	private String thumb;
	private String videoUrl;
	
	/**
	 * 空构造方法
	 */
	public VideoInfo() {
	}
	
	public VideoInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			videoId = jsonObject.optInt("video_id");
			videoTitle = jsonObject.optString("video_title");
			thumb = jsonObject.optString("thumb");
			videoUrl = jsonObject.optString("android_video_url");
			// When video_title is empty, both the id and the title switch to ppt_id and ppt_title,
			// and the id is replaced even if video_id was set.
			if(TextUtils.isEmpty(videoTitle)){
				videoId = jsonObject.optInt("ppt_id");
				videoTitle = jsonObject.optString("ppt_title");
			}
			// An empty android_video_url falls back to filepath.
			if(TextUtils.isEmpty(videoUrl)){
				videoUrl = jsonObject.optString("filepath");
			}
			// This runs after the ppt_ fallback, so title is used only when both video_title and
			// ppt_title are empty. For example, JSON with only title and filepath gives videoId 0.
			if(TextUtils.isEmpty(videoTitle)){
				videoTitle = jsonObject.optString("title");
			}
		}
	}

	public int getVideoId() {
		return videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getThumb() {
		return thumb;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	
	
}
