/*
 * Serializable model of one meeting session built from JSON, with setters for most fields and a
 * MeetingInfo that callers can attach. The range time text is normalized so that a literal null
 * string becomes empty.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议日程实体
 * <p>
 *
 */
public class SessionInfo implements Serializable{

	private static final long serialVersionUID = 3442749724314001045L;
	
	private int sessionId;
	private int meetingId;
	private int sessionDate;
	private String rangeTime;
	private String subject;
	private int detailStartTime;
	private int detailEndTime;
	private String place;
	
	/**
	 * Not filled from JSON: it stays null until setMeeting is called and is not checked against
	 * meetingId.
	 */
	private MeetingInfo meeting;
	
	/**
	 * 空构造方法
	 */
	public SessionInfo() {
	}
	
	public SessionInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			sessionId = jsonObject.optInt("session_id");
			meetingId = jsonObject.optInt("meeting_id");
			sessionDate = jsonObject.optInt("session_date");
			subject = jsonObject.optString("session_subject");
			rangeTime = jsonObject.optString("session_range_time");
			// optString turns a JSON null into the text null, so this step maps it to empty; a
			// missing key already gives empty. Subject and place get no such step, so they can
			// hold the text null.
			if("null".equals(rangeTime)){
				rangeTime="";
			}
			// The detail start and end times are ints separate from the range text above; a
			// missing key gives 0.
			detailStartTime = jsonObject.optInt("session_detail_starttime");
			detailEndTime = jsonObject.optInt("session_detail_endtime");
			place = jsonObject.optString("session_place");
		}
	}

	
	public int getSessionId() {
		return sessionId;
	}
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @param meetingId the meetingId to set
	 */
	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}
	
	public int getSessionDate() {
		return sessionDate;
	}
	public void setSessionDate(int sessionDate) {
		this.sessionDate = sessionDate;
	}
	
	public String getRangeTime() {
		return rangeTime;
	}
	public void setRangeTime(String rangeTime) {
		this.rangeTime = rangeTime;
	}
	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getDetailStartTime() {
		return detailStartTime;
	}
	public void setDetailStartTime(int detailStartTime) {
		this.detailStartTime = detailStartTime;
	}
	
	public int getDetailEndTime() {
		return detailEndTime;
	}
	public void setDetailEndTime(int detailEndTime) {
		this.detailEndTime = detailEndTime;
	}
	
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}

	/**
	 * @return the meeting
	 */
	public MeetingInfo getMeeting() {
		return meeting;
	}

	/**
	 * @param meeting the meeting to set
	 */
	public void setMeeting(MeetingInfo meeting) {
		this.meeting = meeting;
	}
	
	
	
	
}
