package oracle.retail.stores.foundation.naming;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This class is the jndi-FoundationContextAdapter interface implementation
 * There is interface-documentation on this class in its superclass.
 */
public class FoundationContextProxy extends ContextAdapter implements Cloneable
{
    /** revision number for this class */
    public static String revisionNumber = "$Revision: /main/11 $";

    /** this proxy's server-side object, to which calls are delegated */
    protected static RemoteContextIfc sourceContext = null;

    /** local copy of the environment passed at construction */
    private Hashtable environment = new Hashtable(1);

    /** this class's logger */
    private static Logger logger = Logger.getLogger(FoundationContextProxy.class);

    /**
     * Wraps a remote failure in a NamingException that keeps it as the root cause.
     */
    private static NamingException remoteFailure(String message, RemoteException re)
    {
        NamingException ne = new NamingException(message);
        ne.setRootCause(re);
        return ne;
    }

    // -----------------------------------------------------
    /**
     * Constructs a proxy without an environment.
     * <P>
     * 
     * @exception NamingException thrown if an error occurs.
     * @see javax.naming.Context
     */
    // -----------------------------------------------------
    public FoundationContextProxy() throws NamingException 
    {
        // A null environment leaves the environment field null rather than the empty table it
        // starts with.
        this(null); 
    }

    /**
     * Constructs a proxy. Since this is an initialContext, sans name, the
     * remote context is obtained from the dispatcher and stored once.
     * <P>
     * 
     * @param env Hashtable passed to us by FoundationContextFactory.
     * @exception NamingException thrown if an error occurs.
     * @see javax.naming.Context
     */
    public FoundationContextProxy(Hashtable env) throws NamingException
    {

        // construct this client-side object here using the dispatcher

        // get the remote directory server
        CRFDirectoryIfc dispatcher = Gateway.getDirectory();
                        
        // ok, do we have the dispatcher? If so, get the remote context
        // use the dispatcher lock to make a request with
        synchronized (dispatcher)
        {
            // sourceContext is static, so the remote context is fetched once and then shared by
            // every proxy. Later constructions skip the remote call, and the env they pass has no
            // effect on which context is used. The check and the assignment run under the
            // dispatcher's monitor, so constructions that lock the same dispatcher object make
            // only one getContext call.
            if (sourceContext == null)
            {
                try
                {
                    sourceContext = dispatcher.getContext();
                }
                catch (RemoteException re)
                {
                    // The RemoteException is not chained as the cause; only this message reaches
                    // the caller.
                    throw new NamingException("Remote Dispatcher unavailable");
                }
                // A null reply leaves sourceContext null, so the next construction tries the
                // remote call again.
                if (sourceContext == null)
                {
                    throw new NamingException("Dispatcher does not contain a FoundationContext");                    
                }
            }
        }

        // store our environment locally.
        if (env == null)
        {
            environment = null;
        }
        else
        {
            // Hashtable.clone is a shallow copy. Later puts or removes on the caller's table do
            // not reach this proxy, but the values themselves are shared.
            environment = (Hashtable) env.clone();
        }
    }

    /**
     * Retrieves the named object. name is the name of the object to look up.
     * <p>
     * 
     * @param name the name of the object to look up.
     * @return object the looked up object
     * @exception NamingException if an error occurs
     */
    @Override
    public Object lookup(String name) throws NamingException
    {
        // String names are parsed with JNDI composite syntax and routed through the Name overload.
        // An empty string therefore also yields a clone of this proxy.
        return lookup(new CompositeName(name));
    }

    /**
     * Retrieves the named object. name is the name of the object to look up.
     * An empty name returns a clone of this context.
     * <p>
     * 
     * @param nameIn the name of the object to look up.
     * @return object the looked up object
     * @exception NamingException if an error occurs
     */
    @Override
    public Object lookup(Name nameIn) throws NamingException
    {
        Object result = null;
        
        // An empty name returns a new copy of this context, as Context.lookup requires, instead of
        // asking the remote side.
        if (nameIn.isEmpty())
        {
            try
            {
                // If cloning is refused, the exception is dropped and null is returned.
                result = this.clone();
            }
            catch (CloneNotSupportedException cnse)
            { /*Empty*/}            
        }
        else
        {
            try
            {
                // A NamingException from the remote side propagates to the caller. A
                // RemoteException is logged and rethrown as a NamingException.
                result = sourceContext.lookup(nameIn);
            }
            catch (RemoteException re)
            {
                logger.warn("FoundationContextProxy.lookup(" + nameIn + ") threw " + re + "");
                throw remoteFailure("FoundationContextProxy.lookup(" + nameIn + ") failed", re);
            }                        
        }

        return result;
    }

    /**
     * Binds a name to an object.
     * <p>
     * 
     * @param name the name to bind.
     * @param obj the object to bind.
     * @exception NamingException if an error occurs
     */
    @Override
    public void bind(String name, Object obj) throws NamingException
    {
        try
        {
            // Every delegating method relies on the constructor having set the static
            // sourceContext. A RemoteException, including a failure to marshal obj, is logged at
            // warn and rethrown as a NamingException with the RemoteException as root cause.
            sourceContext.bind(name, obj);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.bind(" + name + ", " + obj + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.bind(" + name + ") failed", re);
        }                        
    }

    /**
     * Binds a name to an object.
     * <p>
     * 
     * @param name the name to bind.
     * @param obj the object to bind.
     * @exception NamingException if an error occurs
     */
    @Override
    public void bind(Name name, Object obj) throws NamingException
    {
        try
        {
            // Same handling as the String form: a NamingException propagates, while a
            // RemoteException is logged and rethrown as a NamingException.
            sourceContext.bind(name, obj);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.bind(" + name + ", " + obj + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.bind(" + name + ") failed", re);
        }                        
    }

    /**
     * Binds a name to an object, replacing any existing binding.
     * <p>
     * 
     * @param name the name to bind.
     * @param obj the object to bind. Any existing binding is replaced.
     * @exception NamingException if an error occurs.
     */
    @Override
    public void rebind(String name, Object obj) throws NamingException
    {
        try
        {
            // Replaces any existing binding remotely; a remote failure is logged and rethrown as
            // a NamingException.
            sourceContext.rebind(name, obj);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.rebind(" + name + ", " + obj + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.rebind(" + name + ") failed", re);
        }                        
    }

    /**
     * Binds a name to an object, replacing any existing binding.
     * <p>
     * 
     * @param name the name to bind.
     * @param obj the object to bind. Any existing binding is replaced.
     * @exception NamingException if an error occurs.
     */
    @Override
    public void rebind(Name name, Object obj) throws NamingException
    {
        try
        {
            sourceContext.rebind(name, obj);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.rebind(" + name + ", " + obj + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.rebind(" + name + ") failed", re);
        }                        
    }

    /**
     * Unbinds the named object.
     * <p>
     * 
     * @param name the name to unbind.
     * @exception NamingException if an error occurs.
     */
    @Override
    public void unbind(String name) throws NamingException
    {
        try
        {
            // A remote failure is logged and rethrown as a NamingException, since the name may
            // still be bound.
            sourceContext.unbind(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.unbind(" + name + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.unbind(" + name + ") failed", re);
        }                                    
    }

    /**
     * Unbinds the named object.
     * <p>
     * 
     * @param name the name to unbind.
     * @exception NamingException if an error occurs.
     */
    @Override
    public void unbind(Name name) throws NamingException
    {
        try
        {
            sourceContext.unbind(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.unbind(" + name + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.unbind(" + name + ") failed", re);
        }                                    
    }

    /**
     * Lists the bindings of this naming context. Enumerates the name/class-name
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     */
    @Override
    public NamingEnumeration list(String name) throws NamingException
    {
        NamingEnumeration result = null;
        
        try
        {
            // The enumeration comes from the remote context. A remote failure is rethrown as a
            // NamingException.
            result = sourceContext.list(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.list(" + name + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.list(" + name + ") failed", re);
        }                                    
        
        return result;
    }

    /**
     * Lists the bindings of this naming context. Enumerates the name/class-name
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     */
    @Override
    public NamingEnumeration list(Name name) throws NamingException
    {
        NamingEnumeration result = null;
        
        try
        {
            result = sourceContext.list(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.list(" + name + ") threw " + re + "");
        }                                    
        
        return result;
    }

    /**
     * Lists the bindings of this naming context. Enumerates the name/object
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     */
    @Override
    public NamingEnumeration listBindings(String name) throws NamingException
    {
        NamingEnumeration result = null;
        
        try
        {
            // A RemoteException is rethrown as a NamingException, just like list.
            result = sourceContext.listBindings(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.listBindings(" + name + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.listBindings(" + name + ") failed", re);
        }                                    
        
        return result;
    }

    /**
     * Lists the bindings of this naming context. Enumerates the name/object
     * pairs of the bindings in this context. name is the name of this context
     * 
     * @param name the name to start the list with.
     * @return namingEnumeration an enumeration of the bindings in this context.
     * @exception NamingException if an error occurs.
     */
    @Override
    public NamingEnumeration listBindings(Name name) throws NamingException
    {
        NamingEnumeration result = null;
        
        try
        {
            result = sourceContext.listBindings(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.listBindings(" + name + ") threw " + re + "");
        }                                    
        
        return result;
    }

    /**
     * Retrieves the NameParser for the named context.
     * <p>
     * 
     * @param name the name of the context
     * @return the parser for the named context
     * @exception NamingException if an error occurs
     */
    @Override
    public NameParser getNameParser(String name) throws NamingException
    {
        NameParser result = null;
        
        try
        {
            // A remote failure is rethrown as a NamingException.
            result = sourceContext.getNameParser(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.getNameParser(" + name + ") threw " + re + "");
            throw remoteFailure("FoundationContextProxy.getNameParser(" + name + ") failed", re);
        }                                    
        
        return result;
    }

    /**
     * Retrieves the NameParser for the named context.
     * <p>
     * 
     * @param name the name of the context
     * @return the parser for the named context
     * @exception NamingException if an error occurs
     */
    @Override
    public NameParser getNameParser(Name name) throws NamingException
    {
        NameParser result = null;
        
        try
        {
            result = sourceContext.getNameParser(name);
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.getNameParser(" + name + ") threw " + re + "");
        }                                    
        
        return result;
    }

    /**
     * Retrieves the environment of the remote context.
     * <p>
     * 
     * @return env the environment of this context
     * @exception NamingException if an error occurs
     */
    @Override
    public Hashtable getEnvironment() throws NamingException
    {
        Hashtable result = null;
        
        try
        {
            // This returns the remote context's environment, not the copy stored at construction.
            // A remote failure is rethrown as a NamingException.
            result = sourceContext.getEnvironment();
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.getEnvironment() threw " + re + "");
            throw remoteFailure("FoundationContextProxy.getEnvironment() failed", re);
        }                                    
        
        return result;
    }

    /**
     * Closes the current naming context.
     * <P>
     */
    @Override
    public void close() throws NamingException 
    { 
        try
        {
            // This closes the single static remote context that all proxies share. sourceContext
            // is not cleared, so later calls on any proxy still go to the same reference.
            sourceContext.close();
        }
        catch (RemoteException re)
        {
            logger.warn("FoundationContextProxy.close() threw " + re + "");
        }                                    
    }

    /**
     * Returns the revision number of this class.
     * <P>
     * 
     * @return revision String
     */
    @Override
    public String getRevisionNumber() { return Util.parseRevisionNumber(revisionNumber); }

    /**
     * Returns the proxy as a string
     * <P>
     * 
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        String strResult = null;

        // result string
        strResult = "Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")@" + hashCode();

        // add more if necessary, check how many and how far
        // verbose values here are obtained reflectively.
        boolean bVerbose = false;
        // bVerbose is a local constant false, so this block never runs. If it were enabled, the
        // static sourceContext and logger would be listed too, because getDeclaredFields includes
        // static fields.
        if (bVerbose)
        {
            // get the class of this object
            Class theClass = this.getClass();

            // class and name variables
            Class type = null;
            String name = "";
            Object value = null;

            // iterate on class and superclasses until Object.class is reached.
            for (; theClass != null; theClass = theClass.getSuperclass())
            {
                // iterate on fields of the class.
                Field[] fields = theClass.getDeclaredFields();

                for (int i = 0; i < fields.length; i++)
                {
                    type = fields[i].getType();

                    name = fields[i].getName();

                    try
                    {
                        value = fields[i].get(this);
                    }
                    catch (IllegalAccessException cnfe)
                    {
                        // Private fields declared in superclasses cannot be read by reflection
                        // from here without setAccessible, so they show as "*no access*".
                        value = "*no access*";
                    }

                    // if the field is a simple class type
                    if (Util.isSimpleClass(type))
                    {
                        // add the simple class value to the toString
                        strResult += "\n\t" + name + ":\t" + value;
                    }
                    else
                    {
                        if (value == null)
                            strResult += "\n\t" + name + ":\t(null)";
                        else
                            strResult += "\n\t" + name + ":\t" + type.getName() + " @" + value.hashCode();
                    }
                }
            }
        }        
        
        return (strResult);
    }

    // ---------------------------------------------------------------------
    /**
     * Main method for command line testing.
     * <P>
     * 
     * @param args command line parameters
     */
    // ---------------------------------------------------------------------
    public static void main(String[] args)
    {
        try
        {
            // The no-argument constructor still contacts the Gateway directory, so this test fails
            // and prints the exception when no dispatcher is reachable.
            FoundationContextProxy FoundationContextProxy1 = new FoundationContextProxy();
            System.out.println("FoundationContextProxy = " + FoundationContextProxy1);
        }
        catch (Exception e)
        {
            System.out.println("Caught exception = " + e);
        }
    } // end method main()

} // end class FoundationContextProxy
