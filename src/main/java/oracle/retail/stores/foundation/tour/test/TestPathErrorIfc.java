package oracle.retail.stores.foundation.tour.test;

//------------------------------------------------------------------------------
/**
  An error defined on a PathNode.
*/
public interface TestPathErrorIfc
{
    /**
     * Revision marker only. Implementations describe one expected error: its site, an int type
     * code and a resource bundle message.
     */
    public static final String revisionNumber =
        "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Gets the value of the attribute SITE
     * @return the site
     */
    public String getSite();
    
    /**
     * Gets the expected exception type that is defined for this test.
     * @return the type
     */
    public int getType();

    /**
     * Gets the resource bundle message string.
     * @return the message
     */
    public String getMsg();
}
