package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.utility.Util;

/**
 *  Exception which to signal the end of service.
 *
 *  Contains the underlying Throwable which caused the end of service to occur.
 *
 */
public class EndServiceException extends RuntimeException
{
	static final long serialVersionUID = 3204282222756556974L;

	/**
     * Creates the exception with the throwable that caused it.
     */
    public EndServiceException(Throwable t)
    {
        // The given Throwable is kept as the cause, so getCause() returns what ended the service.
        super(t);
    }

    /**
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // The revision string is parsed on every call rather than kept in a field.
        return Util.parseRevisionNumber("$Revision: /rgbustores_13.4x_generic_branch/1 $");
    }

}
