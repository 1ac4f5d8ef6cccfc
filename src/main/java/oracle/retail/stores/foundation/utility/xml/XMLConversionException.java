package oracle.retail.stores.foundation.utility.xml;

import oracle.retail.stores.foundation.utility.BaseException;

/**
 * XMLConversionException is thrown when an object cannot be turned into XML or back.
 */
public class XMLConversionException extends BaseException
{
    /**
     * Class serialization UID
     */
    static final long serialVersionUID = 6841913237905662315L;

    /**
     * Constructs an exception object with the specified message.
     * @param msg message
     */
    public XMLConversionException(String msg)
    {
        super(msg);
    }
}
