package oracle.retail.stores.foundation.tour.gate;

import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.w3c.dom.Element;

/**
 * Interface for classes that will instantiate other classes.
 * Normally called by the Gateway Loader.
 **/
public interface NestedClassIfc
{
    /**
     * This method will create an instance/s of a class/es
     * and follow any parent/child requirements.
     * @param attrList An array of XML elements.
     * @throws ConfigurationException
     */
    public void createClass(Element[] attrList)
    throws ConfigurationException;
}
