/*
 * Exposes mail sending, temp-file upload and SSO lookup as remote calls served over Hessian.
 * sendMail and sendMailNoSave run the same pipeline. Each opens a transaction bound to
 * XClickContext, checks the sender, and turns the to/cc/bcc strings into recipient records. It
 * then sizes the attachments to pick normal or large-mail mode, stores the mail, may link it to a
 * mailbox, and starts a MailSendWorker thread on a clone. Results and failures are reported in a
 * result VO, then logged. uploadTempFile writes a stream under the temp directory and returns its
 * path, which callers pass back as a file VO's uploadTempPath. isInTempDir checks those paths
 * before they are attached.
 */
package mirito.xclick.cef.api;

import mirito.framework.DAOFactory;
import mirito.framework.Thread.XClickContext;
import mirito.framework.config.ConstantsManager;
import mirito.framework.config.MessageServiceManager;
import mirito.framework.db.SQLData;
import mirito.framework.db.TransactionFactory;
import mirito.framework.db.XClickTransaction;
import mirito.framework.io.FormData;
import mirito.xclick.bpm.ui.list.util.StringUtils;
import mirito.xclick.gate.dao.LoginDAO;
import mirito.xclick.gate.vo.LoginVO;
import mirito.xclick.gw.acl.broker.ACLBrokerFactory;
import mirito.xclick.gw.acl.service.CompanyService;
import mirito.xclick.gw.acl.service.UserService;
import mirito.xclick.gw.acl.vo.ComConfigVO;
import mirito.xclick.gw.acl.vo.DeptVO;
import mirito.xclick.gw.acl.vo.UserVO;
import mirito.xclick.gw.mail.business.MailBoxLinkMgr;
import mirito.xclick.gw.mail.business.MailMgr;
import mirito.xclick.gw.mail.service.MailFilterManager;
import mirito.xclick.gw.mail.service.MailPop3Service;
import mirito.xclick.gw.mail.service.MailService;
import mirito.xclick.gw.mail.thread.MailSendWorker;
import mirito.xclick.gw.mail.vo.MailBoxLinkVO;
import mirito.xclick.gw.mail.vo.MailFileMetaVO;
import mirito.xclick.gw.mail.vo.MailPop3VO;
import mirito.xclick.gw.mail.vo.MailRcvInfoVO;
import mirito.xclick.gw.mail.vo.MailRcvListVO;
import mirito.xclick.gw.mail.vo.MailVO;
import mirito.xclick.utils.Base64Utils;
import mirito.xclick.utils.FileUtils;
import mirito.xclick.utils.UUID;
import mirito.xclick.utils.json.JSONException;
import mirito.xclick.utils.json.JSONObject;

import com.caucho.hessian.server.HessianServlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * HessianServlet dispatches incoming Hessian requests to the XClickApi methods implemented here,
 * so each public method below is one remote entry point.
 */
public class XClickApiService extends HessianServlet implements XClickApi {
	private static final long serialVersionUID = -922237102726635678L;
	/**
	 * Shared by every method; the send methods write their whole request and result summary to
	 * this named logger in their finally blocks.
	 */
	private static final Logger log = Logger.getLogger("CefLIMSInterface");
	
	/**
	 * 메일생성 (메일 저장후 메일 전송 처리)
	 * @param id 사번
	 * @param to 받는사람 ID
	 * @param cc 참조받는사람 ID
	 * @param bcc 숨은참조 ID
	 * @param title 메일 제목
	 * @param content 메일 내용
	 * @param isIndividual 개별 발송 여부 (개별발송시 to에 등록된 수신자별로 메일을 따로 발송한다. (즉, 공통메일 하나에 수신자 여러명이 아니라 수신자 1명에게 보내는 메일을 여러번 복사해서 1:N) 
	 * @throws RemoteException
	 */
	@Override
	public XClickApiMailResultVO sendMail(String id, List<String> to, List<String> cc, List<String> bcc, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException {
		// The caller gets failures as status FAIL plus a message rather than as a thrown
		// exception: the catch block below also catches the RemoteExceptions raised by the
		// validation steps.
		XClickApiMailResultVO resultVO = new XClickApiMailResultVO();
		// Held so the finally block can log the stack trace after the result lines.
		Exception err = null;
		XClickTransaction xt = null;
		try {
			
			// The transaction is begun and set on XClickContext before any service call. Commit
			// happens only after every step succeeds, rollback happens in the catch, and
			// XClickContext.remove() clears the binding in finally.
			xt = TransactionFactory.getTransaction();
			xt.begin();
			XClickContext.setTransaction(xt);
			
			String locale = ConstantsManager.getDefaultLocale();
			
			FormData formdata = new FormData();
			formdata.setObject("title", title);
			// Content is Base64-encoded from its UTF-8 bytes for the editor field. A null content
			// throws here, before the empty-content check further down, and so ends in the FAIL
			// branch with a null message.
			formdata.setObject("editorContent", Base64Utils.encode(content.getBytes("utf-8")));
			formdata.setObject("encoding", "utf-8");
			// These form keys are passed to makeSendMailVO below; the later DB Save block tests
			// the send info's outBoxSaveYn and bookYn flags.
			formdata.setObject("outBoxSaveYn", "Y"); // Y ? N
			formdata.setObject("individualSendYn", (isIndividual ? "Y" : "N")); // Y ? N
			
			UserVO usrVO = null;
			// The id is resolved as a sabun; an empty id leaves usrVO null and fails at the user
			// check.
			if(!StringUtils.isEmpty(id)) {
				usrVO = UserService.getUserInfoBySabun(id, locale);
			}
			MailPop3VO smtpVO = null;
			// The mail account lookup uses both the user's email and user id and runs only once a
			// user was found.
			if(usrVO != null) {
				smtpVO = MailPop3Service.getMailPop3UserInfo(usrVO.getUserEmail(), usrVO.getUserId());
			}
			
			// Checks run in this order: user, mail account, title, content, to. The first one that
			// fails supplies the message returned to the caller.
			if(usrVO == null) {
				throw new RemoteException("사용자가 존재하지 않습니다. [ID : " + id + "]");
			}
			
			if(smtpVO == null) {
				throw new RemoteException("사용자의 메일계정 존재하지 않습니다. [ID : " + id + "]");
			}
			
			if(StringUtils.isEmpty(title)) {
				throw new RemoteException("메일 제목을 등록해 주세요.");
			}
			
			if(StringUtils.isEmpty(content)) {
				throw new RemoteException("메일 내용을 등록해 주세요.");
			}
			
			// Only a null list is rejected here. An empty list, or one whose entries are all blank
			// or unknown login ids, passes and yields a mail with no TO recipients.
			if(to == null) {
				throw new RemoteException("TO(받는사람)을 등록해주세요.");
			}
			
			// usrVO is already known to be non-null at this point, so this block always runs.
			// mailVO.getMailId() from here on is stamped onto every recipient and attachment
			// record.
			MailVO mailVO = null;
			String senderName = "";
			String senderLoginId = "";
			if(usrVO != null) {
				mailVO = new MailVO(usrVO.getUserId());
				formdata.setObject("sender", usrVO.getUserName());
				formdata.setObject("smtp", usrVO.getUserEmail());
				senderName = usrVO.getUserName();
				senderLoginId = usrVO.getLoginId();
				// With no email on the user record, the login id is used for the smtp field
				// instead.
				if(StringUtils.isEmpty(usrVO.getUserEmail())) {
					formdata.setObject("smtp", usrVO.getLoginId());
				}
			}
	
			
			// toInfoList holds the TO records only. rcvEmailList gets every entry from TO, CC and
			// BCC, duplicates included, while rcvList skips any entry already contained according
			// to MailRcvListVO.equals.
			List<MailRcvInfoVO> toInfoList = new ArrayList<MailRcvInfoVO>();
			List<MailRcvListVO> rcvList = new ArrayList<MailRcvListVO>();
			List<MailRcvListVO> rcvEmailList = new ArrayList<MailRcvListVO>();
			
			// These four values are shared by the three loops and overwritten for each entry. Both
			// branches assign all four before they are used, so no value leaks from a previous
			// recipient.
			String rcvUserEmail = ""; // 이메일
			String rcvUserId = ""; // USER_ID/외부메일-EMAIL
			String rcvUserName = ""; // 수신인
			String rcvIdType = ""; // USER/EMAIL
			
			// Becomes true if any TO, CC or BCC entry contains '@'; it decides below whether the
			// sender's account info is attached to the mail.
			boolean isEmail = false; // 외부메일 종류 여부 (USERID정보 없슴)
			
			if(to != null && to.size() > 0) {
				for(int i=0; i<to.size(); i++) {
					// Null and empty entries are skipped without error.
					if(to.get(i) != null && !"".equals(to.get(i))) {
						
						// An entry without '@' is treated as a login id and looked up through the
						// ACL broker. An unknown login id is silently dropped by the continue, not
						// reported.
						if(to.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(to.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = to.get(i);
							// Splits the "Name <address>" form at the first '<' and first '>'. For
							// example "Lee <a@b>" gives the name "Lee " (the trailing space is
							// kept, nothing is trimmed) and the address "a@b". A '>' that comes
							// before '<' makes substring throw, which fails the whole call.
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							// External recipients have no user id, so the bare address serves as
							// their id.
							rcvUserId = rcvUserEmail;
						}
						
						// Each recipient yields two records: a MailRcvInfoVO for the per-type list
						// and a MailRcvListVO that also carries the email address.
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("TO");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("TO");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						// The combined recipient info is built from the name and email set just
						// above, so those setters must run first.
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						toInfoList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						// The contains check avoids adding the same recipient to rcvList twice,
						// for example one address listed in both TO and CC. rcvEmailList above
						// still gets both entries.
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // to.size()
			mailVO.setToRcvList(toInfoList);
			
			// The CC loop repeats the TO steps with the type "CC" and its own per-type list. It
			// shares rcvList, rcvEmailList, isEmail and the four recipient variables.
			List<MailRcvInfoVO> ccRcvList = new ArrayList<MailRcvInfoVO>();
			if(cc != null && cc.size() > 0) {
				for(int i=0; i<cc.size(); i++) {
					
					if(cc.get(i) != null && !"".equals(cc.get(i))) {
						
						if(cc.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(cc.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = cc.get(i);
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							rcvUserId = rcvUserEmail;
						}
						
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("CC");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("CC");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						ccRcvList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // cc.size()
			mailVO.setCcRcvList(ccRcvList);
			
			
			// The BCC loop repeats the same steps with the type "BCC".
			List<MailRcvInfoVO> bccRcvList = new ArrayList<MailRcvInfoVO>();
			if(bcc != null && bcc.size() > 0) {
				for(int i=0; i<bcc.size(); i++) {
					
					if(bcc.get(i) != null && !"".equals(bcc.get(i))) {
						
						if(bcc.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(bcc.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = bcc.get(i);
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							rcvUserId = rcvUserEmail;
						}
						
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("BCC");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("BCC");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						bccRcvList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // bcc.size()
			mailVO.setBccRcvList(bccRcvList);
			
			mailVO.setRcvList(rcvList);
			mailVO.setRcvEmailList(rcvEmailList);
			
			// The sender's mail account info is attached only when at least one external address
			// was given; mails to internal users only do not carry it.
			if(isEmail && usrVO != null) {
				mailVO.setSmtpInfo(smtpVO);
			}
			
			// Fills mailVO from the form data and sender. It must run before the attachment
			// handling, because the mail size below reads getContent() and the DB Save block reads
			// getSendInfo().
			MailMgr.getInstance().makeSendMailVO(formdata, mailVO, "", "", senderLoginId, senderName);
			
			// Sums the attachment sizes in bytes. The compound += narrows each long file length to
			// int.
			int fileTotalSize = 0;
			List<MailFileMetaVO> fileMetaList = new ArrayList<MailFileMetaVO>();
			List<MailFileMetaVO> largeFileMetaList = new ArrayList<MailFileMetaVO>();
			// A null file list is replaced by an empty one; the finally block then logs this
			// reassigned list.
			if(fileList == null) fileList = new ArrayList<XClickApiFileVO>();
			for(int i=0; i<fileList.size(); i++) {
				XClickApiFileVO interfaceFileVO = fileList.get(i);
				
				String filePath = interfaceFileVO.getUploadTempPath();
				
				// Missing files are skipped in this sum; the second loop below rejects them.
				File file = new File(filePath);
				if(file != null && file.exists()) {
					fileTotalSize += file.length();
				}
			}
			
			ComConfigVO comConfigVO = CompanyService.getCompanyConfig(usrVO.getCompanyId());
			// The company cap is compared in megabytes. With a cap of 10 the limit is 10 × 1024 ×
			// 1024 = 10,485,760 bytes, so 12,000,000 bytes of attachments switch the mail to large
			// mode. A total exactly equal to the limit stays normal.
			if(fileTotalSize > (comConfigVO.getUserAttDfltCap() * 1024 * 1024)) {
				mailVO.setLargeYn("Y");
			}
			
			// Every file must exist and resolve to a place under the temp directory. One bad entry
			// throws, so the whole send fails and the transaction rolls back.
			for(int i=0; i<fileList.size(); i++) {
				XClickApiFileVO interfaceFileVO = fileList.get(i);
				
				String filePath = interfaceFileVO.getUploadTempPath();
				String fileName = interfaceFileVO.getFileName();
				
				File file = new File(filePath);
				if(file == null || !file.exists() || !isInTempDir(file)) {
					throw new RemoteException("[FILENAME : " + fileName + ", FILEPATH : " + filePath + "] ATTACH ERROR...");
				}
				
				
				
				MailFileMetaVO fileVO = new MailFileMetaVO();
				// The large flag is settled before this loop, so all attachments of one mail get
				// the same volume group.
				fileVO.setVolumeGrpId(("Y".equals(mailVO.getLargeYn()) ? "LARGEMAIL" : "MAIL"));
				fileVO.setRefId(mailVO.getMailId());
				fileVO.setVolumeType("FILE");
				
				fileVO.setFileName(file.getName());
				// The volume path is the temp directory and the file path is what remains after
				// the temp directory text is removed. For example, with temp dir "/tmp/x" the path
				// "/tmp/x/a/b/f.txt" is stored as "/a/b/f.txt" under volume "/tmp/x/".
				fileVO.setVolumePath(ConstantsManager.getTempDir() + "/");
				fileVO.setFilePath(StringUtils.replace(filePath, ConstantsManager.getTempDir(), ""));
				fileVO.setFileSize(file.length());
				
				fileVO.setDownYn("Y");
				fileVO.setSortNo(i);
				
				// A file goes to the normal list only when the flag is exactly "N". Any other
				// value, including an unset one, puts it in the large list, which is processed
				// further down only when the flag is "Y".
				if("N".equals(mailVO.getLargeYn())) {
					fileMetaList.add(fileVO);
				} else {
					largeFileMetaList.add(fileVO);
				}
			}
			// The attach flag is set to "Y" even when the file list is empty.
			mailVO.setFileAttachYn("Y");
			// The size adds the character length of the content present after makeSendMailVO to
			// the byte total of the files. This runs before the next lines replace the content
			// with the raw text.
			mailVO.setMailSize(mailVO.getContent().length() + fileTotalSize);
			mailVO.setFileAttachList(fileMetaList);
			mailVO.setSystemMail(false);
			// The raw caller content replaces whatever makeSendMailVO stored, after the size was
			// taken.
			mailVO.setContent(content);
			
			/** Large Mail Setting */
			if("Y".equals(mailVO.getLargeYn())) {
				mailVO.setComConfigVO(comConfigVO);
				// Large mails get the company config and a marker text, framed by form-feed
				// characters, appended after four line breaks. This happens before
				// procLargeAttachFile receives the mail.
				mailVO.setContent(mailVO.getContent() + "<br><br><br><br>" + "\fLARGEMAIL\f");
				// procLargeAttachFile is called only when large-mode files exist; in large mode
				// the normal attachment list set above is empty.
				if(largeFileMetaList.size() > 0 && "Y".equals(mailVO.getLargeYn())) {
					MailService.procLargeAttachFile(mailVO, largeFileMetaList, ConstantsManager.getDefaultLocale());
				}
			}
			
			// These settings mark the record as a non-system mail coming through this interface;
			// they are set before addMail stores it.
			mailVO.setSystemMailYn("N");
			mailVO.setEtcParam5("XClickInterface");
			
			// The mail is stored before any mailbox link is made, so the link below refers to an
			// existing mail id.
			MailService.addMail(mailVO);
			
			// DB Save
			if("Y".equals(mailVO.getSendInfo().getBookYn()) || "Y".equals(mailVO.getSendInfo().getOutBoxSaveYn())) {
				// The box id prefers BOOKBOX when bookYn is "Y". The branch below tests
				// outBoxSaveYn first, so with both flags "Y" a BOOKBOX link goes through the
				// capacity check.
				String mailBoxId = ("Y".equals(mailVO.getSendInfo().getBookYn()) ? "BOOKBOX" : "OUTBOX");
				MailBoxLinkVO linkVO = new MailBoxLinkVO(mailVO.getMailId());
				linkVO.setMailBoxId(mailBoxId);
				linkVO.setUserId(mailVO.getSendUserId());
				linkVO.setInOutType("OUT");
				linkVO.setRcvDate(mailVO.getRcvDate());
				if("Y".equals(mailVO.getSendInfo().getOutBoxSaveYn())) {
					// The sender's current mailbox usage is loaded, then the mail size is checked
					// against the cap. When over the cap no link is written and outBoxSaveYn is
					// set to "N" on the send info before the clone below is taken.
					MailFilterManager filterManager = new MailFilterManager();
					filterManager.setMailUseSize(usrVO.getUserId());
					boolean mailOverCap = filterManager.chkOverCapMail(mailVO.getMailSize());
					if(!mailOverCap) {
						MailBoxLinkMgr.getInstance().procAddDetMailBoxLink(linkVO, mailVO.getMailSize(), false, "N");
					} else {
						mailVO.getSendInfo().setOutBoxSaveYn("N");
					}
				} else if("Y".equals(mailVO.getSendInfo().getBookYn())) {
					MailBoxLinkMgr.getInstance().procAddDetMailBoxLink(linkVO, mailVO.getMailSize(), false, "N");
				}
			}
			// DB Save
			
			// STMP SEND
			if(!"Y".equals(mailVO.getSendInfo().getBookYn())) {
				// The worker gets a clone rather than mailVO itself. Being non-daemon, the thread
				// keeps the JVM alive until it ends. It starts before xt.commit(), so it runs
				// while this thread commits; if the commit fails, the catch sets FAIL and rolls
				// back after the worker has already started.
				MailVO cloneMailVO = mailVO.clone();
				MailSendWorker smtpThread = new MailSendWorker(cloneMailVO, mailVO.getSendUserId(), locale);
				smtpThread.setDaemon(false);
				smtpThread.setPriority(Thread.NORM_PRIORITY);
				smtpThread.start();
			}
			// STMP SEND
			
			resultVO.setStatus("SUCCESS");
			xt.commit();
		} catch (Exception e) {
			// The message is the exception text: for validation failures it is the Korean message
			// given to the RemoteException above; for other exceptions it may be null.
			resultVO.setStatus("FAIL");
			resultVO.setMessage(e.getMessage());
			err = e;
			// xt is null only if getting the transaction itself failed.
			if (xt != null) 
				xt.rollback();
		} finally {
			// The summary is logged whether the call succeeded or failed, including the full
			// content and every file entry.
			log.info("==================== SENDMAIL START ====================");
			log.info("ID : " + id);
			log.info("TITLE : " + title);
			log.info("ISINDIVIDUAL : " + isIndividual);
			
			String toStr = "";
			if(to != null) {
				for(String toVal : to) {
					// The separator is added only once the text is non-empty. For ["a","b"] this
					// gives "a, b"; a null entry is appended as the text "null".
					if(!StringUtils.isEmpty(toStr)) {
						toStr += ", ";
					}
					toStr += toVal;
				}
			}
			log.info("TO : " + toStr);
			
			String ccStr = "";
			if(cc != null) {
				for(String ccVal : cc) {
					if(!StringUtils.isEmpty(ccStr)) {
						ccStr += ", ";
					}
					ccStr += ccVal;
				}
			}
			log.info("CC : " + ccStr);
			
			String bccStr = "";
			if(bcc != null) {
				for(String bccVal : bcc) {
					if(!StringUtils.isEmpty(bccStr)) {
						bccStr += ", ";
					}
					bccStr += bccVal;
				}
			}
			log.info("BCC : " + bccStr);
			log.info("CONTENT : " + content);
			
			// fileList here is the local parameter, already replaced by an empty list if it was
			// null and the try block reached that point.
			log.info("FILELIST[" + (fileList == null ? "0" : fileList.size()) + "]");
			if(fileList != null) {
				for(XClickApiFileVO interfaceFileVO : fileList) {
					log.info("====> FILENAME : " + interfaceFileVO.getFileName() + ", FILEPATH" + interfaceFileVO.getFilePath()+ ", INTERFACEEDMSFILEID" + interfaceFileVO.getInterfaceEdmsFileId()+ ", UPLOADTEMPPATH" + interfaceFileVO.getUploadTempPath() + ", ETCPARAM1" + interfaceFileVO.getEtcParam1() + ", ETCPARAM2" + interfaceFileVO.getEtcParam2() + ", ETCPARAM3" + interfaceFileVO.getEtcParam3());
				}
			}
			
			log.info("----------------------------------------------------");
			log.info("RESULT_STATUS : " + resultVO.getStatus());
			log.info("RESULT_MESSAGE : " + resultVO.getMessage());
			
			if(err != null) {
				// The stack trace is logged only on failure, after the result lines.
				log.error(err.getMessage(), err);
			}
			log.info("==================== SENDMAIL  END  ====================");
			// Clears the thread's context binding, including the transaction set at the start,
			// whatever the outcome.
			XClickContext.remove();
		}
		
		// The result VO is returned for success and failure alike.
		return resultVO;
	}
	
	
	
	/**
	 * Runs the same steps as sendMail, with two differences: the sender is looked up by login id
	 * instead of sabun, and no outbox link is ever written.
	 */
	@Override
	public XClickApiMailResultVO sendMailNoSave(String loginId, List<String> to, List<String> cc, List<String> bcc, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException {
		XClickApiMailResultVO resultVO = new XClickApiMailResultVO();
		Exception err = null;
		XClickTransaction xt = null;
		try {
			
			xt = TransactionFactory.getTransaction();
			xt.begin();
			XClickContext.setTransaction(xt);
			
			String locale = ConstantsManager.getDefaultLocale();
			
			FormData formdata = new FormData();
			formdata.setObject("title", title);
			formdata.setObject("editorContent", Base64Utils.encode(content.getBytes("utf-8")));
			formdata.setObject("encoding", "utf-8");
			formdata.setObject("outBoxSaveYn", "Y"); // Y ? N
			formdata.setObject("individualSendYn", (isIndividual ? "Y" : "N")); // Y ? N
			
			UserVO usrVO = null;
			if(!StringUtils.isEmpty(loginId)) {
				// The sender lookup uses the login id; an empty loginId leaves usrVO null and
				// fails at the user check.
				usrVO = UserService.getUserInfoByLoginId(loginId, locale);
			}
			MailPop3VO smtpVO = null;
			if(usrVO != null) {
				smtpVO = MailPop3Service.getMailPop3UserInfo(usrVO.getUserEmail(), usrVO.getUserId());
			}
			
			if(usrVO == null) {
				throw new RemoteException("사용자가 존재하지 않습니다. [loginId : " + loginId + "]");
			}
			
			if(smtpVO == null) {
				throw new RemoteException("사용자의 메일계정 존재하지 않습니다. [loginId : " + loginId + "]");
			}
			
			if(StringUtils.isEmpty(title)) {
				throw new RemoteException("메일 제목을 등록해 주세요.");
			}
			
			if(StringUtils.isEmpty(content)) {
				throw new RemoteException("메일 내용을 등록해 주세요.");
			}
			
			if(to == null) {
				throw new RemoteException("TO(받는사람)을 등록해주세요.");
			}
			
			MailVO mailVO = null;
			String senderName = "";
			String senderLoginId = "";
			if(usrVO != null) {
				mailVO = new MailVO(usrVO.getUserId());
				formdata.setObject("sender", usrVO.getUserName());
				formdata.setObject("smtp", usrVO.getUserEmail());
				senderName = usrVO.getUserName();
				senderLoginId = usrVO.getLoginId();
				if(StringUtils.isEmpty(usrVO.getUserEmail())) {
					formdata.setObject("smtp", usrVO.getLoginId());
				}
			}
	
			
			// The recipient lists are built exactly as in sendMail: '@' marks an external address,
			// unknown login ids are skipped, and rcvList drops entries already contained.
			List<MailRcvInfoVO> toInfoList = new ArrayList<MailRcvInfoVO>();
			List<MailRcvListVO> rcvList = new ArrayList<MailRcvListVO>();
			List<MailRcvListVO> rcvEmailList = new ArrayList<MailRcvListVO>();
			
			String rcvUserEmail = ""; // 이메일
			String rcvUserId = ""; // USER_ID/외부메일-EMAIL
			String rcvUserName = ""; // 수신인
			String rcvIdType = ""; // USER/EMAIL
			
			boolean isEmail = false; // 외부메일 종류 여부 (USERID정보 없슴)
			
			if(to != null && to.size() > 0) {
				for(int i=0; i<to.size(); i++) {
					if(to.get(i) != null && !"".equals(to.get(i))) {
						
						if(to.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(to.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = to.get(i);
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							rcvUserId = rcvUserEmail;
						}
						
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("TO");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("TO");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						toInfoList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // to.size()
			mailVO.setToRcvList(toInfoList);
			
			List<MailRcvInfoVO> ccRcvList = new ArrayList<MailRcvInfoVO>();
			if(cc != null && cc.size() > 0) {
				for(int i=0; i<cc.size(); i++) {
					
					if(cc.get(i) != null && !"".equals(cc.get(i))) {
						
						if(cc.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(cc.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = cc.get(i);
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							rcvUserId = rcvUserEmail;
						}
						
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("CC");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("CC");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						ccRcvList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // cc.size()
			mailVO.setCcRcvList(ccRcvList);
			
			
			List<MailRcvInfoVO> bccRcvList = new ArrayList<MailRcvInfoVO>();
			if(bcc != null && bcc.size() > 0) {
				for(int i=0; i<bcc.size(); i++) {
					
					if(bcc.get(i) != null && !"".equals(bcc.get(i))) {
						
						if(bcc.get(i).indexOf("@") == -1) { // 내부사람
							UserVO rcvUserVO = ACLBrokerFactory.getBroker().getUserInfoByLoginId(bcc.get(i), locale);
							if(rcvUserVO == null) continue;
							
							rcvUserEmail = rcvUserVO.getUserEmail();
							rcvUserId = rcvUserVO.getUserId();
							rcvUserName = rcvUserVO.getUserName();
							rcvIdType = "USER";
						} else { // 외부사람
							isEmail = true;
							rcvIdType = "EMAIL";
							rcvUserName = "";
							rcvUserEmail = bcc.get(i);
							if(rcvUserEmail.indexOf("<") != -1 && rcvUserEmail.indexOf(">") != -1) {
								rcvUserName = rcvUserEmail.substring(0, rcvUserEmail.indexOf("<"));
								rcvUserEmail = rcvUserEmail.substring(rcvUserEmail.indexOf("<") + 1, rcvUserEmail.indexOf(">"));
							}
							rcvUserId = rcvUserEmail;
						}
						
						MailRcvInfoVO rcvInfoVO = new MailRcvInfoVO(mailVO.getMailId());
						rcvInfoVO.setRcvType("BCC");
						rcvInfoVO.setRcvIdType(rcvIdType);
						rcvInfoVO.setRcvId(rcvUserId);
						rcvInfoVO.setRcvName(rcvUserName);
						
						MailRcvListVO rcvListVO = new MailRcvListVO(mailVO.getMailId());
						rcvListVO.setRcvType("BCC");
						rcvListVO.setRcvIdType(rcvIdType);
						rcvListVO.setRcvUserId(rcvUserId);
						rcvListVO.setRcvName(rcvUserName);
						rcvListVO.setRcvEmail(rcvUserEmail);
						rcvListVO.setRcvInfo(rcvListVO.getRcvName(), rcvListVO.getRcvEmail());
						
						bccRcvList.add(rcvInfoVO);
						rcvEmailList.add(rcvListVO);
						if(!rcvList.contains(rcvListVO)) {
							rcvList.add(rcvListVO);
						}
						
					}
				}
			} // bcc.size()
			mailVO.setBccRcvList(bccRcvList);
			
			mailVO.setRcvList(rcvList);
			mailVO.setRcvEmailList(rcvEmailList);
			
			if(isEmail && usrVO != null) {
				mailVO.setSmtpInfo(smtpVO);
			}
			
			// As in sendMail, this must run before the size and send info are read below.
			MailMgr.getInstance().makeSendMailVO(formdata, mailVO, "", "", senderLoginId, senderName);
			
			int fileTotalSize = 0;
			List<MailFileMetaVO> fileMetaList = new ArrayList<MailFileMetaVO>();
			List<MailFileMetaVO> largeFileMetaList = new ArrayList<MailFileMetaVO>();
			if(fileList == null) fileList = new ArrayList<XClickApiFileVO>();
			// The attachment total, large-mode test and per-file checks follow sendMail: missing
			// files are skipped in the sum, and each file must exist under the temp directory or
			// the call fails.
			for(int i=0; i<fileList.size(); i++) {
				XClickApiFileVO interfaceFileVO = fileList.get(i);
				
				String filePath = interfaceFileVO.getUploadTempPath();
				
				File file = new File(filePath);
				if(file != null && file.exists()) {
					fileTotalSize += file.length();
				}
			}
			
			ComConfigVO comConfigVO = CompanyService.getCompanyConfig(usrVO.getCompanyId());
			// Uses the same megabyte cap from the company config; a total above it switches to
			// large mode.
			if(fileTotalSize > (comConfigVO.getUserAttDfltCap() * 1024 * 1024)) {
				mailVO.setLargeYn("Y");
			}
			
			for(int i=0; i<fileList.size(); i++) {
				XClickApiFileVO interfaceFileVO = fileList.get(i);
				
				String filePath = interfaceFileVO.getUploadTempPath();
				String fileName = interfaceFileVO.getFileName();
				
				File file = new File(filePath);
				if(file == null || !file.exists() || !isInTempDir(file)) {
					throw new RemoteException("[FILENAME : " + fileName + ", FILEPATH : " + filePath + "] ATTACH ERROR...");
				}
				
				
				
				MailFileMetaVO fileVO = new MailFileMetaVO();
				fileVO.setVolumeGrpId(("Y".equals(mailVO.getLargeYn()) ? "LARGEMAIL" : "MAIL"));
				fileVO.setRefId(mailVO.getMailId());
				fileVO.setVolumeType("FILE");
				
				fileVO.setFileName(file.getName());
				fileVO.setVolumePath(ConstantsManager.getTempDir() + "/");
				fileVO.setFilePath(StringUtils.replace(filePath, ConstantsManager.getTempDir(), ""));
				fileVO.setFileSize(file.length());
				
				fileVO.setDownYn("Y");
				fileVO.setSortNo(i);
				
				if("N".equals(mailVO.getLargeYn())) {
					fileMetaList.add(fileVO);
				} else {
					largeFileMetaList.add(fileVO);
				}
			}
			mailVO.setFileAttachYn("Y");
			// The size uses the content length after makeSendMailVO plus the file bytes, before
			// the raw content is restored on the next lines.
			mailVO.setMailSize(mailVO.getContent().length() + fileTotalSize);
			mailVO.setFileAttachList(fileMetaList);
			mailVO.setSystemMail(false);
			mailVO.setContent(content);
			
			/** Large Mail Setting */
			if("Y".equals(mailVO.getLargeYn())) {
				mailVO.setComConfigVO(comConfigVO);
				mailVO.setContent(mailVO.getContent() + "<br><br><br><br>" + "\fLARGEMAIL\f");
				if(largeFileMetaList.size() > 0 && "Y".equals(mailVO.getLargeYn())) {
					MailService.procLargeAttachFile(mailVO, largeFileMetaList, ConstantsManager.getDefaultLocale());
				}
			}
			
			mailVO.setSystemMailYn("N");
			mailVO.setEtcParam5("XClickInterface");
			
			MailService.addMail(mailVO);
			
			// DB Save
			if("Y".equals(mailVO.getSendInfo().getBookYn()) || "Y".equals(mailVO.getSendInfo().getOutBoxSaveYn())) {
				String mailBoxId = ("Y".equals(mailVO.getSendInfo().getBookYn()) ? "BOOKBOX" : "OUTBOX");
				MailBoxLinkVO linkVO = new MailBoxLinkVO(mailVO.getMailId());
				linkVO.setMailBoxId(mailBoxId);
				linkVO.setUserId(mailVO.getSendUserId());
				linkVO.setInOutType("OUT");
				linkVO.setRcvDate(mailVO.getRcvDate());
				// The flag reset happens before the clone below, so the worker receives
				// outBoxSaveYn "N".
				if("Y".equals(mailVO.getSendInfo().getOutBoxSaveYn())) {
					// 보낸편지함에 저장하지 않음
					mailVO.getSendInfo().setOutBoxSaveYn("N");
				} else if("Y".equals(mailVO.getSendInfo().getBookYn())) {
					MailBoxLinkMgr.getInstance().procAddDetMailBoxLink(linkVO, mailVO.getMailSize(), false, "N");
				}
			}
			// DB Save
			
			// STMP SEND
			if(!"Y".equals(mailVO.getSendInfo().getBookYn())) {
				MailVO cloneMailVO = mailVO.clone();
				MailSendWorker smtpThread = new MailSendWorker(cloneMailVO, mailVO.getSendUserId(), locale);
				smtpThread.setDaemon(false);
				smtpThread.setPriority(Thread.NORM_PRIORITY);
				smtpThread.start();
			}
			// STMP SEND
			
			resultVO.setStatus("SUCCESS");
			// The commit comes last, so a failure in any earlier step rolls back the stored mail
			// and links.
			xt.commit();
		} catch (Exception e) {
			resultVO.setStatus("FAIL");
			resultVO.setMessage(e.getMessage());
			err = e;
			if (xt != null) 
				xt.rollback();
		} finally {
			log.info("==================== SENDMAIL START ====================");
			// Logs the login id, where sendMail logs the sabun; the rest of the summary matches.
			log.info("LOGINID : " + loginId);
			log.info("TITLE : " + title);
			log.info("ISINDIVIDUAL : " + isIndividual);
			
			String toStr = "";
			if(to != null) {
				for(String toVal : to) {
					if(!StringUtils.isEmpty(toStr)) {
						toStr += ", ";
					}
					toStr += toVal;
				}
			}
			log.info("TO : " + toStr);
			
			String ccStr = "";
			if(cc != null) {
				for(String ccVal : cc) {
					if(!StringUtils.isEmpty(ccStr)) {
						ccStr += ", ";
					}
					ccStr += ccVal;
				}
			}
			log.info("CC : " + ccStr);
			
			String bccStr = "";
			if(bcc != null) {
				for(String bccVal : bcc) {
					if(!StringUtils.isEmpty(bccStr)) {
						bccStr += ", ";
					}
					bccStr += bccVal;
				}
			}
			log.info("BCC : " + bccStr);
			log.info("CONTENT : " + content);
			
			log.info("FILELIST[" + (fileList == null ? "0" : fileList.size()) + "]");
			if(fileList != null) {
				for(XClickApiFileVO interfaceFileVO : fileList) {
					log.info("====> FILENAME : " + interfaceFileVO.getFileName() + ", FILEPATH" + interfaceFileVO.getFilePath()+ ", INTERFACEEDMSFILEID" + interfaceFileVO.getInterfaceEdmsFileId()+ ", UPLOADTEMPPATH" + interfaceFileVO.getUploadTempPath() + ", ETCPARAM1" + interfaceFileVO.getEtcParam1() + ", ETCPARAM2" + interfaceFileVO.getEtcParam2() + ", ETCPARAM3" + interfaceFileVO.getEtcParam3());
				}
			}
			
			log.info("----------------------------------------------------");
			log.info("RESULT_STATUS : " + resultVO.getStatus());
			log.info("RESULT_MESSAGE : " + resultVO.getMessage());
			
			if(err != null) {
				log.error(err.getMessage(), err);
			}
			log.info("==================== SENDMAIL  END  ====================");
			// Clears the context binding set at the start of the call.
			XClickContext.remove();
		}
		
		return resultVO;
	}
	
	/**
	 * 임시폴더에 파일 업로드
	 * @param fileName 파일이름
	 * @param data 파일정보
	 * @return 파일 서버에 저장된 주소 (실패시 null)
	 * @throws RemoteException
	 */
	@Override
	public String uploadTempFile(String fileName, InputStream data) throws RemoteException {
		// Each upload gets a new folder under the temp directory, derived from
		// UUID.generateId("CEF") through FileUtils.makeTempFolderPath.
		String filePath = ConstantsManager.getTempDir() + FileUtils.makeTempFolderPath(UUID.generateId("CEF"));
		
		File dir = new File(filePath);
		// The boolean result of mkdirs is ignored; if the folder could not be made, the
		// FileOutputStream below throws and null is returned.
		dir.mkdirs();
		// 경로 구성요소를 제거하여 임시폴더 밖에 쓰지 않도록 함
		filePath = filePath.concat("/").concat(new File(fileName).getName());
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		BufferedInputStream bis = null;
		
		try {
			// Copies one byte at a time through buffered streams. The returned path lies under the
			// temp directory, so sendMail's isInTempDir check accepts it when passed back as
			// uploadTempPath.
			fos = new FileOutputStream(filePath);
			bos = new BufferedOutputStream(fos);
			bis = new BufferedInputStream(data);
			
			int aByte;
			while ((aByte = bis.read()) != -1) {
				bos.write(aByte);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getMessage(), e);
			return null;
		} finally {
			// bos is closed first so its buffered bytes are flushed into fos before fos itself is
			// closed below. bis wraps the caller's stream, so closing it also closes the data the
			// caller passed in.
			try {
				if (bos != null)
					bos.close();
			} catch (IOException is) {
			}
			; // ignored

			try {
				if (bis != null)
					bis.close();
			} catch (IOException is) {
			}
			; // ignored

			try {
				if (fos != null)
					fos.close();
			} catch (IOException ie) {
			}
			; // ignored
		}
		// Returns the full server path: the temp folder, "/", and the bare file name.
		return filePath;
	}

	/**
	 * Returns null for every service name and parameter map.
	 */
	@Override
	public String serviceCall(String serviceName, Map<String, Object> param) throws RemoteException {
		return null;
	}

	@Override
	public String getSSOInfo(String ssoId) throws RemoteException {
		// A JSON string is returned on every path, with a status field: "OK" with user fields, or
		// SSO001, SSO002 or SSO004 with errorInfo.
		JSONObject obj = new JSONObject();
		
		try {
			LoginVO loginVO = new LoginVO();
			loginVO.setSsoId(ssoId);
			
			// 세션테이블 조회
			LoginDAO loginDAO = (LoginDAO) DAOFactory.getDAO(LoginDAO.class);
			// The session row is found by SSO id; when getVO() yields null or a row without a user
			// id, the else branch sets SSO002.
			SQLData loginData = loginDAO.querySessionBySSOId(loginVO);
			loginVO = (LoginVO) loginData.getVO();
			
			UserVO userVO = null;
			if(loginVO != null && !StringUtils.isEmpty(loginVO.getUserId())) {
				// The user is loaded with the fixed locale "ko"; a null result leads to SSO001.
				userVO = UserService.getUserInfo(loginVO.getUserId(), "ko", false);
				if(userVO != null) {
					// A null department from the broker makes the next field reads throw, which
					// the catch reports as SSO004.
					DeptVO deptVO = ACLBrokerFactory.getBroker().getDeptInfo(userVO.getDeptId());
					obj.put("status", "OK");
					obj.put("userId", userVO.getUserId());
					obj.put("loginId", userVO.getLoginId());
					obj.put("sabun", userVO.getSabun());
					obj.put("email", userVO.getUserEmail());
					obj.put("userName", userVO.getUserName());
					// deptId carries the department's legacy code, not the internal dept id from
					// the user record.
					obj.put("deptId", deptVO.getLegacyDeptCode());
					obj.put("deptName", deptVO.getDeptName());
				} else {
					obj.put("status", "SSO001");
					// The error text comes from MessageServiceManager by key in the default
					// locale.
					obj.put("errorInfo", MessageServiceManager.getInstance().getValue("CEF-100121", ConstantsManager.getDefaultLocale()));
				}
				
			} else {
				obj.put("status", "SSO002");
				obj.put("errorInfo", MessageServiceManager.getInstance().getValue("CEF-100122", ConstantsManager.getDefaultLocale()));
			}
			
		} catch (Exception e) {
			// A JSONException while writing the error fields is swallowed, so the returned JSON
			// may hold only the fields written before the failure.
			try {
				obj.put("status", "SSO004");
				obj.put("errorInfo", MessageServiceManager.getInstance().getValue("CEF-100124", ConstantsManager.getDefaultLocale()) + " : " + e.getMessage());
			} catch (JSONException e1) {
			}
		}
		
		return obj.toString();
	}
	
	/**
	 * Both paths are made canonical, which resolves ".." and symbolic links. The walk starts at
	 * the file's parent and goes up to the root, returning true as soon as an ancestor equals the
	 * temp directory. With temp dir "/t", the path "/t/a/f" passes, while "/t/../e/f" resolves to
	 * "/e/f" and fails. The temp directory itself does not pass as a file, and a failure to
	 * resolve a path throws IOException, which fails sendMail.
	 */
	private static boolean isInTempDir(File file) throws IOException {
		File base = new File(ConstantsManager.getTempDir()).getCanonicalFile();
		for (File f = file.getCanonicalFile().getParentFile(); f != null; f = f.getParentFile()) {
			if (f.equals(base)) {
				return true;
			}
		}
		return false;
	}
	
	
}
