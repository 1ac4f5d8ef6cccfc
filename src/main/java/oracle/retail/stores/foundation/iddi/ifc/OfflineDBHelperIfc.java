/*
 * Contract for a local offline database: opening and releasing its connection, creating, shutting
 * down and removing it, and backing up, restoring, deleting and importing tables given by name.
 * Only deleteBackupFiles, shutDownOfflineDB and removeOfflineDataBase declare no checked
 * exceptions.
 */
package oracle.retail.stores.foundation.iddi.ifc;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

public interface OfflineDBHelperIfc {


	public void initializeOfflineDBConnection() throws SQLException;

	public void releaseOfflineDBConnection() throws SQLException;


    public void backupTables(List<String> tableName) throws SQLException, IOException;

    public void deleteBackupFiles(List<String> tableName);

    public void deleteTables(List<String> tableName) throws SQLException;

    public void restoreTables(List<String> tableName) throws SQLException;

    public void importTable(String tableName, String location) throws SQLException;

    void initializeOfflineDataBase() throws SQLException, Exception;

    boolean shutDownOfflineDB();

    void removeOfflineDataBase();

}
