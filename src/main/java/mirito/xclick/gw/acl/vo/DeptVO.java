/*
 * Holds a department's name and legacy code as read by ACLBroker; both default to empty strings
 * until set.
 */
package mirito.xclick.gw.acl.vo;

/**
 * 부서
 */
public class DeptVO {

	String deptName = "";
	String legacyDeptCode = "";

	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getLegacyDeptCode() {
		return legacyDeptCode;
	}
	public void setLegacyDeptCode(String legacyDeptCode) {
		this.legacyDeptCode = legacyDeptCode;
	}
}
