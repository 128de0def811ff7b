/*
 * Serializable model of a meeting photo read from JSON. Only its description, thumbnail and file
 * path can be read.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetingPhoto implements Serializable{
	
	private static final long serialVersionUID = 320701216247961639L;
	private int picId;
	private int meetingId;
	private String picDescription;
	private String thumb;
	private String filepath;
	public MeetingPhoto() {
	}
	public MeetingPhoto(JSONObject jsonObject) {
		// Missing keys give 0 or an empty string. picId and meetingId are stored and serialized
		// but have no getter.
		if (jsonObject != null) {
			picId = jsonObject.optInt("pic_id");
			meetingId = jsonObject.optInt("meeting_id");
			picDescription = jsonObject.optString("pic_description");
			thumb = jsonObject.optString("thumb");
			filepath = jsonObject.optString("filepath");
		}
	}
	public String getPicDescription() {
		return picDescription;
	}
	public String getThumb() {
		return thumb;
	}
	public String getFilepath() {
		return filepath;
	}

}
