package oracle.retail.stores.foundation.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Remote form of the javax.naming.Context interface.
 */
public interface RemoteContextIfc extends Remote
{
    /** revision number */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * lookup: Retrieves the named object. name is the name of the object to look
     * up.
     * 
     * @param name the name of the object to look up.
     * @return Object
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public Object lookup(String name) throws NamingException, RemoteException;

    /**
     * lookup: Retrieves the named object. name is the name of the object to look
     * up.
     * 
     * @param name the name of the object to look up.
     * @return Object the looked up object
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public Object lookup(Name name) throws NamingException, RemoteException;

    /**
     * bind: Binds a name to an object.
     * 
     * @param name the name to bind.
     * @param obj the object to bind; possibly null
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void bind(String name, Object obj) throws NamingException, RemoteException;

    /**
     * bind: Binds a name to an object.
     * 
     * @param name the name to bind.
     * @param obj the object to bind; possibly null
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void bind(Name name, Object obj) throws NamingException, RemoteException;

    /**
     * rebind: Binds a name to an object, replacing any existing binding.
     * 
     * @param name the name to bind.
     * @param obj the object to bind; possibly null
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void rebind(String name, Object obj) throws NamingException, RemoteException;

    /**
     * rebind: Binds a name to an object, replacing any existing binding.
     * 
     * @param name the name to bind.
     * @param obj the object to bind; possibly null
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void rebind(Name name, Object obj) throws NamingException, RemoteException;

    /**
     * unbind: Unbinds the named object.
     * 
     * @param name the name to unbind.
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void unbind(String name) throws NamingException, RemoteException;

    /**
     * unbind: Unbinds the named object.
     * 
     * @param name the name to unbind.
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void unbind(Name name) throws NamingException, RemoteException;

    /**
     * rename: rename an object within this context. oldName is the name to be
     * changed; newName is the new name of this object.
     * 
     * @param oldName the name to be changed.
     * @param newName the new name of this object.
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void rename(String oldName, String newName) throws NamingException, RemoteException;

    /**
     * rename: rename an object within this context. oldName is the name to be
     * changed; newName is the new name of this object.
     * 
     * @param oldName the name to be changed.
     * @param newName the new name of this object.
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public void rename(Name oldName, Name newName) throws NamingException, RemoteException;

    /**
     * list: Lists the bindings of this naming context. Enumerates the name/class
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public NamingEnumeration list(String name) throws NamingException, RemoteException;

    /**
     * list: Lists the bindings of this naming context. Enumerates the name/class
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public NamingEnumeration list(Name name) throws NamingException, RemoteException;

    /**
     * listBindings: Lists the bindings of this naming context. Enumerates the
     * name/object pairs of the bindings in this context. name is the name of this
     * context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public NamingEnumeration listBindings(String name) throws NamingException, RemoteException;

    /**
     * listBindings: Lists the bindings of this naming context. Enumerates the
     * name/object pairs of the bindings in this context. name is the name of this
     * context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public NamingEnumeration listBindings(Name name) throws NamingException, RemoteException;

    /**
     * destroySubcontext: Destroys the named subcontext. Only empty subcontexts
     * can be destroyed. name is the name of this context
     * 
     * @param name the name of the context to destroy this context
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public void destroySubcontext(String name) throws NamingException, RemoteException;

    /**
     * destroySubcontext: Destroys the named subcontext. Only empty subcontexts
     * can be destroyed. name is the name of this context
     * 
     * @param name the name of the context to destroy this context
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public void destroySubcontext(Name name) throws NamingException, RemoteException;

    /**
     * createSubcontext: Create and bind a subcontext. name is the name of this
     * context
     * 
     * @param name the name of the context to create this context
     * @return context the context to create
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public Context createSubcontext(String name) throws NamingException, RemoteException;

    /**
     * createSubcontext: Create and bind a subcontext. name is the name of this
     * context
     * 
     * @param name the name of the context to create this context
     * @return context the context to create
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public Context createSubcontext(Name name) throws NamingException, RemoteException;

    /**
     * lookupLink: Retrieves the named object, following links except for the
     * terminal atomic component of the name.
     * 
     * @param name the name of the object to look up
     * @return Object the looked up object
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public Object lookupLink(String name) throws NamingException, RemoteException;

    /**
     * lookupLink: Retrieves the named object, following links except for the
     * terminal atomic component of the name.
     * 
     * @param name the name of the object to look up
     * @return Object the looked up object
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public Object lookupLink(Name name) throws NamingException, RemoteException;

    /**
     * getNameParser: Retrieves the NameParser for the named context.
     * 
     * @param name the name of the context
     * @return the parser for the named context
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public NameParser getNameParser(String name) throws NamingException, RemoteException;

    /**
     * getNameParser: Retrieves the NameParser for the named context.
     * 
     * @param name the name of the context
     * @return the parser for the named context
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public NameParser getNameParser(Name name) throws NamingException, RemoteException;

    /**
     * composeName: see Context.composeName(String name, String prefix)
     * 
     * @param name the name to compose
     * @param prefix the prefix to compose
     * @return composite name the composed name
     * @exception NamingException if an error occurs
     * @exception RemoteException if a remote error occurs
     */
    public String composeName(String name, String prefix) throws NamingException, RemoteException;

    /**
     * composeName: see Context.composeName(Name name, Name prefix)
     * 
     * @param name the name to compose
     * @param prefix the prefix to compose
     * @return composite name the composed name
     * @exception NamingException if an error occurs.
     * @exception RemoteException if a remote error occurs
     */
    public Name composeName(Name name, Name prefix) throws NamingException, RemoteException;

    // Environment parameter access

	public Object addToEnvironment(String propName, Object propVal)
			throws NamingException, RemoteException;

	/**
	 * Every method mirrors javax.naming.Context and also declares RemoteException, which RMI
	 * requires of methods on a Remote interface. Arguments and results cross the wire by
	 * serialization, or as stubs for exported remote objects. Names such as MailboxAddress must
	 * therefore be Serializable, and an object that is neither serializable nor remote fails
	 * during marshalling with a RemoteException subclass. As with Context, addToEnvironment and
	 * removeFromEnvironment return the previous value of the property, or null if it was not set.
	 */
	public Object removeFromEnvironment(String propName) throws NamingException, RemoteException;

	/**
	 * The caller receives a deserialized copy of the table. Changing the returned Hashtable does
	 * not alter the remote context's environment; use addToEnvironment or removeFromEnvironment
	 * for that. FoundationContextProxy.getEnvironment returns this copy directly.
	 */
	public Hashtable getEnvironment() throws NamingException, RemoteException;

    /**
     * getNameInNamespace: see Context.getNameInNamespace()
     * 
     * @return string the context's name
     * @exception NamingException if an error occurs
     * @exception RemoteException if any remote error occurs
     */
	public String getNameInNamespace() throws NamingException, RemoteException;

    /**
     * close: see Context.close()
     * 
     * @exception NamingException if an error occurs
     * @exception RemoteException if any remote error occurs
     */
	public void close() throws NamingException, RemoteException;

} // end interface RemoteContextIfc
