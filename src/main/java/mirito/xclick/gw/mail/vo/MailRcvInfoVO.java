/*
 * Holds one stored recipient of a mail, which MailService writes as a mail_rcv row. The mail ID is
 * fixed at construction, and the other fields default to empty strings.
 */
package mirito.xclick.gw.mail.vo;

/**
 * 메일 수신자 (TO/CC/BCC, USER/EMAIL)
 */
public class MailRcvInfoVO {

	String mailId = "";
	/**
	 * MailService writes the TO, CC and BCC lists the same way, so this value is what tells them
	 * apart in the row.
	 */
	String rcvType = "";
	String rcvIdType = "";
	String rcvId = "";
	String rcvName = "";

	public MailRcvInfoVO(String mailId) {
		this.mailId = mailId;
	}

	public String getMailId() {
		return mailId;
	}
	public void setMailId(String mailId) {
		this.mailId = mailId;
	}
	public String getRcvType() {
		return rcvType;
	}
	public void setRcvType(String rcvType) {
		this.rcvType = rcvType;
	}
	public String getRcvIdType() {
		return rcvIdType;
	}
	public void setRcvIdType(String rcvIdType) {
		this.rcvIdType = rcvIdType;
	}
	public String getRcvId() {
		return rcvId;
	}
	public void setRcvId(String rcvId) {
		this.rcvId = rcvId;
	}
	public String getRcvName() {
		return rcvName;
	}
	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}
}
