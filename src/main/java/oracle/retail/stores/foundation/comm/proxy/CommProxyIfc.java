package oracle.retail.stores.foundation.comm.proxy;

import java.io.Serializable;

import oracle.retail.stores.foundation.comm.CommException;

/**
 *  Interface that provides a framework for transporting valets between remote
 *  systems using a consistent API.
 */
public interface CommProxyIfc extends Serializable
{
    public void connect() throws CommException;

    public void connect(Object object) throws CommException;

    public void close() throws CommException;

}
