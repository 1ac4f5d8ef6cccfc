/*
 * Contract for reading string entries and serializable objects by name from a JNDI environment,
 * and binding objects into it.
 */
package oracle.retail.stores.foundation.common;

import java.io.Serializable;

import javax.naming.NamingException;

public interface EnvironmentHelperIfc {

	String getEnvEntry(String name) throws NamingException;

	Serializable getBoundObject(String name) throws NamingException;

	void bindObject(String name, Serializable obj) throws NamingException;

}
