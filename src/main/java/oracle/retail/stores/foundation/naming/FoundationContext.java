package oracle.retail.stores.foundation.naming;

import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.NamingManager;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommProxyIfc;
import oracle.retail.stores.foundation.comm.proxy.ProxySourceIfc;
import oracle.retail.stores.foundation.tour.conduit.CommSubsystemIfc;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;

/**
 * The FoundationContext class is our implementation of the JNDI Context interface. Lookups resolve through nested Contexts, Dispatchers and CRF directories.
 * In order to accomplish this, this class uses a Java hetrogenous collection.
 */
public class FoundationContext extends RemoteServer implements Cloneable, Context, RemoteContextIfc
{
    /**
     * Keep this value unchanged; it identifies the serialized form, which includes the bindings
     * and environment tables.
     */
    static final long serialVersionUID = 3487750299616103897L;

    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /main/14 $";

    /** line separator */
    public static final String EOL = System.getProperty("line.separator");

    /**
     * A Java hetrogeous Collection (java.util.Hashtable) is used to to track the internal bindings from Strings to Object's representing the bindings.
     * 
     * @serial The internal bindings
     */

    private Hashtable<String,Object> bindings = new Hashtable<String,Object>(1);

    /**
     * A Java hetrogeous Collection (java.util.Hashtable) is used to to track the environment from Strings to Object's representing the bindings.
     * 
     * @serial The context environment.
     */
    private Hashtable<Object,Object> environment = new Hashtable<Object,Object>(1);

    /**
     * The static copy of the FoundationNameParser.
     * 
     * @serial The FounationNameParser.
     */

    private final static NameParser nameParser = new FoundationNameParser();

    /**
     * Boolean valute indicating if verbose logging of object should be done
     * 
     * @serial The logingFlag
     */
    private boolean bVerbose = true;

    /**
     * comm subsystem used to set up the lookups for the dispatchers
     * 
     */
    private CommSubsystemIfc commSubsystem = null;

    /**
     * <p>
     * To support the list and listBindings operations, we provide the inner class NamingEnumerationImpl. See the JNDI
     * documentation on the NamingEnumeration interface for a full explanation.
     * </p>
     */
    abstract class NamingEnumerationImpl<T> implements javax.naming.NamingEnumeration<T>
    {
        /**
         * The internal list of names.
         * 
         * @serial The interal Enumeration used to track the order of elements in bindings.
         */
        protected Enumeration<String> names = null;

        /**
         * Constructor.
         * 
         * @param names An enumeration to delegate work to.
         */
        NamingEnumerationImpl(Enumeration<String> names)
        {
            this.names = names;
        }

        /**
         * Tests if the Enumeration has any elements.
         * 
         * @return boolean True if it does, false otherwise.
         */
        public boolean hasMoreElements()
        {
            boolean result = false;

            try
            {
                // A NamingException from hasMore is reported as the end of the enumeration,
                // because hasMoreElements cannot throw checked exceptions.
                result = hasMore();
            }
            catch (NamingException e)
            {
                result = false;
            }

            return result;
        }

        /**
         * Test to see if the enumeration has any more Objects.
         */
        public boolean hasMore() throws NamingException
        {
            return names.hasMoreElements();
        }

        /**
         * Cleans up any resources held by the enumeration. Because we do not hold any resources, we do not have to do anything in our implementation.
         * 
         * @see javax.naming.NamingEnumeration#close()
         */
        public void close()
        {
        }
    }

    /* end class NamingEnumerationImpl */

    /**
     * Implements the NamingEnumeration for use with the list() operaton. The returned object will be a NameClassPair containing the binding name and its value's class name.
     */
    class ListOfNames extends NamingEnumerationImpl<NameClassPair>
    {
        /**
         * Create a new ListOfNames object.
         * 
         * @param names The Java hetrogeneous collection to iterate over.
         */
        ListOfNames(Enumeration<String> names)
        {
            super(names);
        }

        /**
         * A required method to iterate over the hetrogeneous collection. This is a JNDI InitialContext.list() method implementation.
         * 
         * @return An object, the current NameClassPair object.
         */
        public NameClassPair next() throws NamingException
        {
            String name = names.nextElement();
            // Hashtable stores no null values, so get returns null only when the name was unbound
            // after the enumeration was created; getClass then throws NullPointerException.
            String className = bindings.get(name).getClass().getName();
            return new NameClassPair(name, className);
        }

        /**
         * A required method to iterate over the hetrogeneous collection. This is a JNDI InitialContext.list() method implementation.
         * 
         * @return An object, the current binding as a NameClassPair object.
         * @exception NoSuchElementException If the enumeration has no more elements.
         */
        public NameClassPair nextElement()
        {
            NameClassPair result = null;

            try
            {
                result = next();
            }
            catch (NamingException e)
            {
                // Enumeration.nextElement cannot throw checked exceptions. Only the message of the
                // NamingException is kept, not the exception itself as a cause.
                throw new NoSuchElementException(e.toString());
            }

            return result;
        }
    }

    /* end class ListOfNames */

    /**
     * Implements the NamingEnumeration for use with the listBindings() operaton. The returned object will be the binding from a collection of Context objects.
     */
    class ListOfBindings extends NamingEnumerationImpl<Binding>
    {
        /**
         * Create a new ListOfBindings object.
         * 
         * @param names The Java hetrogeneous collection to iterate over.
         */
        ListOfBindings(Enumeration<String> names)
        {
            super(names);
        }

        /**
         * A required method to iterate over the hetrogeneous collection. This is a JNDI InitialContext.listBindings() method implementation.
         * 
         * @return An object, the current Binding object.
         */
        public Binding next() throws NamingException
        {
            String name = names.nextElement();

            // This is the raw bound value; it may be a Reference or another description that the
            // object factories turn into the real object.
            Object possibleReference = bindings.get(name);

            Object obj = null;

            try
            {
                // Resolved against the single-component relative name, with this context as the
                // naming context and its environment. When no factory applies, the bound value
                // comes back unchanged.
                obj = NamingManager.getObjectInstance(possibleReference, new CompositeName().add(name), FoundationContext.this, environment);
            }
            catch (Exception e)
            {
                // Factories may throw any exception; it is kept as the root cause so listBindings
                // still reports a NamingException.
                NamingException ne = new NamingException("getObjectInstance failed");
                ne.setRootCause(e);
                throw ne;
            }

            return new Binding(name, obj);
        }

        /**
         * A required method to iterate over the hetrogeneous collection. This is a JNDI InitialContext.listBindings() method implementation.
         * 
         * @return An object, the current binding.
         * @exception NoSuchElementException If the enumeration has no more elements.
         */
        public Binding nextElement()
        {
            Binding result = null;

            try
            {
                result = next();
            }
            catch (NamingException e)
            {
                throw new NoSuchElementException(e.toString());
            }

            return result;
        }
    }

    /* end class ListOfBindings */

    /**
     * Construct a FoundationContext with no environment property.
     */
    public FoundationContext() throws NamingException
    {
    }

    /**
     * Set the CommSubsystem used to set up lookups.
     * 
     * @param system the CommSubsystem used to set up dispatcher lookups
     */
    public void setCommSubsystem(CommSubsystemIfc system)
    {
        commSubsystem = system;
    }

    /**
     * Construct a Context with the given environment. See the JNDI specification for a definition of valid environment parameters.
     * 
     * @param env The environment properties
     */
    public FoundationContext(Hashtable<Object,Object> env) throws NamingException
    {
        this();

        // A null environment stays null, and getEnvironment then reports an empty table. Otherwise
        // a shallow copy is kept, so later puts or removes on the caller's table do not reach this
        // context.
        if (env == null)
            environment = null;
        else
            environment = (Hashtable) env.clone();
    }

    /**
     * Get the name as a Name instance. A single-component CompositeName is parsed with the nameParser; other names are returned unchanged.
     * 
     * @param name The name to parse into a Name
     * @return The parsed name.
     */
    protected Name getNamespaceComponents(Name name) throws NamingException
    {
        Name result = null;

        if (name instanceof CompositeName)
        {
            // An empty name passes through unchanged; callers decide what empty means, for example
            // lookup returns a copy of this context.
            if (name.isEmpty())
            {
                result = name;
            }
            else
            {
                // Only single-component composite names are accepted. For example, the composite
                // "a/b" has two components and is rejected; any hierarchy must be written in the
                // parser's own syntax inside one component.
                if (name.size() > 1)
                    throw new InvalidNameException(name.toString() + " has more components" + " than namespace can handle");

                // The one component is split by FoundationNameParser, and the resulting parts are
                // what lookup and unbind walk.
                result = nameParser.parse(name.get(0));
            }
        }
        else
        {
            // Other Name types are taken as already split into namespace components.
            result = name; // CompoundName and HierarchicalName
            // only have namespace components.
        }

        return result;
    }

    /************************************************************************
     *
     * 				Context Interface Implementation
     *
     ***********************************************************************/
    /**
     * Retrieve the named object.
     * 
     * @param name the name of the object to look up
     * @return the object bound to name; an Object representing any of the single valued CRF types that can be bound into the Crown.
     */
    public Object lookup(String name) throws NamingException
    {
        if (name == null)
            throw new InvalidNameException("Cannot lookup null name.");

        // The string is parsed as a composite name, so a "/" in it creates a second component and
        // triggers the one-component limit in getNamespaceComponents.
        return lookup(new CompositeName(name));
    }

    /**
     * Retrieve the named object.
     * 
     * @param name the name of the object to look up
     * @return the object bound to name; an Object representing any of the CRF types that can be bound into the Crown.
     */
    public Object lookup(Name nameIn) throws NamingException
    {
        NamingException throwee = null; // temp for return
        String eMsg = null; // error message
        Object result = null;

        if (nameIn == null)
            throw new InvalidNameException("Cannot lookup null name.");

        if (nameIn.isEmpty())
        {
            try
            {
                // An empty name yields a copy of this context rather than the same instance.
                result = this.clone();
            }
            catch (CloneNotSupportedException cnse)
            {
                // Cannot happen because we ARE Cloneable, but if it
                // does happen, just return null.
            }

        }
        else
        {
            // The first component selects a local binding; the rest, possibly empty, is handed to
            // whatever that binding is.
            Name name = getNamespaceComponents(nameIn);
            String firstComponent = name.get(0);

            Name nextName = name.getSuffix(1);

            result = bindings.get(firstComponent);

            // The message names the whole parsed name, not just the missing first component.
            if (result == null)
                throw new NameNotFoundException(name.toString() + " not found");

            // Resolution continues only when components remain. With nothing left, the bound
            // object is returned as it is, even when it is itself a Context, Dispatcher or
            // directory.
            if (result instanceof Context && !nextName.isEmpty())
            {
                result = ((Context) result).lookup(nextName);
            }
            else if (result instanceof Dispatcher && !nextName.isEmpty())
            {
                try
                {
                    // A Dispatcher resolves through its own context. Any failure there, checked or
                    // unchecked, becomes NameNotFoundException with the cause's text in the
                    // message.
                    result = ((Dispatcher) result).getContext().lookup(nextName);
                }
                catch (Exception e1)
                {
                    throw new NameNotFoundException(name.toString() + " not found: " + e1);
                }
            }
            else if (result instanceof CRFDirectoryIfc && !nextName.isEmpty())
            {
                Object remoteContext = null;
                try
                {
                    // Assume that the CRFDirectoryIfc is associated with a context
                    // that is either remote, or is available via RMI.
                    remoteContext = ((CRFDirectoryIfc) result).getContext();

                    // The directory's context may be a local Context or reached over RMI;
                    // remoteContextLookup chooses the interface.
                    result = remoteContextLookup(remoteContext, firstComponent, nextName);
                }
                catch (ConnectException ce)
                {
                    // try to reset the underlying OS network to repair the problem
                    try
                    {
                        // Exactly one network reset and one retry are made. commSubsystem must
                        // have been set through setCommSubsystem before this path is reached;
                        // otherwise this call throws NullPointerException.
                        commSubsystem.resetNetwork();
                        remoteContext = ((CRFDirectoryIfc) result).getContext();
                        result = remoteContextLookup(remoteContext, firstComponent, nextName);
                    }
                    catch (ConnectException ce2)
                    {
                        // A second connection failure is reported as ServiceUnavailableException,
                        // which keeps an unreachable service distinct from a missing name.
                        eMsg = "ConnectException looking up " + name;
                        throwee = new ServiceUnavailableException(eMsg);
                        throwee.setRootCause(ce2);
                        throw throwee;
                    }
                    catch (RemoteException re1)
                    {
                        eMsg = "RemoteException looking up " + name;
                        throwee = new NameNotFoundException(eMsg);
                        throwee.setRootCause(re1);
                        throw throwee;
                    }

                }
                catch (RemoteException re2)
                {
                    // Other remote failures on the first try are reported as a missing name, with
                    // the RemoteException as root cause.
                    eMsg = "RemoteException looking up " + name;
                    throwee = new NameNotFoundException(eMsg);
                    throwee.setRootCause(re2);
                    throw throwee;
                }
            } // end else if

            // End of resolution
        } // else not at the end of the name

        // Applied to every result, whichever branch above produced it, including objects found in
        // nested or remote contexts.
        if (result instanceof ProxySourceIfc)
        {
            try
            {
                // getClientHost() throws ServerNotActiveException unless this
                // method was called remotely. Remote callers without a registered
                // RMI thread get a communication proxy instead of the ProxySource object.
                getClientHost();
                // Only remote callers whose thread has no registered RMI value get a proxy; a
                // registered thread receives the ProxySource itself.
                DispatcherIfc dispatcher = Gateway.getDispatcher();
                InheritableThreadLocal<String> registeredRMIThreadLocal = dispatcher.getRegisteredRMIThread();
                if( registeredRMIThreadLocal.get() == null )
                {
                    ProxySourceIfc proxySource = (ProxySourceIfc)result;
                    CommProxyIfc proxy = proxySource.createCommProxy(null);
                    // The proxy must be able to receive valets. The plain NamingException thrown
                    // here is not caught below and goes straight to the caller.
                    if ( !(proxy instanceof ValetReceiverIfc) )
                    {
                        throw new NamingException("Communication proxy does not implement ValetReceiverIfc.");
                    }
                    result = proxy;
                }
            }
            catch (CommException ce)
            {
                // NOT NLS
                String errMsg = "Cannot create default communications proxy.";
                // A failure to build the proxy is reported as a missing name, with the
                // CommException as root cause.
                throwee = new NameNotFoundException(errMsg);
                throwee.setRootCause(ce);
                throw throwee;
            }
            catch (ServerNotActiveException snae)
            {
                // If we get here, we just drop through and return the object that was
                // actually specified in the crown.
            }
        }

        return result;
    }

    /**
     * Looks up an object in a remote context.
     * 
     * @param remoteContext RMI context
     * @param firstComponent
     * @param nextName
     * @return
     * @throws NamingException
     * @throws RemoteException
     */
    private Object remoteContextLookup(Object remoteContext, String firstComponent, Name nextName) throws NamingException, RemoteException
    {
        Object result = null;
        // A local Context is tried before the RMI interface. Anything else, including null, means
        // the directory had no usable context.
        if (remoteContext instanceof Context)
        {
            result = ((Context) remoteContext).lookup(nextName);
        }
        else if (remoteContext instanceof RemoteContextIfc)
        {
            result = ((RemoteContextIfc) remoteContext).lookup(nextName);
        }
        else
        {
            // NOT NLS
            String excString = "CRFDirectoryIfc " + firstComponent + " had no associated context.  It was " + remoteContext;

            throw new NameNotFoundException(excString);
        }
        return result;
    }

    /**
     * Binds a name to an object.
     * 
     * @param name The name to bind; may not be empty
     * @param obj The object to bind; possibly null
     * @exception NameAlreadyBoundException If name is already bound
     * @exception NamingException If a naming exception occurs
     */
    public void bind(String name, Object obj) throws NamingException
    {
        // The string is split into composite components, and each level except the last must name
        // a nested Context.
        bind(new CompositeName(name), obj);
    }

    /** Bind an object to a name */
    public void bind(Name name, Object obj) throws NamingException
    {
        // bind walks the composite components directly, without passing them through the name
        // parser.
        if (name.isEmpty())
            throw new InvalidNameException("Cannot bind empty name");

        String firstPart = name.get(0);

        // Exit condition
        if (name.size() == 1)
        {
            if (bindings.containsKey(firstPart))
                throw new NameAlreadyBoundException(name + " already bound");

            bindings.put(firstPart, obj);
        }
        else
        {
            Object existingBinding = bindings.get(firstPart);
            // Every component but the last must name a Context bound here. A Dispatcher or
            // directory is refused, and a missing name reports "null is not a Context".
            if (!(existingBinding instanceof Context))
                throw new NotContextException(existingBinding + " is not a Context");

            ((Context) existingBinding).bind(name.getSuffix(1), obj);
        }
    }

    /**
     * Binds a name to an object, overwriting any existing binding.
     * 
     * @param name The name to bind; may not be empty
     * @param obj The object to bind; possibly null
     * @exception NamingException If a naming exception occurs
     */
    public void rebind(String name, Object obj) throws NamingException
    {
        rebind(new CompositeName(name), obj);
    }

    /** Bind an object to a name */
    public void rebind(Name name, Object obj) throws NamingException
    {
        // Replace the binding by removing it and binding again.
        unbind(name);
        // The old binding is removed first, so if bind then throws, the name is left unbound. The
        // two steps are not atomic against concurrent lookups. An unbound name simply gets bound.
        bind(name, obj);
    }

    /**
     * Unbinds the named object. Removes the terminal atomic name in name from the target context--that is, the named object's binding. It is not an error to unbind a name that
     * is not bound; in that case, the operation has no effect.
     * 
     * @param name The name to unbind; may not be empty
     * @exception NamingException If a naming exception occurs
     */

    public void unbind(String name) throws NamingException
    {
        unbind(new CompositeName(name));
    }

    public void unbind(Name nameIn) throws NamingException
    {
        if (nameIn.isEmpty())
            throw new InvalidNameException("Cannot unbind empty name");

        Name name = getNamespaceComponents(nameIn);
        String firstPart = name.get(0);

        if (name.size() == 1)
        {
            // Removing a name that is not bound has no effect.
            bindings.remove(firstPart);
        }
        else
        {
            Object subcontext = bindings.get(firstPart);
            // Intermediate components must name Contexts, as in bind.
            if (!(subcontext instanceof Context))
                throw new NotContextException(firstPart + " does not name a context");

            ((Context) subcontext).unbind(name.getSuffix(1));
        }
    }

    /**
     * Renames an existing binding. This method is intentionally not implemented.
     * 
     * @param oldname The existing name; may not be empty
     * @param newname The new name; may not be empty
     */
    public void rename(String oldname, String newname) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Renames an existing binding. This method is intentionally not implemented.
     * 
     * @param oldname The existing name; may not be empty
     * @param newname The new name; may not be empty
     */
    public void rename(Name oldname, Name newname) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Enumerates the names bound in the named context, along with the class names of objects bound to them. The contents of any subcontexts are not included.
     * 
     * @param name The name of the context to list
     * @return An enumeration of the names and class names of the bindings in this context.
     */
    public NamingEnumeration<NameClassPair> list(String name) throws NamingException
    {
        return list(new CompositeName(name));
    }

    /**
     * Enumerates the names bound in the named context, along with the class names of objects bound to them. The contents of any subcontexts are not included.
     * 
     * @param name The name of the context to list
     * @return An enumeration of the names and class names of the bindings in this context. Each element of the enumeration is of type NameClassPair.
     * @exception NamingException If a naming exception occurs
     */
    public NamingEnumeration<NameClassPair> list(Name nameIn) throws NamingException
    {
        NamingEnumeration<NameClassPair> result = null;

        if (nameIn.isEmpty())
        {
            // An empty name lists only this context's own bindings, in Hashtable order rather than
            // binding order.
            result = new ListOfNames(bindings.keys());
        }
        else
        {
            Name name = getNamespaceComponents(nameIn);
            // Resolved through lookup, so nested, dispatcher and remote contexts can all be
            // listed, and lookup's proxy substitution applies first.
            Object target = lookup(name);

            if (!(target instanceof Context))
                throw new NotContextException(name + " cannot be listed");

            // The target lists itself with an empty name, so only its direct bindings are
            // returned.
            result = ((Context) target).list("");
        }

        return result;
    }

    /**
     * Enumerates the names bound in the named context, along with the objects bound to them. The contents of any subcontexts are not included.
     * 
     * @param name The name of the context to list
     * @return An enumeration of the bindings in this context.
     * @exception NamingException If a naming exception occurs
     */

    public NamingEnumeration<Binding> listBindings(String name) throws NamingException
    {
        return listBindings(new CompositeName(name));
    }

    /**
     * Enumerates the names bound in the named context, along with the objects bound to them. The contents of any subcontexts are not included.
     * 
     * @param name The name of the context to list
     * @return An enumeration of the bindings in this context. Each element of the enumeration is of type Binding.
     * @exception NamingException If a naming exception occurs
     */
    public NamingEnumeration<Binding> listBindings(Name nameIn) throws NamingException
    {
        NamingEnumeration<Binding> result = null;

        if (nameIn.isEmpty())
        {
            // Values are resolved as the enumeration is read, so factory errors surface from next
            // rather than from this call.
            result = new ListOfBindings(bindings.keys());
        }
        else
        {
            Name name = getNamespaceComponents(nameIn);
            Object target = lookup(name);

            if (!(target instanceof Context))
                throw new NotContextException(name + " cannot be listed");

            result = ((Context) target).listBindings("");
        }

        return result;
    }

    /**
     * Destroys the named context and removes it from the namespace. This method is intentionally not implemented.
     * 
     * @param name The name of the context to be destroyed; may not be an empty name
     * @exception NamingException If a naming exception occurs
     */
    public void destroySubcontext(String name) throws NamingException
    {
        // NOT SUPPORTED
        throw new OperationNotSupportedException();
    }

    /**
     * Destroys the named context and removes it from the namespace. This method is intentionally not implemented.
     * 
     * @param name The name of the context to be destroyed; may not be an empty name
     * @exception NamingException If a naming exception occurs
     */

    public void destroySubcontext(Name name) throws NamingException
    {
        // NOT SUPPORTED
        throw new OperationNotSupportedException();
    }

    /**
     * Creates and binds a new context. This method is intentionally not implemented.
     * 
     * @param name The name of the context to create; may not be empty
     * @return The newly created context
     * @exception NamingException If a naming exception occurs
     */
    public Context createSubcontext(String name) throws NamingException
    {
        // NOT SUPPORTED
        throw new OperationNotSupportedException();
    }

    /**
     * Creates and binds a new context. This method is intentionally not implemented.
     * 
     * @param name The name of the context to create; may not be empty
     * @return The newly created context
     * @exception NamingException If a naming exception occurs
     */
    public Context createSubcontext(Name name) throws NamingException
    {
        // NOT SUPPORTED
        throw new OperationNotSupportedException();
    }

    /**
     * Retrieves the named object, following links except for the terminal atomic component of the name. This method is intentionally not implemented.
     * 
     * @param name the name of the object to look up
     * @return the object bound to name, not following the terminal link (if any). This is not implemented, that is, linking (SymbolicLinks) is not supported.
     * @exception OperationNotSupportedException unable to honor the request.
     */
    public Object lookupLink(String name) throws NamingException
    {
        // NOT Implemented
        throw new OperationNotSupportedException();
    }

    /**
     * Retrieves the named object, following links except for the terminal atomic component of the name. This method is intentionally not implemented.
     * 
     * @param name the name of the object to look up
     * @return the object bound to name, not following the terminal link (if any). This is not implemented, that is, linking (SymbolicLinks) is not supported.
     * @exception OperationNotSupportedException unable to honor the request.
     */
    public Object lookupLink(Name name) throws NamingException
    {
        // NOT Implemented
        throw new OperationNotSupportedException();
    }

    /**
     * Retrieves the parser associated with the named context. The FoundationContext has a single shared NameParser, so the parameter name is ignored.
     * 
     * @param name the name of the context from which to get the parser
     * @return a name parser that can parse compound names
     * @exception NamingException a naming exception is encountered
     */
    public NameParser getNameParser(String name) throws NamingException
    {
        // One static parser serves all names; the argument is not used.
        return nameParser;
    }

    /**
     * Retrieves the parser associated with the named context. The FoundationContext has a single shared NameParser, so the parameter name is ignored.
     * 
     * @param name the name of the context from which to get the parser
     * @return a name parser that can parse compound names
     * @exception NamingException a naming exception is encountered
     */
    public NameParser getNameParser(Name nameIn) throws NamingException
    {
        return nameParser;
    }

    /**
     * Composes the name of this context with a name relative to this context. Not supported.
     * 
     * @param name a name relative to this context; may not be empty or null.
     * @param prefix a name of this context; may not be empty or null.
     * @return the composition of this new name
     */
    public String composeName(String name, String prefix) throws NamingException
    {
        // NOT IMPLEMENTED
        throw new OperationNotSupportedException();
    }

    /**
     * Composes the name of this context with a name relative to this context. Not supported.
     * 
     * @param name a name relative to this context; may not be empty or null.
     * @param prefix a name of this context; may not be empty or null.
     * @return the composition of this new name
     */
    public Name composeName(Name name, Name prefix) throws NamingException
    {
        // NOT IMPLEMENTED
        throw new OperationNotSupportedException();
    }

    /**
     * Adds a new environment property to the environment of this context. Not supported.
     * 
     * @param propName a String representing a JNDI environment property.
     * @param propVal the value of the property.
     * @return the updated value, will always throw OperationNotSupported exception
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Removes an environment property from the environment of this context. Not supported.
     * 
     * @param propName the name of the property.
     * @return the updated value will always throw OperationNotSupported exception
     */

    public Object removeFromEnvironment(String propName) throws NamingException
    {
        throw new OperationNotSupportedException();

    }

    /**
     * Gets a copy of the environment of this context; an empty table if there is none.
     * 
     * @return the environment
     */
    public Hashtable<Object,Object> getEnvironment() throws NamingException
    {
        Hashtable<Object,Object> env = null;

        // The caller always gets a separate table, so adding or removing entries in it never
        // alters this context.
        if (environment == null)
            env = new Hashtable<Object,Object>(1);
        else
            env = (Hashtable) environment.clone();

        return env;
    }

    /**
     * Gets the name of this context relative to its namespace. Not implemented, Foundation objects do not have thier own namespace.
     * 
     * @return the name of this context relative to its namespace
     * @exception OperationNotSupportedException
     */
    public String getNameInNamespace() throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /**
     * Closes this context. This method is not supported.
     * 
     * @exception OperationNotSupportedException unable to honor the request.
     */
    public void close() throws NamingException
    {
        throw new OperationNotSupportedException();
    }

    /************************************************************************
     * 
     * Object Method Implementations
     * 
     ***********************************************************************/

    /**
     * Returns the revision number.
     * 
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // Return the revision number.
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Debugging method to print the contents of the Coleection and the objects it contains.
     * 
     * @return String representation of the bindings.
     */
    private String bindingsToString()
    {
        StringBuilder result = new StringBuilder("    bindings:" + EOL);

        Enumeration<String> keys = bindings.keys();

        Object key = null;
        Object value = null;

        while (keys.hasMoreElements())
        {
            key = keys.nextElement();

            value = bindings.get(key);

            // Values are shown as class@hash rather than through their own toString, so nested
            // contexts are not expanded.
            if (value != null)
                value = value.getClass().getName() + "@" + value.hashCode();

            result.append("        ").append(key);
            result.append(":\t").append(value).append(EOL);
        }

        return result.toString();
    }

    /**
     * Creates a String representation of the object.
     * 
     * @return String representatino of the object.
     */
    public String toString()
    {
        String strResult = "Class:  FoundationContext (Revision " + getRevisionNumber() + ")" + hashCode();

        // bVerbose starts true, so toString lists every binding by default.
        if (bVerbose)
            strResult += EOL + bindingsToString();

        return strResult;
    }
}
