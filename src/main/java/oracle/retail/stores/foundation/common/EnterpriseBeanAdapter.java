package oracle.retail.stores.foundation.common;

import javax.ejb.EnterpriseBean;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.util.DBUtils;
import oracle.retail.stores.foundation.util.DBUtilsIfc;
import oracle.retail.stores.foundation.util.DateTimeUtils;
import oracle.retail.stores.foundation.util.DateTimeUtilsIfc;

import org.apache.log4j.Logger;

/**
 * Base for the bean adapters. It holds a logger, the two utility singletons and a naming context
 * that is created on first use.
 */
public class EnterpriseBeanAdapter implements EnterpriseBean {
	
	private Context context = null;
	
	/**
	 * getClass() names the logger after the runtime subclass, not after this adapter.
	 */
	private Logger logger = Logger.getLogger(getClass());
	private DBUtilsIfc dbUtil = DBUtils.getInstance();
	private DateTimeUtilsIfc dtUtil = DateTimeUtils.getInstance();

	public EnterpriseBeanAdapter() {
		super();
	}
	
	/**
	 * Activates a session bean. Writes debug message to the logger.
	 * <BR>
	 * 
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() {
		getLogger().debug(".ejbActivate()");
	}

	/**
	 * Passivates a session bean.
	 * <BR>
	 * 
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() {
		getLogger().debug(".ejbPassivate()");
	}

	public Logger getLogger() {
		return logger;
	}
	
	public DBUtilsIfc getDBUtils() {
		return dbUtil;
	}
	
	public DateTimeUtilsIfc getDateTimeUtils() {
		return dtUtil;
	}
	
	public ServiceLocatorIfc getServiceLocator() {
		return ServiceLocator.getInstance();
	}
	
	/**
	 * Returns the JNDI naming context, creating it if it is not already set.
	 * Subclasses should use this context to look up resources.
	 * 
	 * @return the JNDI naming context for the adapter.
	 */
	public Context getContext() throws NamingException {
		// Created on first call and then reused by this instance. If the constructor throws
		// NamingException the field stays null, so the next call tries again.
		if (context == null)
			context = new InitialContext();

		return context;
	}

}
