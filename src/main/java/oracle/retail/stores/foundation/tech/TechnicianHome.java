package oracle.retail.stores.foundation.tech;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *  Basic interface for Technician EJBs.
 */
public interface TechnicianHome extends EJBHome
{
    /**
     *  Returns a stateless session EJB remote proxy.
     *  @exception CreateException
     *  @exception RemoteException
     */
    public TechnicianBeanIfc create() throws CreateException, RemoteException;
}
