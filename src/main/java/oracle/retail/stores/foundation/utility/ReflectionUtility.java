package oracle.retail.stores.foundation.utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Utility methods to deal with creating new classes using reflection,
 * invoking methods via reflection, getting/setting java bean properties
 * via reflection.
 */
public class ReflectionUtility
{
    /**
     * The Logger to which log records will be sent.
     */
    private static final Logger logger = Logger.getLogger(ReflectionUtility.class);

    /**
     * Creates new instance of a class using reflection.
     *
     * @param packageName the name of the class's package
     * @param className  the name of the class (without the package)
     * @return a new instance of the class
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     */
    public static Object createClass(String packageName, String className)
        throws InstantiationException,
               IllegalAccessException,
               ClassNotFoundException
    {
        // add on package name to get class name
        return ReflectionUtility.createClass(packageName + "." + className);
    }

    /**
     * Creates new instance of a class using reflection.
     *
     * @param fullClassName the full name of the class, including package name
     * @return a new instance of the class
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     */

    public static Object createClass(String fullClassName)
        throws InstantiationException,
               IllegalAccessException,
               ClassNotFoundException
    {
        if (logger.isDebugEnabled()) logger.debug(
            "Creating class \"" + fullClassName + "\" using reflection.");

        // create new instance
        Object obj = null;
        try
        {
            // Class.forName runs the class's static initialisation, and newInstance needs a
            // no-argument constructor that this class can access.
            obj = Class.forName(fullClassName).newInstance();
        }
        catch (InstantiationException e)
        {
            logger.warn("Error instantiating class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (IllegalAccessException e)
        {
            logger.warn("Error accessing class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (ClassNotFoundException e)
        {
            logger.warn("Error finding class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (Throwable eth)
        {
            // Anything else, such as an exception thrown by the constructor (which newInstance
            // passes on unwrapped) or an error from static initialisation, is reported as
            // InstantiationException with the original as cause. Callers then only handle the
            // three declared types.
            String msg = "Unknown error creating class \"" + fullClassName + "\".";
            logger.warn(msg, eth);
            InstantiationException ie = new InstantiationException(msg);
            ie.initCause(eth);
            throw ie;
        }

        return obj;
    }

    /**
     * Invoke a method on an object.
     *
     * @param instance the object to have the method invoked
     * @param methodName the name of the method to invoke
     * @param paramTypes array containing the class (type) of each parameter
     * @param params the parameters passed to the method
     * @return the object returned by the method
     * @exception NoSuchMethodException
     * @exception InvocationTargetException
     * @exception IllegalAccessException
     */
    public static Object invoke(Object instance,
                                String methodName,
                                Class[] paramTypes,
                                Object[] params)
      throws NoSuchMethodException, InvocationTargetException,
             IllegalAccessException
    {
        Object result = null;
        // Prepare an invocation object
        try
        {
            // getMethod finds public methods only, inherited ones included, and matches parameter
            // types exactly. A null paramTypes looks up a no-argument method.
            Class objClass = instance.getClass();
            Method method = objClass.getMethod(methodName, paramTypes);
            result = method.invoke(instance, params);
        }
        catch (InvocationTargetException e)
        {
            // The target exception is kept, so callers can still unwrap what the invoked method
            // threw; only the message gains the call description.
            String errMsg = buildInvokeErrorString(instance, methodName, paramTypes, params, e);
            throw new InvocationTargetException(e.getTargetException(), errMsg);
        }
        catch (IllegalAccessException e)
        {
            String errMsg = buildInvokeErrorString(instance, methodName, paramTypes, params, e);
            // Only the enriched message is carried over to the new exception, not the original
            // stack trace.
            throw new IllegalAccessException(errMsg);
        }
        catch (NoSuchMethodException e)
        {
            String errMsg = buildInvokeErrorString(instance, methodName, paramTypes, params, e);
            throw new NoSuchMethodException(errMsg);
        }
        catch (Exception e)
        {
            // Other failures, such as IllegalArgumentException when the arguments do not fit the
            // parameter types, are reported as InvocationTargetException with the exception as its
            // target.
            String errMsg = buildInvokeErrorString(instance, methodName, paramTypes, params, e);
            throw new InvocationTargetException(e, errMsg);
        }
        return result;
    }

    /**
     * Creates a new singleton class, using reflection.  The singleton
     * represents the one-and-only instance of the class.
     *
     * @param packageName the name of the class's package
     * @param className  the name of the class (without the package)
     * @return the instance of the class
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     * @throws ClassNotFoundException
     */
    public static Object createSingleton(String packageName, String className)
        throws InvocationTargetException,
               IllegalAccessException,
               ClassNotFoundException,
               NoSuchMethodException
    {
        String fullClassName = packageName + "." + className;
        if (logger.isDebugEnabled()) logger.debug(
            "Creating singleton \"" + fullClassName + "\" using reflection.");

        // define method information
        Class c;
        Method getInstance;
        Object[] params = null;
        Object obj = null;

        // invoke static getInstance() method
        try
        {
            c = Class.forName(fullClassName);
            // The class must have a public no-argument getInstance method. It is invoked with a
            // null receiver because it is expected to be static.
            getInstance = c.getMethod("getInstance", (Class[])null);
            obj = getInstance.invoke((Object)null, params);
        }
        catch (InvocationTargetException e)
        {
            logger.warn("Error invoking class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (IllegalAccessException e)
        {
            logger.warn("Error accessing class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (ClassNotFoundException e)
        {
            logger.warn("Error finding class \"" + fullClassName + "\".", e);
            throw e;
        }
        catch (NoSuchMethodException e)
        {
            logger.warn("Error finding method getInstance in class \"" +
                        fullClassName + "\".", e);
            throw e;
        }

        return obj;
    }

    /**
     * Set a property of a java bean, using the "set" naming convention.
     *
     * @param object the object (java bean) to have the property set
     * @param property the name of the property
     * @param type the class (type) name of the property (e.g., "String")
     * @param value the value of the property in String format (e.g, "An error message").
     * @exception ClassNotFoundException
     * @exception NoSuchMethodException
     * @exception InvocationTargetException
     * @exception IllegalAccessException
     */
    public static void setProperty(Object object,
                                   String property,
                                   String type,
                                   String value)
        throws  ClassNotFoundException, NoSuchMethodException,
                InvocationTargetException, IllegalAccessException
    {
        String methodName = getAccessorName("set", property);

        Class[] params = new Class[1];
        Object[] arg = new Object[1];

        // Type names are matched ignoring case. The setter must declare the primitive type
        // (setCount(int), not setCount(Integer)), and Method.invoke unboxes the wrapper built
        // here.
        if (type.equalsIgnoreCase("Boolean"))
        {
            params[0] = boolean.class;
            // Any text other than "true", in any case, yields false.
            arg[0] = new Boolean(value);
        }
        else if (type.equalsIgnoreCase("Byte"))
        {
            params[0] = byte.class;
            // Here and in the numeric branches below, text that does not parse throws
            // NumberFormatException, which is not wrapped.
            arg[0] = new Byte(value);
        }
        else if (type.equalsIgnoreCase("Character"))
        {
            params[0] = char.class;
            // Only the first character is used. An empty value sets a space.
            if (value.length() > 0)
            {
               arg[0] = new Character((value.toCharArray())[0]);
            }
            else
            {
                arg[0] = new Character(' ');
            }
        }
        else if (type.equalsIgnoreCase("Double"))
        {
            params[0] = double.class;
            arg[0] = new Double(value);
        }
        else if (type.equalsIgnoreCase("Float"))
        {
            params[0] = float.class;
            arg[0] = new Float(value);
        }
        else if (type.equalsIgnoreCase("Integer"))
        {
            params[0] = int.class;
            arg[0] = new Integer(value);
        }
        else if (type.equalsIgnoreCase("Long"))
        {
            params[0] = long.class;
            arg[0] = new Long(value);
        }
        else if (type.equalsIgnoreCase("Short"))
        {
            params[0] = short.class;
            arg[0] = new Short(value);
        }
        else if (Util.isEmpty(type) || type.equalsIgnoreCase("String"))
        {
            // An empty type name also selects a String parameter.
            params[0] = String.class;
            arg[0] = value;
        }
        else
        {
            // do not handle arrays yet
            Class typeClass = Class.forName(type);
            // Other types must be fully qualified class names, otherwise ClassNotFoundException is
            // thrown.
            params[0] = typeClass;
            if (typeClass.isEnum())
            {
                // The value must be the exact, case-sensitive constant name, otherwise
                // IllegalArgumentException is thrown.
                arg[0] = Enum.valueOf(typeClass, value);
            }
            else
            {
                // The raw String is passed, so this only works when the parameter class accepts a
                // String, such as Object or CharSequence. Otherwise invoke reports the mismatch as
                // InvocationTargetException.
                arg[0] = value;
            }
        }

        invoke(object, methodName, params, arg);
    }

    /**
     * Get a property of a java bean, using the "get" naming convention.
     *
     * @param object the object (java bean) containing the property
     * @param property the name of the property to get
     * @return String the property as a String
     * @exception NoSuchMethodException
     * @exception InvocationTargetException
     * @exception IllegalAccessException
     */
    public static String getProperty(Object object, String property)
                        throws  NoSuchMethodException, InvocationTargetException,
                                IllegalAccessException
    {
        // A getter returning something other than a String causes ClassCastException here. A null
        // result is returned as null.
        return (String)getAttribute(object, property);
    }

    /**
     * Get an attribute ("property") of a java bean, using the "get" naming convention.
     *
     * @param object the object (java bean) containing the property
     * @param attribute the name of the property to get
     * @return the value of the property
     * @exception NoSuchMethodException
     * @exception InvocationTargetException
     * @exception IllegalAccessException
     */
    public static Object getAttribute(Object object, String attribute)
                         throws  NoSuchMethodException, InvocationTargetException,
                                 IllegalAccessException
    {
        String methodName = getAccessorName("get", attribute);
        try
        {
            // The "get" form is tried first. If neither it nor the "is" form exists, the
            // NoSuchMethodException names the "is" accessor.
            return invoke(object, methodName, null, null);
        }
        catch (NoSuchMethodException e)
        {
            // try another get - works for booleans
            methodName = getAccessorName("is", attribute);
            return invoke(object, methodName, null, null);
        }
    }

    /**
     * Set an attribute of a java bean, using the "set" naming convention.
     *
     * @param object the object (java bean) to have the property set
     * @param attribute the name of the attribute
     * @param paramType  the Class (type) of the attribute's value
     * @param value the value to set the attribute to
     * @exception NoSuchMethodException
     * @exception InvocationTargetException
     * @exception IllegalAccessException
     */
    public static void setAttribute(Object object,
                                    String attribute,
                                    Class paramType,
                                    Object value)
                        throws  NoSuchMethodException, InvocationTargetException,
                                IllegalAccessException
    {
        String methodName = getAccessorName("set", attribute);
        // The type must equal the declared parameter type, because getMethod does not unbox. For
        // setCount(int), pass int.class, not Integer.class.
        Class[] params = {paramType};
        Object[] arg = {value};
        invoke(object, methodName, params, arg);
    }

    /**
     * Cobble together and return an accessor method name.
     *
     * @param prefix the method prefix (e.g., "set", "get", "is")
     * @param propertyName the name of the property
     * @return the method (accessor) name
     */
    protected static String getAccessorName(String prefix, String propertyName)
    {
        String methodName = null;
        // Only the first character is upper-cased, so "name" gives "setName" and "URL" gives
        // "getURL". A one-character name "x" gives "setX".
        if (propertyName.length() > 1)
        {
            methodName = prefix + propertyName.substring(0,1).toUpperCase() +
                propertyName.substring(1);
        }
        else if (propertyName.length() > 0)
        {
            methodName = prefix + propertyName.toUpperCase();
        }
        // An empty property name yields null.
        return methodName;
    }

    /**
     * Builds a message describing the failed call, listing the method
     * signature with the parameter values, followed by the cause's message.
     */
    protected static String buildInvokeErrorString(
        Object  object,
        String  methodName,
        Class[] paramTypes,
        Object[] paramValues,
        Exception e)
    {
        StringBuilder buf = new StringBuilder();
        buf.append(object.getClass().getName());
        buf.append(".").append(methodName).append("(");
        if (paramTypes != null)
        {
            for (int i = 0; i < paramTypes.length; i++)
            {
                if (i > 0)
                {
                    buf.append(", ");
                }
                // paramValues must have at least as many elements as paramTypes. Example:
                // "Foo.setCount(int 5)" followed by a newline and the cause's message.
                buf.append(paramTypes[i].getName()).append(" ").
                    append(paramValues[i]);
            }
        }
        buf.append(")");
        buf.append("\n").append(e.getMessage());
        return buf.toString();
    }

}
