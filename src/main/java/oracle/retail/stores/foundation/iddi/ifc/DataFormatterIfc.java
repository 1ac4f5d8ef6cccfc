package oracle.retail.stores.foundation.iddi.ifc;

import java.util.Collection;
import java.util.List;

/**
 * Methods that formats store server DB data to store register DB data
 *
 */
public interface DataFormatterIfc {

    /**
     * This method formats the given server record(s) to register DB records.
     * Needs to be called when server db has multiple records for matching records,
     *
     * @param columnNames
     * @param records
     * @return
     */
    public Collection<String> formatDataToDBSpec(Collection<String> columnNames, List<List<String>> records);

    /**
     * This method formats the givens server record to format in the register DB for the matching record Ids,
     * On call this method, through data check needs to be done, this will just do the data conversion.
     *
     * @param columnNames
     * @param records
     * @return
     */
    public String formatRecordToDBSpec(Collection<String> columnNames, List<String> records);

}
