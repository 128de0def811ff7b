/*
 * Model of one meeting's full details built from JSON: time span, place, type, description,
 * contacts and a list of organizer names. Unlike the other meeting models it is not Serializable,
 * and it has no setters, so every value comes from the constructor.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会议详情实体
 * <p>
 *
 */
public class MeetingDetail {
	
	private int meetingId;
	private int beginTime;
	private int endTime;
	private String province;
	private String city;
	private String meetingTypeName;
	private String description;
	private String admin;
	private String contact;
	private String telephone;
	private String email;
	/**
	 * Stays null when the JSON has no organizers array or an empty one, so callers must check for
	 * null, not only for size zero.
	 */
	private ArrayList organizers;

	/**
	 * 空构造方法
	 */
	public MeetingDetail() {
	}
	
	public MeetingDetail(JSONObject jsonObject) {
		if (jsonObject != null) {
			meetingId = jsonObject.optInt("meeting_id");
			beginTime = jsonObject.optInt("begintime");
			endTime = jsonObject.optInt("endtime");
			meetingTypeName = jsonObject.optString("meeting_type_name");
			province = jsonObject.optString("province");
			city = jsonObject.optString("city");
			description = jsonObject.optString("description");
			admin = jsonObject.optString("admin");
			contact = jsonObject.optString("contact");
			telephone = jsonObject.optString("telephone");
			// The email comes from the e_mail key, not email.
			email = jsonObject.optString("e_mail");
			JSONArray jsonArray = jsonObject.optJSONArray("organizers");
			if (jsonArray != null && jsonArray.length() > 0) {
				organizers = new ArrayList();
				// If getString throws for one entry, the loop stops there. Names added before it
				// are kept and the later ones are dropped.
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						organizers.add(jsonArray.getString(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public int getBeginTime() {
		return beginTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getMeetingTypeName() {
		return meetingTypeName;
	}

	public String getDescription() {
		return description;
	}

	public String getContact() {
		return contact;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getEmail() {
		return email;
	}

	public String getAdmin() {
		return admin;
	}

	public ArrayList getOrganizers() {
		return organizers;
	}
	
	
	
}
