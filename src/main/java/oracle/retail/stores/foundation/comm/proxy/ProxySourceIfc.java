/*
 * Declares one method that creates a communication proxy exposing the given interfaces.
 */
package oracle.retail.stores.foundation.comm.proxy;

import oracle.retail.stores.foundation.comm.CommException;

/**
 * The source of proxies.
 */
public interface ProxySourceIfc
{
    public CommProxyIfc createCommProxy(Class[] proxyInterfaces)
        throws CommException;
}
