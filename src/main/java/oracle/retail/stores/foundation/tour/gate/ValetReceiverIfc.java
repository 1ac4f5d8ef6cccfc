package oracle.retail.stores.foundation.tour.gate;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * Provides an interface for receiving a valet from hierarchical location
 * (in a dispatcher tour)
 * An impl of this interface may reside in a Dispatcher and may accept kinds of valets.
 **/
public interface ValetReceiverIfc
{
    /**
     * Accept a valet from any location. Further operations on Valet 
     * will determine how valet will be delivered (Consignment vs. Transaction Broker)
     * @param valet Envelope to deliver.
     * @return If synchronous message, return a response, if asynchronous return null
     * @throws      CommException Thrown by actual implementation. 
     * @throws      ValetException if the valet cannot be received.
     * @see         oracle.retail.stores.foundation.comm.CommException
     */
    public Serializable receiveValet(ValetIfc valet)
        throws CommException, ValetException;

}
