/*
 * Serializable model of an app version check response read from JSON: version code, download url,
 * message, and the update and force flags.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 版本信息实体类
 * <p>
 *
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int verCode;
	private String url;
	private String msg;
	private int update;
	private int force;
	
	/**
	 * 空构造方法
	 */
	public VersionInfo() {
	}
	
	public VersionInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			// verCode and force are parsed but have no getter; only url, msg and update can be
			// read. Missing keys give 0 or an empty string.
			verCode = jsonObject.optInt("ver_code");
			url = jsonObject.optString("url");
			msg = jsonObject.optString("msg");
			update = jsonObject.optInt("update");
			force = jsonObject.optInt("force");
		}
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @return the update
	 */
	public int getUpdate() {
		return update;
	}

	
}
