/*
 * Looks up message text by code in the messages resource bundle, for a locale given as a language
 * tag. A code that is not in the bundle throws MissingResourceException.
 */
package mirito.framework.config;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 메시지코드의 문구 조회 (classpath의 messages_{locale}.properties)
 */
public class MessageServiceManager {

	private static final MessageServiceManager instance = new MessageServiceManager();

	public static MessageServiceManager getInstance() {
		return instance;
	}

	public String getValue(String code, String locale) {
		return ResourceBundle.getBundle("messages", Locale.forLanguageTag(locale)).getString(code);
	}
}
