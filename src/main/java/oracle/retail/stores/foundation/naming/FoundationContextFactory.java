package oracle.retail.stores.foundation.naming;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

import oracle.retail.stores.foundation.utility.Util;

/**
 * This class represents a Factory used by a Directory Server's Tour Guide when
 * he returns an initial FoundationContext.
 * <P>
 */
public class FoundationContextFactory implements InitialContextFactory
{
    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Method to receive an initial naming context. This method is required by
     * the jndi framework so the naming/directory service provider can be
     * plugged into the jndi client's framework. It constructs and returns a
     * client-side proxy holding a copy of the given environment; naming calls
     * made through it are delegated to the dispatcher's context.
     * <P>
     * 
     * @param env the JNDI environment.
     * @return the requested context.
     * @exception NamingException thrown if an error occurs.
     * @see javax.naming.spi.InitialContextFactory
     */
    @Override
    public Context getInitialContext(Hashtable env) throws NamingException
    {
        // construct a new client-side stub for the caller
        // give the client-side stub the environment attributes
        Context context = new FoundationContextProxy(env);

        // return context to the caller
        return context;

    }// end method getInitialContext(Hashtable env)

    /**
     * Returns the revision number of this class.
     * <P>
     * 
     * @return revision String
     */
    public String getRevisionNumber() { return Util.parseRevisionNumber(revisionNumber); }

    /**
     * Returns the factory as a string
     * <P>
     * 
     * @return String representation of object
     */
    @Override
    public String toString()
    {
        // The first line is always built; the reflective field dump below is only appended when
        // bVerbose is true.
        String strResult = null;

        // result string
        strResult = "Class:  " + getClass().getName() + "(Revision " + getRevisionNumber() + ")@" + hashCode();
        
        // add more if necessary, check how many and how far
        // verbose values here are obtained reflectively.
        boolean bVerbose = false;
        // bVerbose is a local constant set to false, so this block never runs and toString returns
        // only the class, revision and hash line. Setting it to true walks the declared fields of
        // this class and every superclass.
        if (bVerbose)
        {
            // get the class of this object
            Class theClass = this.getClass();

            // class and name variables
            Class type = null;
            String name = "";
            Object value = null;

            // iterate on class and superclasses until Object.class is reached.
            for (; theClass != null; theClass = theClass.getSuperclass())
            {
                // iterate on fields of the class.
                Field[] fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    type = fields[i].getType();
                    name = fields[i].getName();

                    try
                    {
                        // Fields that reflection may not read are reported as "*no access*", so
                        // toString itself never fails on them.
                        value = fields[i].get(this);
                    }
                    catch (IllegalAccessException cnfe)
                    {
                        value = "*no access*";
                    }
                    // if the field is a simple class type
                    if (Util.isSimpleClass(type))
                    {
                        // add the simple class value to the toString
                        strResult += "\n\t" + name + ":\t" + value;
                    }
                    else 
                    {
                        // Non-simple fields print their type name and the value's hash code rather
                        // than the value's own toString, so each field stays on one line.
                        if (value == null)
                            strResult += "\n\t" + name + ":\t(null)";
                        else
                            strResult += "\n\t" + name + ":\t" + type.getName() + " @" + value.hashCode();
                    }
                }
            }
        }
        return (strResult);
    }

    // ---------------------------------------------------------------------
    /**
     * Main method for command line testing.
     * <P>
     * 
     * @param args command line parameters
     */
    // ---------------------------------------------------------------------
    public static void main(String[] args)
    {
        FoundationContextFactory clsFoundationContextFactory = new FoundationContextFactory();
        System.out.println("FoundationContextFactory = " + clsFoundationContextFactory.toString());
    
        try
        {
            // System.getProperties returns the live JVM-wide properties object, so the put below
            // changes the setting for the whole process, not just this call.
            Properties props = System.getProperties();
            // This key is the standard JNDI initial-context-factory property. NamingManager
            // instantiates the named class reflectively, which needs the public no-argument
            // constructor this class has.
            props.put("java.naming.factory.initial", clsFoundationContextFactory.getClass().getName());
            System.setProperties(props);
            
            // This ends up constructing a FoundationContextProxy, which contacts the Gateway
            // directory. A dispatcher that cannot be reached surfaces here as a NamingException.
            Context initContext = NamingManager.getInitialContext(props);
    
            System.out.println("initContext = " + initContext);
        }
        catch (NamingException e)
        {
            // Failures are only printed; nothing is rethrown, so main returns normally after a
            // failed lookup.
            System.out.println("NamingException = " + e + Util.throwableToString(e));
        }
        
    } // end method main()

} // end class FoundationContextFactory
