/*
 * Serializable pair of an option id and its label, filled only through setters. A new instance
 * holds id 0 and a null label.
 */
package unnamed;

import java.io.Serializable;

public class OptionItem implements Serializable{

	private static final long serialVersionUID = -7989091947130506025L;
	
	private int optionId;
	private String optionLabel;
	
	public int getOptionId() {
		return optionId;
	}
	public void setOptionId(int optionId) {
		this.optionId = optionId;
	}
	public String getOptionLabel() {
		return optionLabel;
	}
	public void setOptionLabel(String optionLabel) {
		this.optionLabel = optionLabel;
	}
	
	
}
