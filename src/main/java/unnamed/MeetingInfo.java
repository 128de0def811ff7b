/*
 * Serializable model of a meeting as shown in lists, built from JSON or filled partly through
 * setters. It carries a display flag and a template kind, and the FLAG_ and TEMPLATE_ fields name
 * the values those two hold.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议实体
 * <p>
 *
 */
public class MeetingInfo implements Serializable{

	private static final long serialVersionUID = -4900232104974490951L;
	
	/**
	 * FLAG_DEFAULT (4) is what the JSON constructor stores when flag is absent. These fields are
	 * not final, so the constructor uses whatever value they hold at that moment.
	 */
	public static int FLAG_NORMAL = 1,FLAG_TOP=2,FLAG_HOT=3,FLAG_DEFAULT=4;
	/**
	 * TEMPLATE_DEFAULT (2) is the fallback when the template key is missing.
	 */
	public static int TEMPLATE_SIMPLE = 1,TEMPLATE_DEFAULT = 2;

	private int meetingId;
	private String meetingName;
	private String name;
	private int beginTime;
	private String thumb;
	private String bannerThumb;
	private int flag;
	private int template;

	/**
	 * 空构造方法
	 */
	public MeetingInfo() {
	}

	public MeetingInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			meetingId = jsonObject.optInt("meeting_id");
			meetingName = jsonObject.optString("meeting_name");
			name = jsonObject.optString("name");
			// The begin time comes from meeting_begintime, not from begintime as in MeetingDetail.
			beginTime = jsonObject.optInt("meeting_begintime");
			thumb = jsonObject.optString("thumb");
			bannerThumb = jsonObject.optString("banner_thumb");
			// A missing key gives 4 here and 2 on the next line. An object built with the empty
			// constructor keeps 0 for both, which matches none of the constants.
			flag = jsonObject.optInt("flag",FLAG_DEFAULT);
			template = jsonObject.optInt("template",TEMPLATE_DEFAULT);
		}
	}

	public int getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}

	public String getMeetingName() {
		return meetingName;
	}

	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}

	public String getName() {
		return name;
	}

	public int getBeginTime() {
		return beginTime;
	}

	public String getThumb() {
		return thumb;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * @return the bannerThumb
	 */
	public String getBannerThumb() {
		return bannerThumb;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @return the template
	 */
	public int getTemplate() {
		return template;
	}
	
	



}
