package oracle.retail.stores.iddi.lock;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * Thrown when a resource lock cannot be acquired because the resource is already locked.
 */
public class ResourceLockException extends BaseException
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = -4012968734567740921L;

    /** the locked resource */
    protected String resource;

    /**
     * Constructor
     * @param resource the name of the locked resource
     * @param msg the message
     */
    public ResourceLockException(String resource, String msg)
    {
        super(msg + ": " + resource);
        this.resource = resource;
    }

    /**
     * @return the name of the locked resource
     */
    public String getResource()
    {
        return resource;
    }
}
