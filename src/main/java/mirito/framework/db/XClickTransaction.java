/*
 * Wraps one connection for one unit of work: begin switches off auto-commit, and commit or
 * rollback ends it by closing the connection, so an instance serves a single transaction.
 */
package mirito.framework.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * JDBC 연결 하나의 트랜잭션. commit 또는 rollback 후 연결을 닫는다.
 */
public class XClickTransaction {

	private Connection connection;

	public XClickTransaction(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void begin() throws SQLException {
		connection.setAutoCommit(false);
	}

	public void commit() throws SQLException {
		try {
			connection.commit();
		} finally {
			connection.close();
		}
	}

	public void rollback() {
		try {
			connection.rollback();
			// A failure here is swallowed, so error-handling callers never get a second exception.
			connection.close();
		} catch (SQLException e) {
		}
	}
}
