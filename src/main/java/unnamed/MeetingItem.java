/*
 * Serializable model of one titled meeting entry with a description, read from the JSON keys id,
 * meeting_id, title and description.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetingItem implements Serializable{
	
	private static final long serialVersionUID = -2967565121122663804L;
	
	private int id;
	private int meetingId;
	private String title;
	private String description;
	
	public MeetingItem() {
	}
	public MeetingItem(JSONObject jsonObject) {
		// Without JSON every field stays at 0 or null. meetingId is stored but has no getter.
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			meetingId = jsonObject.optInt("meeting_id");
			title = jsonObject.optString("title");
			description = jsonObject.optString("description");
		}
	}
	public int getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getDescription() {
		return description;
	}
	

}
