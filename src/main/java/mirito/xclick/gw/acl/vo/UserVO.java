/*
 * Holds one user's identity, contact and organization fields as UserService fills them from a
 * users row. Every field starts as an empty string, but the setters accept null, so a NULL column
 * replaces the default.
 */
package mirito.xclick.gw.acl.vo;

/**
 * 사용자
 */
public class UserVO {

	String userId = "";
	String loginId = "";
	/**
	 * Key used by UserService.getUserInfoBySabun.
	 */
	String sabun = "";
	String userName = "";
	String userEmail = "";
	String companyId = "";
	String deptId = "";

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getSabun() {
		return sabun;
	}
	public void setSabun(String sabun) {
		this.sabun = sabun;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
}
