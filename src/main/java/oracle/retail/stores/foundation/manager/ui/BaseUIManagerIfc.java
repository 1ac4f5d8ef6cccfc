/*
 * Declares the screen and model calls that BaseUIManager carries out by sending valets to the UI
 * technician; on the far side, the valets cast the UI subsystem to this type and call the same
 * methods.
 */
package oracle.retail.stores.foundation.manager.ui;

import java.io.Serializable;

public interface BaseUIManagerIfc
{
    /** 
        revision number supplied by source-code-control system 
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    public void showScreen(String screenId)
    throws UIException;

    public void showScreen(String screenId, Serializable beanModel)
    throws UIException;

    public void enableLetter()
    throws UIException;

    /**
     * Whatever the remote getModel returns comes back as the valet's result.
     */
    public Serializable getModel(String screenId)
    throws UIException;

    public void setModel(String screenId, Serializable beanModel)
    throws UIException;

    public String getRevisionNumber();

    public String toString();
}
