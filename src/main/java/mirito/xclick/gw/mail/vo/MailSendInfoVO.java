/*
 * Holds a mail's send options as Y/N strings, all starting at N. MailMgr fills them from the form,
 * and MailSendWorker sends one message per recipient when individualSendYn is Y.
 */
package mirito.xclick.gw.mail.vo;

/**
 * 메일 발송정보 (예약, 보낸편지함 저장, 개별발송 여부)
 */
public class MailSendInfoVO {

	String bookYn = "N";
	String outBoxSaveYn = "N";
	String individualSendYn = "N";

	public String getBookYn() {
		return bookYn;
	}
	public void setBookYn(String bookYn) {
		this.bookYn = bookYn;
	}
	public String getOutBoxSaveYn() {
		return outBoxSaveYn;
	}
	public void setOutBoxSaveYn(String outBoxSaveYn) {
		this.outBoxSaveYn = outBoxSaveYn;
	}
	public String getIndividualSendYn() {
		return individualSendYn;
	}
	public void setIndividualSendYn(String individualSendYn) {
		this.individualSendYn = individualSendYn;
	}
}
