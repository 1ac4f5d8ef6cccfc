package oracle.retail.stores.foundation.naming;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import oracle.retail.stores.common.utility.Util;

/**
 * A javax.naming.Context whose operations, other than those a subclass implements, are not
 * supported: each throws OperationNotSupportedException. Subclasses implement the lookups,
 * bindings and listings they serve.
 */
public abstract class ContextAdapter implements Context
{
    /** revision number */
    public static String revisionNumber = "$Revision: /main/11 $";

    /**
     * Returns the revision number of this class.
     * @return revision String
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Not supported.
     * @see javax.naming.Context#rename(String, String)
     */
    public void rename(String oldName, String newName) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#rename(Name, Name)
     */
    public void rename(Name oldName, Name newName) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#destroySubcontext(String)
     */
    public void destroySubcontext(String name) throws NamingException
    {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#destroySubcontext(Name)
     */
    public void destroySubcontext(Name name) throws NamingException
    {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#createSubcontext(String)
     */
    public Context createSubcontext(String name) throws NamingException
    {
        throw new OperationNotSupportedException("createSubcontext");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#createSubcontext(Name)
     */
    public Context createSubcontext(Name name) throws NamingException
    {
        throw new OperationNotSupportedException("createSubcontext");
    }

    /**
     * Looks up the named object; links are not followed differently from lookup.
     * @see javax.naming.Context#lookupLink(String)
     */
    public Object lookupLink(String name) throws NamingException
    {
        return lookup(name);
    }

    /**
     * Looks up the named object; links are not followed differently from lookup.
     * @see javax.naming.Context#lookupLink(Name)
     */
    public Object lookupLink(Name name) throws NamingException
    {
        return lookup(name);
    }

    /**
     * Composes a name with the prefix name, in the syntax of this context's name parser.
     * @see javax.naming.Context#composeName(Name, Name)
     */
    public Name composeName(Name name, Name prefix) throws NamingException
    {
        Name result = (Name)prefix.clone();
        result.addAll(name);
        return result;
    }

    /**
     * Composes a name with the prefix name, in the syntax of this context's name parser.
     * @see javax.naming.Context#composeName(String, String)
     */
    public String composeName(String name, String prefix) throws NamingException
    {
        NameParser parser = getNameParser("");
        return composeName(parser.parse(name), parser.parse(prefix)).toString();
    }

    /**
     * Not supported.
     * @see javax.naming.Context#addToEnvironment(String, Object)
     */
    public Object addToEnvironment(String propName, Object propVal) throws NamingException
    {
        throw new OperationNotSupportedException("addToEnvironment");
    }

    /**
     * Not supported.
     * @see javax.naming.Context#removeFromEnvironment(String)
     */
    public Object removeFromEnvironment(String propName) throws NamingException
    {
        throw new OperationNotSupportedException("removeFromEnvironment");
    }

    /**
     * This context is the root of its namespace, so its full name is empty.
     * @see javax.naming.Context#getNameInNamespace()
     */
    public String getNameInNamespace() throws NamingException
    {
        return "";
    }

}
