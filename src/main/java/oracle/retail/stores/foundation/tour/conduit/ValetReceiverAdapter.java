/*
 * Adapts a technician bean to the valet-receiving interface. Each valet is forwarded to the bean
 * and the bean's Serializable result is returned unchanged, with failures narrowed to
 * CommException or ValetException.
 */
package oracle.retail.stores.foundation.tour.conduit;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.tech.TechnicianBeanIfc;
import oracle.retail.stores.foundation.tour.gate.ValetException;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class ValetReceiverAdapter implements ValetReceiverIfc
{
    /**
     * This is set only in the constructor, and a null bean is accepted there.
     */
    private TechnicianBeanIfc technician;

    public ValetReceiverAdapter(TechnicianBeanIfc bean)
    {
        this.technician = bean;
    }

    @Override
    public Serializable receiveValet(ValetIfc valet) throws CommException, ValetException
    {
        try
        {
            Serializable retval = technician.receiveValet(valet);
            return retval;
        }
        catch (Exception e)
        {
            // A CommException keeps its identity instead of being wrapped in ValetException.
            if (e instanceof CommException)
            {
                throw (CommException) e;
            }
            // Every other failure is wrapped here, including a NullPointerException
            // from a null bean, so callers see CommException or ValetException.
            throw new ValetException(e);
        }
    }
}
