/*
 * Turns rows of string values into comma-separated lines, pairing each value with a column type
 * name by position. Values whose type name appears in the numeric list are written bare. Other
 * values are wrapped in double quotes, with any embedded quote doubled. Null values become empty
 * fields.
 */
package oracle.retail.stores.foundation.iddi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.retail.stores.foundation.iddi.ifc.DataFormatterIfc;

import org.apache.log4j.Logger;

public class DerbyDataFormatter implements DataFormatterIfc
{

    // Derby Column types implement custom formatting - not just String-wrapped-in-quotes approach.
    private static final Logger logger = Logger.getLogger(DerbyDataFormatter.class);
    /**
     * A column type name is compared case-insensitively against each entry; a match means the
     * value is written without quotes.
     */
    private static final String[] COLUMN_TYPES = { "NUMBER", "INTEGER", "SMALLINT", "REAL", "FLOAT", "DECIMAL", "DOUBLE", "BIGINT", "TINYINT",
            "MIDIUMINT", "INT", "MONEY", "BIT", "SMALLMONEY", "LONG" };
    public static final String QUOTATION_MARK = "\"";
    public static final String DELIM = ",";

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.iddi.ifc.DataFormatterIfc#formatDataToDBSpec(java.util.Collection, java.util.List)
     */
    @Override
    public Collection<String> formatDataToDBSpec(Collection<String> metaData, List<List<String>> records)
    {
        // Returns null, not an empty collection, when there are no column types or no records, so
        // callers must check for null.
        if ( metaData == null || metaData.size() == 0 )
        {
            return null;
        }

        if ( records == null || records.size() == 0 )
        {
            return null;
        }

        // One output line per record, kept in record order.
        List<String> formatted = new ArrayList<String>( records.size() );
        for ( List<String> record : records )
        {
            String rowData = formatRecordToDBSpec( metaData, record );
            formatted.add( rowData );
        }
        return formatted;
    }

    /* (non-Javadoc)
     * @see oracle.retail.stores.foundation.iddi.ifc.DataFormatterIfc#formatRecordToDBSpec(java.util.Collection, java.util.List)
     */
    @Override
    public String formatRecordToDBSpec ( Collection<String> metaData, List<String> record )
    {
        // The iteration order of metaData decides which record index each column reads. A record
        // with fewer values than metaData has columns throws IndexOutOfBoundsException. Example:
        // types [INTEGER, VARCHAR] with values ["5", "a\"b"] give 5,"a""b".
        int totalColumnCount = metaData.size();
        String rowData = "";
        int columnCounter = 0;

            for ( String column : metaData )
            {
                rowData += formatColumnData( record.get(columnCounter), column );
                // A delimiter goes only between columns, so a line never ends with a comma.
                if ( columnCounter < (totalColumnCount - 1) )
                {
                    rowData = rowData.concat( DELIM );
                }
                columnCounter++;
            }
        return rowData;
    }

    protected String formatColumnData ( String inputData, String format )
    {
        String formattedData = inputData;
        // A null value yields an empty field whatever the column type, so two delimiters end up
        // adjacent.
        if (inputData == null)
        {
            formattedData = "";
            return formattedData;
        }
        boolean isTypeFound = false;

        int columnTypeCounter;
        for ( columnTypeCounter=0; columnTypeCounter < COLUMN_TYPES.length; columnTypeCounter++ )
        {
            if ( format.equalsIgnoreCase( COLUMN_TYPES[columnTypeCounter] ) )
            {
                isTypeFound = true;
                break;
            }
        }
        if ( !isTypeFound )
        {
            if(inputData.indexOf("\"") != -1)
            {
                logger.debug("replacing all quotations...");
                // A quote has no special meaning in a regex, so each quote is replaced by two, as
                // CSV quoting expects.
                inputData=inputData.replaceAll("\"", "\"\"");
            }
            
            formattedData = QUOTATION_MARK;
            formattedData += inputData;
            formattedData += QUOTATION_MARK;
        }

        return formattedData;
    }



}
