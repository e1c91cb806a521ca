package mirito.xclick.gw.mail.business;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.mail.vo.MailBoxLinkVO;

public class MailBoxLinkMgr {

	private static final MailBoxLinkMgr instance = new MailBoxLinkMgr();

	public static MailBoxLinkMgr getInstance() {
		return instance;
	}

	/**
	 * 메일을 사용자 메일함에 크기와 함께 연결한다.
	 * @param chkCap 용량확인 여부 (호출측에서 이미 확인하므로 사용하지 않음)
	 */
	public void procAddDetMailBoxLink(MailBoxLinkVO linkVO, long mailSize, boolean chkCap, String readYn) throws SQLException {
		SQLData.update("INSERT INTO mail_box_link (mail_id, user_id, mail_box_id, in_out_type, mail_size, read_yn, rcv_date) VALUES (?, ?, ?, ?, ?, ?, ?)",
				linkVO.getMailId(), linkVO.getUserId(), linkVO.getMailBoxId(), linkVO.getInOutType(), mailSize, readYn, linkVO.getRcvDate());
	}
}
