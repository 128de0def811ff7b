/*
 * Serializable holder for one branch: its id, the title shown in list rows and a remark. The
 * remark can be set but has no getter, and no field is validated.
 */
package unnamed;

import java.io.Serializable;

public class BranchItem implements Serializable {

	private String remark;
	private int branchId;
	private String branchTitle;
	
	
	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getBranchId() {
		return branchId;
	}
	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}
	public String getBranchTitle() {
		return branchTitle;
	}
	public void setBranchTitle(String branchTitle) {
		this.branchTitle = branchTitle;
	}
	
	

}
