/*
 * Serializable model of one report within a session, read from the report_ keys and session_id,
 * with setters so callers can also build or edit it. Of the fields with setters, only sequence and
 * session are never read from JSON.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议报告实体
 * <p>
 *
 */
public class ReportInfo implements Serializable{

	private static final long serialVersionUID = -1433393768839016142L;
	
	private int reportId;
	private int sessionId;
	private int startTime;
	private int endTime;
	private String subject;
	private String speaker;
	private String unit;
	
	/**
	 * Stays 0 until setSequence is called.
	 */
	private int sequence;
	
	/**
	 * Null until setSession is called. It is not kept in step with sessionId, so the two can
	 * differ.
	 */
	private SessionInfo session;
	
	/**
	 * 空构造方法
	 */
	public ReportInfo() {
	}
	
	public ReportInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			reportId = jsonObject.optInt("report_id");
			sessionId = jsonObject.optInt("session_id");
			// Start and end times are plain ints from report_starttime and report_endtime; a
			// missing key gives 0.
			startTime = jsonObject.optInt("report_starttime");
			endTime = jsonObject.optInt("report_endtime");
			subject = jsonObject.optString("report_subject");
			speaker = jsonObject.optString("report_speaker");
			unit = jsonObject.optString("report_unit");
		}
	}


	public int getReportId() {
		return reportId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}
	
	public int getSessionId() {
		return sessionId;
	}
	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getStartTime() {
		return startTime;
	}
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}
	
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public String getSpeaker() {
		return speaker;
	}
	public void setSpeaker(String speaker) {
		this.speaker = speaker;
	}

	public SessionInfo getSession() {
		return session;
	}
	public void setSession(SessionInfo session) {
		this.session = session;
	}
	
	
}
