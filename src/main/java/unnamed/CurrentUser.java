package unnamed;

import java.io.Serializable;

/**
 * The current user's row of the users table. Id and tokenSecret are write-only; only userId, nick
 * and token have getters.
 */
public class CurrentUser implements Serializable {

	/**
	 * Serializable with no serialVersionUID, so the default one is derived from the class shape;
	 * adding, removing or renaming a member makes earlier serialized copies fail to read.
	 */
	private String id;
	private String userId;
	private String nick;
	private String token;
	private String tokenSecret;
	
	
	public void setId(String id) {
		this.id = id;
	}
	
	
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return the nick
	 */
	public String getNick() {
		return nick;
	}
	/**
	 * @param nick the nick to set
	 */
	public void setNick(String nick) {
		this.nick = nick;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * @param tokenSecret the tokenSecret to set
	 */
	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}
	
	
}
