package oracle.retail.stores.foundation.utility.xml;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The ClasspathEntityResolver is used when dereferencing the DOCTYPE
 * element in XML documents.  For example, the following XML entity will
 * be redirected to a classpath location relative to the
 * ClasspathEntityResolver class.
 * <BR>
 * {@code
 * <!DOCTYPE projects SYSTEM "classpath://config/common/launch/projects.dtd">
 * }
 * <p>
 *
 *
 * $Revision: /rgbustores_13.4x_generic_branch/1 $
 */
public class ClasspathEntityResolver implements EntityResolver
{
    private static final String WEB_SITE = "www.oracle.com";

    //----------------------------------------------------------------------
    /**
    Implements an interface that allows control over XML entity resolution.
    We only deal with two protocols, classpath and http.
    */
    //----------------------------------------------------------------------
    public InputSource resolveEntity(String publicId, String systemId)
    //----------------------------------------------------------------------
    {
        String  protocol=null;
        String  host=null;
        String  path=null;

        try
        {
            URL url = new URL(systemId);
            protocol = url.getProtocol();

            host = url.getHost();
            path = url.getPath();
        }
        catch (MalformedURLException ex)
        {
            // Reached when no handler for the protocol is registered. The text is split at the
            // first colon, and host stays null.
            int index = systemId.indexOf(":");
            protocol = systemId.substring(0,index);
            path     = systemId.substring(index+2); //begins with //
        }
        InputStream stream      = null;
        InputSource inputSource = null;

        //
        // handle the classpath protocol.
        //
        if ( protocol.equals("classpath") )
        {
            if (host != null)
            {
                // The host is really the first path segment, so it is put back in front.
                path = "/" + host + path;
            }

            stream = getResourceAsStream(path);
            if (stream == null)
            {
                Logger logger = Logger.getLogger(getClass().getName());
                logger.warn("Unable to find classpath:" + path );
            }
            // The InputSource is returned even when the stream is null, and only a warning is
            // logged.
            inputSource = new InputSource(stream);
        }
        //
        // handle the http protocol for the known host by
        // loading the resource from the classpath.
        //
        if ( protocol.equals("http") && host != null &&
             host.equals(WEB_SITE) )
        {
            // Only the host in WEB_SITE is mapped. Its path, which starts with "/", is read from
            // the classpath.
            stream = getResourceAsStream(path);
            if (stream == null)
            {
                Logger logger = Logger.getLogger(getClass().getName());
                logger.warn("Unable to find classpath:" + path );
            }
            inputSource = new InputSource(stream);
        }
        // null for any other protocol or host leaves resolution to the parser's default behaviour.
        return inputSource;
    }

    //----------------------------------------------------------------------
    /**
    This method is provided to encapsulate the details of
    finding a resource relative to this class file.  This method
    is valuable because it can be overridden to help facilitate
    testing.
    @param path Relative path from this class file to the resource.
    @return Stream which could be null.
    */
    //----------------------------------------------------------------------
    public InputStream getResourceAsStream(String path)
    {
        // Paths starting with "/" are absolute. Other paths resolve relative to this class's
        // package.
        return getClass().getResourceAsStream(path);
    }
}
