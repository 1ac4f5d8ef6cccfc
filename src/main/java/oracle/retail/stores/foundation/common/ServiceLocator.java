/*
 * Resolves EJB homes by JNDI name through one lazily created shared instance that holds a single
 * InitialContext. Remote homes are narrowed to the given class, while local homes are cast
 * directly. The service methods then call the home's no-argument create by reflection. Failures
 * are logged at debug level and rethrown as unchecked EJBException.
 */
package oracle.retail.stores.foundation.common;

import java.lang.reflect.Method;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;

public class ServiceLocator implements ServiceLocatorIfc {

	private static ServiceLocator myServiceLocator;
	private Context context = null;

	private ServiceLocator() {
		try {
			this.context = new InitialContext();
		} catch (NamingException ne) {
			// If this throws, getInstance leaves the field null, so the next call tries again.
			throw new EJBException(ne);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance.
	 */
	public static synchronized ServiceLocator getInstance() {
		if (myServiceLocator == null) {
			myServiceLocator = new ServiceLocator();
		}

		return myServiceLocator;
	}

	public EJBObject getRemoteService(String name, Class clazz) {
		EJBObject result = null;
		try {
			EJBHome home = getHome(name, clazz);
			// getMethod finds only a public no-argument create; a home without one throws
			// NoSuchMethodException, which is wrapped below.
			Method m = home.getClass().getMethod("create");
			result = (EJBObject) m.invoke(home);
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug((Throwable) e);
			throw new EJBException(e);
		}
		return result;
	}

	public EJBHome getHome(String name, Class clazz) {
		EJBHome home = null;
		try {
			Object objref = context.lookup(name);
			home = (EJBHome) PortableRemoteObject.narrow(objref, clazz);
		} catch (NamingException ex) {
			if (logger.isDebugEnabled())
				logger.debug(ex);
			throw new EJBException(ex);
		}
		return home;
	}

	public EJBLocalHome getLocalHome(String name) {
		EJBLocalHome home = null;
		try {
			Object objref = context.lookup(name);
			// Plain cast with no narrow; a bound object that is not a local home throws
			// ClassCastException, which this catch does not handle.
			home = (EJBLocalHome) objref;
		} catch (NamingException ex) {
			if (logger.isDebugEnabled())
				logger.debug(ex);
			throw new EJBException(ex);
		}
		return home;
	}

	public EJBLocalObject getLocalService(String name) {
		EJBLocalObject result = null;
		try {
			EJBLocalHome home = getLocalHome(name);
			Method m = home.getClass().getMethod("create");
			result = (EJBLocalObject) m.invoke(home);
		} catch (Exception e) {
			if (logger.isDebugEnabled())
				logger.debug((Throwable) e);
			throw new EJBException(e);
		}
		return result;
	}

	public static final Logger logger = Logger.getLogger(ServiceLocator.class);
}
