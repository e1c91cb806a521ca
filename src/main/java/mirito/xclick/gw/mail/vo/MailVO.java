/*
 * Carries one mail through composing, saving and sending. MailMgr fills its text and send options,
 * MailService saves it with its recipient and file lists, and MailSendWorker reads it to send over
 * SMTP. Each instance gets a fresh prefixed unique ID at construction. The recipient and file
 * lists start as null and must be set before the mail is saved or sent.
 */
package mirito.xclick.gw.mail.vo;

import java.sql.Timestamp;
import java.util.List;
import mirito.xclick.gw.acl.vo.ComConfigVO;
import mirito.xclick.utils.UUID;

/**
 * 메일
 */
public class MailVO implements Cloneable {

	String mailId = "";
	String sendUserId = "";
	String title = "";
	String content = "";
	String sender = "";
	String senderEmail = "";
	Timestamp rcvDate;
	String largeYn = "N";
	String fileAttachYn = "N";
	/**
	 * Saved as mail_size; nothing in this class computes it.
	 */
	long mailSize;
	/**
	 * systemMail and systemMailYn are separate fields, and only systemMailYn is saved by
	 * MailService.
	 */
	boolean systemMail;
	String systemMailYn = "";
	String etcParam5 = "";
	/**
	 * Created with the mail, so getSendInfo returns non-null unless it is replaced.
	 */
	MailSendInfoVO sendInfo = new MailSendInfoVO();
	/**
	 * When set, MailSendWorker sends through this account's SMTP server instead of the configured
	 * one.
	 */
	MailPop3VO smtpInfo;
	/**
	 * Company settings, such as the attachment size threshold in ComConfigVO.
	 */
	ComConfigVO comConfigVO;
	/**
	 * TO, CC and BCC recipients are kept in separate lists for saving, and MailService reads all
	 * three.
	 */
	List<MailRcvInfoVO> toRcvList;
	List<MailRcvInfoVO> ccRcvList;
	List<MailRcvInfoVO> bccRcvList;
	/**
	 * rcvList feeds individual sending, one message per entry; rcvEmailList feeds the combined
	 * message.
	 */
	List<MailRcvListVO> rcvList;
	List<MailRcvListVO> rcvEmailList;
	List<MailFileMetaVO> fileAttachList;

	/**
	 * 새 메일 ID로 발신자의 메일을 만든다.
	 */
	public MailVO(String sendUserId) {
		// The MAIL prefix is followed by the 32 hex digits of a random UUID with its dashes
		// removed.
		this.mailId = UUID.generateId("MAIL");
		this.sendUserId = sendUserId;
	}

	@Override
	public MailVO clone() {
		try {
			// The copy is shallow: the lists, sendInfo, smtpInfo and comConfigVO are shared with
			// the original, so changing a shared list or sendInfo affects both copies. mailId is
			// copied as is unless it is reset.
			return (MailVO) super.clone();
		} catch (CloneNotSupportedException e) {
			// super.clone succeeds because the class implements Cloneable; the catch only
			// satisfies the checked exception.
			throw new IllegalStateException(e);
		}
	}

	public String getMailId() {
		return mailId;
	}
	public void setMailId(String mailId) {
		this.mailId = mailId;
	}
	public String getSendUserId() {
		return sendUserId;
	}
	public void setSendUserId(String sendUserId) {
		this.sendUserId = sendUserId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSenderEmail() {
		return senderEmail;
	}
	public void setSenderEmail(String senderEmail) {
		this.senderEmail = senderEmail;
	}
	public Timestamp getRcvDate() {
		return rcvDate;
	}
	public void setRcvDate(Timestamp rcvDate) {
		this.rcvDate = rcvDate;
	}
	public String getLargeYn() {
		return largeYn;
	}
	public void setLargeYn(String largeYn) {
		this.largeYn = largeYn;
	}
	public String getFileAttachYn() {
		return fileAttachYn;
	}
	public void setFileAttachYn(String fileAttachYn) {
		this.fileAttachYn = fileAttachYn;
	}
	public long getMailSize() {
		return mailSize;
	}
	public void setMailSize(long mailSize) {
		this.mailSize = mailSize;
	}
	public boolean isSystemMail() {
		return systemMail;
	}
	public void setSystemMail(boolean systemMail) {
		this.systemMail = systemMail;
	}
	public String getSystemMailYn() {
		return systemMailYn;
	}
	public void setSystemMailYn(String systemMailYn) {
		this.systemMailYn = systemMailYn;
	}
	public String getEtcParam5() {
		return etcParam5;
	}
	public void setEtcParam5(String etcParam5) {
		this.etcParam5 = etcParam5;
	}
	public MailSendInfoVO getSendInfo() {
		return sendInfo;
	}
	public void setSendInfo(MailSendInfoVO sendInfo) {
		this.sendInfo = sendInfo;
	}
	public MailPop3VO getSmtpInfo() {
		return smtpInfo;
	}
	public void setSmtpInfo(MailPop3VO smtpInfo) {
		this.smtpInfo = smtpInfo;
	}
	public ComConfigVO getComConfigVO() {
		return comConfigVO;
	}
	public void setComConfigVO(ComConfigVO comConfigVO) {
		this.comConfigVO = comConfigVO;
	}
	public List<MailRcvInfoVO> getToRcvList() {
		return toRcvList;
	}
	public void setToRcvList(List<MailRcvInfoVO> toRcvList) {
		this.toRcvList = toRcvList;
	}
	public List<MailRcvInfoVO> getCcRcvList() {
		return ccRcvList;
	}
	public void setCcRcvList(List<MailRcvInfoVO> ccRcvList) {
		this.ccRcvList = ccRcvList;
	}
	public List<MailRcvInfoVO> getBccRcvList() {
		return bccRcvList;
	}
	public void setBccRcvList(List<MailRcvInfoVO> bccRcvList) {
		this.bccRcvList = bccRcvList;
	}
	public List<MailRcvListVO> getRcvList() {
		return rcvList;
	}
	public void setRcvList(List<MailRcvListVO> rcvList) {
		this.rcvList = rcvList;
	}
	public List<MailRcvListVO> getRcvEmailList() {
		return rcvEmailList;
	}
	public void setRcvEmailList(List<MailRcvListVO> rcvEmailList) {
		this.rcvEmailList = rcvEmailList;
	}
	public List<MailFileMetaVO> getFileAttachList() {
		return fileAttachList;
	}
	public void setFileAttachList(List<MailFileMetaVO> fileAttachList) {
		this.fileAttachList = fileAttachList;
	}
}
