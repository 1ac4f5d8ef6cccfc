package oracle.retail.stores.foundation.test;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;

import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.conduit.Dispatcher;
import oracle.retail.stores.foundation.tour.gate.CRFDirectoryIfc;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.ValetReceiverIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;
import oracle.retail.stores.foundation.utility.SerializableObject;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * This class is used to submit data to be processes by technicians.
 * 
 * This class reads a list of serialized valet file names from the file
 * clientSimulationInputs.dat, reads those valets and submits them to the technicians.
 * These are submitted in a round robin fashion.  
 * 
 *  This program uses two Java properties to determine how the
 *  simulation runs.  They are:
 *  <UL>
 *  <LI>  oracle.retail.stores.foundation.test.LoadSimulator.numLoops
 *  <LI>  oracle.retail.stores.foundation.test.LoadSimulator.numSimulators
 *  </UL>
 *  
 *  These properties can be set in a load simulator properties file, external to this
 *  jar, or they can be set using -Doracle.retail.stores.foundation.test.LoadSimulator.[propertyName]= 
 */
public class ClientSimulator extends LoadSimulator
{
    /**
     * Log4j logging category
     */
    protected static final String SIMULATOR_LOG_CATEGORY = "SIM";

    /**
     * Basic marker for commented lines in the data file
     */
    protected static final String COMMENT_STRING = "//";
    
    /** 
     * Separation character between technician name and request 
     */
    protected static final char VALET_SEPARATION_CHAR = '_';

    /**
     * Conduit Script property key
     */
    protected static final String CONDUIT_SCRIPT_KEY = "oracle.retail.stores.foundation.test.ClientSimulator.conduitScript";

    /**
     *  This contains the eligible technician names for simulation.
     */
    protected static HashSet simulationTechs = new HashSet();
    
    /**
     * The logger to which log messages will be sent.
     */
    protected static Logger logger =
        Logger.getLogger(ClientSimulator.class);
    
    /** 
     * Cache of the valets read from files, keyed by file name
     */  
    protected static Hashtable cachedValets = new Hashtable(1);

    
    /**
     *  This variable determines the file name for the client input.
     */
    protected static String clientSimulationInputFile = "clientSimulationInputs.dat";


    /**
     * This vector is an array of file names in the input file.
     * 
     */
    protected static Vector clientSimulationInputs = new Vector();

    /**
     *  This is the state flag, indicating that we are simulating and not recording requests. 
     */
    protected static boolean simulating = false;
    
    /**
     *  If there is no dispatcher when we start, then we will initiate one.
     */
    public static boolean dispatcherInitiated = false;
    
    /**
     *  The file name of the conduit script for the Dispatcher.
     */
    protected static String conduitScriptFileName = null;
    
    
    /**
     * This is the second Dispatcher argument when configure() starts a dispatcher. If set to null,
     * only the conduit script is passed.
     */
    protected static String crfHostsFileName =
        "classpath://oracle/retail/stores/pos/config/startup/rmihost.xml";

    /**
     * Headquarters host passed to the Dispatcher when it is initiated, if present.  
     */
    protected static String headQuartersHost = null;
    
    /**
     *  This writes the valets to a file so that we can determine which valet was being processed by which technician.
     */
    protected static PrintWriter valetsRecordedWriter = null;
    
    // Revision Number section for source code control systems
    static 
    {
        // This assigns the static field inherited from LoadSimulator, so once this class is loaded
        // every simulator reports this revision.
        revisionNumber = "$Revision: /main/13 $";
    }

    /**
     *  static initializer
     */
    static
    {
        simulationTechs.add("DataTechnician");
        simulationTechs.add("RemoteDT");
        simulationTechs.add("TaxTechnician");
        simulationTechs.add("TenderAuthTechnician");
        simulationTechs.add("ResourceTechnician");
        simulationTechs.add("DomainInterfaceTechnician");

        // Recorded file names are written out at JVM exit, including exits through System.exit, so
        // a recording client needs no explicit call to writeInputs().
        Runtime.getRuntime().addShutdownHook(new Thread()
        {
            public void run()
            {
                writeInputs();
            }
        });
        
        try
        {
            // Autoflush makes each println reach the file even though the writer is never closed.
            // If opening fails, the writer stays null and writeInputs() prints to standard output
            // instead.
            valetsRecordedWriter =
                new PrintWriter(
                    new FileOutputStream(
                        outputBaseFileName + "Valets.dat",
                        false),
                    true);
        }
        catch (Exception e)
        {
        }
        
        
    }

    /**
     * @param instanceNumber
     * @throws IOException
     */
    public ClientSimulator(int instanceNumber) throws IOException
    {
        super(instanceNumber);
    }

    /**
     *  This method only loads values from properties and creates the Dispatcher. Methods for getting 
     *  request objects and sending them to the dispatcher must be implemented in subclasses.
     */
    protected static void configure()
    {
        // The base configure() must run first so that System properties already hold values from
        // loadSimulator.properties before the keys below are read.
        LoadSimulator.configure();
        
        String key;
        key = "oracle.retail.stores.foundation.test.LoadSimulator.requestFileNames";
        clientSimulationInputFile = System.getProperty(key, clientSimulationInputFile);

        key = "oracle.retail.stores.foundation.test.LoadSimulator.simDataOutputBase";
        // This must be set before any simulator is constructed, because the constructor names its
        // data file from this prefix.
        outputBaseFileName =  System.getProperty(key, outputBaseFileName);

        DispatcherIfc dispatcher = Gateway.getDispatcher();
        // An existing dispatcher (for example, in a running client) is reused. Only when there is
        // none is one started in this JVM.
        dispatcherInitiated = dispatcher != null;
        
        if ( ! dispatcherInitiated)
        {
            String[] dispArgs = null;

            conduitScriptFileName =
                System.getProperty(
                    CONDUIT_SCRIPT_KEY,
                    "classpath://oracle/retail/stores/domain/DomainTestConduitScript.xml");

            // The argument count is 1, 2 or 3, depending on which of the hosts file and
            // headquarters host are set.
            if (crfHostsFileName != null)
            {
                if (headQuartersHost != null)
                {
                    dispArgs = new String[3];
                    dispArgs[0] = conduitScriptFileName;
                    dispArgs[1] = crfHostsFileName;
                    dispArgs[2] = headQuartersHost;
                }
                else
                {
                    dispArgs = new String[2];
                    dispArgs[0] = conduitScriptFileName;
                    dispArgs[1] = crfHostsFileName;
                }
            }
            else
            {
                dispArgs = new String[1];
                dispArgs[0] = conduitScriptFileName;
            }

            try
            {
                Dispatcher.main(dispArgs);
            }
            catch (Exception e)
            {
                System.out.println("Unable to initiate dispatcher: " + e);
                // Without a dispatcher no valet can be delivered, so the run stops here.
                System.exit(-1);
            }

            // This is reached only after Dispatcher.main returns normally.
            dispatcherInitiated = true;
        }
    }

    /**
     * This method serializes a valet to disk so that it may be used in future testings of
     *  clients.  This method is used by sending clients to record requests for simulation
     *  and should be called from a sending client.
     *  @param valet            Valet to record.
     *  @param techName         Name of receiving technician.
     */
    protected static void saveValet(ValetIfc valet, String techName)
    {
        // This stays empty unless the valet is a DataTransaction whose first action carries a
        // String data object. In that case a hash of the SQL text becomes part of the file name.
        String extraInfo = "";
        
        try
        {
            // Database requests are identified by the data object (SQL statement) 
            //  of the first action in the transaction.
            if (valet instanceof DataTransaction)
            {
                DataTransaction transaction = (DataTransaction) valet;
                DataActionIfc[] actions = transaction.getDataActions();

                if (actions.length > 0)
                {
                    Serializable dataObject = actions[0].getDataObject();
                    if (dataObject instanceof String)
                    {
                        extraInfo = Integer.toHexString(((String) dataObject).hashCode());
                    }
                }
            }

            // The name is the technician, '_', the valet class name, the extra info, '-', the
            // current millis and ".ser". run() and getTechnicianForValet() recover the technician
            // as everything before the first '_'.
            String outputFileName =
                techName
                    + VALET_SEPARATION_CHAR
                    + Util.getSimpleClassName(valet.getClass()) 
                    + extraInfo
                    + "-" 
                    + System.currentTimeMillis() 
                    + ".ser";
                
            
            // The file name is added to the list only after the save succeeds. An IOException
            // skips the add, so the list names only files that were written.
            SerializableObject.saveObject(valet, outputFileName);

            clientSimulationInputs.addElement(outputFileName);
            
            
        }
        catch (IOException ioe)
        {
            logger.warn("SerializableObject.saveObject", ioe);
        }

    }

    /**
     * This method calls the saveValet(ValetIfc, String) if the receiver of the valet
     *  matches the technician bound under the technician name.
     *  
     *  @param valet The valet to record.
     *  @param valetReceiver The destination and subsequent receiver of the valet.
     *  @param technician The sending technician.
     */
    public static void saveValetForSimulation(
        ValetIfc valet,
        ValetReceiverIfc valetReceiver,
        ValetReceiverIfc technician)
    {
        // Recording happens only outside replay, so valets sent by the simulator itself are never
        // re-recorded.
        logger.debug("ClientSimulator.saveValetForSimulation: simulating = " + simulating);
        
        if ( ! simulating)
        {
            boolean saveIt = false;
            String techClass = "** unknown **";
            String techName = "** unknown **";
            Object bindee = null;

            // With no sending technician, data transactions are assumed to go to DataTechnician
            // and are saved even if the lookup below does not match. The receiver then stands in
            // for the technician.
            if (technician == null)
            {
                if (valet instanceof DataTransactionIfc)
                {
                    techName = "DataTechnician";
                    saveIt = true;
                }

                technician = valetReceiver;
            }

            techClass = technician.getClass().getName();

            // A TechnicianIfc supplies its own name, which replaces the DataTechnician guess.
            if (technician instanceof TechnicianIfc)
            {
                TechnicianIfc techIfc = (TechnicianIfc) technician;
                techName = techIfc.getName();
            }

            logger.debug(
                "ClientSimulator.saveValetForSimulation: using receiveValet("
                    + valet
                    + "); techClass = "
                    + techClass
                    + "; techName = "
                    + techName);

            // Any lookup failure leaves bindee null, so the match below fails and only the
            // DataTechnician case is saved.
            try
            {
                CRFDirectoryIfc dispatcher = Gateway.getDirectory();
                bindee = dispatcher.lookup(new MailboxAddress(techName));

            }
            catch (Exception nce)
            {
            }
            
            // Saved only when the receiver is the very object bound under the technician name.
            // valetReceiver must be non-null here.
            if ( valetReceiver.equals(bindee))
            {
                saveIt = true;
                logger.debug(
                    "ClientSimulator.saveValetForSimulation:" 
                        + saveIt
                        + " - lookup of "
                        + techName
                        + " matched");
            }
            else
            {
                logger.debug(
                    "ClientSimulator.saveValetForSimulation: "
                        + saveIt
                        + " - "
                        + valetReceiver
                        + " is not "
                        + bindee);
            }
                
            if (saveIt)
            {
                saveValet(valet, techName);
            }
        }       
    }


    /**
     *  This method allows the valet to be saved for later simulation.
     *  @param valet The valet to be saved.
     *  @param techName The distination technician name for the valet.
     */
    public static void saveValetForSimulation(ValetIfc valet, String techName)
    {
        if (!simulating)
        {
            logger.debug("ClientSimulator.saveValetForSimulation using valet = "
                + valet.getClass().getName()
                + "; techName = "
                + techName);

            ClientSimulator.saveValet(valet, techName);
        }       
    }

    /**
     *  This method writes the list of simulation request file names out to a file that can be read.        
     *        
     */
    protected static void writeInputs()
    {
        // The file names are emitted in recording order, one per line, in the form readInputFile()
        // expects.
        int size = clientSimulationInputs.size();
        for ( int i = 0; i < size; i++)
        {
            if (valetsRecordedWriter == null)
            {
                System.out.println(clientSimulationInputs.elementAt(i));
            }
            else
            {
                valetsRecordedWriter.println(clientSimulationInputs.elementAt(i));
            }
                
        }
            
    }

    /**
     *  This method reads the input file and populates the array of files to simulate.  If
     *  using comments, note that they need to be at the start of the line since this 
     *  method just looks for lines beginning with the comment character(s).
     *        
     */
    protected static void readInputFile()
    {
        BufferedReader reader = null;
        String valetFileName = null;

        // The previous list is replaced. On an IOException, the lines read before the failure are
        // kept.
        clientSimulationInputs = new Vector();
        try
        {
            reader = new BufferedReader(new FileReader(clientSimulationInputFile));

            valetFileName = reader.readLine();
            while (valetFileName != null)
            {
                // Blank lines are skipped, as are lines whose first characters are "//". Indented
                // comments are kept as file names, and kept lines are not trimmed.
                if ( ! "".equals(valetFileName.trim()) && ! valetFileName.startsWith(COMMENT_STRING) )
                {
                    clientSimulationInputs.addElement(valetFileName);                    
                }

                valetFileName = reader.readLine();
            }
        }
        catch (IOException ioe)
        {
            logger.error("ClientSimulator.readInputFile", ioe);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ioe)
                {
                    logger.error("ClientSimulator.readInputFile", ioe);
                }
            }
        }
    }


    /**
     *  Returns the next request object to process.
     *  @return The next request object to process.
     */
    protected Object getNextRequest(int index)
    {
        Object valet = null;
        String fileName = null;

        // The index must be below the list size. run() keeps it there with i % size.
        fileName = (String) clientSimulationInputs.elementAt(index);

        valet = getValet(fileName);
        
        return valet;
    }

	/**
	 * Use this method to modify the saved data in a valet.
	 * 
     * @param   valet The Valet.
	 */    
    protected void modifyValet(ValetIfc valet)
    {
        // Trivial Implementation.
    }

    /**
     *  This method sends a single request to the dispatcher.  An object is returned.  
     *  Re-try mechanisms are NOT implemented.
     *  @param destination ValetReceiver of destination for request.
     *  @param request Request valet.
     *  @return Object with the results of the send.
     */
    protected Object sendRequest(Object destination, Object request) throws Exception
    {
        Object response = null;

        try
        {
            // The destination must be a ValetReceiverIfc and the request a ValetIfc. The exception
            // is rethrown so that timeRequest() logs its class name.
            response = ((ValetReceiverIfc) destination).receiveValet((ValetIfc) request);
            
        }
        catch (Exception e)
        {
            logger.error("ClientSimulator.sendRequest while sending valet " + request, e);
            throw e;
        }
        
        return response;
        
    }

    /**
     * Looks up the technician named by the part of the file name before the first separation character.
     * @param fileName
     * @throws NamingException
     * @throws RemoteException
     */
    protected ValetReceiverIfc getTechnicianForValet(String fileName)
        throws NamingException, RemoteException
    {
        // The technician name is the text before the first '_'. For example,
        // "TaxTechnician_TaxRequest-12.ser" gives "TaxTechnician".
        int sepIndex = fileName.indexOf(VALET_SEPARATION_CHAR);
        String techName = fileName.substring(0, sepIndex);

        CRFDirectoryIfc dispatcher = Gateway.getDirectory();
        ValetReceiverIfc tech = dispatcher.lookup(new MailboxAddress(techName));
        

        return tech;
    }

    /**
     * @param fileName
     * @return
     */
    protected ValetIfc getValet(String fileName)
    {
        ValetIfc valet = null;

        // Each file is deserialized once and then shared. A failed read returns null and is not
        // cached, so it is retried next time. Two threads may read the same file, and the last put
        // wins.
        valet = (ValetIfc) cachedValets.get(fileName);
        if (valet == null)
        {
            try
            {
                valet = (ValetIfc)SerializableObject.readObject(fileName);
                
                cachedValets.put(fileName, valet);
                
            }
            catch (IOException ioe)
            {
                logger.error("ClientSimulator.getValet: while reading " + fileName, ioe);
            }

            logger.debug("ClientSimulator.getValet: read valet " + valet);
        }
        
        logger.debug("ClientSimulator.getValet: found valet " + valet + "  for " + fileName);

        return valet;
    }

    /**
     * @param fileName
     */
    protected void sendValet(String fileName)
    {
        // The sleep comes first because it starts the data row that timeRequest() completes.
        randomSleep();

        try
        {
            ValetIfc valet = getValet(fileName);
            ValetReceiverIfc tech = getTechnicianForValet(fileName);

            modifyValet(valet);

            timeRequest(tech, valet);
            
        }
        catch (Exception e1)
        {
            logger.error(
                "ClientSimulator.sendValet: while trying to send " + fileName,
                e1);
        }
    }

    /**
     *  This runs the simulation by processing all of the requests specified in the input file.
     *  According to the property "numLoops" this method can be executed several times.  As an
     *  example, the input file may list 5 requests and "numLoops" may be set to 3.  In
     *  that case, this method will make 15 requests, processing the requests in the same order
     *  each time.  This method is non-synchronized so if multiple LoadSimulators are running,
     *  data will be overlapping.
     */
    public void run()
    {
        System.out.println("ClientSimulator.run, this = " + this);

        int size = clientSimulationInputs.size();
        ValetIfc valet = null;
        ValetReceiverIfc tech = null;
        String techName = null;
        int sepIndex = -1;
        String fileName = null;
        // Integer.getInteger reads System properties, which configure() has replaced with the
        // merged set. With 5 input files and 3 loops, 15 requests are sent in file order.
        int loopsPerSimulator = Integer.getInteger(NUM_LOOPS_KEY, 1).intValue();
        
        // With an empty input list, the bound is 0 and no request is sent, so i % size is never
        // evaluated.
        for (int i = 0; i < size * loopsPerSimulator; i++)
        {
            valet = (ValetIfc) getNextRequest(i % size);
            fileName = (String) clientSimulationInputs.elementAt(i % size);
            sepIndex = fileName.indexOf(VALET_SEPARATION_CHAR);
            techName = fileName.substring(0, sepIndex);
            // The sleep writes the first two columns of the row that timeRequest() finishes.
            randomSleep();
            
            try
            {
                tech = Gateway.getDirectory().lookup(new MailboxAddress(techName));
                modifyValet(valet);
                timeRequest(tech, valet);
            }
            catch (Exception e1)
            {
                logger.error(
                    "ClientSimulator.run: while looking up " + techName,
                    e1);
            }
        }

        // The data file is closed before counting, so the last finishing thread has flushed its
        // file before System.exit.
        simDataWriter.close();

        System.out.println("ClientSimulator.run finished: " + this);

        
        synchronized (ClientSimulator.class)
        {
            numberOfSimulatorsFinished++;
            // The shared counter ends the JVM when the last simulator finishes. This also triggers the
            // shutdown hook that writes recorded inputs.
            if ( numberOfSimulatorsFinished == numSimulators)
            {
                System.exit(0);
            }
        }

    }

    /**
     *  This method starts several load simulators. The logic specified in this 
     *  method and in the run method should be abstracted into simulator 
     *  subclasses. This method should only be used as a usage example.
     * @param   args    String[] not used
     */
    public static void main(String[] args)
    {
        ClientSimulator simulator = null;
        
        try
        {
            // The order matters: properties and the dispatcher must exist before the inputs are
            // read and the simulators are built.
            configure();

            readInputFile();

            printProperties();

            numSimulators = Integer.getInteger(NUM_SIMULATORS_KEY,1).intValue();

            for (int i = 0; i < numSimulators; i++)
            {
                simulator = new ClientSimulator(i);
                // This is set before start() so that recording calls made during replay are
                // ignored.
                simulator.simulating = true;
                simulator.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
