/*
 * Model of a meeting comment filled from a JSON object, with the comefrom code turned into a
 * readable source label. Id and content also have setters; the other fields are only read.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会议评论实体
 * <p>
 *
 */
public class CommentInfo implements Serializable{

	private static final long serialVersionUID = 4328320740424407156L;
	
	private int id;
	private String content;
	private String replayContent;
	private String username;
	private int inputTime;
	private String thumb;
	private String uploadFile;
	private String thumbUploadFile;
	private String comeFrom;
	
	/**
	 * 空构造方法
	 */
	public CommentInfo() {
	}
	
	public CommentInfo(JSONObject jsonObject) {
		// Missing keys give 0 or an empty string. The id is not read from JSON, so it stays 0
		// unless setId is called.
		if (jsonObject != null) {
			content = jsonObject.optString("content");
			replayContent= jsonObject.optString("replay_content");
			username= jsonObject.optString("username");
			inputTime= jsonObject.optInt("inputtime");
			thumb= jsonObject.optString("thumb");
			uploadFile = jsonObject.optString("uploadfile");
			thumbUploadFile = jsonObject.optString("thumb_uploadfile");
			comeFrom = jsonObject.optString("comefrom");
			// Codes 1, 2 and 3 become labels for the web version, a microblog and the app. Any
			// other value, including an empty one, is kept as received.
			if("1".equals(comeFrom)){
				comeFrom = "来自网页版";
			}else if("2".equals(comeFrom)){
				comeFrom = "来自微博";
			}else if("3".equals(comeFrom)){
				comeFrom = "来自会议通APP";
			}
		}
	}
	
	
	public int getId() {
		return id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public String getUsername() {
		return username;
	}

	public int getInputTime() {
		return inputTime;
	}

	public String getThumb() {
		return thumb;
	}

	public String getUploadFile() {
		return uploadFile;
	}

	public String getThumbUploadFile() {
		return thumbUploadFile;
	}

	public String getComeFrom() {
		return comeFrom;
	}
	
	

}
