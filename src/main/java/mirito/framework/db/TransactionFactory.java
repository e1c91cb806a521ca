/*
 * Opens JDBC connections from the jdbc.url, jdbc.user and jdbc.password settings, a new one on
 * each call, and can wrap one in a transaction.
 */
package mirito.framework.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import mirito.framework.config.ConstantsManager;

public class TransactionFactory {

	/**
	 * 설정파일의 JDBC URL, 사용자, 비밀번호로 새 연결을 연다.
	 */
	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(ConstantsManager.getValue("jdbc.url"), ConstantsManager.getValue("jdbc.user"), ConstantsManager.getValue("jdbc.password"));
	}

	public static XClickTransaction getTransaction() throws SQLException {
		// The returned transaction still needs begin to switch off auto-commit.
		return new XClickTransaction(getConnection());
	}
}
