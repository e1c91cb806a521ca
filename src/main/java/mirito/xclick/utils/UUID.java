package mirito.xclick.utils;

public class UUID {

	/**
	 * prefix로 시작하는 고유 ID
	 */
	public static String generateId(String prefix) {
		return prefix + java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
