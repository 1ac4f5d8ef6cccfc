/*
 * Opens a SimScreen that reports back to this subsystem, so letters chosen there are mailed
 * through it. start does nothing and getSessionData always returns null.
 */
package oracle.retail.stores.foundation.manager.sim;

import java.util.Hashtable;

import oracle.retail.stores.foundation.manager.ui.UISubsystem;

import org.apache.log4j.Logger;

public
class SimUISubsystem extends UISubsystem
  implements SimUIManagerIfc
{
    private static Logger logger = Logger.getLogger(SimUISubsystem.class);

    // --------------------------------------------------------------------------
    /**
     * Display the simulator screen 
     */
    // --------------------------------------------------------------------------
    public void displaySimScreen(String mockup,
      String letters[],
      String title)
    {
        // letters is concatenated as an array, so the log shows the array's identity string rather
        // than the names.
        if ( logger.isInfoEnabled() ) logger.info( "Starting sim screen " +mockup + " with: "+letters +"" );

        // Passing this as the subsystem is what sends selections to mail instead of System.out.
        SimScreen simScreen = new SimScreen(this, mockup, letters, title);
        simScreen.setEnabled(true);
        simScreen.show();
        if ( logger.isInfoEnabled() ) logger.info( "After sim screen enabled" );

    }

    //-------------------------------------------------------------------------
    /** The start() method does nothing for the simulator subsystem.
      */
    //-------------------------------------------------------------------------
    public void start()
    {
    }

    // ------------------------------------------------------------------------
    public Hashtable getSessionData()
    {
        return null;
    }

}
