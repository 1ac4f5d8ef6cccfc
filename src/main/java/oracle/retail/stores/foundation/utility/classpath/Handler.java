package oracle.retail.stores.foundation.utility.classpath;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The URL stream handler of the "classpath" protocol: a classpath://path URL opens the resource
 * found at that path on the class path, through a {@link ClasspathURLConnection}.
 */
public class Handler extends URLStreamHandler
{
    /**
     * Opens a connection to the class path resource the URL names.
     * @param url the classpath URL
     * @return the connection
     * @throws IOException never thrown here; the connection reports a missing resource
     */
    protected URLConnection openConnection(URL url) throws IOException
    {
        return new ClasspathURLConnection(url);
    }
}
