package oracle.retail.stores.foundation.tour.test;

/**
 * Constants for Output Errors.
 * 
 * 
 */
public interface OutputErrorIfc
{
    /**
     *  Revision number supplied by version control
     */
    String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
    
    /**
     * Error Types
     */
    static final int SITE_ACTION = 0;
    /**
     * These codes are the Hashtable keys in Output.compare. PathNode.compareOutput walks them from
     * 0 up to, but not including, LIGHTS, so their numbering matters.
     */
    static final int LANE_ACTION = 1;
    static final int LANE_NAME   = 2;
    static final int DEST        = 3;
    static final int LIGHTS      = 4;
}
