package oracle.retail.stores.foundation.tour.test;

import java.util.Vector;

//------------------------------------------------------------------------------
/**
  The TestableBusIfc Interface is for vehicles taking along tours of the 
  Site Topology Graph.
*/
//------------------------------------------------------------------------------
public interface TestableBusIfc
{
    /**
     * Mode for testPath to use for making tests. Only checks for errors.
     */
    public static final int PATHONLY = 0;

    /**
     * Mode for testPath to use for making tests. May throw an error or quit on
     * an error, but also outputs text to the ImpDestination.
     */
    public static final int PATHOUTPUT = 1;

    /**
    * Pass this value to getLevel() if the caller wants the deepest level for
    * Bigfoot data print outs.
    */
    public static final int SITE = 0;

    /**
    * Pass this value to getLevel() if the caller wants the deepest level for
    * Bigfoot data print outs to be a lane.
    */
    public static final int LANE = 1;

    /**
     * This runs through the path and stops when an error occurs. It punches the zones
     * and check all lights.
     * @param pathName the name of the path.
     * @param siteName the name of the site.
     * @param path the path to use for testing.
     * @param outputMode may be stated as PATHONLY or PATHOUTPUT.
     * @return true is no invalid continuation error occurs.
     */
    public boolean testPath(String pathName, String siteName, 
        Vector path, int outputMode);
    
    /**
     * This holds the deepest level of data print out for the Bus.
     * @return the level of the data i.e. SITE, or LANE.
     */
    public int getLevel();
    
    /**
     * This save the indication that a light has been checked.
     * @param siteName is the name of the site which is being checked.
     */
    public void addLightChecked(String siteName);
    
    /**
     * Indicates an action that needs to be performed outside of normal traffic flow.
     * @param laneName the name of the lane.
     * @param action the action to perform.
     */
    public void addActionPerformed(String laneName, int action);
        
    /**
     * Returns a String representation of this Bus.
     */
    public String toString();
}
