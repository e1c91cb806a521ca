package mirito.xclick.cef.api;

import com.caucho.hessian.client.HessianProxyFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public class XClickApiClient {

	/**
	 * Single proxy shared by every wrapper method below.
	 */
	private XClickApi service;

	public XClickApiClient(String serviceUrl) throws MalformedURLException {
		HessianProxyFactory factory = new HessianProxyFactory();
		// Hessian takes milliseconds, so 10000L is a 10 second connect timeout.
		factory.setConnectTimeout(10000L);
		service = (XClickApi) factory.create(
				XClickApi.class,
				serviceUrl
		);
	}
	
	/**
	 * 메일 보내기(选定发送人名单)
	 * @param id			- 보내는 사람 사번
	 * @param toEmailList	- 候选人名单
	 * @param ccEmailList	- 抄送人名单
	 * @param bccEmailList	- 暗送人名单
	 * @param title			- 发送主题
	 * @param content		- 发送内容
	 * @param isIndividual	- 是否个人存送(false : 批量发送, true : 个别发送)
	 * @param fileList		- 要发送的文件清单
	 * @return				- 发送邮件返回结果
	 */
	public XClickApiMailResultVO sendMail(String id, List<String> toEmailList, List<String> ccEmailList, List<String> bccEmailList, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException{

		// One variable is reused for each file; the finally block closes each stream before the
		// next one opens.
		InputStream is = null;
		
		//파일업로드 --> 临时目录에 Upload
		if(fileList != null && fileList.size() > 0){
			for(XClickApiFileVO fileVO : fileList){
				
				try{
					is = new FileInputStream(fileVO.getFilePath());
					String uploadTempPath = service.uploadTempFile(fileVO.getFileName(), is);
					// The caller's VO is changed in place, and the same list is then passed to the
					// mail call with this path set.
					fileVO.setUploadTempPath(uploadTempPath);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(is != null){try{is.close();}catch(IOException ioe){}}
				}
				
			}
			
		}
		
		// Called after every upload attempt, with fileList in its original order.
		return service.sendMail(id, toEmailList, ccEmailList, bccEmailList, title, content, isIndividual, fileList);
	}
	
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
	 * @return				- 发送邮件返回结果
	 */
	public XClickApiMailResultVO sendMailNoSave(String loginId, List<String> toEmailList, List<String> ccEmailList, List<String> bccEmailList, String title, String content, boolean isIndividual, List<XClickApiFileVO> fileList) throws RemoteException{

		// One variable is reused for each file; the finally block closes each stream before the
		// next one opens.
		InputStream is = null;
		
		//파일업로드 --> TEMP폴더에 Upload
		if(fileList != null && fileList.size() > 0){
			for(XClickApiFileVO fileVO : fileList){
				
				try{
					is = new FileInputStream(fileVO.getFilePath());
					String uploadTempPath = service.uploadTempFile(fileVO.getFileName(), is);
					// The caller's VO is changed in place, and the same list is then passed to the
					// mail call with this path set.
					fileVO.setUploadTempPath(uploadTempPath);
				}catch(Exception e){
					e.printStackTrace();
				}finally{
					if(is != null){try{is.close();}catch(IOException ioe){}}
				}
				
			}
			
		}
		
		return service.sendMailNoSave(loginId, toEmailList, ccEmailList, bccEmailList, title, content, isIndividual, fileList);
	}
	
	/**
	 * SERVICE API 호출(服务API呼叫)
	 * @param serviceName 				- service name（服务名称）
	 * @param param						- service param（服务器参数）
	 * @return							- 연계처리결과(返回连接处理的结果)
	 * @throws RemoteException
	 */
	public String serviceCall(String serviceName, Map<String, Object> param) throws RemoteException{
		return service.serviceCall(serviceName, param);
	}
	
	/**
	 * 게정정보취득(获取个人信息)
	 * @param ssoId 	- 싱글싸인온(单点登录) 키값(确认秘钥)
	 * @return			- 파싱된 계정정보 JSON_STR
	 * @throws RemoteException
	 */	
	public String getSSOInfo(String ssoId) throws RemoteException{
		return service.getSSOInfo(ssoId);
	}

}
