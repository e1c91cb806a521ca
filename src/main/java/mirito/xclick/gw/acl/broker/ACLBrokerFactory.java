/*
 * Hands out one shared ACLBroker, created when the class loads.
 */
package mirito.xclick.gw.acl.broker;

public class ACLBrokerFactory {

	private static final ACLBroker broker = new ACLBroker();

	public static ACLBroker getBroker() {
		return broker;
	}
}
