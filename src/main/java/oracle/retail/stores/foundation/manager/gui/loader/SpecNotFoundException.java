package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.SpecException;

/**
 * Exception thrown when a named spec is not found in a catalog.
 *
 */
public class SpecNotFoundException extends SpecException
{
    /**
     * Keep this value unless exceptions serialized under it are meant to stop loading.
     */
    static final long serialVersionUID = -5893889945456486251L;
    /**
     * revision number supplied by source code control
     **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *  Constructor<P>
     */
    public SpecNotFoundException()
    {
        super();
    }

    /**
     *  Constructor <P>
     *  @param msg the error message to use in the exception
     */
    public SpecNotFoundException(String msg)
    {
        // Catalog passes messages of the form "Spec <name> not found in Catalog".
        super(msg);
    }

    /**
     *  Constructor<P>
     *  @param nestedException - the informational exception
     */
    public SpecNotFoundException(Throwable nestedException)
    {
        super(nestedException);
    }

    /**
     *  Constructor<P>
     *  @param msg - informational message about the exception
     *  @param nestedException - the informational exception
     */
    public SpecNotFoundException(String msg, Throwable nestedException)
    {
        super(msg,nestedException);
    }

}
