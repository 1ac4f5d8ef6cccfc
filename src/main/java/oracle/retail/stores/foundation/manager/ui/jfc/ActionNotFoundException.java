package oracle.retail.stores.foundation.manager.ui.jfc;

import oracle.retail.stores.foundation.utility.BaseException;

/**
    This class represents an exception generated when an action is not found
    for a mailbox address and a tag.
**/
public class ActionNotFoundException extends BaseException
{
    /**
     * Fixed so serialized instances stay compatible when the class is recompiled.
     */
    static final long serialVersionUID = 4605402858787910209L;

    /**
         default constructor
    **/
    public ActionNotFoundException()
    {

    }

    /**
         constructor that takes in a message string
         @param msg the exception's message
    **/
    public ActionNotFoundException(String msg)
    {
        super(msg);
    }

}
