package oracle.retail.stores.foundation.manager.gui;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * Wrapper for a property given by name, string value and type name.
 */
public class PropertyTrio implements Serializable, UIConstantsIfc
{

    /**
     * revision number
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Serial Version Number
     */
    static final long serialVersionUID = -6535333714490876946L;

    /**
     * Logger interface
     */
    protected static final Logger logger = Logger.getLogger(PropertyTrio.class);

    /**
     * Array of primitive types. This is used to assist in looking
     * up the primitive classes (ie: int.class).
     */
    protected static final Class<?>[] primTypes =
    { boolean.class, byte.class, char.class, double.class, float.class,
            int.class, long.class, short.class };

    /**
     * Name of the property
     */
    protected String propName = null;

    /**
     * Value of the property as a String
     */
    protected String propValue = null;

    /**
     * Type of the object expressed as a String.
     */
    protected String propType = "java.lang.String";

    /**
     * Class version of the property type. Held for introspection.
     */
    protected Class<?> typeClass = null;

    /**
     * cached instance created from the value and type
     */
    protected Object instantiatedValue = null;

    /**
     * Sets property name
     * 
     * @param value
     */
    public void setPropName(String value)
    {
        // Interned like the type name; null is kept as null.
        propName = (value != null) ? value.intern() : null;
    }

    /**
     * Sets property value
     * 
     * @param value The value to set.
     */
    public void setPropValue(String value)
    {
        propValue = value;
        // Clearing the cached instance makes the next instantiateTrueType call rebuild it from the
        // new text.
        instantiatedValue = null; // clear held value
    }

    /**
     * Sets the type
     * 
     * @param value
     */
    public void setPropType(String value)
    {
        // make sure we 'intern' all strings
        propType = (value != null) ? value.intern() : null;
        // With typeClass cleared, the next instantiateTrueType call resolves the new type and
        // rebuilds the instance.
        typeClass = null;
    }

    /**
     * Gets property name
     * 
     * @return propName
     */
    public String getPropName()
    {
        return propName;
    }

    /**
     * Gets property value
     * 
     * @return propValue
     */
    public String getPropValue()
    {
        return propValue;
    }

    /**
     * Gets propType (fully qualified class name)
     * 
     * @return propType
     */
    public String getPropType()
    {
        return propType;
    }

    /**
     * Returns the instance created from the value and type, with primitive
     * types held in their wrapper classes.
     * 
     * @return object - object already created from the value and type
     */
    public Object getInstantiatedValue()
    {
        return instantiatedValue;
    }

    /**
     * Processes the type object to look for primitive variables ie: 'int',
     * 'boolean'. We do this by checking to see primType is the same as one of
     * the types of instances held in the primTypes array.
     * 
     * @param propertyType Incoming class of the object (ie: value.getClass())
     * @return true if the incoming type matches the type of objects in the
     *         primTypes array. False otherwise.
     */
    public static boolean isPrimitiveType(Class<?> propertyType)
    {
        // Compares against the eight primitive classes only. Wrapper classes such as Integer.class
        // give false, and a null argument throws.
        for (int i = PropertyTrio.primTypes.length - 1; i >= 0; i--)
        {
            if (propertyType.equals(primTypes[i]))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the 'real' class type that is associated to the propType object.
     * This getter is helpful when used in conjunction with reflection.
     * 
     * @return object Class
     */
    public Class<?> getTypeClass()
    {
        return typeClass;
    }

    /**
     * Creates the proper object and assigns it to instantiatedValue, setting
     * typeClass to the matching class, primitive types included.
     * 
     * @throws ConfigurationException
     */
    public void instantiateTrueType() throws ConfigurationException
    {
        try
        {
            // Work is done only when the class or the instance is missing. Repeated calls reuse
            // both until a setter clears one of them.
            if (typeClass == null || instantiatedValue == null)
            {
                // With a null type nothing is built, and both cached fields keep their values.
                if (propType != null)
                {
                    // Primitive names map to the primitive Class while the value is held in its
                    // wrapper; for example, "int" with "42" gives int.class and Integer 42.
                    if (propType.equals("boolean"))
                    {
                        typeClass = Boolean.TYPE;
                        // Yields true only for "true" in any letter case. Any other text,
                        // including null, gives false.
                        instantiatedValue = new Boolean(propValue);
                    }
                    else if (propType.equals("byte"))
                    {
                        typeClass = Byte.TYPE;
                        instantiatedValue = new Byte(propValue);
                    }
                    else if (propType.equals("char"))
                    {
                        // Only the first character is kept: "abc" gives 'a' and "" gives a space.
                        // A null value throws and is reported as ConfigurationException.
                        typeClass = Character.TYPE;
                        // deal with assignment of empty string-->char
                        if (propValue.length() > 0)
                        {
                            instantiatedValue = new Character(propValue.toCharArray()[0]);
                        }
                        else
                        {
                            instantiatedValue = new Character(' ');
                        }
                    }
                    else if (propType.equals("double"))
                    {
                        typeClass = Double.TYPE;
                        instantiatedValue = new Double(propValue);
                    }
                    else if (propType.equals("float"))
                    {
                        instantiatedValue = new Float(propValue);
                        typeClass = Float.TYPE;
                    }
                    else if (propType.equals("int"))
                    {
                        // For example, "12" gives 12, while "1.5" or "99999999999" fails to parse
                        // and is reported as ConfigurationException.
                        instantiatedValue = new Integer(propValue);
                        typeClass = Integer.TYPE;
                    }
                    else if (propType.equals("long"))
                    {
                        instantiatedValue = new Long(propValue);
                        typeClass = Long.TYPE;
                    }
                    else if (propType.equals("short"))
                    {
                        instantiatedValue = new Short(propValue);
                        typeClass = Short.TYPE;
                    }
                    else
                    {
                        // Any other name must be a loadable class with a constructor taking one
                        // String, such as java.math.BigDecimal. The value text is passed to that
                        // constructor.
                        typeClass = Class.forName(propType);

                        Class<?>[] paramType =
                        { String.class };
                        Constructor<?> constructor =
                                typeClass.getDeclaredConstructor(paramType);
                        if (constructor != null)
                        {
                            Object[] args =
                            { propValue };
                            instantiatedValue = constructor.newInstance(args);
                        }
                    }
                }
            }
        }
        catch (Exception exc)
        {
            // Every failure, from class lookup to parsing, is logged as fatal and rethrown. The
            // message carries the name, value, type and cause text; the original exception is not
            // attached.
            StringBuilder message =
                    new StringBuilder("Property  [").append(propName)
                            .append("-").append(propValue).append("]").append(
                                    " could not be instantiated as type ")
                            .append(propType).append("\n Error is ").append(
                                    exc.toString());
            logger.fatal(message.toString());
            throw new ConfigurationException(message.toString());
        }
    }

    /**
     * Return the revision number of the class
     * 
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Returns a representation of this object.
     * 
     * @return a representation of this object
     */
    @Override
    public String toString()
    {
        StringBuilder tmpString = new StringBuilder("PropertyTrio[propName=").append(propName);
        tmpString.append(",propValue=").append(propValue);
        tmpString.append(",propType=")
                .append(propType)
                .append("]");
        return tmpString.toString();
    }

}
