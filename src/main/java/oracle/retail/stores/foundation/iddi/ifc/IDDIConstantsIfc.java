/*
 * Shared string constants. Fields of an interface are implicitly public static final, so code that
 * implements or references this interface reads them as compile-time constants. Most values begin
 * with "service_" and name services, jobs or configuration entries, while the rest are fragments
 * of file and database names.
 */
package oracle.retail.stores.foundation.iddi.ifc;

public interface IDDIConstantsIfc
{
    public String PRODUCER_SERVICE                = "service_DataSetService";
    public String CLIENT_DATASET_SERVICE          = "service_ClientDataSetService";

    public String FREQUENT_PRODUCER_JOB           = "service_FrequentProducerJob";
    /**
     * The value is service_InfrequentProducerJob, not a "Daily" name, so anything matching on the
     * string must use that value.
     */
    public String DAILY_PRODUCER_JOB              = "service_InfrequentProducerJob";
    public String ALL_PRODUCERS                   = "service_Allproducers";
    public String EMPLOYEE_PRODUCER               = "service_EmployeeProducer";
    public String ITEM_PRODUCER                   = "service_ItemProducer";
    public String PRICING_PRODUCER                = "service_AdvancedPricingProducer";
    public String TAX_PRODUCER                    = "service_TaxProducer";
    public String CURRENCY_PRODUCER               = "service_CurrencyProducer";

    public String SCHEDULER_FACTORY               = "service_ProducerSchedulerFactory";

    public String DATA_EXPORT_FILE_PATH           = "service_config_DataExportFilePath";
    /**
     * The value does not follow the DataExport naming used by the neighbouring path keys, so it
     * must be looked up exactly as written.
     */
    public String DATA_EXPORT_FILE_OFFLINEDB_PATH = "service_config_OFFLINEDB_KEY";

    public String DATA_EXPORT_ZIP_FILE_PATH       = "service_config_DataExportZipFilePath";

    public String DATA_FORMATTER                  = "service_DataFormatter";
    public String CLIENT_SCHEDULER_FACTORY        = "service_clientSchedulerFactory";

    /** Config key name for the application version */
    public String APPLICATION_VERSION             = "service_ApplicationVersion";

    /**
     * Includes the leading dot, so it can be appended directly to a base name.
     */
    public String DATASET_EXTENSION               = ".zip";
    public String DATA_FILE_PART_EXTENSION        = "_PART";
    public String OFFLINE_JAVADB_NAME             = "offlinedb";
    public String BACKUP_OFFLINE_JAVADB_NAME      = "offlinedb_backup";
    /**
     * Unlike OFFLINE_JAVADB_NAME, it starts with an underscore, so it reads as a suffix when
     * appended to another name.
     */
    public String PRODUCER_OFFLINE_JAVADB_NAME    = "_offlinedb";


    public String DATA_IMPORT_FILE_PATH           = "service_config_DataImportFilePath";
    public String OFFLINE_DB_HELPER               = "service_OfflineDBHelper";

    /** Location of SQL file used to create offline DB */
    public String OFFLINE_DB_SCHEMA_SQL           = "service_config_OfflineSchemaSQLFilePath";

    /** Location for log file to be used when creating offline DB */
    public String OFFLINE_DB_SCHEMA_LOG           = "service_config_OfflineSchemaLogFilePath";

    /** IDDIWriter is used to export data sets to a file */
    public String FILE_WRITER                     = "service_FileWriter";

}
