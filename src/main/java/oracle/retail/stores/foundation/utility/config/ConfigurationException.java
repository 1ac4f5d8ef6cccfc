package oracle.retail.stores.foundation.utility.config;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * Configuration exception
 * 
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public class ConfigurationException extends BaseException
{
    /**
     * Kept fixed so serialized instances stay compatible as the class changes.
     */
    static final long serialVersionUID = -6316859242030007553L;

    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Constructs a <code>ConfigurationException</code> with no specified detail message and no nested
     * exception.
     */
    public ConfigurationException()
    {
        super();
    }

    /**
     * Constructs a <code>ConfigurationException</code> with the specified detail message and no nested exception.
     * 
     * @param msg the detail message
     */
    public ConfigurationException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <code>ConfigurationException</code> with no specified detail message and the specified nested
     * exception.
     * 
     * @param nestedException the nested exception
     */
    public ConfigurationException(Throwable nestedException)
    {
        super(nestedException);
    }

    /**
     * Constructs a <code>ConfigurationException</code> with the specified detail message and the specified nested
     * exception.
     * 
     * @param msg the detail message
     * @param nestedException the nested exception
     */
    public ConfigurationException(String msg, Throwable nestedException)
    {
        super(msg, nestedException);
    }
}
