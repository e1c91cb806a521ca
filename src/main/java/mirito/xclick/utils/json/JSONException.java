/*
 * Subtype of org.json's exception that carries only a message.
 */
package mirito.xclick.utils.json;

public class JSONException extends org.json.JSONException {

	private static final long serialVersionUID = 1L;

	public JSONException(String message) {
		super(message);
	}
}
