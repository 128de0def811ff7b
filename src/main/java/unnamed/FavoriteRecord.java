package unnamed;

import java.io.Serializable;

/**
 * Plain holder filled through setters; state and thumb have no shown way to be read back or set
 * respectively.
 */
public class FavoriteRecord implements Serializable{
	
	private static final long serialVersionUID = -4556205243190657980L;

	private int itemId;
	private int userId;
	private String title;
	private int type;
	/**
	 * Typed as long, so it can hold any long value a caller passes, not only a time.
	 */
	private long createTime;
	private long recordId;
	private int state;
	private String url;
	private String thumb;
	private String content;
	/**
	 * Free-form text; callers decide its format.
	 */
	private String extra;
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public long getRecordId() {
		return recordId;
	}
	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}
	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	
	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}
	/**
	 * @param extra the extra to set
	 */
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
