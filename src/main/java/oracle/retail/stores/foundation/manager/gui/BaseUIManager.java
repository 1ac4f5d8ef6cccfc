package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.naming.MailboxAddress;

/**
 * User interface manager intended for standard ui use.
 * <P>
 */
public class BaseUIManager extends UIManager implements BaseUIManagerIfc
{
    /**
        revision number supplied by version control
     */
    public static final String revisionNumber = "$Revision: /main/13 $";

    /**
     * Sends the EnableLetterValet.
     *
     * @exception UIException
     */
    public void enableLetters()
    throws UIException
    {
        // Each request is wrapped in a valet and handed to the inherited sendUIValet; the valet
        // type selects the operation.
        sendUIValet(new EnableLetterValet());
    }

    /**
     * Return the model for the screen with the given id.
     * 
     * @exception UIException
     */
    public UIModelIfc getModel(String screenID)
            throws UIException
    {
        // The valet's result is cast, so a non-model result raises ClassCastException here.
        return (UIModelIfc) sendUIValet(new GetModelValet(screenID));
    }

    /**
     * Sets the model for the screen with the given id.
     * 
     * @param screenID
     * @param beanModel
     * 
     * @exception UIException
     */
    public void setModel(String screenID, UIModelIfc beanModel)
            throws UIException
    {
        sendUIValet(new SetModelValet(screenID, beanModel));
    }
    
    /**
     * Sets the model for the screen with the given id.
     * 
     * @param screenID
     * @param beanModel
     * @param unlockContainer lock the user input screen
     * 
     * @exception UIException
     */
    public void setModel(String screenID, UIModelIfc beanModel, boolean unlockContainer)
            throws UIException
    {
        // unlockContainer is passed through unchanged to the valet.
        sendUIValet(new SetModelValet(screenID, beanModel, unlockContainer));
    }

    /**
     * Activates the UISpec indicated by the spec name. Use this
     * method for a screen whose model, if it has one, has already been set.
     * 
     * @exception UIException
     */
    public void showScreen(String screenName)
            throws UIException
    {
        sendUIValet(new ShowScreenValet(screenName));
    }

    /**
     * Set the model for the screen and then activate the UISpec indicated by
     * the spec name.
     * 
     * @param screenName
     * @param modelIfc
     * 
     * @exception UIException
     */
    public void showScreen(String screenName, UIModelIfc modelIfc)
            throws UIException
    {
        // Model and screen name travel in one valet, so setting the model and showing the screen
        // go as a single request.
        sendUIValet(new ShowScreenModelValet(screenName, modelIfc));
    }

    /**
     * Displays a popup dialog with previously set model
     * 
     * @param screenName
     * 
     * @exception UIException
     */
    public void showDialog(String screenName)
            throws UIException
    {
        // Shows the dialog with whatever model was last set for that screen.
        sendUIValet(new ShowDialogValet(screenName));
    }

    /**
     * Displays a popup dialog with given model
     * 
     * @param screenName
     * @param beanModel
     * 
     * @exception UIException
     */
    public void showDialog(String screenName, UIModelIfc beanModel)
            throws UIException
    {
        sendUIValet(new ShowDialogModelValet(screenName, beanModel));
    }

    /**
     * Close the current dialog
     * 
     * @exception UIException
     */
    public void closeDialog()
            throws UIException
    {
        sendUIValet(new CloseDialogValet());
    }

    /**
     * Gets the activeScreenID from the CurrentScreenIDValet
     */
    public String getActiveScreenID()
            throws UIException
    {
        // The valet's result is cast to String; null passes through.
        return (String) sendUIValet(new CurrentScreenIDValet());
    }

    /**
     * Registers the mailbox address as a letter listener.
     * 
     * @param listener
     */
    public void addLetterListener(MailboxAddress listener)
    {
        // A UIException is swallowed, so the caller gets no signal that registration failed.
        try
        {
            sendUIValet(new AddLetterListenerValet(listener));
        }
        catch (UIException excp)
        {
            // It can be ignored
        }
    }

    /**
     * Removes the mailbox address letter listener.
     * 
     * @param listener
     */
    public void removeLetterListener(MailboxAddress listener)
    {
        // As with adding, a failure to remove is swallowed and not reported.
        try
        {
            sendUIValet(new RemoveLetterListenerValet(listener));
        }
        catch (UIException excp)
        {
            // It can be ignored
        }
    }

    /**
     * Sends the set look and feel valet.
     * 
     * @exception UIException
     */
    @Override
    public void setLookAndFeel() throws UIException
    {
        sendUIValet(new SetLookAndFeelValet());
    }
    
    /**
     * Returns string with Revision tag.
     * 
     * @return String the revision number
     */
    public String getRevisionNumber()
    {
        // Returns the parsed form of the revision tag rather than the raw string.
        return (Util.parseRevisionNumber(revisionNumber));
    }

}
