/*
 * Runs parameterized SQL and gathers the mapped rows into a list. Query and update both borrow the
 * current thread's transaction connection when one is set. Otherwise they open a new connection
 * and close it afterwards, so statements run inside a transaction share its connection and commit
 * or roll back together.
 */
package mirito.framework.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mirito.framework.Thread.XClickContext;

/**
 * 조회결과(VO 목록). 조회와 갱신은 스레드에 트랜잭션이 있으면 그 연결을, 없으면 잠깐 쓰는 연결을 사용한다.
 */
public class SQLData {

	/**
	 * Turns the current row into one list element; advancing rs here would skip rows.
	 */
	public interface RowMapper {
		Object map(ResultSet rs) throws SQLException;
	}

	private List<Object> list = new ArrayList<Object>();

	/**
	 * 조회된 첫번째 VO (없으면 null)
	 */
	public Object getVO() {
		return list.isEmpty() ? null : list.get(0);
	}

	public List<Object> getList() {
		return list;
	}

	/**
	 * Parameters bind in order to the ? placeholders. No matching rows gives an empty list, not
	 * null.
	 */
	public static SQLData query(String sql, RowMapper mapper, Object... params) throws SQLException {
		SQLData data = new SQLData();
		Connection con = connection();
		try (PreparedStatement ps = prepare(con, sql, params); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				data.list.add(mapper.map(rs));
			}
		} finally {
			release(con);
		}
		return data;
	}

	public static int update(String sql, Object... params) throws SQLException {
		Connection con = connection();
		try (PreparedStatement ps = prepare(con, sql, params)) {
			return ps.executeUpdate();
		} finally {
			release(con);
		}
	}

	private static Connection connection() throws SQLException {
		XClickTransaction xt = XClickContext.getTransaction();
		return (xt != null ? xt.getConnection() : TransactionFactory.getConnection());
	}

	private static void release(Connection con) throws SQLException {
		// Closes only connections opened for this call; a transaction's connection stays open for
		// its commit or rollback.
		if (XClickContext.getTransaction() == null) con.close();
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameter indexes start at 1, so params[0] fills the first placeholder.
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
