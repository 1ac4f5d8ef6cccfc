/*
 * Reads and writes named entries in the component's JNDI environment, java:comp/env. Each method
 * opens a fresh InitialContext per call, and no state is kept between calls.
 */
package oracle.retail.stores.foundation.common;

import java.io.Serializable;

import javax.ejb.EJBException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EnvironmentHelper implements EnvironmentHelperIfc {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.common.EnvironmentHelperIfc#getEnvEntry
	 * (java.lang.String)
	 */
	public String getEnvEntry(String name) throws NamingException {
		String configFile = null;
		Context env = null;
		try {
			InitialContext ctx = new InitialContext();
			env = (Context) ctx.lookup("java:comp/env");
		} catch (NamingException e) {
			// Only a failure to reach java:comp/env is wrapped in an unchecked EJBException; a
			// missing entry at the lookup below still surfaces as NamingException.
			throw new EJBException("Unable to look up environment context.", e);
		}

		Object obj = env.lookup(name);
		// An entry that is not a String makes this throw ClassCastException.
		configFile = (String) PortableRemoteObject.narrow(obj, String.class);

		return configFile;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.common.EnvironmentHelperIfc#getBoundObject
	 * (java.lang.String)
	 */
	public Serializable getBoundObject(String name) throws NamingException {
		// Unlike getEnvEntry, a failure to reach java:comp/env here propagates as a checked
		// NamingException.
		InitialContext ctx = new InitialContext();
		Context env = (Context) ctx.lookup("java:comp/env");
		Serializable obj = (Serializable) env
				.lookup(name);
		return obj;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.retail.stores.foundation.common.EnvironmentHelperIfc#bindObject
	 * (java.lang.String, java.io.Serializable)
	 */
	public void bindObject(String name, Serializable obj)
			throws NamingException {
		InitialContext ctx = new InitialContext();
		Context env = (Context) ctx.lookup("java:comp/env");
		// Plain JNDI bind fails if the name is already bound.
		env.bind(name, obj);
	}

}
