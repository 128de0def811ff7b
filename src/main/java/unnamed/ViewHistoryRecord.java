/*
 * Serializable holder of one meeting-view record, with no logic beyond getters and setters, so
 * every value is kept exactly as a caller set it.
 */
package unnamed;

import java.io.Serializable;

/**
 * 会议浏览记录实体
 *
 */
public class ViewHistoryRecord implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps records serialized earlier readable after compatible field
	 * changes; changing it makes those stored records fail to deserialize.
	 */
	private static final long serialVersionUID = -7216625281778865417L;
	
	private int recordId;
	private int branchId;
	private String branchName;
	private int meetingId;
	private String meetingName;
	private String meetingThumb;
	/**
	 * Kept as an int, so any time stored here must fit in 32 signed bits, at most 2147483647.
	 */
	private int beginTime;
	private String location;
	
	/**
	 * Only setters fill this object; branchId and branchName have no setter, so they stay at their
	 * defaults.
	 */
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getBranchId() {
		return branchId;
	}
	public String getBranchName() {
		return branchName;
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
	public String getMeetingThumb() {
		return meetingThumb;
	}
	public void setMeetingThumb(String meetingThumb) {
		this.meetingThumb = meetingThumb;
	}
	public int getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(int beginTime) {
		this.beginTime = beginTime;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	
	
	
}
