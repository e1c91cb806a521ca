/*
 * Carries one mail attachment through the remote call: the client reads the local file at
 * filePath, uploads it under fileName, and stores the server's returned path in uploadTempPath
 * before the list is sent with the mail.
 */
package mirito.xclick.cef.api;

import java.io.Serializable;

/**
 * 모듈			: 메일API 
 * 설명			: 메일API 첨부파일 리스트
 */
public class XClickApiFileVO implements Serializable{

	/**
	 * Fixed version id, so both ends of the remote call accept each other's serialized instances
	 * while the fields stay the same.
	 */
	private static final long serialVersionUID = 6593821326232216852L;

	String filePath = "";
	String fileName = "";
	String interfaceEdmsFileId = "";
	/**
	 * Filled in only after a successful upload; if opening or uploading fails, the client just
	 * prints the exception and leaves the earlier value here.
	 */
	String uploadTempPath = "";
	String etcParam1 = "";
	String etcParam2 = "";
	String etcParam3 = "";
	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getInterfaceEdmsFileId() {
		return interfaceEdmsFileId;
	}
	public void setInterfaceEdmsFileId(String interfaceEdmsFileId) {
		this.interfaceEdmsFileId = interfaceEdmsFileId;
	}
	public String getUploadTempPath() {
		return uploadTempPath;
	}
	public void setUploadTempPath(String uploadTempPath) {
		this.uploadTempPath = uploadTempPath;
	}
	public String getEtcParam1() {
		return etcParam1;
	}
	public void setEtcParam1(String etcParam1) {
		this.etcParam1 = etcParam1;
	}
	public String getEtcParam2() {
		return etcParam2;
	}
	public void setEtcParam2(String etcParam2) {
		this.etcParam2 = etcParam2;
	}
	public String getEtcParam3() {
		return etcParam3;
	}
	public void setEtcParam3(String etcParam3) {
		this.etcParam3 = etcParam3;
	}
}
