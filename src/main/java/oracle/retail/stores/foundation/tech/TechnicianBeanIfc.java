package oracle.retail.stores.foundation.tech;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 *  Interface implemented by EJB Technician beans.
 */
public interface TechnicianBeanIfc
{
    /**
     *  Receive a request in the form of a Serializable object and return 
     *  the results.
     *  @param valet the Serializable valet
     *  @exception  RemoteException if a communication error occurs
     *  @return the valet results
     */
    public Serializable receiveValet(ValetIfc valet) throws RemoteException;
}
