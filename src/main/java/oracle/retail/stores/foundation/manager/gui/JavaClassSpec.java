package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
    Defines requirements for instantiating an object of a particular class. <p>
**/
//------------------------------------------------------------------------------
public class JavaClassSpec implements UIConstantsIfc
{

    static final long serialVersionUID = 1337022302551832323L;

    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    protected static final Logger logger = Logger.getLogger(JavaClassSpec.class);

    protected String packageName = null;

    protected String javaClassName = null;

    //--------------------------------------------------------------------------
    /**
        Set the package name.
        @param pkg the package name 
    **/
    //--------------------------------------------------------------------------
    public void setPackage(String pkg)
    {
        // A null argument throws NullPointerException. Interning makes specs with equal package
        // names share one string instance.
        packageName = pkg.intern();
    }

    /**
     * Returns the package name.
     * <P>
     * @return The package name
     */
    public String getPackage()
    {
        return (packageName);
    }

    //--------------------------------------------------------------------------
    /**
        Set the class name.
        @param name the class name 
    **/
    //--------------------------------------------------------------------------
    public void setJavaClassName(String name)
    {
        // A null argument throws NullPointerException. Equal class names are interned into one
        // shared instance.
        javaClassName = name.intern();
    }

    /**
     * Returns the class name.
     * <P>
     * @return The class name
     */
    public String getJavaClassName()
    {
        return (javaClassName);
    }

    /**
     * Returns the fully qualified class name.
     * <P>
     * @return The fully qualified class name
     */
    public String getFullClassName()
    {
        return (buildFullClassName(packageName, javaClassName));
    }

    //--------------------------------------------------------------------------
    /**
        Constructs an instance of the class described by this spec. <P>
        @return The new object, or null if no class name is set
    **/
    //--------------------------------------------------------------------------
    public Object instantiateJavaClass() throws ConfigurationException
    {
        Object instance = null;

        // With no class name set, this returns null instead of throwing.
        if (javaClassName != null)
        {
            // With no package set, the class name is used as given, so it must already be fully
            // qualified.
            String className = buildFullClassName(packageName, javaClassName);

            instance = createClass(className);
        }

        return (instance);
    }

    //--------------------------------------------------------------------------
    /**
        Returns the revision number of the class.
        <P>
        @return String representation of revision number
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        // return string
        return (Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
        Returns a string representation of this object.
        <P>
        @return String representation of object
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        // build result string
        StringBuilder tmpString = Util.classToStringHeader("JavaClassSpec",
                getRevisionNumber(),
                hashCode());

        // return string
        return (tmpString.toString());
    }

    //--------------------------------------------------------------------------
    /**
        Provides a fully qualified class name, given package name and class name.
        @return The fully qualified class name
    **/
    //--------------------------------------------------------------------------
    public static String buildFullClassName(String pkg, String className)
    {
        String fullClassName = null;
        // A null package returns className unchanged. For example, ("a.b", "Foo") gives "a.b.Foo"
        // and (null, "a.b.Foo") gives "a.b.Foo".
        if (pkg == null)
        {
            fullClassName = className;
        }
        else
        {
            fullClassName = new StringBuilder(pkg).append(".")
                                                  .append(className)
                                                  .toString();
        }
        return (fullClassName);
    }

    //--------------------------------------------------------------------------
    /**
        Constructs an instance of a class based on a string containing a
        fully qualified class name. <P>
        @param className The fully qualified class name
        @return The new object
    **/
    //--------------------------------------------------------------------------
    public static Object createClass(String className)
            throws ConfigurationException
    {
        Object instance = null;

        // Instantiate the class
        if (logger.isDebugEnabled())
        {
            logger.debug("Creating " + className + "");
        }

        // Every reflective failure is rethrown as a ConfigurationException that names the class
        // and keeps the original exception as its cause.
        try
        {
            instance = ReflectionUtility.createClass(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            throw new ConfigurationException("Failed to create class: " +
                    className,
                    cnfe);
        }
        catch(InstantiationException ie)
        {
            throw new ConfigurationException("Failed to create class: " +
                    className,
                    ie);
        }
        catch(IllegalAccessException iae)
        {
            throw new ConfigurationException("Failed to create class: " +
                    className,
                    iae);
        }
        catch(Exception exc)
        {
            logger.fatal("Unexpected exception in JavaClassSpec");
            logger.fatal(exc);
            throw new ConfigurationException("Failed to create class: " +
                    className,
                    exc);
        }

        return (instance);
    }
}
