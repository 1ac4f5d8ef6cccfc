/*
 * Declares the screen, model and dialog calls of a UI manager. BaseUIManager implements them by
 * sending a matching valet through sendUIValet, so the caller never builds the valets itself.
 */
package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * UI manager interface for the interface referenced by the base user interface bean.
 */
public interface BaseUIManagerIfc
{
    /**
        revision number
     */
    public final static String revisionNumber = "$Revision: /main/12 $";

    public void enableLetters()
    throws UIException;
    
    public UIModelIfc getModel(String screenID)
    throws UIException;
    
    public void setModel(String screenID, UIModelIfc beanModel)
    throws UIException;
    
    /**
     * unlockContainer goes to SetModelValet along with the model; the two-argument form omits it.
     */
    public void setModel(String screenID, UIModelIfc beanModel, boolean unlockContainer)
    throws UIException;

    /**
     * Expects the screen's model, if any, to be set already; the two-argument form sets the model
     * and shows the screen in one valet.
     */
    public void showScreen(String screenName)
    throws UIException, ConfigurationException;
    
    public void showScreen(String screenName, UIModelIfc modelIfc)
    throws UIException, ConfigurationException;
    
    public void showDialog(String screenName)
    throws UIException;
    
    public void showDialog(String screenName, UIModelIfc beanModel)
    throws UIException;
    
    public void closeDialog()
    throws UIException;
    
    public String getActiveScreenID()
    throws UIException;
    
    public String getRevisionNumber();
    
    public void setLookAndFeel()
    throws UIException;
    
}
