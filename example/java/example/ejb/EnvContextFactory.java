package example.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * The naming part of the example container: one in-memory name space in which the container
 * binds the component environment (java:comp/env/...) and the bean homes. Contexts support
 * lookup, bind and close; a name that is a prefix of bound names looks up as a sub-context.
 */
public class EnvContextFactory implements InitialContextFactory
{
    /** The bound objects, by full name */
    private static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

    /**
     * @param environment ignored
     * @return the root context
     */
    public Context getInitialContext(Hashtable<?, ?> environment)
    {
        return context("");
    }

    /**
     * Binds an object under its full name, e.g. java:comp/env/Host.
     * @param name the full name
     * @param value the object
     */
    public static void bind(String name, Object value)
    {
        BINDINGS.put(name, value);
    }

    /**
     * @param prefix the full name of the context, "" for the root
     * @return a context resolving names below the prefix
     */
    private static Context context(final String prefix)
    {
        InvocationHandler handler = new InvocationHandler()
        {
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception
            {
                String name = args != null && args.length > 0 ? prefix + args[0] : prefix;
                switch (method.getName())
                {
                    case "lookup":
                        Object value = BINDINGS.get(name);
                        if (value != null)
                        {
                            return value;
                        }
                        for (String bound : BINDINGS.keySet())
                        {
                            if (bound.startsWith(name + "/"))
                            {
                                return context(name + "/");
                            }
                        }
                        throw new NameNotFoundException(name);
                    case "bind":
                        if (BINDINGS.putIfAbsent(name, args[1]) != null)
                        {
                            throw new NameAlreadyBoundException(name);
                        }
                        return null;
                    case "close":
                        return null;
                    case "toString":
                        return "context " + prefix;
                    default:
                        throw new OperationNotSupportedException(method.getName());
                }
            }
        };
        return (Context)Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] {Context.class},
                handler);
    }
}
