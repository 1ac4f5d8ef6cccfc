package oracle.retail.stores.foundation.tour.conduit;

import java.rmi.RemoteException;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.tour.engine.RestAreaInfo;

/**
 * Network layer behind the dispatcher. CommRMI implements it with RMI registries, and it is the
 * only implementation shown.
 */
public interface CommSubsystemIfc
{
    /**
     *  Initialize the network.
     *
     *  @param dispatcher the local dispatcher which will build
     *  it's context
     */
    public void initializeNetwork(Dispatcher dispatcher);


    /**
     *  Reset/reconnect network components.
     */
    public void resetNetwork();

	    /**
     *  Look up a rest area.
     *
     *  @param dispatchRestAreaAddress the name of the rest area to locate
     *  @return RestAreaInfo for the desired rest area
     *  @exception RemoteException thrown via RMI to indicate an exception
     *  @exception NamingException if the rest area cannot be located
     */
    RestAreaInfo lookupRestArea(String dispatchRestAreaAddress)
        throws RemoteException, NamingException;
}
