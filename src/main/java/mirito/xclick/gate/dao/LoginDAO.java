/*
 * Reads the login_session rows for one SSO ID and maps each row to a LoginVO holding the SSO and
 * user IDs.
 */
package mirito.xclick.gate.dao;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gate.vo.LoginVO;

public class LoginDAO {

	/**
	 * SSO ID의 세션 조회 (세션은 싱글싸인온 쪽에서 등록)
	 */
	public SQLData querySessionBySSOId(LoginVO loginVO) throws SQLException {
		return SQLData.query("SELECT sso_id, user_id FROM login_session WHERE sso_id = ?", rs -> {
			LoginVO vo = new LoginVO();
			vo.setSsoId(rs.getString("sso_id"));
			vo.setUserId(rs.getString("user_id"));
			return vo;
		}, loginVO.getSsoId());
	}
}
