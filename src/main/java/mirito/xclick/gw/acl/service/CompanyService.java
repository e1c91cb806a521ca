/*
 * Reads a company's attachment size setting into a ComConfigVO, or returns null when no company
 * row matches.
 */
package mirito.xclick.gw.acl.service;

import java.sql.SQLException;

import mirito.framework.db.SQLData;
import mirito.xclick.gw.acl.vo.ComConfigVO;

public class CompanyService {

	/**
	 * 회사 설정 조회 (없으면 null)
	 */
	public static ComConfigVO getCompanyConfig(String companyId) throws SQLException {
		return (ComConfigVO) SQLData.query("SELECT user_att_dflt_cap FROM company WHERE company_id = ?", rs -> {
			ComConfigVO vo = new ComConfigVO();
			// A SQL NULL reads as 0 through getInt.
			vo.setUserAttDfltCap(rs.getInt("user_att_dflt_cap"));
			return vo;
		}, companyId).getVO();
	}
}
