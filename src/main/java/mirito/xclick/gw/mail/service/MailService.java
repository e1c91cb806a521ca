/*
 * Writes a mail to the database: the mail row, one mail_rcv row per TO, CC and BCC recipient, and
 * one mail_file row per attachment. Large attachments go through the same file insert, and then
 * the body marker is replaced by an HTML list of their names and sizes. Each insert goes through
 * SQLData, so the writes commit together only when a transaction is set on the thread.
 */
package mirito.xclick.gw.mail.service;

import java.sql.SQLException;
import java.util.List;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.mail.vo.MailFileMetaVO;
import mirito.xclick.gw.mail.vo.MailRcvInfoVO;
import mirito.xclick.gw.mail.vo.MailVO;

public class MailService {

	/**
	 * 메일, 수신자(TO/CC/BCC), 첨부파일 저장
	 */
	public static void addMail(MailVO mailVO) throws SQLException {
		SQLData.update("INSERT INTO mail (mail_id, send_user_id, title, content, sender, sender_email, mail_size, large_yn, system_mail_yn, etc_param5, rcv_date) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				mailVO.getMailId(), mailVO.getSendUserId(), mailVO.getTitle(), mailVO.getContent(), mailVO.getSender(), mailVO.getSenderEmail(),
				mailVO.getMailSize(), mailVO.getLargeYn(), mailVO.getSystemMailYn(), mailVO.getEtcParam5(), mailVO.getRcvDate());
		// List.of rejects null elements, so all three recipient lists must be set, even when
		// empty.
		for (List<MailRcvInfoVO> list : List.of(mailVO.getToRcvList(), mailVO.getCcRcvList(), mailVO.getBccRcvList())) {
			for (MailRcvInfoVO rcvVO : list) {
				SQLData.update("INSERT INTO mail_rcv (mail_id, rcv_type, rcv_id_type, rcv_id, rcv_name) VALUES (?, ?, ?, ?, ?)",
						rcvVO.getMailId(), rcvVO.getRcvType(), rcvVO.getRcvIdType(), rcvVO.getRcvId(), rcvVO.getRcvName());
			}
		}
		// fileAttachList must also be non-null here.
		addFileMeta(mailVO.getFileAttachList());
	}

	/**
	 * 대용량 첨부파일 저장 후, 본문의 대용량메일 표시를 파일목록(이름, 크기)으로 바꾼다.
	 */
	public static void procLargeAttachFile(MailVO mailVO, List<MailFileMetaVO> largeFileList, String locale) throws SQLException {
		addFileMeta(largeFileList);
		StringBuilder html = new StringBuilder("<ul>");
		for (MailFileMetaVO fileVO : largeFileList) {
			// For example, a 2048-byte file report.pdf becomes <li>report.pdf (2048 bytes)</li>.
			html.append("<li>").append(fileVO.getFileName()).append(" (").append(fileVO.getFileSize()).append(" bytes)</li>");
		}
		// Every copy of the form-feed-wrapped marker is replaced; a body without the marker is
		// left unchanged.
		mailVO.setContent(mailVO.getContent().replace("\fLARGEMAIL\f", html.append("</ul>")));
	}

	private static void addFileMeta(List<MailFileMetaVO> fileList) throws SQLException {
		for (MailFileMetaVO fileVO : fileList) {
			SQLData.update("INSERT INTO mail_file (ref_id, volume_grp_id, volume_type, file_name, volume_path, file_path, file_size, down_yn, sort_no) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
					fileVO.getRefId(), fileVO.getVolumeGrpId(), fileVO.getVolumeType(), fileVO.getFileName(), fileVO.getVolumePath(),
					fileVO.getFilePath(), fileVO.getFileSize(), fileVO.getDownYn(), fileVO.getSortNo());
		}
	}
}
