/*
 * Serializable model of a meeting slide read from the JSON keys id, meeting_id, description and
 * thumb. Of these, only the thumbnail has a getter.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetingSlide implements Serializable{
	
	private static final long serialVersionUID = 7604545159510922946L;
	private int id;
	private int meetingId;
	private String description;
	private String thumb;
	public MeetingSlide() {
	}
	public MeetingSlide(JSONObject jsonObject) {
		// A null object leaves thumb null, whereas a missing key gives an empty string.
		if (jsonObject != null) {
			id = jsonObject.optInt("id");
			meetingId = jsonObject.optInt("meeting_id");
			description = jsonObject.optString("description");
			thumb = jsonObject.optString("thumb");
		}
	}
	public String getThumb() {
		return thumb;
	}
	

}
