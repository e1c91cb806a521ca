/*
 * Loads the classpath file xclick.properties once, when the class is first used, and answers
 * setting lookups by key. A missing or unreadable file fails class initialization.
 */
package mirito.framework.config;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

/**
 * 설정파일(classpath의 xclick.properties) 값 조회
 */
public class ConstantsManager {

	private static final Properties props = new Properties();

	static {
		try (InputStream in = ConstantsManager.class.getResourceAsStream("/xclick.properties")) {
			props.load(in);
		} catch (Exception e) {
			// After this error, every later use of the class fails with NoClassDefFoundError
			// instead of running with empty settings.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getValue(String key) {
		return props.getProperty(key);
	}

	public static String getDefaultLocale() {
		return getValue("default.locale");
	}

	/**
	 * 업로드 임시폴더 (절대경로)
	 */
	public static String getTempDir() {
		// A relative temp.dir resolves against the process working directory.
		return new File(getValue("temp.dir")).getAbsolutePath();
	}
}
