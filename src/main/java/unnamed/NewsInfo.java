/*
 * Serializable model of a news or notice item built from JSON. It reads a second key for the id
 * and another for the time when the first gives 0.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 新闻公告实体类
 * <p>
 *
 */
public class NewsInfo implements Serializable{

	private static final long serialVersionUID = 7290042861021091491L;
	
	private long contentId;
	private String title;
	private String username;
	private int inputTime;
	private String content;
	private String copyFrom;
	private String thumb;
	
	/**
	 * 空构造方法
	 */
	public NewsInfo() {
	}
	
	public NewsInfo(JSONObject jsonObject) {
		if (jsonObject != null) {
			contentId = jsonObject.optLong("contentid");
			// A missing or zero contentid falls back to id. If both are absent, the id stays 0.
			if(contentId==0){
				contentId = jsonObject.optLong("id");
			}
			title = jsonObject.optString("title");
			username = jsonObject.optString("username");
			inputTime = jsonObject.optInt("inputtime");
			// In the same way, inputtime falls back to pub_date: JSON holding only pub_date 100
			// gives inputTime 100.
			if(inputTime==0){
				inputTime = jsonObject.optInt("pub_date");
			}
			content = jsonObject.optString("content");
			copyFrom = jsonObject.optString("copyfrom");
			thumb = jsonObject.optString("thumb");
		}
	}


	public long getContentId() {
		return contentId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getInputTime() {
		return inputTime;
	}

	public String getCopyFrom() {
		return copyFrom;
	}

	public String getThumb() {
		return thumb;
	}

	
}
