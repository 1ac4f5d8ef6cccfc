package example.tour;

import java.util.List;

import oracle.retail.stores.common.sql.SQLSelectStatement;
import oracle.retail.stores.foundation.iddi.OfflineExecuteQueryHelper;
import oracle.retail.stores.foundation.iddi.ifc.QueryHelperIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.manager.ifc.DataSetManagerIfc;
import oracle.retail.stores.foundation.tour.application.SiteActionAdapter;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;

/**
 * Example site action of a client tier with a data set: has the DataSetManager retrieve the data
 * sets that the store-server tier has newer and import them into the offline database, prints the
 * items the offline database holds then and mails the letter that takes the bus to the final
 * site.
 */
public class LoadOfflineDataSite extends SiteActionAdapter
{
    /** Class serialization UID */
    static final long serialVersionUID = 1L;

    /**
     * Loads the offline data and prints the items.
     * @param bus the bus
     */
    public void arrive(BusIfc bus)
    {
        DataSetManagerIfc dataSets = (DataSetManagerIfc)bus.getManager("DataSetManager");
        try
        {
            dataSets.initializeOfflineSupport();
            SQLSelectStatement items = new SQLSelectStatement();
            items.addTable("EX_ITM");
            items.addOrdering("ID_ITM");
            QueryHelperIfc offlineDatabase = new OfflineExecuteQueryHelper();
            for (List<String> item : offlineDatabase.executeQuery(items))
            {
                System.out.println("Offline item " + String.join(" | ", item));
            }
        }
        catch (DataSetException | DataException e)
        {
            System.out.println("No offline items: " + e.getMessage());
        }
        bus.mail("Next", BusIfc.CURRENT);
    }
}
