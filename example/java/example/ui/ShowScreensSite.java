package example.ui;

import oracle.retail.stores.foundation.manager.gui.BaseUIManagerIfc;
import oracle.retail.stores.foundation.manager.gui.DefaultUIModel;
import oracle.retail.stores.foundation.manager.gui.UIModelIfc;
import oracle.retail.stores.foundation.manager.ifc.UIManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action: shows the screen MAIN with a model, reads the model back, pops up the
 * menu MENU and shows the dialog DIALOG; closing the dialog mails the letter Close.
 */
public class ShowScreensSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Shows the screens through the tour's UIManager.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        BaseUIManagerIfc ui = (BaseUIManagerIfc)bus.getManager(UIManagerIfc.TYPE);
        try
        {
            DefaultUIModel model = new DefaultUIModel();
            ui.showScreen("MAIN", model);
            System.out.println("Showing screen " + ui.getActiveScreenID());
            model.storeModel("greeting", new DefaultUIModel());
            ui.setModel("MAIN", model);
            UIModelIfc read = ui.getModel("MAIN");
            System.out.println("Model of MAIN holds greeting: " + (((DefaultUIModel)read).getModel("greeting") != null));
            ui.showScreen("MENU");
            System.out.println("Popped up menu MENU on " + ui.getActiveScreenID());
            ui.showDialog("DIALOG");
            ui.enableLetters();
            System.out.println("Showing dialog DIALOG; close its window to go on");
        }
        catch (Exception e)
        {
            System.out.println("UI error: " + e);
            bus.mail("Close", BusIfc.CURRENT);
        }
    }
}
