/*
 * Carries a data set key and its metadata to a DataSetTechnicianIfc, which stores them in the
 * server's registry. DataSetManager.updateRegisterMetaData sends this valet after a successful
 * import and ignores the returned valet.
 */
package oracle.retail.stores.foundation.manager.iddi;

import java.io.Serializable;
import java.rmi.RemoteException;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.iddi.ifc.DataSetInfoIfc;
import oracle.retail.stores.foundation.manager.ifc.DataSetTechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.log4j.Logger;

public class UpdateMetaDataValet implements ValetIfc
{
    public static final long serialVersionUID = -1;

    protected static Logger logger = Logger.getLogger(UpdateMetaDataValet.class);

    protected String key = null;

    protected DataSetInfoIfc metaData;

    public UpdateMetaDataValet(String key, DataSetInfoIfc metaData)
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
        // Receivers that are not data set technicians are rejected with a RemoteException before
        // the cast.
        if (!DataSetTechnicianIfc.class.isInstance(technician))
        {
            throw new RemoteException("UpdateMetaDataValet.execute(): Invalid calling object.\n");
        }

        DataSetTechnicianIfc tech = (DataSetTechnicianIfc)technician;

        try
        {
            tech.updateRegisterMetaData(key, metaData);
            return this;
        }
        catch (Exception e)
        {
            logger.error(Util.throwableToString(e));
            // Technician failures are logged and rethrown with error code 0 (UNKNOWN), and
            // DataSetManager.updateRegisterMetaData catches them and only logs a warning.
            throw new DataSetException(0, "RetrieveDataSetValet.execute\n", e);
        }
    }

}
