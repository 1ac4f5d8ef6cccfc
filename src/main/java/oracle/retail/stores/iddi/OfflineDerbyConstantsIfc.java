package oracle.retail.stores.iddi;

/**
 * DB agnostic constants used for Derby offline database
 *
 */
public interface OfflineDerbyConstantsIfc
{
	/**
	 * EXPORT_PROCEDURE_CALL for native derby
	 */
	static final String EXPORT_PROCEDURE_CALL = "{CALL SYSCS_UTIL.SYSCS_EXPORT_TABLE (?,?,?,null,null,'UTF-8')}";

	/**
	 * IMPORT_PROCEDURE_CALL for native derby
	 */
	static final String IMPORT_PROCEDURE_CALL = "{call SYSCS_UTIL.SYSCS_IMPORT_DATA (?,?,null,null,?, null, null, 'UTF-8',0)}";
	
	/**
	 * IMPORT_PROCEDURE_CALL with columns parameter for native derby
	 */
	static final String IMPORT_PROCEDURE_COLUMNS_CALL = "{call SYSCS_UTIL.SYSCS_IMPORT_DATA (?,?,?,null,?, null, null, 'UTF-8',0)}";
	
	/**
	 * DERBY_SHUTDOWN_COMMAND
	 */
	static final String DERBY_SHUTDOWN_COMMAND = "jdbc:derby:;shutdown=true";

	/**
	 * DERBY_SHUTDOWN_SQL_STATE
	 */
	static final String DERBY_SHUTDOWN_SQL_STATE = "XJ015";

	/**
	 * DERBY_SHUTDOWN_CODE
	 */
	static final int DERBY_SHUTDOWN_CODE = 50000;
	
	/**
	 * This is a credential store alias, not the key itself. It is resolved to the boot password
	 * both when the encrypted database is created and on every later connection.
	 */
	static final String OFFLINE_ENCRYPTION_KEY = "offlineDerbyEncryptKey";
}
