package oracle.retail.stores.foundation.manager.data.flatfile;

import java.util.Hashtable;

import oracle.retail.stores.foundation.utility.BaseException;
import oracle.retail.stores.foundation.utility.Util;

/**
 * A flat file exception object. Extends
 * oracle.retail.stores.foundation.utility.BaseException.
 * <P>
 * This class extends the BaseException to include exception types for the flat
 * file database. The following is an example on retrieving the exception code
 * to determine action. <br>
 * <strong>if (bfe.getExceptionType() == FlatFileException.INDEX_INVALID)
 * </strong>
 * <P>
 * 
 * $Revision: /main/11 $
 */
public class FlatFileException extends BaseException
{
    /** serialization version */
    static final long serialVersionUID = 5089987558031869966L;

    /** revision version */
    public static String revisionNumber = "$Revision: /main/11 $";

    /** Basic Exception */
    public static final int ENGINE_EXCEPTION = 0;

    /** Unknown */
    public static final int UNKNOWN = 1;

    /** Engine Configuration */
    public static final int ENGINE_CONFIG = 10;

    /** Invalid Field definition argument(s) */
    public static final int INVALID_FIELD_DEF = 11;

    /** Flat file IO */
    public static final int FLATFILE_IO = 20;

    /** Table Exception base code */
    public static final int TABLE_EXCEPTION = 100;

    /** Null field definitions */
    public static final int TABLE_NULL_FIELD_DEFS = 101;

    /** Invalid field keys/names */
    public static final int TABLE_INVALID_FIELD_KEYS = 102;

    /** Unsupported table operations */
    public static final int TABLE_UNSUPPORTED_OP = 103;

    /** Table is readonly */
    public static final int TABLE_READONLY = 104;

    /** Table data mismatch */
    public static final int TABLE_DATA_MISMATCH = 105;

    /** Invalid EOL character(s) */
    public static final int TABLE_INVALID_EOL = 106;

    /** Invalid field class for table */
    public static final int TABLE_INVALID_FIELD_TYPE = 107;

    /** Index Exception base code */
    public static final int INDEX_EXCEPTION = 200;

    /** Index invalid */
    public static final int INDEX_INVALID = 201;

    /** Index oversize list */
    public static final int INDEX_OVERSIZE_LIST = 202;

    /** Index build failed */
    public static final int INDEX_BUILD_FAILED = 203;

    /** Index fields of unequal length */
    public static final int INDEX_UNEQUAL_FIELDS = 204;

    /** Duplicate index name */
    public static final int INDEX_DUPLICATE = 205;

    /** Index mapping not set */
    public static final int INDEX_FIELD_MAP_NOT_SET = 206;

    /** Index entry invalid */
    public static final int INDEX_ENTRY_INVALID = 207;

    /** Field Exception base code */
    public static final int FIELD_EXCEPTION = 300;

    /** Field invalid definition */
    public static final int FIELD_INVALID_DEF = 301;

    /** Field invalid name */
    public static final int FIELD_NAME_INVALID = 302;

    /** Field invalid ordinal */
    public static final int FIELD_ORDINAL_INVALID = 303;

    /** Field read access */
    public static final int FIELD_ACCESS_READ = 304;

    /** Field write access */
    public static final int FIELD_ACCESS_WRITE = 305;

    /** Field unsupported operation */
    public static final int FIELD_UNSUPPORTED_OP = 306;

    /** Field name and/or ordinal previously defined */
    public static final int FIELD_PREV_DEFINED = 307;

    /** Field binary not supported */
    public static final int FIELD_BINARY_NOT_SUPPORTED = 308;

    /** Field data exception */
    public static final int FIELD_DATA_EXCEPTION = 309;

    /** Record Exception base code */
    public static final int RECORD_EXCEPTION = 400;

    /** Invalid record */
    public static final int RECORD_INVALID = 401;

    /** Record delete */
    public static final int RECORD_DELETE = 402;

    /** Record invalid number */
    public static final int RECORD_INVALID_NUMBER = 403;

    /** Record update */
    public static final int RECORD_UPDATE = 404;

    /** Record appended to end of file */
    public static final int RECORD_APPEND = 405;

    /** Record marked deleted */
    public static final int RECORD_DELETED = 406;

    /** Query Exception base code */
    public static final int QUERY_EXCEPTION = 500;

    /** Query Invalid */
    public static final int QUERY_INVALID = 501;

    /** Query Invalid table name */
    public static final int QUERY_INVALID_TABLE = 502;

    /** Query invalid field name */
    public static final int QUERY_INVALID_FIELD = 503;

    /** Query invalid operation */
    public static final int QUERY_INVALID_OP = 504;

    /** Query invalid value */
    public static final int QUERY_INVALID_VALUE = 505;

    /** Query invalid criteria */
    public static final int QUERY_CRITERIA = 506;

    /** Query invalid comparison operation */
    public static final int QUERY_INVALID_COMP = 507;

    /** Query invalid type */
    public static final int QUERY_INVALID_TYPE = 508;

    /** Query has null selection clause */
    public static final int QUERY_NULL_SELECTION = 509;

    /** Descriptions of the exception types, keyed by type code */
    private static Hashtable codeDescriptions = new Hashtable(20);

    // Static initializer
    static
    {
        // Every type constant needs an entry here, or its description reads "Description not
        // found". Codes are grouped by hundreds: general engine codes below 100, then table 100s,
        // index 200s, field 300s, record 400s and query 500s. The round number of each group is
        // its base code.
        codeDescriptions.put(new Integer(ENGINE_EXCEPTION), "Flat File Engine Exception");
        codeDescriptions.put(new Integer(UNKNOWN), "Unknown");
        codeDescriptions.put(new Integer(FLATFILE_IO), "IO Exception");
        codeDescriptions.put(new Integer(ENGINE_CONFIG), "Engine Configuration");
        codeDescriptions.put(new Integer(INVALID_FIELD_DEF), "Invalid Field Definition");
        codeDescriptions.put(new Integer(TABLE_EXCEPTION), "Table Exception");
        codeDescriptions.put(new Integer(TABLE_NULL_FIELD_DEFS), "Null Field Definitions");
        codeDescriptions.put(new Integer(TABLE_INVALID_FIELD_KEYS), "Invalid Field Keys/Names");
        codeDescriptions.put(new Integer(TABLE_UNSUPPORTED_OP), "Unsupported operations");
        codeDescriptions.put(new Integer(TABLE_READONLY), "Table is Read only");
        codeDescriptions.put(new Integer(TABLE_DATA_MISMATCH), "Table data mismatch");
        codeDescriptions.put(new Integer(TABLE_INVALID_EOL), "Table invalid EOL character(s)");
        codeDescriptions.put(new Integer(TABLE_INVALID_FIELD_TYPE), "Invalid Field class for Table");
        codeDescriptions.put(new Integer(INDEX_EXCEPTION), "Index Exception");
        codeDescriptions.put(new Integer(INDEX_INVALID), "Invalid Index");
        codeDescriptions.put(new Integer(INDEX_OVERSIZE_LIST), "Index oversize list");
        codeDescriptions.put(new Integer(INDEX_BUILD_FAILED), "Index build failed");
        codeDescriptions.put(new Integer(INDEX_UNEQUAL_FIELDS), "Index unequal fields");
        codeDescriptions.put(new Integer(INDEX_DUPLICATE), "Duplicate index name");
        codeDescriptions.put(new Integer(INDEX_FIELD_MAP_NOT_SET), "Indexed Fields mapping not set");
        codeDescriptions.put(new Integer(INDEX_ENTRY_INVALID), "Indexed entry invalid");
        codeDescriptions.put(new Integer(FIELD_EXCEPTION), "Field Exception");
        codeDescriptions.put(new Integer(FIELD_INVALID_DEF), "Field Invalid Definition");
        codeDescriptions.put(new Integer(FIELD_NAME_INVALID), "Field Invalid Name");
        codeDescriptions.put(new Integer(FIELD_ORDINAL_INVALID), "Filed Invalid Ordinal");
        codeDescriptions.put(new Integer(FIELD_ACCESS_READ), "Field Read Access");
        codeDescriptions.put(new Integer(FIELD_ACCESS_WRITE), "Field Write Access");
        codeDescriptions.put(new Integer(FIELD_UNSUPPORTED_OP), "Field Unsupported Operation");
        codeDescriptions.put(new Integer(FIELD_PREV_DEFINED), "Field name and/or ordinal previously defined");
        codeDescriptions.put(new Integer(FIELD_BINARY_NOT_SUPPORTED),
                "Field does not support byte array data types");
        codeDescriptions.put(new Integer(FIELD_DATA_EXCEPTION), "Field data exception");
        codeDescriptions.put(new Integer(RECORD_EXCEPTION), "Record Exception");
        codeDescriptions.put(new Integer(RECORD_INVALID), "Record Invalid");
        codeDescriptions.put(new Integer(RECORD_DELETE), "Record Delete");
        codeDescriptions.put(new Integer(RECORD_INVALID_NUMBER), "Record Invalid Number");
        codeDescriptions.put(new Integer(RECORD_UPDATE), "Record Update");
        codeDescriptions.put(new Integer(RECORD_APPEND), "Record Append");
        codeDescriptions.put(new Integer(RECORD_DELETED), "Record marked deleted");
        codeDescriptions.put(new Integer(QUERY_EXCEPTION), "Query Exception");
        codeDescriptions.put(new Integer(QUERY_INVALID), "Query Invalid");
        codeDescriptions.put(new Integer(QUERY_INVALID_TABLE), "Query Invalid Table Name");
        codeDescriptions.put(new Integer(QUERY_INVALID_FIELD), "Query Invalid Field Name");
        codeDescriptions.put(new Integer(QUERY_INVALID_OP), "Query Invalid Operation");
        codeDescriptions.put(new Integer(QUERY_INVALID_VALUE), "Query Invalid Value");
        codeDescriptions.put(new Integer(QUERY_CRITERIA), "Query Invalid Criteria");
        codeDescriptions.put(new Integer(QUERY_INVALID_COMP), "Query Invalid Comparision");
        codeDescriptions.put(new Integer(QUERY_INVALID_TYPE), "Query Invalid Type");
        codeDescriptions.put(new Integer(QUERY_NULL_SELECTION), "Query has null selection clause");

    } // Static Initializer

    /** Exception type */
    private int exceptionType = UNKNOWN;

    /**
     * Construct exception with an exception type and message.
     * <P>
     * 
     * @param exceptionType - Exception type that is thrown.
     * @param desc - Descriptive excpetion.
     */
    public FlatFileException(int exceptionType, String desc)
    {
        super(desc);
        // The type is stored as given and is not checked against the constants. Any int is
        // accepted; only its description lookup fails.
        this.exceptionType = exceptionType;

    } // constructor with type int and desc String

    /**
     * Get the type of exception this exception represents
     * <P>
     * 
     * @return int represents the type of exception (use constants from this
     *         class)
     */
    public int getExceptionType()
    {
        // Callers compare this against the constants above to decide how to act.
        return exceptionType;

    } // getExceptionType

    /**
     * @return String Description of exception type.
     */
    public String getExceptionTypeDescription()
    {
        // The type is boxed so it matches the Integer keys stored in the static block.
        String desc = (String) codeDescriptions.get(new Integer(exceptionType));
        if (desc == null)
            desc = "Description not found";
        // For example, type 201 yields "201: Invalid Index".
        return exceptionType + ": " + desc;//$NON-NLS-1$
    } // getExceptionTypeDescription

    /**
     * Get key information about this object.
     * <P>
     * 
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        String desc = super.toString();
        // Appends the type description and the message after the base class text, for example
        // "Type: 104: Table is Read only - " followed by the message.
        desc += "Type: " + getExceptionTypeDescription() + " - " + super.getMessage();
        return desc;
    } // toString

    /**
     * Returns the revision number for this object.
     * <P>
     * 
     * @return java.lang.String representation of revision number
     * 
     */
    public String getRevisionNumber()
    {
        // return string
        return Util.parseRevisionNumber(revisionNumber);
    } // getRevisionNumber
} // FlatFileException
