/*
 * Serializable model of a user profile read from JSON. Only nick, carClass2, thumb and a combined
 * info text can be read.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
	
	private static final long serialVersionUID = -1539408426019276262L;
	
	private long userId;
	private String nick;
	private String birthday;
	private String address;
	private String gender;
	private String carClass;
	private String carClass2;
	private String headship;
	private String thumb;
	private String info;
	
	/**
	 * 空构造
	 */
	public UserInfo() {
	}
	
	public UserInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			userId = jsonObject.optInt("userid");
			nick = jsonObject.optString("nick");
			birthday = jsonObject.optString("birthday");
			address = jsonObject.optString("address");
			gender = jsonObject.optString("gender");
			carClass = jsonObject.optString("carclass");
			carClass2 = jsonObject.optString("carclass2");
			headship = jsonObject.optString("headship");
			thumb = jsonObject.optString("thumb");
			String selfInfo = jsonObject.optString("selfinfo");
			// Info takes selfinfo when it is non-empty and falls back to vipinfo otherwise: an
			// empty selfinfo with vipinfo set gives the vipinfo text. A JSON null selfinfo arrives
			// as the text null, which is not empty, so it is kept.
			if(!TextUtils.isEmpty(selfInfo)){
				info=selfInfo;
			}else{
				info=jsonObject.optString("vipinfo");;
			}
		}
	}

	public String getNick() {
		return nick;
	}

	/**
	 * @return the carClass2
	 */
	public String getCarClass2() {
		return carClass2;
	}

	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}

	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	
	
	
	
}
