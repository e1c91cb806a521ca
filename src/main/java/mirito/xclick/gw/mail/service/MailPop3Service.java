/*
 * Finds the mail account that matches both an email address and a user ID, and maps its SMTP host
 * and port into a MailPop3VO, or returns null.
 */
package mirito.xclick.gw.mail.service;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.mail.vo.MailPop3VO;

public class MailPop3Service {

	/**
	 * 사용자의 메일계정 조회 (없으면 null)
	 */
	public static MailPop3VO getMailPop3UserInfo(String email, String userId) throws SQLException {
		return (MailPop3VO) SQLData.query("SELECT * FROM mail_pop3 WHERE email = ? AND user_id = ?", rs -> {
			MailPop3VO vo = new MailPop3VO();
			vo.setUserId(rs.getString("user_id"));
			vo.setEmail(rs.getString("email"));
			vo.setSmtpHost(rs.getString("smtp_host"));
			// A NULL port reads as 0.
			vo.setSmtpPort(rs.getInt("smtp_port"));
			return vo;
		}, email, userId).getVO();
	}
}
