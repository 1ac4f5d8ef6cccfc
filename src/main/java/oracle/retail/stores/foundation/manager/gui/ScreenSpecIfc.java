package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.gui.loader.SpecIfc;

/**
 * <p>This interface defines methods that must be available
 * to a specification of a window or dialog in the user
 * interface.</p>
 *
 */
public interface ScreenSpecIfc extends SpecIfc
{

   /** 
    * This method sets the screen model.
    * @param model the screen model   */
   public void setModel(UIModelIfc model) throws UIException;
   
   
   /**
    * This method returns the screen model.
    * @return the screen model
    * @throws UIException
    */
   public UIModelIfc getModel() throws UIException;
    
}
