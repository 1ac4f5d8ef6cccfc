package oracle.retail.stores.foundation.jmx;

import javax.management.MBeanServer;

import oracle.retail.stores.foundation.config.TierLoaderException;

/** 
 * An interface for a class that uses an applications custom code and tells
 * an application how to load a JMX adapter.
 **/
public interface JMXAdapterLoaderIfc
{
    /**
     * Called after the loader's PROPERTY values are set; adapterName is the element's adaptername
     * attribute.
     */
    public Object loadAdapter(MBeanServer server, String adapterName)
                                throws TierLoaderException;
}
