/*
 * Holds a user's mail account as found by MailPop3Service. When it is set on a mail,
 * MailSendWorker uses its host and port as the SMTP server.
 */
package mirito.xclick.gw.mail.vo;

/**
 * 사용자 메일계정 (SMTP 서버)
 */
public class MailPop3VO {

	String userId = "";
	String email = "";
	String smtpHost = "";
	/**
	 * 0 when the column was NULL.
	 */
	int smtpPort;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSmtpHost() {
		return smtpHost;
	}
	public void setSmtpHost(String smtpHost) {
		this.smtpHost = smtpHost;
	}
	public int getSmtpPort() {
		return smtpPort;
	}
	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}
}
