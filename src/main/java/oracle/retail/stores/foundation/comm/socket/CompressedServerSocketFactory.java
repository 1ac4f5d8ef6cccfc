/*
 * RMI server socket factory that keeps no state and opens a CompressedServerSocket on whatever
 * port RMI asks for.
 */
package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

/**
 * Compressed server socket factory
 */
public class CompressedServerSocketFactory 
	implements RMIServerSocketFactory, Serializable
{
	public CompressedServerSocketFactory()
	{
		super();
	}

	public ServerSocket createServerSocket(int port) throws IOException
	{
		CompressedServerSocket server = new CompressedServerSocket(port);

		return server;
	}
}
