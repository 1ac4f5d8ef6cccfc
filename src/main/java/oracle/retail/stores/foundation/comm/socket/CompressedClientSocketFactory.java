/*
 * RMI client socket factory that gives each outgoing connection a CompressedSocket to the
 * requested host and port, and keeps no state.
 */
package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Compressed client socket factory
 */
public class CompressedClientSocketFactory 
	implements RMIClientSocketFactory, Serializable
{
	public CompressedClientSocketFactory()
	{
		super();
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		CompressedSocket socket = new CompressedSocket(host, port);

		return socket;
	}
}
