package oracle.retail.stores.foundation.utility.classpath;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Open an InputStream to retrieve the resource associated with the
 * connection.
 *
 * <P>
 * Defers the opening of the InputStream to the Class.getResource call
 * for the application's Class.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 *
 */
public class ClasspathURLConnection extends URLConnection
{
        
        /**
         * Debug output switch; off by default.
         */
    private boolean DEBUG = false;

        /**
         * Resulting URL target.
         */
    URL target;

        /** true if already connected */
    boolean connected = false;

        /**
         * Protected constructor, creates a ClasspathURLConnection for the given URL.
         *
         * @param url 
         */
    protected ClasspathURLConnection(URL url)
    {
        super(url);
    }

        
        /**
         * Resolves the URL's host and path to a resource on the classpath.
         *
         * @throws MalformedURLException if the resource cannot be found.
         */
    public void connect()
        throws IOException
    {
        // The connected flag makes connect idempotent. Later calls reuse target without looking
        // the resource up again.
        if (!connected)
        {
            String host = url.getHost();
            String path = url.getPath();
            String name = "/"+ host + path;

            // The leading slash makes this an absolute name. It is resolved through the class
            // loader of java.net.URL's own class.
            target = url.getClass().getResource(name);
                        
            if (target == null)
            {
                // ClassLoader.getResource takes names without a leading slash, so the slash is
                // dropped for the context loader.
                name = host + path;
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                target = cl.getResource(name);

                if (target == null) 
                {
                    // A resource that is missing from both loaders is reported as
                    // MalformedURLException, an IOException, carrying the relative name.
                    throw new MalformedURLException(name);
                }
            }
            if (DEBUG) { System.out.println("ClasspathURLConnection.connect(): connected to: " + name); }
            connected = true;
        }
    }
    
    /**
     * 
     * @return InputStream the concrete input stream representing the binary stream to the resource.
     */
    public InputStream getInputStream()
        throws IOException
    {
        // connect throws if the resource cannot be found, so target is set whenever connect
        // returns normally.
        connect();
        InputStream is;
                
        if (target != null)
        {
            is = target.openStream();
        }
        else
        {
            String name = "/"+ url.getHost() + url.getPath();
            is = url.getClass().getResourceAsStream(name);
        }
        return is;
    }
}
