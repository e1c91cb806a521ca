/*
 * Runs the mail and sign-on API end to end. A Jetty server on a free port hosts the service
 * servlet, and the tests call it both through a bare Hessian proxy and through the client wrapper.
 * They then check the rows the service writes with SQL and read what it delivered from GreenMail's
 * SMTP mailboxes. Seed rows are inserted once for the whole class and stored mail rows are never
 * removed, so each test picks out its own rows by a distinct mail title. Mailboxes are emptied
 * before every test, and each mail test waits in received before inspecting inboxes.
 */
package mirito.xclick.cef.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static java.util.Arrays.asList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.caucho.hessian.client.HessianProxyFactory;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import mirito.framework.config.ConstantsManager;
import mirito.framework.db.SQLData;

/**
 * The servlet in an embedded Jetty, called through Hessian, with H2 in memory and GreenMail as the SMTP server.
 */
class XClickApiServiceTest {

	/**
	 * Shared by every test; the server and GreenMail are started in start and stopped in stop.
	 */
	static Server server;
	/**
	 * ServerSetupTest.SMTP listens on port 3025, the host and port that the mail_pop3 seed rows
	 * give for U1 and U3.
	 */
	static GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
	/**
	 * api is the bare Hessian proxy and client the wrapper over the same URL; the outside-file
	 * case goes through api so that its prepared temp path is sent as written.
	 */
	static XClickApi api;
	static XClickApiClient client;

	@TempDir
	Path dir;

	@BeforeAll
	static void start() throws Exception {
		greenMail.start();
		// Port 0 lets Jetty pick a free port, which is read back from the first connector after
		// start.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(XClickApiService.class, "/xclickApi");
		server.setHandler(context);
		server.start();
		String url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/xclickApi";
		api = (XClickApi) new HessianProxyFactory().create(XClickApi.class, url);
		client = new XClickApiClient(url);
		// Runs once per class; the tests that send as S3 depend on U3 being in company C0 here,
		// with 0 as its last value in users.
		SQLData.update("INSERT INTO company VALUES ('C1', 10), ('C0', 0)");
		// getSSOInfo reports this third column, L100, as deptId, not the D1 key.
		SQLData.update("INSERT INTO dept VALUES ('D1', '개발팀', 'L100')");
		SQLData.update("INSERT INTO users VALUES ('U1', 'kim', 'S1', '김철수', 'kim@xclick.test', 'C1', 'D1', 100),"
				+ " ('U2', 'lee', 'S2', '이영희', 'lee@xclick.test', 'C1', 'D1', 100), ('U3', 'park', 'S3', '박민수', 'park@xclick.test', 'C0', 'D9', 0)");
		SQLData.update("INSERT INTO mail_pop3 VALUES ('U1', 'kim@xclick.test', '127.0.0.1', 3025), ('U3', 'park@xclick.test', '127.0.0.1', 3025)");
		// SSO-GONE points at a user id with no users row, and SSO-NODEPT at U3, whose dept D9 has
		// no dept row; these drive the SSO001 and SSO004 answers.
		SQLData.update("INSERT INTO login_session VALUES ('SSO-1', 'U1'), ('SSO-GONE', 'U404'), ('SSO-NODEPT', 'U3')");
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		greenMail.stop();
	}

	@BeforeEach
	void purge() throws Exception {
		// Only mailboxes are cleared, so received counts see just this test's deliveries; database
		// rows stay.
		greenMail.purgeEmailFromAllMailboxes();
	}

	@Test
	void uploadTempFileKeepsTheBytesInsideTheTempDir() throws Exception {
		// The name carries a parent-directory step; the service must keep only the last name part
		// and write inside the temp directory.
		File file = new File(api.uploadTempFile("../x.txt", new ByteArrayInputStream("hello".getBytes())));
		assertEquals("hello", Files.readString(file.toPath()));
		assertEquals("x.txt", file.getName());
		// Appending the separator stops a sibling folder whose name merely starts with the temp
		// directory's name from passing.
		assertTrue(file.getCanonicalPath().startsWith(new File(ConstantsManager.getTempDir()).getCanonicalPath() + File.separator));
	}

	@Test
	void getSSOInfoAnswersTheSignedOnUser() throws Exception {
		// Map equality means the answer must hold exactly these eight keys and no others.
		assertEquals(Map.of("status", "OK", "userId", "U1", "loginId", "kim", "sabun", "S1", "email", "kim@xclick.test", "userName", "김철수",
				"deptId", "L100", "deptName", "개발팀"), new JSONObject(client.getSSOInfo("SSO-1")).toMap());
	}

	@Test
	void getSSOInfoReportsNoSessionGoneUserAndFailure() throws Exception {
		// An unknown session gives SSO002, a session whose user row is gone gives SSO001, and a
		// failed dept lookup gives SSO004 with the cause appended after the fixed prefix.
		assertEquals(Map.of("status", "SSO002", "errorInfo", "싱글싸인온 세션이 존재하지 않습니다."), new JSONObject(client.getSSOInfo("SSO-NONE")).toMap());
		assertEquals(Map.of("status", "SSO001", "errorInfo", "사용자가 존재하지 않습니다."), new JSONObject(client.getSSOInfo("SSO-GONE")).toMap());
		JSONObject failed = new JSONObject(client.getSSOInfo("SSO-NODEPT"));
		assertEquals("SSO004", failed.get("status"));
		assertTrue(failed.getString("errorInfo").startsWith("계정정보 조회중 오류가 발생했습니다. : "));
	}

	@Test
	void sendMailStoresLinksToOutboxAndDelivers() throws Exception {
		// sendMail names the sender by sabun S1, while sendMailNoSave below uses loginId kim; both
		// resolve to U1. The bare 'lee' is an internal login, and the rest are external addresses.
		XClickApiMailResultVO result = client.sendMail("S1", asList("lee", "Out Side <out@ext.test>"), asList("Cc Person <cc@ext.test>"), asList("hidden@ext.test"),
				"job sendMail", "<p>본문</p>", false, attachment("report.txt", "첨부 내용"));
		assertEquals("SUCCESS", result.getStatus(), result.getMessage());
		assertStoredAndDelivered("job sendMail");
		// mail_size adds the body's char count to the attachment's UTF-8 byte count: 9 chars plus
		// 13 bytes gives OUTBOX 22.
		assertEquals(List.of("OUTBOX " + ("<p>본문</p>".length() + "첨부 내용".getBytes("utf-8").length)),
				rows("SELECT l.mail_box_id || ' ' || l.mail_size FROM mail_box_link l JOIN mail m ON m.mail_id = l.mail_id WHERE m.title = ? AND l.user_id = 'U1'", "job sendMail"));
	}

	@Test
	void sendMailNoSaveStoresAndDeliversWithoutOutbox() throws Exception {
		XClickApiMailResultVO result = client.sendMailNoSave("kim", asList("lee", "Out Side <out@ext.test>"), asList("Cc Person <cc@ext.test>"), asList("hidden@ext.test"),
				"job sendMailNoSave", "<p>본문</p>", false, attachment("report.txt", "첨부 내용"));
		assertEquals("SUCCESS", result.getStatus(), result.getMessage());
		assertStoredAndDelivered("job sendMailNoSave");
		// No mail_box_link row exists for this title, yet the receiver and file rows checked in
		// assertStoredAndDelivered do.
		assertEquals(List.of(), rows("SELECT l.mail_id FROM mail_box_link l JOIN mail m ON m.mail_id = l.mail_id WHERE m.title = ?", "job sendMailNoSave"));
		// Null cc, bcc and file lists are accepted; this send reaches only lee, so the running
		// total becomes 4 + 1 = 5.
		assertEquals("SUCCESS", client.sendMailNoSave("kim", asList("lee"), null, null, "no files", "body", false, null).getStatus());
		received(5);
	}

	private void assertStoredAndDelivered(String title) throws Exception {
		// Each receiver gets one row and the sender none; 'lee' is stored as USER U2 and addresses
		// as EMAIL, while ORDER BY 1 sorts BCC, CC, TO as text.
		assertEquals(List.of("BCC EMAIL hidden@ext.test", "CC EMAIL cc@ext.test", "TO EMAIL out@ext.test", "TO USER U2"),
				rows("SELECT r.rcv_type || ' ' || r.rcv_id_type || ' ' || r.rcv_id FROM mail_rcv r JOIN mail m ON m.mail_id = r.mail_id WHERE m.title = ? ORDER BY 1", title));
		// The bare Bcc address has no display name, so its rcv_name is stored as an empty string
		// rather than null.
		assertEquals(List.of(""), rows("SELECT r.rcv_name FROM mail_rcv r JOIN mail m ON m.mail_id = r.mail_id WHERE m.title = ? AND r.rcv_type = 'BCC'", title));
		// Ordinary attachments go to volume group MAIL; compare LARGEMAIL in the large-mail test.
		assertEquals(List.of("MAIL report.txt"), rows("SELECT f.volume_grp_id || ' ' || f.file_name FROM mail_file f JOIN mail m ON m.mail_id = f.ref_id WHERE m.title = ?", title));

		// Four messages, one per receiver; nothing is delivered to the sender's own address.
		received(4);
		for (String address : List.of("lee@xclick.test", "out@ext.test", "cc@ext.test", "hidden@ext.test")) {
			assertEquals(1, inbox(address).size(), address);
		}
		// The Bcc recipient's copy is used because even its headers must not name it.
		MimeMessage message = inbox("hidden@ext.test").get(0).getMimeMessage();
		assertEquals(title, message.getSubject());
		// Display names of internal users arrive as UTF-8 Base64 encoded words, while the external
		// 'Out Side' name passes through as written.
		assertEquals("=?UTF-8?B?6rmA7LKg7IiY?= <kim@xclick.test>", message.getHeader("From", ","));
		assertEquals("=?UTF-8?B?7J207JiB7Z2s?= <lee@xclick.test>, Out Side <out@ext.test>", message.getHeader("To", ","));
		assertEquals("Cc Person <cc@ext.test>", message.getHeader("Cc", ","));
		assertFalse(GreenMailUtil.getHeaders(message).contains("hidden"));
		MimeMultipart multipart = (MimeMultipart) message.getContent();
		// Part 0 is the HTML body and part 1 the attachment, with its original name and bytes.
		assertEquals(2, multipart.getCount());
		assertEquals("report.txt", multipart.getBodyPart(1).getFileName());
		assertEquals("첨부 내용", new String(multipart.getBodyPart(1).getInputStream().readAllBytes(), "utf-8"));
	}

	@Test
	void sendMailFailsWithReasonAndStoresNothing() throws Exception {
		List<String> to = asList("lee");
		// Each call fails validation: an unknown sabun, a login with no mail_pop3 row, an empty
		// title, empty content and a missing TO list.
		assertFail("사용자가 존재하지 않습니다. [ID : S404]", client.sendMail("S404", to, null, null, "fail", "c", false, new ArrayList<XClickApiFileVO>()));
		assertFail("사용자의 메일계정 존재하지 않습니다. [loginId : lee]", client.sendMailNoSave("lee", to, null, null, "fail", "c", false, new ArrayList<XClickApiFileVO>()));
		assertFail("메일 제목을 등록해 주세요.", client.sendMail("S1", to, null, null, "", "c", false, new ArrayList<XClickApiFileVO>()));
		assertFail("메일 내용을 등록해 주세요.", client.sendMail("S1", to, null, null, "fail", "", false, new ArrayList<XClickApiFileVO>()));
		assertFail("TO(받는사람)을 등록해주세요.", client.sendMail("S1", null, null, null, "fail", "c", false, new ArrayList<XClickApiFileVO>()));
		XClickApiFileVO outside = new XClickApiFileVO();
		outside.setFileName("secret.txt");
		// The temp path points into the JUnit directory, not the service temp directory, so the
		// service must refuse to attach it.
		outside.setUploadTempPath(Files.writeString(dir.resolve("secret.txt"), "s").toString());
		XClickApiMailResultVO result = api.sendMail("S1", to, null, null, "fail", "c", false, asList(outside));
		assertFail("[FILENAME : secret.txt, FILEPATH : " + outside.getUploadTempPath() + "] ATTACH ERROR...", result);
		// None of the failing calls titled 'fail' left a mail row behind.
		assertEquals(List.of(), rows("SELECT mail_id FROM mail WHERE title = ?", "fail"));
	}

	private static void assertFail(String message, XClickApiMailResultVO result) {
		assertEquals("FAIL", result.getStatus());
		assertEquals(message, result.getMessage());
	}

	@Test
	void attachmentsOverTheCompanyCapMakeALargeMail() throws Exception {
		// Sender S3 is in company C0, so even a 5-byte attachment goes over the cap.
		assertEquals("SUCCESS", client.sendMail("S3", asList("lee"), null, null, "large", "body", false, attachment("big.txt", "12345")).getStatus());
		assertEquals(List.of("LARGEMAIL big.txt"), rows("SELECT f.volume_grp_id || ' ' || f.file_name FROM mail_file f JOIN mail m ON m.mail_id = f.ref_id WHERE m.title = ?", "large"));
		// The file is listed in the body instead of attached: four <br> tags, then an entry with
		// its name and byte size. The stored content equals the sent body.
		String content = "body<br><br><br><br><ul><li>big.txt (5 bytes)</li></ul>";
		assertEquals(List.of(content), rows("SELECT content FROM mail WHERE title = ?", "large"));
		MimeMultipart multipart = (MimeMultipart) received(1)[0].getContent();
		// A single part shows that the file bytes were not sent.
		assertEquals(1, multipart.getCount());
		assertEquals(content, multipart.getBodyPart(0).getContent());
	}

	@Test
	void individualSendingSendsOneMessagePerReceiver() throws Exception {
		// The seventh argument, true, asks for individual sending; the Bcc address counts as one
		// more receiver.
		assertEquals("SUCCESS", client.sendMail("S1", asList("lee", "out@ext.test"), null, asList("hidden@ext.test"), "individual", "body", true, null).getStatus());
		received(3);
		for (String address : List.of("lee@xclick.test", "out@ext.test", "hidden@ext.test")) {
			List<StoredMessage> messages = inbox(address);
			assertEquals(1, messages.size(), address);
			// Each copy names only its own receiver, so no receiver sees the others.
			Address[] recipients = messages.get(0).getMimeMessage().getAllRecipients();
			assertEquals(1, recipients.length, address);
			assertEquals(address, ((InternetAddress) recipients[0]).getAddress());
		}
	}

	@Test
	void aFullMailboxSendsButKeepsNoOutboxCopy() throws Exception {
		// Sending as S3, whose mailbox this test treats as full: the mail row is kept and
		// delivered, but no outbox link is written.
		assertEquals("SUCCESS", client.sendMail("S3", asList("lee"), null, null, "full", "body", false, new ArrayList<XClickApiFileVO>()).getStatus());
		assertEquals(List.of(), rows("SELECT l.mail_id FROM mail_box_link l JOIN mail m ON m.mail_id = l.mail_id WHERE m.title = ?", "full"));
		assertEquals(List.of("full"), rows("SELECT title FROM mail WHERE title = ?", "full"));
		received(1);
	}

	/**
	 * Waits up to five seconds for the mail worker, then expects exactly count delivered messages.
	 */
	private static MimeMessage[] received(int count) throws Exception {
		// Polls every 100 ms and stops early once enough messages have arrived; the exact-count
		// assert afterwards also catches extra deliveries.
		for (int i = 0; i < 50 && greenMail.getReceivedMessages().length < count; i++) {
			Thread.sleep(100);
		}
		assertEquals(count, greenMail.getReceivedMessages().length);
		return greenMail.getReceivedMessages();
	}

	private static List<StoredMessage> inbox(String address) throws Exception {
		// Reads the IMAP inbox that GreenMail keeps for the user it created for that address on
		// delivery.
		return greenMail.getManagers().getImapHostManager().getInbox(greenMail.getUserManager().getUserByEmail(address)).getMessages();
	}

	private List<XClickApiFileVO> attachment(String name, String text) throws Exception {
		XClickApiFileVO fileVO = new XClickApiFileVO();
		fileVO.setFileName(name);
		// Unlike the outside-file case, only filePath is set; the file lives in this test's own
		// temp directory.
		fileVO.setFilePath(Files.writeString(dir.resolve(name), text).toString());
		return asList(fileVO);
	}

	private static List<Object> rows(String sql, Object... params) throws Exception {
		// Takes the first column of each row as a string, which is why the queries join several
		// columns with || into one value.
		return SQLData.query(sql, rs -> rs.getString(1), params).getList();
	}
}
