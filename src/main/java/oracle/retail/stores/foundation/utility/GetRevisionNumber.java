package oracle.retail.stores.foundation.utility;

import java.lang.reflect.Field;

import oracle.retail.stores.foundation.FoundationVersion;

/**
 * Gets the revision number from the specified classes.
 */
public class GetRevisionNumber
{

/**
 * Read by reflection when this class is named to showRevisionNumber. The lookup uses this exact
 * field name.
 */
protected static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

/**
 * Prints the revision number of the named class
 * (the name must be a valid class name).
 */
public void showRevisionNumber(final String name)
{
    // Assume success unless otherwise
    // directed...
    boolean bOk = true; 
    
    Class c = null;
    
    try
    {
        // Loads and initializes the named class, so its static initializers run.
        c = Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
        System.out.println("Class " + name + " could not be loaded:  [" + e + "].");
        // Each failure is printed and ends processing of this class.
        bOk = false; // Unexpected error (will skip)...
    }
    catch(LinkageError e)
    {
        System.out.println("Class " + name + " could not be loaded:  [" + e + "].");
        bOk = false; // Unexpected error (will skip)...
    }
    
    Field f = null;
    
    // No need to investigate field if premature error
    // has been detected...
    if(bOk)
    {
        try
        {
            // Finds only fields declared by that class itself, not inherited ones.
            f = c.getDeclaredField("revisionNumber");
        }
        catch(NoSuchFieldException e)
        {
            System.out.println("Class " + name + " has no revision number attribute" + " (revisionNumber)" + " specified:  [" + e + "].");
            bOk = false; // Unexpected error (will skip)...
        }
        catch(SecurityException e)
        {
            System.out.println("Class " + name + " revision number attribute" + " (revisionNumber)" + " cannot be accessed:  [" + e + "].");
            bOk = false; // Unexpected error (will skip)...
        }
    } // All OK for valid class

    // All Ok for valid field...
    if(bOk)
    {
        Object fieldValue = null;
        try
        {
            // For a static field the instance argument is ignored. Access is overridden so that
            // non-public fields in other packages can be read.
            f.setAccessible(true);
            fieldValue = f.get(this);
        }
        catch(SecurityException e)
        {
            System.out.println("Class " + name + " revision number attribute" + " (revisionNumber)" + " cannot be accessed:  [" + e + "].");
            bOk = false;
        }
        catch(IllegalAccessException e)
        {
            System.out.println("Class " + name + " revision number attribute" + " (revisionNumber)" + " cannot be accessed:  [" + e + "].");
            bOk = false;
        }

        // Finally show data as expected!!!!
        if(bOk)
        {
            System.out.println("Class:  " + name + " (Revision " + Util.parseRevisionNumber((String)fieldValue) + ")");
        }
    }
}

// ---- public methods

/**
 * toString() <P>
 * (overrides superclass)
 * 
 * @return String
 */
@Override
public String toString()
{
    StringBuffer strResult = new StringBuffer("Class:  GetRevisionNumber");
    // Reports the foundation version, not this class's revisionNumber field.
    strResult.append(" (Revision ").append(getRevisionNumber()).append(") @").append(hashCode());
    return strResult.toString();
}

/**
 * @return the foundation version and build, separated by a colon
 */
public String getRevisionNumber()
{
    StringBuffer versionString = new StringBuffer();
    FoundationVersion version = new FoundationVersion();
    
    versionString.append(version.getVersion());
    versionString.append(":");
    versionString.append((version.getBuild()));
    
    return versionString.toString();
}
/**
 * Prints the revision numbers of the given classes.
 * 
 * @param args the class names to parse the revision number for
 */
public static void main(String args[])
{
    GetRevisionNumber cls = new GetRevisionNumber();
    System.out.println(cls.toString());
    
    int count = args.length;
    if (count == 0)
    {
        System.out.println("No classes specified.");
    }
    else
    {
        // Each argument is handled on its own, so one bad class name does not stop the rest.
        for (int index = 0; index < count; index++)
        {
            cls.showRevisionNumber(args[index]);
        }
    }
}
}
