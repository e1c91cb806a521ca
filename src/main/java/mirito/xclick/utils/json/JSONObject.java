/*
 * Adds nothing to org.json's JSONObject and offers only a no-argument constructor.
 */
package mirito.xclick.utils.json;

public class JSONObject extends org.json.JSONObject {
}
