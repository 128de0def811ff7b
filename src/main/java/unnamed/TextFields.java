package unnamed;

import java.io.Serializable;

/**
 * Name and note are write-only; only title, content and footer have getters.
 */
public class TextFields implements Serializable {

	private String sectionName;
	private String sectionTitle;
	private String sectionContent;
	private String sectionFooter;
	private String sectionNote;
	
	
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	
	
	/**
	 * @return the sectionTitle
	 */
	public String getSectionTitle() {
		return sectionTitle;
	}
	/**
	 * @param sectionTitle the sectionTitle to set
	 */
	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}
	/**
	 * @return the sectionContent
	 */
	public String getSectionContent() {
		return sectionContent;
	}
	/**
	 * @param sectionContent the sectionContent to set
	 */
	public void setSectionContent(String sectionContent) {
		this.sectionContent = sectionContent;
	}
	/**
	 * @return the sectionFooter
	 */
	public String getSectionFooter() {
		return sectionFooter;
	}
	/**
	 * @param sectionFooter the sectionFooter to set
	 */
	public void setSectionFooter(String sectionFooter) {
		this.sectionFooter = sectionFooter;
	}
	/**
	 * @param sectionNote the sectionNote to set
	 */
	public void setSectionNote(String sectionNote) {
		this.sectionNote = sectionNote;
	}
	
	
}
