/*
 * Builds a new instance of any class through its no-argument constructor.
 */
package mirito.framework;

public class DAOFactory {

	public static Object getDAO(Class<?> daoClass) throws Exception {
		return daoClass.getDeclaredConstructor().newInstance();
	}
}
