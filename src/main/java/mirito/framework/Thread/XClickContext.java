/*
 * Keeps at most one transaction per thread. SQLData reads it to pick a connection, and remove
 * clears it so later work on that thread opens its own connections.
 */
package mirito.framework.Thread;

import mirito.framework.db.XClickTransaction;

/**
 * 현재 스레드의 트랜잭션
 */
public class XClickContext {

	private static final ThreadLocal<XClickTransaction> transaction = new ThreadLocal<XClickTransaction>();

	public static void setTransaction(XClickTransaction xt) {
		transaction.set(xt);
	}

	public static XClickTransaction getTransaction() {
		return transaction.get();
	}

	public static void remove() {
		transaction.remove();
	}
}
