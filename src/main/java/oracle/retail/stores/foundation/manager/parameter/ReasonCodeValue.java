package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;

import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Reason Code value.
 */
public class ReasonCodeValue implements Serializable, ParamSourceScriptIfc
{
    /**
     * Serialized form version; changing it makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = 3857099336370908690L;
    private static Logger logger = Logger.getLogger(ReasonCodeValue.class);

    protected String                 value = null;
    /**
     * Stays -1 unless a non-empty "databaseid" attribute is parsed or setDatabaseId is called.
     */
    protected long                databaseId = -1;

    /**
     * Default constructor.
     */
    public ReasonCodeValue()
    {
    }

    /**
     * ReasonCodeValue constructor
     *
     */
    public ReasonCodeValue(Element valueElement) throws ParameterException
    {
        try
        {
            // A missing attribute comes back from the DOM as an empty string, not null.
            value = valueElement.getAttribute("value");
            String strId = valueElement.getAttribute("databaseid");
            if (logger.isInfoEnabled()) logger.info("ReasonCodeValue(Element), VALUE: " + value + "" + ", strId = " + strId + "");
            // An empty or absent id leaves databaseId at -1 instead of failing the parse.
            if ( (strId != null) && (!("".equals(strId))) ) {
                // A non-numeric id such as "12a" throws NumberFormatException here, which is
                // wrapped below.
                databaseId = (new Long(strId)).longValue();
            }
        }
        catch (Exception e)
        {
            logger.error("Exception: " + e + "");
            String msg = "Unable to create ReasonCode from " + valueElement;
            // Every failure, including a null element, surfaces as ParameterException with code 0
            // and the cause attached.
            throw new ParameterException(0, msg, e);
        }
    }


    public String getValue()
    {
        return value;
    }
    public void setValue(String val)
    {
        value = val;
    }
    public long getDatabaseId()
    {
        return databaseId;
    }
    public void setDatabaseId(long val)
    {
        databaseId = val;
    }

    /**
     * Implements object equality. Two objects are considered equal if all the accessor methods
     * return equal values.
     *
     * @param       obj Object The other object to check, must be a ReasonCodeValue.
     *
     * @return      boolean true if the other object equals this object; false otherwise.
     */
    public boolean equals(Object obj)
    {
        boolean retcode = false;
        if (obj instanceof ReasonCodeValue)
        {
            ReasonCodeValue in = (ReasonCodeValue)obj;
            // Both the value text and the database id must match; equal text with ids 5 and -1 is
            // unequal.
            if ( (in.getValue() == null ? this.value == null : in.getValue().equals(this.value)) && (in.getDatabaseId() == this.databaseId) )
            {
               retcode = true;
            }
        }
        return retcode;
    }

    /**
     * Returns a hash code consistent with equals.
     *
     * @return      int hash code built from the value text and the database id.
     */
    public int hashCode()
    {
        return (value == null ? 0 : value.hashCode()) * 31 + (int)(databaseId ^ (databaseId >>> 32));
    }

    /**
     *      Revision string of this class.
     */
    public static String revisionNumber       = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *      Revision number of this class.
     *      @return String representing the revision number.
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    public String toString()
    {
        // For example "Void (databaseId: 5)", or "null (databaseId: -1)" for a default instance.
        String result = this.value + " (databaseId: " + this.databaseId + ")";
        return result;
    }

}
