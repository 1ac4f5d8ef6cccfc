package oracle.retail.stores.foundation.comm.proxy;

public class CommProxyPair
{

    private CommProxyIfc sourceProxy = null;

    private CommProxyIfc requesterProxy = null;

    //--------------------------------------------------------------------------
    /**
     *  Constructs proxy pair from specified proxies.
     *  @param sourceProxy     proxy that is usually passed to a source.
     *  @param requesterProxy  proxy that maintained by the requester system.
     */
    public CommProxyPair(CommProxyIfc sourceProxy, CommProxyIfc requesterProxy)
    {
        this.sourceProxy = sourceProxy;
        this.requesterProxy = requesterProxy;
    }

    //--------------------------------------------------------------------------
    /**
     *  Returns the source proxy of this pair.
     *  @return source proxy
     */
    public CommProxyIfc getSourceProxy()
    {
        return sourceProxy;
    }

    //--------------------------------------------------------------------------
    /**
     *  Return the requester proxy of this pair.
     *  @return requester proxy
     */
    public CommProxyIfc getRequesterProxy()
    {
        return requesterProxy;
    }
}
