/*
 * Serves both sides in one RMISocketFactory: outgoing connections become CompressedSocket
 * instances and listening ports become CompressedServerSocket instances. Because it keeps no
 * state, RMICommProxyFactory can create a new instance for each role when exporting.
 */
package oracle.retail.stores.foundation.comm.socket;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * Compressed socket factory
 */
public class CompressedSocketFactory 
	extends RMISocketFactory implements Serializable
{
	public CompressedSocketFactory()
	{
		super();
	}

	public Socket createSocket(String host, int port) throws IOException
	{
		CompressedSocket socket = new CompressedSocket(host, port);

		return socket;
	}

	public ServerSocket createServerSocket(int port) throws IOException
	{
		CompressedServerSocket server = new CompressedServerSocket(port);

		return server;
	}
}
