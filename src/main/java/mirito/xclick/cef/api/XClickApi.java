package mirito.xclick.cef.api;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Contract of the remote service, reached through the Hessian proxy that XClickApiClient builds
 * from a URL. Every argument and return value crosses the wire, which is why the file and result
 * VOs implement Serializable. Callers going through XClickApiClient have each attachment uploaded
 * first with uploadTempFile, so the list reaching sendMail or sendMailNoSave carries
 * uploadTempPath values.
 */
public interface XClickApi {

	/**
	 * 메일발송(选定的发送人名单)
	 * @param id			- 보내는 사람 사번
	 * @param toEmailList	- 候选人名单
	 * @param ccEmailList	- 抄送人名单
	 * @param bccEmailList	- 暗送人名单
	 * @param title			- 发送主题
	 * @param content		- 发送内容
	 * @param isIndividual	- 是否单独发送
	 * @param fileList		- 要发送的文件清单
	 * @return				- 发送结果
	 * @throws RemoteException
	 */
	public XClickApiMailResultVO sendMail(String id, List<String> toEmailList, List<String> ccEmailList, List<String> bccEmailList, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException;

	/**
	 * 메일발송하지만 发件箱에 저장하지 않는다(选定发送人名单，不用保存到己发送)
	 * @param loginId		- 발신자 로그인ID
	 * @param toEmailList	- 수신자 리스트
	 * @param ccEmailList	- 렵조자 리스트
	 * @param bccEmailList	- 숨은참조자 리스트
	 * @param title			- 메일 제목
	 * @param content		- 메일내용
	 * @param isIndividual	- 개별전송처리(false : 한번에 전송, true : 개별전송)
	 * @param fileList		- 첨부파일 리스트
	 * @return				- 发送EMAIL返回结果
	 */
	public XClickApiMailResultVO sendMailNoSave(String loginId, List<String> toEmailList, List<String> ccEmailList, List<String> bccEmailList, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException;
	
	/**
	 * 임시디렉토리에 파일을 업로드한다.
	 * @param fileName		- 파일이름
	 * @param inputStream	- 전송할  파일IO
	 * @return				- 서버에서의 업로드파일 디스크경로
	 * @throws RemoteException
	 */
	public String uploadTempFile(String fileName, InputStream inputStream) throws RemoteException;
	
	/**
	 * 게정정보취득(获取个人信息)
	 * @param ssoId 	- 싱글싸인온(单点登录) 키값(确认秘钥)
	 * @return			- 파싱된 계정정보 JSON_STR
	 * @throws RemoteException
	 */	
	public String getSSOInfo(String ssoId) throws RemoteException;
	
	
	/**
	 * SERVICE API 呼出(服务API呼叫)
	 * @param serviceName 				- service name（服务名称）
	 * @param param						- service param（服务器参数）
	 * @return							- 연계처리결과(返回连接处理的结果)
	 * @throws RemoteException
	 */
	public String serviceCall(String serviceName, Map<String, Object> param) throws RemoteException;
	
	
}
