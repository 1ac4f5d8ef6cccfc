package oracle.retail.stores.foundation.iddi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.derby.tools.ij;

/**
 * The store database of the data set tests: the shipped scripts applied with ij as the README
 * says, and the data sets produced from it.
 */
public final class DataSetTestSupport
{
    private DataSetTestSupport()
    {
    }

    /**
     * Runs SQL scripts of the class path on a Derby database.
     * @param url the database URL, e.g. with ;create=true
     * @param scripts the scripts, e.g. /example/iddi/items.sql
     * @throws Exception if a statement fails
     */
    public static void runScripts(String url, String... scripts) throws Exception
    {
        try (Connection con = DriverManager.getConnection(url, "app", ""))
        {
            for (String script : scripts)
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream sql = DataSetTestSupport.class.getResourceAsStream(script))
                {
                    if (ij.runScript(con, sql, "UTF-8", out, "UTF-8") != 0)
                    {
                        throw new IllegalStateException(out.toString("UTF-8"));
                    }
                }
            }
        }
    }

    /**
     * @param folder the zip folder of a tier
     * @param except a zip not to return, or null
     * @return a zip of the data set Items in the folder, or null
     */
    public static File findItems(File folder, File except)
    {
        File[] zips = folder.listFiles((dir, name) -> name.startsWith("Items_") && name.endsWith(".zip"));
        for (int i = 0; zips != null && i < zips.length; i++)
        {
            if (!zips[i].equals(except))
            {
                return zips[i];
            }
        }
        return null;
    }

    /**
     * @param zip a zip of a data set
     * @return its batch, from its name
     */
    public static String batchOf(File zip)
    {
        return zip.getName().replaceAll(".*_|\\.zip", "");
    }
}
