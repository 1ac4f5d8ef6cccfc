package oracle.retail.stores.foundation.utility.classpath;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * This class is an implementation of a URLStreamHandlerFactory
 * that supplies the classpath protocol handler.
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public class ProtocolHandlerFactory implements
        URLStreamHandlerFactory
{
 
    /**
     * This method creates URLStreamHandler based on the
     * protocol, i.e if the protocol = classpath then it
     * returns a classpath URL handler.
     * @param protocol
     * @return URLStreamHandler
     */
    public URLStreamHandler createURLStreamHandler
                    (String protocol)
    {
        URLStreamHandler result = null;
        
        // Returning null for other protocols leaves them to the JVM's default handler lookup.
        if("classpath".equals(protocol)) 
        {
            result = new Handler();
        }
        
        return result;
    }
}
