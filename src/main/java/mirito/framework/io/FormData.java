/*
 * Maps request input names to values. getString returns the value's toString, or null when the
 * name is absent or maps to null.
 */
package mirito.framework.io;

import java.util.HashMap;
import java.util.Map;

/**
 * 화면(요청) 입력값
 */
public class FormData {

	private Map<String, Object> values = new HashMap<String, Object>();

	public void setObject(String name, Object value) {
		values.put(name, value);
	}

	public String getString(String name) {
		Object value = values.get(name);
		return (value == null ? null : value.toString());
	}
}
