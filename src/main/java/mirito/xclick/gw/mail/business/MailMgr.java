/*
 * Fills an outgoing MailVO from request input. The single shared instance holds no state.
 */
package mirito.xclick.gw.mail.business;

import java.sql.Timestamp;
import java.util.Base64;

import mirito.framework.io.FormData;
import mirito.xclick.gw.mail.vo.MailSendInfoVO;
import mirito.xclick.gw.mail.vo.MailVO;

public class MailMgr {

	private static final MailMgr instance = new MailMgr();

	public static MailMgr getInstance() {
		return instance;
	}

	/**
	 * 입력값으로 보낼 메일을 채운다. (본문 editorContent는 encoding의 Base64)
	 * 발신자 이름과 주소는 formdata의 sender, smtp를 쓰며, 나머지 인자는 쓰지 않음
	 */
	public void makeSendMailVO(FormData formdata, MailVO mailVO, String arg1, String arg2, String senderLoginId, String senderName) throws Exception {
		mailVO.setTitle(formdata.getString("title"));
		// The body arrives Base64-encoded and is decoded with the charset named by encoding. A
		// missing editorContent or encoding throws, and an unknown charset name throws
		// UnsupportedEncodingException.
		mailVO.setContent(new String(Base64.getDecoder().decode(formdata.getString("editorContent")), formdata.getString("encoding")));
		mailVO.setSender(formdata.getString("sender"));
		mailVO.setSenderEmail(formdata.getString("smtp"));
		mailVO.setRcvDate(new Timestamp(System.currentTimeMillis()));

		MailSendInfoVO sendInfo = mailVO.getSendInfo();
		sendInfo.setOutBoxSaveYn(formdata.getString("outBoxSaveYn"));
		sendInfo.setIndividualSendYn(formdata.getString("individualSendYn"));
		String bookYn = formdata.getString("bookYn");
		// Only bookYn gets a default of N. An absent outBoxSaveYn or individualSendYn becomes null
		// and replaces its N default.
		sendInfo.setBookYn(bookYn == null ? "N" : bookYn);
	}
}
