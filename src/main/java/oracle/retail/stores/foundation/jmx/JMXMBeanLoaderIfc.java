package oracle.retail.stores.foundation.jmx;

import javax.management.MBeanServer;

import oracle.retail.stores.foundation.config.TierLoaderException;

/** 
 * An interface for a class that uses an applications custom code and tells
 * an application how to load an mbean.
 **/
public interface JMXMBeanLoaderIfc
{
    /**
     * Loads an MBean by name. 
     * @param mbeanName Name of the MBean to load.
     * @return The MBean instance.
     * @throws oracle.retail.stores.foundation.config.TierLoaderException If an error occurs during the loading
     *         of the MBean.
     */
    public Object loadMBean(MBeanServer server, String mbeanName) throws TierLoaderException;
}
