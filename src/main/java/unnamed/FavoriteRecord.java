package unnamed;

import java.io.Serializable;

/**
 * Plain holder filled through setters; subType has no setter and contentDate no getter.
 */
public class FavoriteRecord implements Serializable{
	
	private static final long serialVersionUID = -4556205243190657980L;

	private int itemId;
	private int branchId;
	private String branchName;
	private int type;
	/**
	 * The id of what is marked: a meeting id or a news content id.
	 */
	private long contentId;
	private long contentSubId;
	private int subType;
	private String title;
	private String contentDate;
	private String thumb;
	/**
	 * Free-form text; callers decide its format.
	 */
	private String time;
	public int getItemId() {
		return itemId;
	}
	public void setItemId(int itemId) {
		this.itemId = itemId;
	}
	public int getBranchId() {
		return branchId;
	}
	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}
	public String getBranchName() {
		return branchName;
	}
	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public long getContentId() {
		return contentId;
	}
	public void setContentId(long contentId) {
		this.contentId = contentId;
	}
	public long getContentSubId() {
		return contentSubId;
	}
	public void setContentSubId(long contentSubId) {
		this.contentSubId = contentSubId;
	}
	/**
	 * @return the subType
	 */
	public int getSubType() {
		return subType;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	public void setContentDate(String contentDate) {
		this.contentDate = contentDate;
	}
	/**
	 * @return the thumb
	 */
	public String getThumb() {
		return thumb;
	}
	/**
	 * @param thumb the thumb to set
	 */
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
}
