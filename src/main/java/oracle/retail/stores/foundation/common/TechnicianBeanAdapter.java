package oracle.retail.stores.foundation.common;

import java.io.Serializable;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import oracle.retail.stores.foundation.tech.TechnicianBeanIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * A generic session EJB that accepts valets and executes them.
 * A client places the business code that it wishes executed in an
 * EJB server into a valet (ValetIfc), acquires a handle to this bean
 * (a technician) and sends the valet.  The valet is executed against
 * this bean and its result is returned to the client.  Any exception
 * raised by the valet is logged and rethrown as an EJBException.
 *  
 */

public class TechnicianBeanAdapter 
        extends SessionBeanAdapter
        implements SessionBean, TechnicianBeanIfc
    {
    /**
     * @see oracle.retail.stores.foundation.tech.TechnicianBeanIfc#receiveValet(valet)
     */
    public Serializable receiveValet(ValetIfc valet) 
    {
        Serializable retval = null;

        // execute the valet, and return its results back to the client
        try
        {
            // The valet receives this bean, so it can use the adapter's session context, logger
            // and service locator.
            retval = valet.execute(this);
        }
        catch (Exception e)
        {
            // Every exception is logged and rethrown as an unchecked EJBException. This includes a
            // NullPointerException from a null valet.
            getLogger().error(e);
            throw new EJBException(e);
        }
        return retval;
    }
}
