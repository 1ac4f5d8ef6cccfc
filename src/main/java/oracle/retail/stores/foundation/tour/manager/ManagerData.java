package oracle.retail.stores.foundation.tour.manager;

import java.io.Serializable;
import java.util.Properties;

import oracle.retail.stores.foundation.utility.Util;

/**
 * Holds data about an Application Manager required to successfully construct
 * the manager.
 */
public class ManagerData implements Serializable, Cloneable
{
    static final long serialVersionUID = 4518428420882550529L;

    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    // name of the manager.
    private String name;

    // manager itself. maybe a reference to a manager if already constructed.
    private transient ManagerIfc manager;

    // class name of manager.
    private String className = null;

    // properties for the actual manager.
    private Properties props = new Properties();

    /**
     * Constructor for ManagerData.
     */
    public ManagerData()
    {
        this(null);
    }

    /**
     * Constructor for ManagerData.
     * 
     * @param mamaName the name of the manager
     */
    public ManagerData(String mamaName)
    {
        this.name = mamaName;
    }

    /**
     * Sets the manager.
     * 
     * @param mama The ManagerIfc
     */
    public void setManager(ManagerIfc mama)
    {
        manager = mama;
    }

    /**
     * Sets the name of the manager.
     * 
     * @param managerName The String
     */
    public void setName(String managerName)
    {
        name = managerName;
    }

    /**
     * Adds a property to be used during creation of the manager.
     * 
     * @param propertyName The String
     * @param propertyValue The String
     */
    public void addProperty(String propertyName, String propertyValue)
    {
        if (propertyName.equals("className"))
        {
            className = propertyValue;
        }
        else
        {
            props.put(propertyName, propertyValue);
        }
    }

    /**
     * Returns the name of the manager.
     * 
     * @return String name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the class name of the manager.
     * 
     * @return String className
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Returns the actual manager.
     * 
     * @return the manager itself
     */
    public ManagerIfc getManager()
    {
        return manager;
    }

    /**
     * Returns a list of the properties.
     * 
     * @return Properties props
     */
    public Properties getProperties()
    {
        return props;
    }

    /**
     * Returns the revision number.
     * 
     * @return String representing the revision number
     */
    public String getRevisionNumber()
    {
        return (Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Make a copy of this object. The manager is not copied and the properties
     * are shared with this object.
     * 
     * @return The copied object
     */
    public Object clone()
    {
        ManagerData copy = new ManagerData();
        copy.className = className;
        copy.name = name;
        copy.props = props;
        return copy;
    }

    /**
     * Returns a string representation of this manager.
     * 
     * @return String representation of the object
     */
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("ManagerData[name=");
        strResult.append(name);
        if (manager != null)
        {
            strResult.append(",manager=");
            strResult.append(manager);
        }
        else
        {
            strResult.append(",className=");
            strResult.append(className);
        }
        strResult.append("]");
        return strResult.toString();
    }
}
