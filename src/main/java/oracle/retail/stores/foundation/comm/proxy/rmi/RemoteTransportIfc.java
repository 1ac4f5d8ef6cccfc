package oracle.retail.stores.foundation.comm.proxy.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * RemoteTransportIfc
 */
public interface RemoteTransportIfc extends Remote
{
    /**
     * Method to be invoked on the remote host to execute the valet.
     * 
     * @param requesterValet indicates the valet to be executed
     * @return serialized result from execution of the valet
     * @throws RemoteException if a communication error occurs
     */
    public Serializable remoteTransport(ValetIfc requesterValet) throws RemoteException;
}
