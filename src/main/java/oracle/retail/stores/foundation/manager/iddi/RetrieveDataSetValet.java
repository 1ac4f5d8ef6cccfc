/*
 * Carries a data set key and the register's metadata to a DataSetTechnicianIfc, which fills in
 * dataSet. The execute method then returns the valet itself, so the sender reads the result
 * through getDataSet on the returned object. DataSetManager caches only when that stream holds
 * non-null bytes, and DataSetTechnician leaves them null when the server's copy is not newer.
 */
package oracle.retail.stores.foundation.manager.iddi;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.ifc.DataSetTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.log4j.Logger;

public class RetrieveDataSetValet implements ValetIfc
{
    public static final long serialVersionUID = -1;

    protected static Logger logger = Logger.getLogger(RetrieveDataSetValet.class);

    protected String key = null;

    protected DataSetInfoIfc metaData;

    protected DataSetStream dataSet;

    public RetrieveDataSetValet(String key, DataSetInfoIfc metaData)
    {
        this.key = key;
        this.metaData = metaData;
    }

    /**
     * Valet execution.
     * 
     * @param technician
     * @return object to return to calling service.
     */
    @Override
    public Serializable execute(Object technician) throws Exception
    {
        // Any other receiver type is rejected before the cast, so a misrouted valet fails with a
        // RemoteException rather than a ClassCastException.
        if (!DataSetTechnicianIfc.class.isInstance(technician))
        {
            throw new RemoteException("RetrieveDataSetValet.execute(): Invalid calling object.\n");
        }

        DataSetTechnicianIfc tech = (DataSetTechnicianIfc)technician;

        try
        {
            dataSet = tech.retrieveDataSet(key, metaData);
            return this;
        }
        catch (Exception e)
        {
            logger.error(Util.throwableToString(e));
            // Technician failures are logged and rethrown with error code 0 (UNKNOWN).
            throw new DataSetException(0, "RetrieveDataSetValet.execute\n", e);
        }
    }

    public DataSetStream getDataSet()
    {
        return dataSet;
    }

    public void setDataSet(DataSetStream dataSet)
    {
        this.dataSet = dataSet;
    }

}
