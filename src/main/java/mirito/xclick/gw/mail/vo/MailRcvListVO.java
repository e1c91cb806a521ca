/*
 * Holds one delivery address of a mail for MailSendWorker, which reads its email, name and type.
 * Equality and hashing use only rcvEmail, so two entries with the same address count as one in
 * collections.
 */
package mirito.xclick.gw.mail.vo;

/**
 * 메일 수신자 주소 (같은 주소는 같은 수신자)
 */
public class MailRcvListVO {

	String mailId = "";
	String rcvType = "";
	String rcvIdType = "";
	String rcvUserId = "";
	String rcvName = "";
	String rcvEmail = "";
	String rcvInfo = "";

	public MailRcvListVO(String mailId) {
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
	public String getRcvUserId() {
		return rcvUserId;
	}
	public void setRcvUserId(String rcvUserId) {
		this.rcvUserId = rcvUserId;
	}
	public String getRcvName() {
		return rcvName;
	}
	public void setRcvName(String rcvName) {
		this.rcvName = rcvName;
	}
	public String getRcvEmail() {
		return rcvEmail;
	}
	public void setRcvEmail(String rcvEmail) {
		this.rcvEmail = rcvEmail;
	}
	public String getRcvInfo() {
		return rcvInfo;
	}
	/**
	 * Builds the display form from the arguments, not the fields: a null or empty name gives just
	 * the email, and name N with email E gives N <E>.
	 */
	public void setRcvInfo(String rcvName, String rcvEmail) {
		this.rcvInfo = (rcvName == null || rcvName.isEmpty() ? rcvEmail : rcvName + " <" + rcvEmail + ">");
	}

	@Override
	public boolean equals(Object obj) {
		// This comparison is case-sensitive, unlike the InternetAddress check in MailSendWorker.
		return (obj instanceof MailRcvListVO) && java.util.Objects.equals(rcvEmail, ((MailRcvListVO) obj).rcvEmail);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(rcvEmail);
	}
}
