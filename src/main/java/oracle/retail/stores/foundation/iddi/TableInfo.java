/*
 * Holds a table name, the name of its data file, a string of column names and a count of file
 * parts as plain mutable values with getters and setters.
 */
package oracle.retail.stores.foundation.iddi;

/*
 * This class is used to represent offline table that should be/was sent offline
 * 
 */

public class TableInfo  
{
    private String tableName;    
    private String tableFileName;
    private String columnsNames;
    /**
     * Not set by the constructor, so it stays 0 until setFileParts is called.
     */
    private int fileParts;
    
    /**
     * Sets the name, file name and column names; the part count must be set separately.
     */
    public TableInfo(String tableName,String tableFileName, String columnsNames)
    
    {
        this.tableName = tableName;
        this.tableFileName = tableFileName;
        this.columnsNames = columnsNames;
    }
    
    public String getTableFileName()
    {
        return tableFileName;
    }
    
    public void setTableFileName(String tableFileName)
    {
        this.tableFileName = tableFileName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public int getFileParts()
    {
        return fileParts;
    }

    public void setFileParts(int fileParts)
    {
        this.fileParts = fileParts;
    }
    
    public String getColumnsNames()
    {
        return columnsNames;
    }

    public void setColumnsNames(String columnsNames)
    {
        this.columnsNames = columnsNames;
    }
}
