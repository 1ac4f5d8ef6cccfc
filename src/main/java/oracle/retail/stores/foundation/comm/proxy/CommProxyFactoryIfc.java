package oracle.retail.stores.foundation.comm.proxy;

import java.util.Properties;

import oracle.retail.stores.foundation.comm.CommException;

/**
 *  Interface that defines the method(s) that all communication proxy factories
 *  shall implement.
 */
public interface CommProxyFactoryIfc
{
    public CommProxyPair createProxyPair(CommConfig config, Properties props,
                                         Class[] requesterProxyInterfaces,
                                         Class[] sourceProxyInterfaces)
        throws CommException;
}
