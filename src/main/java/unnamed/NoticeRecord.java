package unnamed;

import java.io.Serializable;

/**
 * 未读提醒实体
 *
 */
public class NoticeRecord implements Serializable{
	
	private static final long serialVersionUID = -7216625281778865417L;
	
	private int recordId;
	private int sortIndex;
	private String name;
	private int count;
	private String code;
	private String remark;
	private int level;
	private String tag;
	
	/**
	 * Only setters fill this object; sortIndex and name have no setter, so they stay at their
	 * defaults.
	 */
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	public int getSortIndex() {
		return sortIndex;
	}
	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	
	
	
}
