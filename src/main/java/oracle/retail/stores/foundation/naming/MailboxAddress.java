package oracle.retail.stores.foundation.naming;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.Name;

import oracle.retail.stores.common.utility.Util;

/**
 * A MailboxAddress represents a generic compound name like a dispatcher address. Constants define the component
 * positions of the compound structure.
 */
public class MailboxAddress extends CompoundName implements Cloneable, Serializable
{
    /**
     * A fixed serialVersionUID keeps serialized addresses readable on both ends; changing it
     * breaks deserialization of addresses written under the old value.
     */
    static final long serialVersionUID = 3871287819559935918L;
    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    // compound field variables
    public static final int DISPATCHER = 0;

    /**
     * These are component indexes. For "d,t,b", get(DISPATCHER) is "d", get(TECHNICIAN) is "t" and
     * get(BUS) is "b".
     */
    public static final int TECHNICIAN = 1;

    public static final int BUS = 2;

    /**
     * Default value for the separator.
     */
    protected static String DEFAULT_SEPARATOR = ",";

    /**
     * Name of the property whose value is the separator.
     */
    protected static String SEPARATOR_PROPERTY = "jndi.syntax.separator";

    /**
     * defaultSyntax defines the notation style of this object. Blanks around components are trimmed and case is
     * ignored.
     */
    protected static Properties defaultSyntax = new Properties();

    // Initialize the syntax.
    static
    {
        // left_to_right puts the leftmost component at index 0. defaultSyntax is shared by every
        // instance built without an explicit syntax, so changing it alters the parsing and
        // comparison of later addresses.
        defaultSyntax.put("jndi.syntax.direction", "left_to_right");
        // CompoundName.toString also joins components with this separator, so "a,b" prints back as
        // "a,b".
        defaultSyntax.put(SEPARATOR_PROPERTY, DEFAULT_SEPARATOR);
        // With ignorecase and trimblanks, equals and compareTo treat "A" and " a " as the same
        // component. parseString does not trim, so the stored text keeps its blanks.
        defaultSyntax.put("jndi.syntax.ignorecase", "true");
        defaultSyntax.put("jndi.syntax.trimblanks", "true");
    }

    /**
     * Constructs an empty mailbox (directory) address.
     */
    public MailboxAddress()
    {
        super(new Vector().elements(), defaultSyntax);
    }

    /**
     * Constructs a mailbox (directory) address from a separator-delimited string
     * 
     * @param comp
     */
    public MailboxAddress(String comp)
    {
        // Parsing goes through StringTokenizer, not CompoundName's own parser. Empty tokens
        // vanish, so "a,,b" yields two components and leading or trailing commas are ignored.
        // There is no quoting or escaping, so a component can never contain the separator.
        super(parseString(comp, defaultSyntax), defaultSyntax);
    }

    /**
     * Constructs a mailbox (directory) address from components
     * 
     * @param comps
     */
    public MailboxAddress(Enumeration comps)
    {
        this(comps, defaultSyntax);
    }

    /**
     * Constructs a mailbox (directory) address from components, using a syntax.
     * 
     * @param comps
     * @param syntax
     */
    public MailboxAddress(Enumeration comps, Properties syntax)
    {
        super(comps, syntax);
    }

    /**
     * Converts a String name into an Enumeration of components. Uses syntax properties to determine characteristics of the
     * parsing. A missing or empty separator property defaults to the separator "," (comma). Each character of the
     * separator string delimits components.
     * 
     * @param strName The name to parse.
     * @param syntax The syntax properties that control the parsing.
     * @return An enumeration of String components
     */
    protected static Enumeration parseString(String strName, Properties syntax)
    {
        Vector parts = new Vector();

        // get, not getProperty, is used, so defaults chained inside a Properties object are not
        // consulted.
        String separator = (String) syntax.get(SEPARATOR_PROPERTY);

        // let's bulletproof
        if (separator == null || "".equals(separator))
            separator = DEFAULT_SEPARATOR;

        // use the separator flag to delineate components in the string
        StringTokenizer tokenizer = new StringTokenizer(strName, separator);

        // extract string segements into the vector
        while (tokenizer.hasMoreTokens())
        {
            parts.add(tokenizer.nextToken());
        }

        // An empty string yields zero components, which gives an empty name. A null strName makes
        // StringTokenizer throw NullPointerException.
        return parts.elements();
    }

    /**
     * Clones this mailbox address.
     * 
     * @return a clone of this mailbox address.
     */
    @Override
    public Object clone()
    {
        MailboxAddress clonee = null;

        // mySyntax is CompoundName's syntax field, so a clone keeps a non-default syntax. The
        // components are copied from getAll, so the clone does not share this instance's component
        // list.
        clonee = new MailboxAddress(getAll(), mySyntax);

        return clonee;
    }

    /**
     * Retrieves a prefix (front portion) of this compound name.
     * <P>
     * 
     * @param position the position in the compound name that marks the end of the prefix.
     * @return Name a copy of the indicated content of this compound name.
     * @see javax.naming.Name
     */
    @Override
    public Name getPrefix(int position)
    {
        Name prefix = super.getPrefix(position);

        // super.getPrefix returns a plain CompoundName, and it is rewrapped so callers get a
        // MailboxAddress. The result always uses defaultSyntax, not this instance's syntax. For
        // "a,b,c", getPrefix(2) is "a,b".
        Name result = new MailboxAddress(prefix.getAll());

        return result;

    }

    /**
     * Retrieves a suffix (end portion) of this compound name.
     * <P>
     * 
     * @param position the mark beyond which this method copies the remaining content of the compound name.
     * @return Name a copy of the indicated content of this compound name.
     * @see javax.naming.CompoundName
     */
    @Override
    public Name getSuffix(int position)
    {
        Name suffix = super.getSuffix(position);
        // This is rewrapped with defaultSyntax as in getPrefix. For "a,b,c", getSuffix(1) is
        // "b,c".
        Name result = new MailboxAddress(suffix.getAll());
        return result;
    }

    /**
     * Returns the String representation of this Compound object.
     * <P>
     * 
     * @return String Stringified version of this MailboxAddress
     * @see javax.naming.Name
     */
    @Override
    public String toString()
    {
        return super.toString();
    }

    // -------------------------- end interface methods -------------------------

    /**
     * Returns the revision number of this class.
     * <P>
     * 
     * @return revision String
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

} // end class MailboxAddress
