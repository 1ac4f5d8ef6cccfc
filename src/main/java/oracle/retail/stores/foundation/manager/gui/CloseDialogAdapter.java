/*
 * Closes the current dialog when an action event carries the CLOSE command or when the window is
 * being closed. Both paths share one private method that checks the inherited parameter. With no
 * parameter set, it asks the UI subsystem singleton to close the dialog directly. With a
 * parameter, it wraps that parameter in a Letter and mails it through the subsystem instead.
 */
package oracle.retail.stores.foundation.manager.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.application.Letter;

import org.apache.log4j.Logger;

public class CloseDialogAdapter extends UIAdapter implements ActionListener, WindowListener, UIConstantsIfc
{
     /**
     * Serial Version UID
     */
    static final long serialVersionUID =    -4478539704485555377L;
    /*
     * Logger
     */
    protected static final Logger logger = Logger.getLogger(CloseDialogAdapter.class);

    /**
     *  Revision number supplied by version control
     */

    public static final String revisionNumber = "$Revision: /main/11 $";


    public static final String CLOSE = "CLOSE";	

    public void actionPerformed(ActionEvent event)
    {
        // The match ignores case, so a command of "close" also closes the dialog; any other
        // command does nothing.
        if(event.getActionCommand().equalsIgnoreCase(CLOSE))
        {
            closeDialog();
        }
    }



    public void windowActivated(WindowEvent event)
    {
    }
        
    

    public void windowClosed(WindowEvent event)
    {
         
    }
        
    
    
    /**
     * Only this window callback acts, so closing from the window frame takes the same path as the
     * CLOSE action.
     */
    public void windowClosing(WindowEvent event)
    {
        closeDialog();    
    }
        
    
        
    public void windowDeactivated(WindowEvent event)
    {
    }
        
    

    public void windowDeiconified(WindowEvent event)
    {
    }
        
    
    
    public void windowIconified(WindowEvent event)
    {
    }
        
    
    
    public void windowOpened(WindowEvent event)
    {
    }
        
    

    private void closeDialog()
    {
        try
        {
            // A null parameter means the dialog is closed directly; otherwise the parameter is
            // turned into a mailed Letter.
            if (parameter == null)
            {
                UISubsystem.getInstance().closeDialog();
            }
            else
            {
                UISubsystem.getInstance().mail(new Letter(parameter));
            }
        }
        catch (UIException ex)
        {
            // The failure is only logged, so it never reaches the event dispatch that called this
            // adapter.
            logger.error( "Error closing dialog: " + ex);
        }        
    }

    //--------------------------------------------------------------------------
    /**
       Retrieves the repository version number.
       <p>
       @return Repository version number
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return version number
        return(Util.parseRevisionNumber(revisionNumber));
    }

}
