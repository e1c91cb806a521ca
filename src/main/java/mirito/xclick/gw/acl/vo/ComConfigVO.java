package mirito.xclick.gw.acl.vo;

/**
 * 회사 설정 (userAttDfltCap: 이 용량(MB)을 넘는 첨부는 대용량메일)
 */
public class ComConfigVO {

	int userAttDfltCap;

	public int getUserAttDfltCap() {
		return userAttDfltCap;
	}
	public void setUserAttDfltCap(int userAttDfltCap) {
		this.userAttDfltCap = userAttDfltCap;
	}
}
