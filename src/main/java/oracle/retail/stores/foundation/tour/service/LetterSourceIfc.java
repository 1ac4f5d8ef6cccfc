package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.utility.BaseException;

//--------------------------------------------------------------------------
    /**
       This interface should be implemented by all the agents that accept
       letter listeners.
      **/
//--------------------------------------------------------------------------
public interface LetterSourceIfc
{

    /**
     * Adds a letter listener.
     * @param address the address of the listener
     */
    public void addLetterListener(MailboxAddress address)
            throws BaseException;

    /**
     * Removes a letter listener.
     * @param address the address of the listener
     */
    public void removeLetterListener(MailboxAddress address)
            throws BaseException;

}
