package oracle.retail.stores.foundation.tour.gate;

import javax.naming.InvalidNameException;
import javax.naming.Name;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.utility.Util;

/**
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 * 
 */

public class CRFAddress extends MailboxAddress
{
    /**
    * Class serialization UID
    */
    static final long serialVersionUID = -847097203637138705L;

    /**
     * The revision number supplied
     * by Team Connection.
     **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";


    /** Construct a CRFAddress. **/
    public CRFAddress()
    {
        super();
    }


    /**
     * Construct a CRFAddress.  A CRFAddress contains a single
     * string that is the combination of all JNDI-names (name
     * components) that identifies the address in a particular
     * persistence store.
     * @param   comp    a String representation of a CRFAddress.
     * @see     javax.naming.InvalidNameException
     **/
    public CRFAddress(String comp) 
    {
        super(comp);
    }


    /**
     * Clone this object.
     * @return  a clone of this object.
     **/
    public Object clone()
    {
        CRFAddress clonee = null;

        // The copy is rebuilt from the string form through the String constructor, so only what
        // toString() carries reaches the clone.
        clonee = new CRFAddress(this.toString());
        return clonee;
    }


    /**
        Retrieves a prefix of the name. Uses the JNDI Name object utilities
        method to get the prefix of this address as a new CRFAddress.
        @param    position the position 0 <= position <= size() (the number of
                  elements in this address); the result will include elements
                  starting from 0, up to, but not including, position.
        @return   the prefix as a  new name.
        @see      javax.naming.Name
     **/ 
    public Name getPrefix(int position)
    {
        Name superPrefix = super.getPrefix(position);
        // Copies the superclass prefix into a new CRFAddress so callers always get this class
        // back. An InvalidNameException from addAll is swallowed, so the caller gets the address
        // as it stood when addAll threw, with no error.
        Name prefix = new CRFAddress();
        try
        {
            prefix.addAll(superPrefix);
        }
        catch (InvalidNameException ine)
        {
             // Nothing to do
        }

        return prefix;
    }


    /**
        Retrieves a suffix of the name. Uses the JNDI Name object utilities
        method to get the suffix of this address as a new CRFAddress.
        @param    position the position 0 <= position <= size() (the number of
                  elements in this address); the result will include elements
                  starting from position up to the end of this address.
        @return   the suffix as a  new name.
        @see      javax.naming.Name
     **/ 
    public Name getSuffix(int position)
    {
        Name superSuffix = super.getSuffix(position);
        // Same pattern as getPrefix: the result is always a CRFAddress, and an
        // InvalidNameException from addAll is dropped without notice.
        Name suffix = new CRFAddress();
        try
        {
            suffix.addAll(superSuffix);
        }
        catch (InvalidNameException ine)
        {
             // Nothing to do
        }

        return suffix;
    }


    /**
     * Provides a String representation of this CRFAddress
     * object.
     * @return String representation of this CRFAddress object
     **/
    public String toString()
    {
        return super.toString();
    }


    /**
     * getRevisionNumber() returns the revision number of the class.
     * @return String representing the revision number
     **/
    public String getRevisionNumber()
    {
        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
