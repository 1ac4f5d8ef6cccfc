package oracle.retail.stores.foundation.manager.xml;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * InvalidXmlException is thrown when an XML document cannot be parsed, validated or written.
 */
public class InvalidXmlException extends BaseException
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = -2093546381286453187L;

    /**
     * Constructs an exception object with the specified message.
     * @param msg message
     */
    public InvalidXmlException(String msg)
    {
        super(msg);
    }

    /**
     * Constructs an exception object with the specified message and nested exception.
     * @param msg message
     * @param nestedException the nested exception
     */
    public InvalidXmlException(String msg, Throwable nestedException)
    {
        super(msg, nestedException);
    }
}
