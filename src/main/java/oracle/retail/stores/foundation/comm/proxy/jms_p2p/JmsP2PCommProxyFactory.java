package oracle.retail.stores.foundation.comm.proxy.jms_p2p;

import java.util.Properties;

import oracle.retail.stores.foundation.comm.CommException;
import oracle.retail.stores.foundation.comm.proxy.CommConfig;
import oracle.retail.stores.foundation.comm.proxy.CommProxyFactoryIfc;
import oracle.retail.stores.foundation.comm.proxy.CommProxyPair;

import org.apache.log4j.Logger;

/**
 *  A factory for creating JMS point-to-point proxies.
 */
public class JmsP2PCommProxyFactory implements CommProxyFactoryIfc
{
    private static Logger logger = Logger.getLogger(JmsP2PCommProxyFactory.class);

    private JmsCommConfig config = null;

    //--------------------------------------------------------------------------
    /**
     *  Factory method for creating tracker proxies.
     *  @return proxy pair
     */
    public CommProxyPair createProxyPair(CommConfig config, Properties props,
                                         Class[] requesterProxyInterfaces,
                                         Class[] sourceProxyInterfaces)
        throws CommException
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Creating pair of JMS point-to-point proxies.");
        }

        CommProxyPair proxyPair = null;

        // Create the requester (inbox sending tracker) proxy.
        JmsP2PCommProxy requesterProxy =
                new JmsP2PCommProxy(getJmsCommConfig(props));

        // Create the source (tracker receiving inbox) proxy.
        JmsP2PCommProxy sourceProxy =
                new JmsP2PCommProxy(getJmsCommConfig(props),
                                  requesterProxy.getReceiverQueue());

        // Create proxy pair.  Inbox is the requester and queue is the source.
        proxyPair = new CommProxyPair(sourceProxy, requesterProxy);

        return proxyPair;
    }


    //--------------------------------------------------------------------------
    /**
     *  Returns cached JmsCommConfig, creating it if necessary.
     *  @param props communication property set
     *  @return JMS communication configuration data
     */
    private JmsCommConfig getJmsCommConfig(Properties props)
    {
        if (config == null)
        {
            config = new JmsCommConfig();

            if (props != null)
            {
                String timeoutString = props.getProperty("comm.jms_p2p.timeout");

                if (timeoutString != null)
                {
                    config.timeout = Long.parseLong(timeoutString);
                }
            }
        }

        return config;
    }
}
