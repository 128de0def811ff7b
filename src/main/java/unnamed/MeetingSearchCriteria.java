package unnamed;

import java.io.Serializable;

/**
 * A meeting search's criteria; dateTime is kept as a string with no parsing or format check.
 */
public class MeetingSearchCriteria implements Serializable{

	/**
	 * A fixed serialVersionUID lets saved criteria still deserialize after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -5909891676217149721L;
	
	/**
	 * Any field may be null, and nothing here fills in defaults.
	 */
	private String keyword;
	private String dateTime;
	private String cityId;
	private String branchId;
	
	
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getBranchId() {
		return branchId;
	}
	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}
	
}
