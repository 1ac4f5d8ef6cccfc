/*
 * Client-side proxy for a CRFDirectoryIfc object that lives in another JVM and is reached through
 * Java RMI. Each interface method packs its arguments into an Object array and hands them, with a
 * pre-resolved Method and a fixed long hash, to the inherited RemoteRef, which performs the call
 * and returns the result as Object. The static initializer resolves all thirteen Method objects
 * once at class load, and later calls only read them. Results are cast to the declared return
 * type. Runtime, remote and declared naming exceptions pass through unchanged, and any other
 * checked exception is wrapped in UnexpectedException.
 */
package oracle.retail.stores.foundation.tour.conduit;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.naming.Name;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.naming.RemoteContextIfc;
import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;

/**
 * Extending RemoteStub supplies the protected ref field that every method below calls through.
 */
public final class Dispatcher_Stub extends RemoteStub implements CRFDirectoryIfc, Remote
{
    /**
     * Instances are serialized when handed between JVMs, so both sides must load a class with this
     * same value or deserialization fails with InvalidClassException.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Each field holds the interface Method for one operation. It is assigned once in the static
     * block and read only by the matching stub method; the numeric suffix just keeps the names
     * distinct.
     */
    private static Method $method_bind_0;
    private static Method $method_bindRestArea_1;
    private static Method $method_childIsDone_2;
    private static Method $method_getContext_3;
    private static Method $method_list_4;
    private static Method $method_lookup_5;
    private static Method $method_lookupLocal_6;
    private static Method $method_lookupRestArea_7;
    private static Method $method_lookupRestAreaLocal_8;
    private static Method $method_rebind_9;
    private static Method $method_rebindRestArea_10;
    private static Method $method_unbind_11;
    private static Method $method_unbindRestArea_12;

    // Lazily resolved class references used to look up the remote methods
    static Class crfDirectoryIfcClass;
    static Class nameClass;
    static Class objectClass;
    static Class stringClass;
    static Class restAreaInfoClass;
    static Class dispatcherIfcClass;

    // Resolves the remote interface methods invoked through the remote reference
    static
    {
        try
        {
            // The conditional caches each Class on first use, so the repeated lookups of the same
            // name further down reuse the cached object instead of calling Class.forName again.
            Class cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            // getMethod matches parameter types exactly, so this array must mirror the interface
            // declaration in order and type; bind(Name, Object) is found only with Object in the
            // second slot.
            Class[] paramTypes = new Class[2];
            paramTypes[0] = (nameClass != null) ? nameClass : (nameClass = classForName("javax.naming.Name"));
            paramTypes[1] = (objectClass != null) ? objectClass : (objectClass = classForName("java.lang.Object"));
            $method_bind_0 = cls.getMethod("bind", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[2];
            paramTypes[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
            paramTypes[1] = (restAreaInfoClass != null) ? restAreaInfoClass : (restAreaInfoClass = classForName("oracle.retail.stores.foundation.tour.engine.RestAreaInfo"));
            $method_bindRestArea_1 = cls.getMethod("bindRestArea", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (dispatcherIfcClass != null) ? dispatcherIfcClass : (dispatcherIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.DispatcherIfc"));
            $method_childIsDone_2 = cls.getMethod("childIsDone", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            // An empty type array selects the no-argument getContext.
            $method_getContext_3 = cls.getMethod("getContext", new Class[0]);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            $method_list_4 = cls.getMethod("list", new Class[0]);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (nameClass != null) ? nameClass : (nameClass = classForName("javax.naming.Name"));
            $method_lookup_5 = cls.getMethod("lookup", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (nameClass != null) ? nameClass : (nameClass = classForName("javax.naming.Name"));
            // lookupLocal takes the same Name parameter as lookup, so only the method name tells
            // them apart.
            $method_lookupLocal_6 = cls.getMethod("lookupLocal", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_lookupRestArea_7 = cls.getMethod("lookupRestArea", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_lookupRestAreaLocal_8 = cls.getMethod("lookupRestAreaLocal", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[2];
            paramTypes[0] = (nameClass != null) ? nameClass : (nameClass = classForName("javax.naming.Name"));
            paramTypes[1] = (objectClass != null) ? objectClass : (objectClass = classForName("java.lang.Object"));
            $method_rebind_9 = cls.getMethod("rebind", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[2];
            paramTypes[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
            paramTypes[1] = (restAreaInfoClass != null) ? restAreaInfoClass : (restAreaInfoClass = classForName("oracle.retail.stores.foundation.tour.engine.RestAreaInfo"));
            $method_rebindRestArea_10 = cls.getMethod("rebindRestArea", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (nameClass != null) ? nameClass : (nameClass = classForName("javax.naming.Name"));
            $method_unbind_11 = cls.getMethod("unbind", paramTypes);

            cls = (crfDirectoryIfcClass != null) ? crfDirectoryIfcClass : (crfDirectoryIfcClass = classForName("oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc"));

            paramTypes = new Class[1];
            paramTypes[0] = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
            $method_unbindRestArea_12 = cls.getMethod("unbindRestArea", paramTypes);
        }
        catch (NoSuchMethodException e)
        {
            // A missing method means this proxy and the interface disagree. Because
            // NoSuchMethodError is an Error, it escapes the initializer unwrapped and the class
            // fails to initialize; later uses of the class get NoClassDefFoundError.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    public Dispatcher_Stub(RemoteRef ref)
    {
        // RemoteStub keeps this reference in its ref field. Every call below goes through it, so a
        // null ref makes each method fail with NullPointerException on first use.
        super(ref);
    }

    public void bind(Name name, Object obj) throws RemoteException, NamingException
    {
        try
        {
            // The long is the method hash RemoteRef uses to identify the operation on the server
            // side. It belongs to this exact signature and must change only together with it.
            // Arguments go in declaration order.
            ref.invoke(this, $method_bind_0, new Object[] { name, obj }, 4746601859634963434L);
        }
        catch (RuntimeException e)
        {
            // Unchecked exceptions, including a ClassCastException from a result cast, are
            // rethrown as they are. The two checked types that follow must stay ahead of the
            // generic branch, which would otherwise wrap them.
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Any other checked exception cannot leave through this signature, so it is wrapped
            // here. UnexpectedException extends RemoteException, so callers still see a declared
            // type.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void bindRestArea(String name, RestAreaInfo area) throws RemoteException, NamingException
    {
        try
        {
            // Name and area travel in the same order as the String and RestAreaInfo types resolved
            // for bindRestArea, and both must be marshallable by RMI.
            ref.invoke(this, $method_bindRestArea_1, new Object[] { name, area }, -3356146238521958394L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void childIsDone(DispatcherIfc child) throws RemoteException
    {
        try
        {
            ref.invoke(this, $method_childIsDone_2, new Object[] { child }, 3498958673853086807L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // childIsDone declares no NamingException, so a naming failure reported by the server
            // lands here and arrives wrapped in UnexpectedException.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
     * inside expressions in the static block, whose catch covers only NoSuchMethodException. A
     * missing class therefore also aborts class initialization.
     */
    static Class classForName(String className)
    {
        try
        {
            // Class.forName with one argument uses this class's own loader to find the named type.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public RemoteContextIfc getContext() throws RemoteException
    {
        try
        {
            // A null argument array is passed because getContext takes no parameters.
            Object result = ref.invoke(this, $method_getContext_3, null, 1209014616948150188L);
            // If the server returns another type, this cast throws ClassCastException, which the
            // RuntimeException branch rethrows unchanged; a null result is returned as null.
            return (RemoteContextIfc)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] list() throws RemoteException, NamingException
    {
        try
        {
            Object result = ref.invoke(this, $method_list_4, null, 2571371476350237748L);
            return (String[])result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ValetReceiverIfc lookup(Name name) throws RemoteException, NamingException
    {
        try
        {
            Object result = ref.invoke(this, $method_lookup_5, new Object[] { name }, 41048418388730441L);
            return (ValetReceiverIfc)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ValetReceiverIfc lookupLocal(Name name) throws RemoteException, NamingException
    {
        try
        {
            // Argument and result handling are the same as in lookup, but the call is dispatched
            // to the server's lookupLocal by its own Method and hash.
            Object result = ref.invoke(this, $method_lookupLocal_6, new Object[] { name }, 1675529916565640091L);
            return (ValetReceiverIfc)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public RestAreaInfo lookupRestArea(String name) throws RemoteException, NamingException
    {
        try
        {
            // Unlike lookupRestAreaLocal, lookupRestArea declares NamingException, so naming
            // failures pass through unwrapped here.
            Object result = ref.invoke(this, $method_lookupRestArea_7, new Object[] { name }, -2629258404461744296L);
            return (RestAreaInfo)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public RestAreaInfo lookupRestAreaLocal(String areaName) throws RemoteException
    {
        try
        {
            Object result = ref.invoke(this, $method_lookupRestAreaLocal_8, new Object[] { areaName }, 8507106583743725861L);
            return (RestAreaInfo)result;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // lookupRestAreaLocal declares only RemoteException, so a NamingException from the
            // server is wrapped here, as in childIsDone.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void rebind(Name name, Object obj) throws RemoteException, NamingException
    {
        try
        {
            // This has the same argument shape as bind; only the Method field and hash select
            // rebind, so each pair must stay matched.
            ref.invoke(this, $method_rebind_9, new Object[] { name, obj }, 8031864381464841478L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void rebindRestArea(String name, RestAreaInfo info) throws RemoteException, NamingException
    {
        try
        {
            ref.invoke(this, $method_rebindRestArea_10, new Object[] { name, info }, -6775058104245597239L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void unbind(Name child) throws RemoteException, NamingException
    {
        try
        {
            // unbind takes a Name while unbindRestArea takes a String, and each dispatches with
            // its own resolved Method and hash.
            ref.invoke(this, $method_unbind_11, new Object[] { child }, 8176650517119097487L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void unbindRestArea(String area) throws RemoteException, NamingException
    {
        try
        {
            // The single String argument is the area name. As with every void operation here, a
            // normal return means the server call completed without an exception.
            ref.invoke(this, $method_unbindRestArea_12, new Object[] { area }, -5152883720470036609L);
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw e;
        }
        catch (NamingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
