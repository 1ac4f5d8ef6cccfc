package oracle.retail.stores.foundation.common;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Extracted Interface for ServiceLocator
 * 
 */
public interface ServiceLocatorIfc {

	/**
	 * Get the specified service from a J2EE container instance.
	 * <P>
	 * This method uses the JNDI Context to lookup the appropriate interface and
	 * return it to the calling component.
	 * 
	 * @param name
	 *            Name of the bean as identified in the deployment descriptor.
	 * @param clazz
	 *            typed reference to the bean's home class
	 * @return the named service
	 * @exception EJBException
	 *                if a subclass exception is raised.
	 */
	public EJBObject getRemoteService(String name, Class clazz);

	/**
	 * Get the specified service from a J2EE container instance.
	 * <P>
	 * This method uses the JNDI Context to lookup the appropriate interface and
	 * return it to the calling component.
	 * 
	 * @param name
	 *            specified name of the service.
	 * @return a service reference narrowed to the specified class
	 * @exception EJBException
	 *                if a subclass exception is raised.
	 */
	public EJBHome getHome(String name, Class clazz);

	/**
	 * Get the specified service from a J2EE container instance.
	 * <P>
	 * This method uses the JNDI Context to lookup the appropriate interface and
	 * return it to the calling component.
	 * 
	 * @param name
	 *            specified name of the service.
	 * @return the named service
	 * @exception EJBException
	 *                if a subclass exception is raised.
	 */
	public EJBLocalHome getLocalHome(String name);

	/**
	 * Get the specified service from a J2EE container instance.
	 * <P>
	 * This method uses the JNDI Context to lookup the appropriate interface and
	 * return it to the calling component.
	 * 
	 * @param name
	 *            specified name of the service.
	 * @return the named service
	 * @exception EJBException
	 *                if a subclass exception is raised.
	 */
	public EJBLocalObject getLocalService(String name);

}
