package oracle.retail.stores.foundation.utility;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;

/**
 * This utility class reports back all entries associated with an RMI registry.
 * It relies on the presence of a CRFDirectory object.
 */
public class DirectoryUtil
{

    /**
     * Retrieves the names on the directory at the given host and port.
     *
     * @param host a String, not null
     * @param port an int
     * @return String[] - names of objects available on the directory
     * @throws RemoteException - if communication fails
     * @throws NotBoundException - CRFDirectory object is not bound to the host
     *             and port on which this method looks for it
     */
    public static String[] getEntries(String host, int port) throws RemoteException, NotBoundException
    {
        // getRegistry only builds a local stub, so an unreachable registry shows up as a
        // RemoteException from lookup.
        Registry registry = LocateRegistry.getRegistry(host, port);
        Object obj = registry.lookup("CRFDirectory");
        // Throws ClassCastException if the object bound as "CRFDirectory" is not a
        // CRFDirectoryIfc.
        CRFDirectoryIfc directory = (CRFDirectoryIfc)PortableRemoteObject.narrow(obj, CRFDirectoryIfc.class);
        String[] list = null;
        try
        {
            // On NamingException this method returns null instead of throwing, so callers must
            // expect null.
            list = directory.list();
        }
        catch (NamingException ex)
        {
            // Ignored; the list stays null
        }

        return list;
    }

    /**
     * Command-line interface to this utility. Expects two arguments:
     * <DL>
     * <DT>host</DT>
     * <DD>a String, not null, representing the host name of the RMI registry
     * whose entries you wish to list</DD>
     * <DT>port</DT>
     * <DD>an int representing the port on which a CRFDirectory object is
     * running on the instance of RMI registry specified by <code>host</code>
     * <DD>
     * </DL>
     *
     * @param args command-line arguments.
     */
    public static void main(String args[])
    {
        /*
         * Make sure only two arguments are supplied.
         */
        if (args.length != 2)
        {
            printUsage();
            // Exit status is 1 for a wrong argument count and for each handled lookup failure, and
            // 0 on success.
            System.exit(1);
        }

        /*
         * Get host and port.
         */
        String host = args[0];
        // A non-numeric port throws NumberFormatException, which is not caught here.
        int port = Integer.parseInt(args[1]);

        /*
         * Retrieve names entries.
         */
        String[] list = null;
        try
        {
            list = getEntries(host, port);
        }
        catch (RemoteException ex)
        {
            System.err.println("\nThere is no rmiregistry running on host = " + host + ", port = " + port + ".\n");
            ex.printStackTrace();
            System.exit(1);
        }
        catch (NotBoundException ex)
        {
            System.err.println("\nThere is no CRFDirectory bound to the rmiregistry running " + "on host = " + host
                    + ", port = " + port + ".\n");
            ex.printStackTrace();
            System.exit(1);
        }

        if (list == null)
        {
            System.err.println("\nThe CRFDirectory on host = " + host + ", port = " + port
                    + " could not list its entries.\n");
            System.exit(1);
        }

        /*
         * Print entries.
         */
        System.out.println("Entries bound to CRFDirectory[host=" + host + ", port=" + port + "]:");
        for (int i = 0; i < list.length; i++)
        {
            System.out.println("\t" + list[i]);
        }

        System.exit(0);
    }

    /**
     * Prints usage notes.
     */
    private static void printUsage()
    {
        System.err.println("Usage: DirectoryUtil <host> <port>");
    }
}
