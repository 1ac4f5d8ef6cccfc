package oracle.retail.stores.foundation.utility;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that start with the given name and end with the given
 * extension; a null name or extension is not checked.
 */
public class EYSFilenameFilter implements FilenameFilter
{
    private String name;
    private String ext;

    public EYSFilenameFilter(String filename, String fileExt)
    {
        name = filename;
        ext = fileExt;
    }

    public boolean accept(File dir, String filename)
    {
        // Starts true so each non-null part narrows the match and a filter with both parts null
        // accepts every file. Example: ("queued", ".ser") accepts "queued12.ser" and rejects
        // "queued12.tmp".
        boolean matches = true;
        if ( name != null)
        {
            matches &= filename.startsWith(name);
        }

        if ( ext != null )
        {
            matches &= filename.endsWith(ext);
        }

        return matches;
    }
}
