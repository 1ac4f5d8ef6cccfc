package oracle.retail.stores.foundation.comm.proxy.jms_p2p;

import java.io.Serializable;

import oracle.retail.stores.foundation.utility.Util;

/**
 *  Configuration data for communication mechanisms.
 */
public class JmsCommConfig implements Serializable
{
    static final long serialVersionUID = 5139647743603354699L;

    /**
     *  Number of milliseconds to wait for return value after sending a valet.
     */
    public long timeout = 10000;

    private static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //--------------------------------------------------------------------------
    /**
     *  Returns string representation of config.
     *  @return string representation of config
     */
    public String toString()
    {
        // result string
        StringBuffer buf = new StringBuffer();

        buf.append("Class:  ").append(getClass().getName());
        buf.append(" (Revision ").append(getRevisionNumber()).append(")");
        buf.append(hashCode());
        buf.append("\n").append("timeout = " + timeout);

        return buf.toString();
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns revision number of this class.
     *  @return revision number of this class
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

}
