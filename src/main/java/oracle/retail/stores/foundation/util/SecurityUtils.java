package oracle.retail.stores.foundation.util;

import java.security.Principal;

import org.apache.log4j.Logger;

/**
 * The <code>SecurityUtils</code> class contains utility functions for security purposes.
 */
public final class SecurityUtils
{
    /**
     * Per-object logger named after the runtime class.
     */
    private final Logger logger = Logger.getLogger(getClass());

    private static SecurityUtils instance = null;

    /**
     * Creates a new instance of SecurityUtils.
     */
    private SecurityUtils()
    {
        super();
    }

    /**
     * <p>
     * Returns the singleton instance of the SecurityUtils class.
     * </p>
     * 
     * @return SecurityUtils singleton.
     */
    public static synchronized SecurityUtils getInstance()
    {
        if (instance == null)
        {
            instance = new SecurityUtils();
        }
        return instance;
    }

    /**
     * Gets the name from the Principal.
     *
     * @param principal the principal
     * @return the name
     */
    public String getName(Principal principal)
    {
        // A null principal yields an empty string, not null.
        String name = "";

        if (logger.isDebugEnabled())
        {
            logger.debug("**************** principal " + principal);
        }

        if (principal != null)
        {
            name = principal.getName();

            if (logger.isDebugEnabled())
            {
                logger.debug("*************** Name from principal : " + name);
            }

            // The part up to the last slash is dropped only when a slash appears after position 0.
            // For example, "realm/group/user" becomes "user", while "/user" and "/a/user" are
            // returned unchanged.
            if (name.indexOf("/") > 0)
            {
                name = name.substring(name.lastIndexOf("/") + 1);

                if (logger.isDebugEnabled())
                {
                    logger.debug("*************** Name after cleaning up : " + name);
                }
            }
        }
        return name;
    }
}
