/*
 * Looks up a user by sabun, login ID or user ID through one shared query that maps the users row
 * to a UserVO. The locale and flag arguments do not change the result.
 */
package mirito.xclick.gw.acl.service;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.acl.vo.UserVO;

/**
 * 사용자 조회 (없으면 null). 사용자 이름은 하나뿐이라 locale은 쓰지 않음
 */
public class UserService {

	public static UserVO getUserInfoBySabun(String sabun, String locale) throws SQLException {
		return queryUser("sabun", sabun);
	}

	public static UserVO getUserInfoByLoginId(String loginId, String locale) throws SQLException {
		return queryUser("login_id", loginId);
	}

	/**
	 * @param flag 호출측(getSSOInfo)은 false를 넘긴다. 여기서는 쓰지 않음
	 */
	public static UserVO getUserInfo(String userId, String locale, boolean flag) throws SQLException {
		return queryUser("user_id", userId);
	}

	private static UserVO queryUser(String column, String value) throws SQLException {
		// column is joined into the SQL text and only takes the fixed names passed by the three
		// public methods; the value is bound as a parameter.
		return (UserVO) SQLData.query("SELECT * FROM users WHERE " + column + " = ?", rs -> {
			UserVO vo = new UserVO();
			// A NULL column replaces the empty-string default with null.
			vo.setUserId(rs.getString("user_id"));
			vo.setLoginId(rs.getString("login_id"));
			vo.setSabun(rs.getString("sabun"));
			vo.setUserName(rs.getString("user_name"));
			vo.setUserEmail(rs.getString("user_email"));
			vo.setCompanyId(rs.getString("company_id"));
			vo.setDeptId(rs.getString("dept_id"));
			return vo;
		}, value).getVO();
	}
}
