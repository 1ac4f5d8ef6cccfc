package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.tour.dtd.DataMgrCfgIfc;
import oracle.retail.stores.foundation.utility.BaseException;

/**
 * DataException is thrown by the data manager, data technicians, data commands and data
 * connections. It carries an error code; the codes with a name in the data manager script
 * (see {@link DataMgrCfgIfc}) map to and from those names through {@link #stringToErrorCode(String)}.
 */
public class DataException extends BaseException
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = -3262612539916547931L;

    /** revision number supplied by version-control system */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** Unknown error */
    public static final int UNKNOWN = 0;
    /** SQL error */
    public static final int SQL_ERROR = 1;
    /** Warning */
    public static final int WARNING = 2;
    /** Connection error */
    public static final int CONNECTION_ERROR = 3;
    /** Operation called out of sequence (connection or transaction state) */
    public static final int TRANSACTION_SEQUENCE = 4;
    /** Configuration error */
    public static final int CONFIG_ERROR = 5;
    /** No data found */
    public static final int NO_DATA = 6;
    /** Data format error */
    public static final int DATA_FORMAT = 7;
    /** Queue operation failed */
    public static final int QUEUE_OP_FAILED = 8;
    /** Result set size exceeded */
    public static final int RESULT_SET_SIZE = 9;
    /** Key violation */
    public static final int KEY_VIOLATION = 10;
    /** Queue threshold warning */
    public static final int QUEUE_THRESHOLD_WARNING = 11;
    /** Queue full */
    public static final int QUEUE_FULL_ERROR = 12;
    /** Queue locked */
    public static final int QUEUE_LOCK = 13;
    /** Referential integrity error */
    public static final int REFERENTIAL_INTEGRITY_ERROR = 14;
    /** Timeout */
    public static final int TIMEOUT_ERROR = 15;
    /** Storage is full */
    public static final int STORAGE_FULL_ERROR = 17;
    /** Database connection error: no connection to the database could be had */
    public static final int DATABASE_CONNECTION_ERROR = 20;

    /** Code returned by {@link #stringToErrorCode(String)} for an unknown name */
    public static final int UNKNOWN_NAME = -99;

    /**
     * The names of the error codes, as written in the data manager script and the SQL exception
     * mapping files; the script constants have no name for TIMEOUT_ERROR and STORAGE_FULL_ERROR.
     */
    private static final Object[][] ERROR_NAMES =
    {
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_UNKNOWN, UNKNOWN},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_SQL_ERROR, SQL_ERROR},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_WARNING, WARNING},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_CONNECTION_ERROR, CONNECTION_ERROR},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_TRANSACTION_SEQUENCE, TRANSACTION_SEQUENCE},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_CONFIG_ERROR, CONFIG_ERROR},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_NO_DATA, NO_DATA},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_QUEUE_OP_FAILED, QUEUE_OP_FAILED},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_DATA_FORMAT, DATA_FORMAT},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_KEY_VIOLATION, KEY_VIOLATION},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_QUEUE_THRESHOLD_WARNING, QUEUE_THRESHOLD_WARNING},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_QUEUE_FULL_ERROR, QUEUE_FULL_ERROR},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_QUEUE_LOCK, QUEUE_LOCK},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_REFERENTIAL_INTEGRITY_ERROR, REFERENTIAL_INTEGRITY_ERROR},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_RESULT_SET_SIZE, RESULT_SET_SIZE},
        {DataMgrCfgIfc.VAL_EXCEPTION_TYPE_DATABASE_CONNECTION_ERROR, DATABASE_CONNECTION_ERROR},
        {"TIMEOUT_ERROR", TIMEOUT_ERROR},
        {"STORAGE_FULL_ERROR", STORAGE_FULL_ERROR}
    };

    /** The error code */
    protected int errorCode = UNKNOWN;

    /** The name of the transaction that failed */
    protected String transactionName = null;

    /** The query that failed */
    protected String queryString = null;

    /**
     * Constructs an exception with the UNKNOWN code.
     */
    public DataException()
    {
        super();
    }

    /**
     * Constructs an exception with an error code.
     * @param errorCode the error code
     */
    public DataException(int errorCode)
    {
        super(errorCodeToString(errorCode));
        this.errorCode = errorCode;
    }

    /**
     * Constructs an exception with the UNKNOWN code and a message.
     * @param msg the message
     */
    public DataException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs an exception with an error code and a message.
     * @param errorCode the error code
     * @param msg the message
     */
    public DataException(int errorCode, String msg)
    {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * Constructs an exception with an error code, a message and a nested exception.
     * @param errorCode the error code
     * @param msg the message
     * @param nestedException the nested exception
     */
    public DataException(int errorCode, String msg, Throwable nestedException)
    {
        super(msg, nestedException);
        this.errorCode = errorCode;
    }

    /**
     * Returns the error code.
     * @return the error code
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Returns the name of the error code.
     * @return the name, or UNKNOWN if the code has none
     */
    public String getErrorCodeString()
    {
        return errorCodeToString(errorCode);
    }

    /**
     * Sets the name of the transaction that failed.
     * @param transactionName the transaction name
     */
    public void setTransactionName(String transactionName)
    {
        this.transactionName = transactionName;
    }

    /**
     * Returns the name of the transaction that failed.
     * @return the transaction name
     */
    public String getTransactionName()
    {
        return transactionName;
    }

    /**
     * Sets the query that failed.
     * @param queryString the query
     */
    public void setQueryString(String queryString)
    {
        this.queryString = queryString;
    }

    /**
     * Returns the query that failed.
     * @return the query
     */
    public String getQueryString()
    {
        return queryString;
    }

    /**
     * Converts an error code name of the data manager script to its code, ignoring case.
     * @param name the name, e.g. CONNECTION_ERROR
     * @return the code, or -99 if the name is unknown
     */
    public static int stringToErrorCode(String name)
    {
        for (Object[] entry : ERROR_NAMES)
        {
            if (((String)entry[0]).equalsIgnoreCase(name))
            {
                return (Integer)entry[1];
            }
        }
        return UNKNOWN_NAME;
    }

    /**
     * Converts an error code to its name in the data manager script.
     * @param errorCode the code
     * @return the name, or UNKNOWN if the code has none
     */
    public static String errorCodeToString(int errorCode)
    {
        for (Object[] entry : ERROR_NAMES)
        {
            if ((Integer)entry[1] == errorCode)
            {
                return (String)entry[0];
            }
        }
        return DataMgrCfgIfc.VAL_EXCEPTION_TYPE_UNKNOWN;
    }

    /**
     * Returns the message with the error code, transaction name and query.
     * @return the text of the exception
     */
    public String toString()
    {
        StringBuilder builder = new StringBuilder(getClass().getName());
        builder.append(": [").append(errorCode).append(' ').append(getErrorCodeString()).append("] ");
        builder.append(getMessage());
        if (transactionName != null)
        {
            builder.append(" transaction=").append(transactionName);
        }
        if (queryString != null)
        {
            builder.append(" query=").append(queryString);
        }
        return builder.toString();
    }
}
