/*
 * Acts as the client-side proxy for a remote naming context: each operation declared by
 * RemoteContextIfc is forwarded over Java RMI through the RemoteRef held by RemoteStub, and any
 * reply is handed back, cast to the declared return type where that type is narrower than Object.
 * A static initializer resolves one reflective Method per interface overload when the class loads.
 * It uses the class$ helper and four cached Class fields to name the parameter types. Every
 * forwarding method then passes its Method, its arguments and a fixed per-method hash to
 * ref.invoke. All forwarding methods share one exception policy: unchecked exceptions,
 * RemoteException and NamingException pass through unchanged, and any other checked exception is
 * wrapped in UnexpectedException.
 */
package oracle.retail.stores.foundation.naming;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Implements RemoteContextIfc purely by forwarding and keeps no naming data of its own. Every
 * result therefore comes from whatever remote object the RemoteRef designates. The class is final,
 * so no subclass can change how calls are marshalled.
 */
public final class FoundationContext_Stub extends RemoteStub implements RemoteContextIfc, Remote
{
    /**
     * Stubs are Serializable through RemoteObject and travel between virtual machines, so this
     * value must stay the same on both sides for a serialized stub to deserialize.
     */
    private static final long serialVersionUID = 2;
    /**
     * Reflective handles to the interface operations, one per overload, assigned once by the
     * static initializer and only read afterwards. The numeric suffix just keeps overloads apart:
     * for example, bind_1 is (String, Object) while bind_2 is (Name, Object).
     */
    private static Method $method_addToEnvironment_0;
    private static Method $method_bind_1;
    private static Method $method_bind_2;
    private static Method $method_close_3;

    /**
     * The String and Name overloads of each operation get separate fields because each one is a
     * distinct remote method with its own hash.
     */
    private static Method $method_composeName_4;

    private static Method $method_composeName_5;

    private static Method $method_createSubcontext_6;

    private static Method $method_createSubcontext_7;

    private static Method $method_destroySubcontext_8;

    private static Method $method_destroySubcontext_9;

    private static Method $method_getEnvironment_10;

    private static Method $method_getNameInNamespace_11;

    private static Method $method_getNameParser_12;

    private static Method $method_getNameParser_13;

    private static Method $method_list_14;

    private static Method $method_list_15;

    private static Method $method_listBindings_16;

    private static Method $method_listBindings_17;

    private static Method $method_lookup_18;

    private static Method $method_lookup_19;

    private static Method $method_lookupLink_20;

    private static Method $method_lookupLink_21;

    private static Method $method_rebind_22;

    private static Method $method_rebind_23;

    private static Method $method_removeFromEnvironment_24;

    private static Method $method_rename_25;

    private static Method $method_rename_26;

    private static Method $method_unbind_27;

    private static Method $method_unbind_28;

    /**
     * Lazily filled Class caches for the types named in the static initializer. Each is set by
     * class$ the first time it is found null, so later statements reuse the first lookup instead
     * of calling Class.forName again.
     */
    static Class class$java$lang$String;
    static Class class$java$lang$Object;
    static Class class$oracle$retail$stores$foundation$naming$RemoteContextIfc;
    static Class class$javax$naming$Name;

    static 
    {
        // Each assignment below looks up one overload on RemoteContextIfc by name and exact
        // parameter classes. getMethod matches only public methods with exactly those parameter
        // types, so a signature change in the interface must be mirrored here or initialization
        // fails.
        try 
        {
            // The inline conditionals store RemoteContextIfc, String and Object in their cache
            // fields here, on first use. The remaining statements find them non-null and skip the
            // forName call.
            $method_addToEnvironment_0 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("addToEnvironment", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object") : class$java$lang$Object) });
            $method_bind_1 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("bind", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object") : class$java$lang$Object) });
            $method_bind_2 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("bind", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name), (class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object") : class$java$lang$Object) });
            // An empty Class array selects the parameterless close; the same form is used for
            // getEnvironment and getNameInNamespace.
            $method_close_3 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("close", new Class[] {});

             
            // composeName_4 takes two Strings and composeName_5 takes two Names. Mixing the types,
            // such as (Name, String), would find no method and abort initialization.
            $method_composeName_4 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("composeName", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
  
            $method_composeName_5 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("composeName", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name), (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
  
            $method_createSubcontext_6 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("createSubcontext", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
  
            $method_createSubcontext_7 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("createSubcontext", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
  
            $method_destroySubcontext_8 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("destroySubcontext", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
  
            $method_destroySubcontext_9 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("destroySubcontext", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
  
            // getEnvironment takes no arguments, so its forwarding method later passes null as the
            // argument array.
            $method_getEnvironment_10 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("getEnvironment", new Class[] {});
  
            $method_getNameInNamespace_11 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("getNameInNamespace", new Class[] {});
  
            $method_getNameParser_12 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("getNameParser", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
  
            $method_getNameParser_13 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("getNameParser", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
  
            $method_list_14 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("list", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
  
            $method_list_15 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("list", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
  
            $method_listBindings_16 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("listBindings", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
     
            $method_listBindings_17 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("listBindings", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
      
            $method_lookup_18 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("lookup", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
     
            $method_lookup_19 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("lookup", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
      
            $method_lookupLink_20 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("lookupLink", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
     
            $method_lookupLink_21 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("lookupLink", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
   
            $method_rebind_22 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("rebind", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object") : class$java$lang$Object) });
          
            $method_rebind_23 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("rebind", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name), (class$java$lang$Object == null ? class$java$lang$Object = class$("java.lang.Object") : class$java$lang$Object) });
           
            // Only a String variant exists for removeFromEnvironment, as for addToEnvironment, so
            // each of these has a single field.
            $method_removeFromEnvironment_24 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("removeFromEnvironment", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
           
            // Parameter order here, old name then new name, must match the order in which the
            // rename methods below place their arguments in the Object array.
            $method_rename_25 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("rename", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String), (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
           
            $method_rename_26 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("rename", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name), (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
            
            $method_unbind_27 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("unbind", new Class[] { (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String) });
           
            $method_unbind_28 = ((class$oracle$retail$stores$foundation$naming$RemoteContextIfc == null ? class$oracle$retail$stores$foundation$naming$RemoteContextIfc = class$("oracle.retail.stores.foundation.naming.RemoteContextIfc") : class$oracle$retail$stores$foundation$naming$RemoteContextIfc)).getMethod("unbind", new Class[] { (class$javax$naming$Name == null ? class$javax$naming$Name = class$("javax.naming.Name") : class$javax$naming$Name) });
      
        } catch (NoSuchMethodException e) 
        {
            // Rethrowing as an Error lets the checked NoSuchMethodException escape the static
            // initializer. The class then fails to initialize and no stub can be constructed,
            // which surfaces an interface mismatch at load time rather than on some later call.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Binds the stub to its remote reference. RemoteStub stores it in the inherited ref field, and
     * every forwarding method invokes through that field.
     */
    public FoundationContext_Stub(RemoteRef ref) {
        super(ref);
    }

 
    /**
     * Sends a property name and value to the remote context's environment and returns whatever
     * object the server replies with.
     */
    public Object addToEnvironment(String _name, Object _obj) throws RemoteException, NamingException 
    {
        try 
        {
            // The long argument is the hash that RemoteRef.invoke sends so the server can select
            // this exact operation. It belongs to this signature alone, so it must not be altered
            // or copied to another method, or the call will not reach the intended method.
            Object _result = ref.invoke(this, $method_addToEnvironment_0, new Object[] { _name, _obj }, 7423587362257126597L);
            return ((Object) _result);
        } catch (RuntimeException e) {
            // Runtime exceptions, including a ClassCastException from a result cast, are rethrown
            // untouched. This clause must precede the generic Exception clause, since
            // RuntimeException is an Exception and would otherwise be wrapped.
            throw e;
        } catch (RemoteException e) {
            // Transport and marshalling failures arrive as RemoteException, which every method
            // here declares, so they pass through as is.
            throw e;
        } catch (NamingException e) {
            // A NamingException raised by the remote context is declared as well and reaches the
            // caller unchanged, so callers can handle naming errors as with a local context.
            throw e;
        } catch (Exception e) {
            // Any other checked exception cannot appear in this throws clause, so it is wrapped in
            // UnexpectedException, a RemoteException subclass, with the original kept as the
            // cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

   
    /**
     * Binds an object under a string name remotely. The reply from ref.invoke is ignored, so
     * success is signalled only by returning without an exception.
     */
    public void bind(String _name, Object _obj) throws RemoteException, NamingException 
    {
        try 
        {
            // Arguments are packed in declaration order, name then object, matching the parameter
            // order of the resolved Method. The object must be serializable or remote for RMI to
            // marshal it.
            ref.invoke(this, $method_bind_1, new Object[] { _name, _obj }, 2512476498253195943L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same operation as the String overload but with its own Method and hash, so the server
     * receives a Name object and runs its Name variant.
     */
    public void bind(Name _name, Object _obj) throws RemoteException, NamingException 
    {
        try 
        {
            ref.invoke(this, $method_bind_2, new Object[] { _name, _obj }, 4746601859634963434L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    
    /**
     * Resolves a class by fully qualified name for the Class caches. ClassNotFoundException is
     * checked and is not caught by the static initializer, so it is converted to
     * NoClassDefFoundError, carrying the original message, which aborts initialization in the same
     * way as a missing method.
     */
    static Class class$(String _className)
    {
        try 
        {
            return Class.forName(_className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Asks the remote context to close. With no parameters, the argument array passed to invoke is
     * null rather than empty.
     */
    public void close() throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_close_3, null, -4742752445160157748L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the server's composition of _name with _prefix. If the reply is not a String, the
     * cast throws ClassCastException, which the RuntimeException clause rethrows unwrapped.
     */
    public String composeName(String _name, String _prefix) throws RemoteException, NamingException 
    {
        try {
            Object _result = ref.invoke(this, $method_composeName_4, new Object[] { _name, _prefix }, -397955118207351708L);
            return ((String) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name-based counterpart of the String composeName; the reply is cast to Name, and both
     * arguments are marshalled in the order name then prefix.
     */
    public Name composeName(Name _name, Name _prefix) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_composeName_5, new Object[] { _name, _prefix }, -4674196241299859862L);
            return ((Name) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the Context the server creates for the given string name. Its runtime class is
     * whatever the server sends back, so callers can depend only on the Context interface.
     */
    public Context createSubcontext(String _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_createSubcontext_6, new Object[] { _name }, 2979021682962966345L);
            return ((Context) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name variant of createSubcontext, dispatched through its own Method and hash; the reply is
     * cast to Context in the same way.
     */
    public Context createSubcontext(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_createSubcontext_7, new Object[] { _name }, 8857620196654006348L);
            return ((Context) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks the server to remove the named subcontext. The call is void, so only an exception
     * reports failure.
     */
    public void destroySubcontext(String _name) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_destroySubcontext_8, new Object[] { _name }, -5484013438598057362L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of destroySubcontext; it behaves like the String form except that the argument
     * is sent as a Name.
     */
    public void destroySubcontext(Name _name) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_destroySubcontext_9, new Object[] { _name }, 1989154285507206592L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the remote context's environment as a raw Hashtable. No arguments are sent, so the
     * argument array is null.
     */
    public Hashtable getEnvironment() throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_getEnvironment_10, null, 6831211682874889519L);
            return ((Hashtable) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Returns the remote context's full name within its namespace; a non-String reply fails the
     * cast.
     */
    public String getNameInNamespace() throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_getNameInNamespace_11, null, -1194853037862003409L);
            return ((String) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Obtains the NameParser the server associates with the given string name; the reply is cast
     * to NameParser.
     */
    public NameParser getNameParser(String _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_getNameParser_12, new Object[] { _name }, 5710977930164118855L);
            return ((NameParser) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of getNameParser, routed to the server's Name variant through its own hash.
     */
    public NameParser getNameParser(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_getNameParser_13, new Object[] { _name }, -8896846450780974690L);
            return ((NameParser) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lists the contents of the named context. The server's NamingEnumeration comes back through
     * RMI and is cast to that interface type before being returned.
     */
    public NamingEnumeration list(String _name) throws RemoteException, NamingException 
    {
        try {
            Object _result = ref.invoke(this, $method_list_14, new Object[] { _name }, 7650658781653938493L);
            return ((NamingEnumeration) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of list; apart from the argument type and hash, it follows the String form.
     */
    public NamingEnumeration list(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_list_15, new Object[] { _name }, 1967945493319070025L);
            return ((NamingEnumeration) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Like list, but the enumeration returned by the server is the one from its listBindings
     * operation.
     */
    public NamingEnumeration listBindings(String _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_listBindings_16, new Object[] { _name }, 6904926823795646738L);
            return ((NamingEnumeration) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of listBindings with its own Method and hash.
     */
    public NamingEnumeration listBindings(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_listBindings_17, new Object[] { _name }, 378518927385056723L);
            return ((NamingEnumeration) _result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Looks up a string name remotely. The reply is returned without a cast because the declared
     * type is Object, so any type the server sends is accepted here.
     */
    public Object lookup(String _name) throws RemoteException, NamingException 
    {
        try 
        {
            Object _result = ref.invoke(this, $method_lookup_18, new Object[] { _name }, -1898805598492908578L);
            return _result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of lookup; it returns the reply uncast, like the String form.
     */
    public Object lookup(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_lookup_19, new Object[] { _name }, -790108502850547550L);
            return _result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards lookupLink for a string name and returns the server's reply as a plain Object.
     */
    public Object lookupLink(String _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_lookupLink_20, new Object[] { _name }, -7059825740248303745L);
            return _result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of lookupLink, dispatched by its own hash.
     */
    public Object lookupLink(Name _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_lookupLink_21, new Object[] { _name }, -8326898712775774153L);
            return _result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Forwards rebind with the name and object in that order. Nothing is returned, so a normal
     * return is the only sign of success.
     */
    public void rebind(String _name, Object _obj) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_rebind_22, new Object[] { _name, _obj }, -129221743250872862L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of rebind; the object argument has the same marshalling needs as for bind.
     */
    public void rebind(Name _name, Object _obj) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_rebind_23, new Object[] { _name, _obj }, 8031864381464841478L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Removes an environment property on the server and returns the server's reply uncast, since
     * the declared type is Object.
     */
    public Object removeFromEnvironment(String _name) throws RemoteException, NamingException {
        try {
            Object _result = ref.invoke(this, $method_removeFromEnvironment_24, new Object[] { _name }, -7172282782142951249L);
            return _result;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Renames a binding remotely. The array order, old name then new name, is what tells the
     * server which is which, so swapping the elements would reverse the rename.
     */
    public void rename(String _oldName, String _newName) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_rename_25, new Object[] { _oldName, _newName }, 2349483723651990964L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of rename, with the same old-then-new argument order.
     */
    public void rename(Name _oldName, Name _newName) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_rename_26, new Object[] { _oldName, _newName }, -1948007926874613057L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Removes the binding for a string name on the server; the void call reports failure only
     * through exceptions.
     */
    public void unbind(String _name) throws RemoteException, NamingException 
    {
        try 
        {
            ref.invoke(this, $method_unbind_27, new Object[] { _name }, 7305022919901907578L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Name overload of unbind with its own Method and hash; otherwise identical to the String
     * form.
     */
    public void unbind(Name _name) throws RemoteException, NamingException {
        try {
            ref.invoke(this, $method_unbind_28, new Object[] { _name }, 8176650517119097487L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (NamingException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
