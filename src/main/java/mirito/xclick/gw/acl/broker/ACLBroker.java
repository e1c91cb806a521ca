/*
 * Answers user lookups by passing them to UserService, and department lookups with its own query.
 * Both return null when nothing matches.
 */
package mirito.xclick.gw.acl.broker;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.acl.service.UserService;
import mirito.xclick.gw.acl.vo.DeptVO;
import mirito.xclick.gw.acl.vo.UserVO;

/**
 * 조직(사용자, 부서) 정보 조회
 */
public class ACLBroker {

	public UserVO getUserInfoByLoginId(String loginId, String locale) throws SQLException {
		// locale is passed on unchanged, and UserService does not use it.
		return UserService.getUserInfoByLoginId(loginId, locale);
	}

	/**
	 * 부서 조회 (없으면 null)
	 */
	public DeptVO getDeptInfo(String deptId) throws SQLException {
		return (DeptVO) SQLData.query("SELECT dept_name, legacy_dept_code FROM dept WHERE dept_id = ?", rs -> {
			DeptVO vo = new DeptVO();
			vo.setDeptName(rs.getString("dept_name"));
			vo.setLegacyDeptCode(rs.getString("legacy_dept_code"));
			return vo;
		}, deptId).getVO();
	}
}
