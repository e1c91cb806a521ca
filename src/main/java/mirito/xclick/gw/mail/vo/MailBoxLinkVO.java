/*
 * Describes one placement of a mail in a user's mail box: the mail ID set at construction, plus
 * the box, user, in/out type and receive date. MailBoxLinkMgr copies these fields into a
 * mail_box_link row.
 */
package mirito.xclick.gw.mail.vo;

import java.sql.Timestamp;

/**
 * 메일함 연결 (OUTBOX, BOOKBOX ...)
 */
public class MailBoxLinkVO {

	String mailId = "";
	String mailBoxId = "";
	String userId = "";
	String inOutType = "";
	/**
	 * Unlike the string fields, rcvDate starts as null.
	 */
	Timestamp rcvDate;

	public MailBoxLinkVO(String mailId) {
		this.mailId = mailId;
	}

	public String getMailId() {
		return mailId;
	}
	public void setMailId(String mailId) {
		this.mailId = mailId;
	}
	public String getMailBoxId() {
		return mailBoxId;
	}
	public void setMailBoxId(String mailBoxId) {
		this.mailBoxId = mailBoxId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getInOutType() {
		return inOutType;
	}
	public void setInOutType(String inOutType) {
		this.inOutType = inOutType;
	}
	public Timestamp getRcvDate() {
		return rcvDate;
	}
	public void setRcvDate(Timestamp rcvDate) {
		this.rcvDate = rcvDate;
	}
}
