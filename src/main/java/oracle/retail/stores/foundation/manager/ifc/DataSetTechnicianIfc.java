/*
 * Declares the data set technician, registered as DataSetTechnician, which works on a named data
 * set together with its DataSetInfoIfc.
 */
package oracle.retail.stores.foundation.manager.ifc;

import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.iddi.DataSetStream;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

/**
 * This interface provides dataset utilities.
 */
public interface DataSetTechnicianIfc extends TechnicianIfc
{
    /**
     * DataSet Technician.
     */
    public static final String TYPE = "DataSetTechnician";

    /**
     * Returns the named data set as a DataSetStream, and unlike the manager's retrieve methods it
     * declares no checked exception.
     */
    DataSetStream retrieveDataSet(String name, DataSetInfoIfc setInfo);

    void updateRegisterMetaData(String name, DataSetInfoIfc setInfo);
}
