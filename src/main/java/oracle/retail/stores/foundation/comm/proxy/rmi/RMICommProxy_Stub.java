package oracle.retail.stores.foundation.comm.proxy.rmi;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public final class RMICommProxy_Stub
    extends RemoteStub
    implements RemoteTransportIfc
{
    private static final long serialVersionUID = 2L;
    
    /**
     * Set in the static block; if the method cannot be found, class initialization fails with
     * NoSuchMethodError.
     */
    private static Method $method_remoteTransport_0;

    static Class remoteTransportIfcClass;
    static Class valetIfcClass;

    static {
	try {
	    $method_remoteTransport_0 = (remoteTransportIfcClass != null ? remoteTransportIfcClass : (remoteTransportIfcClass = classForName("oracle.retail.stores.foundation.comm.proxy.rmi.RemoteTransportIfc"))).getMethod("remoteTransport", (valetIfcClass != null ? valetIfcClass : (valetIfcClass = classForName("oracle.retail.stores.foundation.tour.manager.ValetIfc"))));
	} catch (NoSuchMethodException e) {
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }

    
    public RMICommProxy_Stub(RemoteRef ref)
    {
	super(ref);
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    // Rethrown as an Error because the static initializer cannot throw a checked exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
    
    public Serializable remoteTransport(ValetIfc valet)
	throws RemoteException
    {
	try {
	    // Sends the valet as the only argument, together with the hash RemoteRef.invoke expects
	    // for this method, and returns the remote result object.
	    Object $result = ref.invoke(this,
					$method_remoteTransport_0,
					new Object[] { valet },
					-3436689003355067963L);
	    return (Serializable) $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception is wrapped, because remoteTransport declares only
	    // RemoteException.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
