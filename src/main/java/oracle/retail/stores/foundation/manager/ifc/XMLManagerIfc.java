package oracle.retail.stores.foundation.manager.ifc;

import java.io.InputStream;

import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.manager.ManagerIfc;

import org.w3c.dom.Document;

/**
 * This interface is used to generate XMLDocument-objects from different sources in an application.
 */
public interface XMLManagerIfc extends ManagerIfc
{
    /**
     * XML Manager.
     */
    public static final String TYPE = "XMLManager";

    Document getXMLTree(String key);

    /**
     * The refresh flag is the only difference from the one-argument form, and neither form
     * declares InvalidXmlException.
     */
    Document getXMLTree(String key, boolean refresh);

    Document parseXMLStream(InputStream stream) throws InvalidXmlException;

}
