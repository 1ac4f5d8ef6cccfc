package oracle.retail.stores.iddi;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Converts text record data to typed values and sets them on a
 * PreparedStatement.
 */
public class DerbyDBFormatter
{
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(DerbyDBFormatter.class);
    /**
     * Column Types
     */
    private static final String COLUMN_TYPES_NUMBER = "NUMBER,FLOAT,DECIMAL,DOUBLE,MONEY,SMALLMONEY,NUMERIC,DEC,REAL";
    /**
     * Column Types
     */
    private static final String COLUMN_TYPES_INTEGER = "INTEGER,SMALLINT,BIGINT,TINYINT,MIDIUMINT,INT,BIT,LONG";
    /**
     * Column Types
     */
    private static final String COLUMN_TYPES_STRING = "CHAR,VARCHAR,VARCHAR2";
    /**
     * Column Types
     */
    private static final String COLUMN_TYPES_DATETIME = "TIME,TIMESTAMP,DATE";

    /**
     * Formats each record according to the column types in the metadata and
     * adds it to the batch of the prepared statement.
     * 
     * @param metaData - metaData to use for formatting
     * @param records - Data to be processed
     * @param ps - PreparedStatement to use for setting data
     * @throws Exception
     */
    public void formatDataToDBSpec(Collection<String> metaData, List<List<String>> records, PreparedStatement ps)
            throws Exception
    {
        // An empty or null metadata or record list is treated as an error, not as a no-op.
        if(metaData == null || metaData.size() == 0 || records == null || records.size() == 0)
        {
            logger.warn("No Data to write or Derby writer is null");
            throw new Exception("No Data to write or File writer is null");
        }

        // Each record is added to the statement's batch; executing the batch is left to the
        // caller.
        for(List<String> record : records)
        {
            int columnCounter = 0;
            for(String column : metaData)
            {
                //Object[] containing data in correct format and it's type
                Object[] data = formatColumnData(record.get(columnCounter), column);
                if(data[0] == null)
                {
                    // The pre-increment turns the 0-based record index into the 1-based JDBC
                    // parameter index.
                    ps.setNull(++columnCounter, (Integer)data[1]);
                }
                else
                {
                    //set the value for PreparedStatement to write
                    ps.setObject(++columnCounter, data[0]);
                }
            }
            ps.addBatch();
        }
    }

    /**
     * It formats the column data based on the the format passed.
     * 
     * @param inputData the data to format
     * @param format the column type
     * @return an Object array with the formatted data and its SQL type
     */
    protected Object[] formatColumnData(String inputData, String format) throws Exception
    {
        //index 0 will be the data parsed and index 1 will SQL type.
        Object[] stringAndType = new Object[2];
        try
        {
            // Types are matched by substring, so the lists are tested in this order and a name
            // contained in an earlier list is classified by that list.
            if(COLUMN_TYPES_NUMBER.indexOf(format) != -1)
            {
                stringAndType[0] = (inputData == null ? null : Double.parseDouble(inputData));
                stringAndType[1] = Types.NUMERIC;
            }
            else if(COLUMN_TYPES_INTEGER.indexOf(format) != -1)
            {
                stringAndType[0] = (inputData == null ? null : Long.parseLong(inputData));
                stringAndType[1] = Types.NUMERIC;
            }
            else if(COLUMN_TYPES_STRING.indexOf(format) != -1)
            {
                stringAndType[0] = (inputData == null ? null : inputData);
                stringAndType[1] = Types.VARCHAR;
            }
            else if(COLUMN_TYPES_DATETIME.indexOf(format) != -1)
            {
                SimpleDateFormat formatter;

                // DATE values are parsed as a date only; the other types expect a date with time
                // and milliseconds.
                if(inputData == null || format.equalsIgnoreCase("DATE"))
                {
                    formatter = new SimpleDateFormat("yyyy-MM-dd");
                }
                else
                {
                    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                }

                stringAndType[0] = (inputData == null ? null : new Timestamp(formatter.parse(inputData).getTime()));
                stringAndType[1] = Types.DATE;
            }
            else
            {
                // A type that matches none of the lists, such as CLOB, keeps its text as it is.
                stringAndType[0] = inputData;
                stringAndType[1] = Types.VARCHAR;
            }

            return stringAndType;
        }
        catch(Exception e)
        {
            logger.error("Exception while formatting Data \"" + inputData + "\" with format \"" + format + "\".", e);
            // Parse failures are logged with the input and type, then rethrown.
            throw e;
        }
    }
}
