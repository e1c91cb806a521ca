/*
 * Returned by sendMail and sendMailNoSave to report a send's outcome as status and message
 * strings, plus three spare string slots; every field starts empty rather than null.
 */
package mirito.xclick.cef.api;

import java.io.Serializable;

/**
 * 모듈			: 메일API 
 * 설명			: 메일API 反回结果(메일발신결과)
 */

public class XClickApiMailResultVO implements Serializable{

	/**
	 * Fixed version id, so both ends of the remote call agree on the serialized form.
	 */
	private static final long serialVersionUID = 849332282717675820L;
	
	String status = "";
	String message = "";
	String etcParam1 = "";
	String etcParam2 = "";
	String etcParam3 = "";
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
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
