package unnamed;

import java.io.Serializable;

/**
 * Date is kept as a string with no parsing or format check.
 */
public class ShareInfo implements Serializable{

	private static final long serialVersionUID = -5909891676217149721L;
	
	private String title;
	private String author;
	private String date;
	private String source;
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
}
