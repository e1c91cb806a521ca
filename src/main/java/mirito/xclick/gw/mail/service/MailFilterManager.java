package mirito.xclick.gw.mail.service;

import java.sql.SQLException;

import mirito.framework.db.SQLData;

/**
 * 메일함 용량 확인
 */
public class MailFilterManager {

	private long mailUseSize;
	private long mailBoxCapSize;

	/**
	 * 사용자 메일함에 연결된 메일 크기의 합(사용량)과 메일함 용량(MB)을 읽는다.
	 */
	public void setMailUseSize(String userId) throws SQLException {
		SQLData.query("SELECT mail_box_cap, (SELECT COALESCE(SUM(mail_size), 0) FROM mail_box_link WHERE user_id = ?) FROM users WHERE user_id = ?", rs -> {
			mailBoxCapSize = rs.getLong(1) * 1024 * 1024;
			mailUseSize = rs.getLong(2);
			return null;
		}, userId, userId);
	}

	/**
	 * 이 메일을 더하면 용량을 넘는지 여부
	 */
	public boolean chkOverCapMail(long mailSize) {
		return mailUseSize + mailSize > mailBoxCapSize;
	}
}
