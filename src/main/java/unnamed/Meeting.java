/*
 * Holds a meeting's id, name and description, read from a JSON object; it implements Serializable.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

public class Meeting implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int id;
	private String name;
	private String description;
	
	/**
	 * 空构造函数
	 */
	public Meeting() {
		// Empty constructor
	}
	
	/**
	 * 构造函数
	 * @param jsonObject
	 */
	public Meeting(JSONObject jsonObject) {
		// A null object leaves id 0 and both strings null; missing keys give 0 and empty strings
		// through optInt and optString.
		if (jsonObject != null) {
			this.id = jsonObject.optInt("id");	
			this.name = jsonObject.optString("name");
			this.description = jsonObject.optString("description");
		}
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

}
