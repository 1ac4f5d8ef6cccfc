/*
 * Holds the property key, default scheme name and fallback factory class that CommFactory uses to
 * choose a communication scheme.
 */
package oracle.retail.stores.foundation.comm.proxy;

import oracle.retail.stores.foundation.comm.CommConstantsIfc;

/**
 * This interface contains all the constants used by the proxies.
 */
public interface ProxyConstantsIfc extends CommConstantsIfc
{
    public static final String DEFAULT_SCHEME_PROPERTY_NAME = "comm.default.scheme";

    public static final String DEFAULT_SCHEME = "rmi";

    /**
     * Loaded by reflection only when scheme "rmi" has no properties of its own.
     */
    public static final String DEFAULT_SCHEME_FACTORY =
        "oracle.retail.stores.foundation.comm.proxy.rmi.RMICommProxyFactory";

    public static final String COMMON_PREFIX = "comm.common";
}
