/*
 * Declares the data set manager, registered as DataSetManager, which passes ValetIfc objects on
 * through transportValet and works with named data sets held as byte arrays. Retrieval and offline
 * setup throw DataSetException, and the availability checks return booleans.
 */
package oracle.retail.stores.foundation.manager.ifc;

import java.io.Serializable;
import java.util.Collection;

import oracle.retail.stores.foundation.manager.iddi.DataSetException;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * This interface provides data file utilities.
 */
public interface DataSetManagerIfc extends ManagerIfc
{
    /**
     * DataSet Manager.
     */
    public static final String TYPE = "DataSetManager";

    Serializable transportValet(ValetIfc valet) throws DataSetException;

    /**
     * Takes a data set's raw bytes under its name, and isDataSetAvailable takes that same name.
     */
    void cacheDataSet(String name, byte[] data);

    boolean isDataSetAvailable(String name);

    boolean isAnyDataSetAvailable();

    /**
     * Takes a collection of names, where retrieveDataSet takes a single one.
     */
    void retrieveDataSets(Collection<String> lookupList) throws DataSetException;

    void retrieveDataSet(String name) throws DataSetException;

    void updateRegisterMetaData(String name);

    boolean importData(String name);

    void consumeAllDataSets();

    void retrieveAllDataSets() throws DataSetException;

    void initializeOfflineSupport() throws DataSetException;
}
