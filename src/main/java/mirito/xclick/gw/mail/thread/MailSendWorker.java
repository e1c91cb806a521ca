/*
 * Runs on its own thread and sends one MailVO over SMTP with JavaMail. run builds the session,
 * then sends either one message per recipient or one message to all of them. send assembles the
 * headers, an HTML body and the file attachments, then hands an explicit envelope list to
 * Transport. Failures are only logged, so the thread ends quietly and the caller gets no error.
 */
package mirito.xclick.gw.mail.thread;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

import mirito.framework.config.ConstantsManager;
import mirito.xclick.bpm.ui.list.util.StringUtils;
import mirito.xclick.gw.mail.vo.MailFileMetaVO;
import mirito.xclick.gw.mail.vo.MailRcvListVO;
import mirito.xclick.gw.mail.vo.MailVO;

/**
 * 메일 SMTP 발송. 외부 수신자가 있으면(smtpInfo) 사용자 메일계정의 SMTP 서버로, 아니면 설정의 SMTP 서버로 보낸다.
 */
public class MailSendWorker extends Thread {
	private static final Logger log = Logger.getLogger(MailSendWorker.class);

	private MailVO mailVO;
	private String sendUserId;
	private String locale;

	public MailSendWorker(MailVO mailVO, String sendUserId, String locale) {
		this.mailVO = mailVO;
		this.sendUserId = sendUserId;
		this.locale = locale;
	}

	@Override
	public void run() {
		try {
			Properties props = new Properties();
			if (mailVO.getSmtpInfo() != null) {
				props.put("mail.smtp.host", mailVO.getSmtpInfo().getSmtpHost());
				// JavaMail properties are strings, so the port is converted.
				props.put("mail.smtp.port", String.valueOf(mailVO.getSmtpInfo().getSmtpPort()));
			} else {
				props.put("mail.smtp.host", ConstantsManager.getValue("smtp.host"));
				// If smtp.host or smtp.port is missing, Properties.put gets null and throws
				// NullPointerException, which is logged below.
				props.put("mail.smtp.port", ConstantsManager.getValue("smtp.port"));
			}
			Session session = Session.getInstance(props);

			// Only exactly Y selects individual sending; null or any other value sends one
			// combined message.
			if ("Y".equals(mailVO.getSendInfo().getIndividualSendYn())) {
				// 개별발송: 수신자마다 한 통
				for (MailRcvListVO rcvVO : mailVO.getRcvList()) {
					// Each recipient gets its own message with itself as the only TO header, so
					// recipients do not see one another.
					send(session, Collections.singletonList(rcvVO), true);
				}
			} else {
				// The combined message uses rcvEmailList, not rcvList.
				send(session, mailVO.getRcvEmailList(), false);
			}
		} catch (Exception e) {
			// The mail ID and sender are logged so a failed send can be traced.
			log.error("[MAILID : " + mailVO.getMailId() + ", SENDUSERID : " + sendUserId + "] SMTP SEND ERROR : " + e.getMessage(), e);
		}
	}

	/**
	 * rcvList의 TO, CC는 헤더에, BCC까지 모든 수신자는 봉투(envelope)에 넣어 보낸다.
	 * @param individual 개별발송 (수신자를 TO 헤더에 둔다)
	 */
	private void send(Session session, List<MailRcvListVO> rcvList, boolean individual) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(mailVO.getSenderEmail(), mailVO.getSender(), "UTF-8"));
		message.setSubject(mailVO.getTitle(), "UTF-8");

		List<Address> envelope = new ArrayList<Address>();
		for (MailRcvListVO rcvVO : rcvList) {
			// A blank or whitespace name becomes null, so the address carries no display name.
			InternetAddress address = new InternetAddress(rcvVO.getRcvEmail(), StringUtils.trimToNull(rcvVO.getRcvName()), "UTF-8");
			// InternetAddress equality compares the address without regard to case and ignores the
			// name, so repeated addresses enter the envelope once.
			if (!envelope.contains(address)) {
				envelope.add(address);
			}
			// Any type other than TO or CC, such as BCC, stays out of the headers but remains in
			// the envelope, so that recipient gets the mail unseen.
			String rcvType = (individual ? "TO" : rcvVO.getRcvType());
			if ("TO".equals(rcvType)) {
				message.addRecipient(Message.RecipientType.TO, address);
			} else if ("CC".equals(rcvType)) {
				message.addRecipient(Message.RecipientType.CC, address);
			}
		}

		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart body = new MimeBodyPart();
		body.setText(mailVO.getContent(), "UTF-8", "html");
		multipart.addBodyPart(body);
		for (MailFileMetaVO fileVO : mailVO.getFileAttachList()) {
			MimeBodyPart part = new MimeBodyPart();
			// The two parts are joined as they are, with no separator added.
			part.attachFile(new File(fileVO.getVolumePath() + fileVO.getFilePath()));
			multipart.addBodyPart(part);
		}
		message.setContent(multipart);
		// With an explicit address list, Transport delivers to these addresses instead of the
		// header recipients, which is how BCC recipients receive the mail.
		Transport.send(message, envelope.toArray(new Address[0]));
	}
}
