/*
 * Read-only model of a meeting category built from a JSON object with the keys cat_id, cat_name
 * and cat_model.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议栏目实体
 * <p>
 *
 */
public class CategoryInfo implements Serializable{

	private static final long serialVersionUID = -7257281828912023151L;
	
	private int catId;
	private String catName;
	private String catModel;
	
	/**
	 * 空构造方法
	 */
	public CategoryInfo() {
	}
	
	public CategoryInfo(JSONObject jsonObject) {
		// A null object leaves every field at its default. A missing key gives 0 for the id and an
		// empty string for the text fields, as optInt and optString do.
		if (jsonObject != null) {
			catId = jsonObject.optInt("cat_id");
			catName = jsonObject.optString("cat_name");
			catModel = jsonObject.optString("cat_model");
		}
	}

	public int getCatId() {
		return catId;
	}

	public String getCatName() {
		return catName;
	}

	public String getCatModel() {
		return catModel;
	}

	
}
