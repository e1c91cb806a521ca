/*
 * Describes one stored mail attachment. MailService saves its fields as a mail_file row, and
 * MailSendWorker reads the file from volumePath followed by filePath.
 */
package mirito.xclick.gw.mail.vo;

/**
 * 메일 첨부파일 (파일위치: volumePath + filePath)
 */
public class MailFileMetaVO {

	String refId = "";
	String volumeGrpId = "";
	String volumeType = "";
	String fileName = "";
	/**
	 * Joined directly to filePath, so a separator must end this value or begin filePath.
	 */
	String volumePath = "";
	String filePath = "";
	/**
	 * Size in bytes, shown in the large-attachment list that MailService builds.
	 */
	long fileSize;
	/**
	 * Saved as down_yn with the other fields.
	 */
	String downYn = "";
	int sortNo;

	public String getRefId() {
		return refId;
	}
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public String getVolumeGrpId() {
		return volumeGrpId;
	}
	public void setVolumeGrpId(String volumeGrpId) {
		this.volumeGrpId = volumeGrpId;
	}
	public String getVolumeType() {
		return volumeType;
	}
	public void setVolumeType(String volumeType) {
		this.volumeType = volumeType;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getVolumePath() {
		return volumePath;
	}
	public void setVolumePath(String volumePath) {
		this.volumePath = volumePath;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public String getDownYn() {
		return downYn;
	}
	public void setDownYn(String downYn) {
		this.downYn = downYn;
	}
	public int getSortNo() {
		return sortNo;
	}
	public void setSortNo(int sortNo) {
		this.sortNo = sortNo;
	}
}
