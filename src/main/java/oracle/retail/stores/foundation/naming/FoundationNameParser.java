package oracle.retail.stores.foundation.naming;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Name parser that produces MailboxAddress names.
 */
public class FoundationNameParser implements NameParser
{

    /**
     * Constructs object
     */
    public FoundationNameParser()
    {
        // The parser is stateless. Each parse returns a new MailboxAddress with comma-separated,
        // case-insensitive syntax rather than the composite "/" syntax.
        super();
    }

    /**
     * @param strName the name to parse
     * @return the parsed MailboxAddress
     * @exception NamingException if the name cannot be parsed
     */
    @Override
    public Name parse(String strName) throws NamingException
    {
        // return the Name of the input string
        return new MailboxAddress(strName);
    }
}
