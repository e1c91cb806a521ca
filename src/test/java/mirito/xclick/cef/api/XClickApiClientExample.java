package mirito.xclick.cef.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example caller (not a test): sends one mail through XClickApiClient and prints the result,
 * then the account of the SSO id given with -Dsso=ID.
 * Arguments: serverUrl sabun to [file ...]
 */
public class XClickApiClientExample {

	public static void main(String[] args) throws Exception {
		XClickApiClient client = new XClickApiClient(args[0]);

		List<XClickApiFileVO> fileList = new ArrayList<XClickApiFileVO>();
		for (String path : Arrays.copyOfRange(args, 3, args.length)) {
			XClickApiFileVO fileVO = new XClickApiFileVO();
			fileVO.setFilePath(path);
			fileVO.setFileName(new File(path).getName());
			fileList.add(fileVO);
		}
		XClickApiMailResultVO result = client.sendMail(args[1], new ArrayList<String>(Arrays.asList(args[2])), null, null,
				"XClickApiClient example", "<p>Sent by XClickApiClientExample.</p>", false, fileList);
		System.out.println("sendMail: " + result.getStatus() + " " + result.getMessage());

		if (System.getProperty("sso") != null) {
			System.out.println("getSSOInfo: " + client.getSSOInfo(System.getProperty("sso")));
		}
	}
}
