/*
 * Carries an SSO ID and its user ID; both start as empty strings, not null.
 */
package mirito.xclick.gate.vo;

/**
 * 싱글싸인온 세션
 */
public class LoginVO {

	String ssoId = "";
	String userId = "";

	public String getSsoId() {
		return ssoId;
	}
	public void setSsoId(String ssoId) {
		this.ssoId = ssoId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
