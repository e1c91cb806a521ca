package mirito.xclick.utils;

public class FileUtils {

	/**
	 * 임시폴더 아래 ID별 폴더 경로 ("/"로 시작)
	 */
	public static String makeTempFolderPath(String id) {
		return "/" + id;
	}
}
