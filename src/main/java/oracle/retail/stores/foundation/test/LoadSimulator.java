package oracle.retail.stores.foundation.test;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import oracle.retail.stores.foundation.comm.socket.ObjectValet;
import oracle.retail.stores.foundation.utility.Util;

/**
 * Base load simulator.  This simulator starts up several instances of itself as threads,
 *  each of which sends timed requests and writes the timing data to a simulation log.
 *  This program uses these Java properties:
 *  <UL>
 *  <LI>  oracle.retail.stores.foundation.test.LoadSimulator.numRequests
 *  <LI>  oracle.retail.stores.foundation.test.LoadSimulator.numSimulators
 *  </UL>
 *  Generally these values are set outside of this simulator by adding them to
 *  a properties file or as arguments to JVM.
 */
public class LoadSimulator extends Thread
{

    /**
     *  Character used in output to separate fields.
     */
    public static final String RESULTS_SEPARATOR = ",";
    
    /**
     *  Revision number supplied by source code control 
     *  system at checkin.
     */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     *  A unique identifier for this simulator instance.
     */
    protected int uid = -1;

    /**
     *  Java properties, merged with the system properties.
     */
    protected static Properties properties = new Properties();
   
    /**
     * The file to which simulation data log will be written.
     */
    protected PrintWriter simDataWriter = null;
    
    /**
     * Prefix for simulation data file.
     */
    protected static String outputBaseFileName = "SimDataOut-";
    
    /**
     * Date formatter for output
     */
    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    
    /**
     * Number of simulators that was started.
     */
    protected static int numSimulators = 0;
    
    /** 
     * The number of simulators that has completed its task.
     */
    protected static int numberOfSimulatorsFinished = 0;
    
    /**
     * time that the artificial sleep started in current iteration of the run loop.
     */
    protected long beforeSleep = 0;
    /** 
     * time that the artificial sleep finished in current iteration of the run loop.
     */
    protected long afterSleep = 0;
    /**
     * time when the most recent request was made.
     */
    protected long beforeRequest = 0;
    /** 
     * time that the most recent request was replied to.
     */
    protected long afterRequest = 0;

    /**
     *  Average delay used for random sleep.
     */
    protected long aveDelay = 
        Long.valueOf(
            properties.getProperty(
                "oracle.retail.stores.foundation.test.LoadSimulator.aveDelay",
                "1000"))
                .longValue();


    /**
     * These are the lowest-priority defaults. configure() layers loadSimulator.properties and then
     * the JVM system properties over them.
     */
    static
    {
        properties.put("oracle.retail.stores.foundation.test.LoadSimulator.aveDelay", "1000");
        properties.put("oracle.retail.stores.foundation.test.LoadSimulator.numLoops", "1");
        properties.put("oracle.retail.stores.foundation.test.LoadSimulator.numSimulators", "1");
        properties.put("oracle.retail.stores.foundation.test.LoadSimulator.numRequests", "1");
        
        // This is the value of outputBaseFileName when this class is loaded. A later change
        // through configure() does not update this entry.
        properties.put("oracle.retail.stores.foundation.test.LoadSimulator.simDataOutputBase", outputBaseFileName);
    }

    
    /**
     * LoadSimulator property keys used to override default values in this class.
     */
    protected static final String AVE_DELAY_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.aveDelay";
    protected static final String NUM_SIMULATORS_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.numSimulators";
    protected static final String NUM_REQUESTS_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.numRequests";
    protected static final String NUM_LOOPS_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.numLoops";
    protected static final String REQUEST_FILE_NAMES_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.requestFileNames";
    protected static final String SIM_DATA_OUTPUT_BASE_KEY = "oracle.retail.stores.foundation.test.LoadSimulator.simDataOutputBase";
    
    public LoadSimulator(int instanceNumber) throws IOException
    {
        String hostAddress = InetAddress.getLocalHost().getHostAddress();
        int length = hostAddress.length();
        String hostAddress3 = hostAddress.substring(hostAddress.lastIndexOf(".") + 1, length);
        this.uid = Integer.parseInt(hostAddress3) + instanceNumber;
        
        // The file is truncated on open. Autoflush pushes each finished row (println) to disk, so
        // partial results survive an abrupt exit.
        this.simDataWriter = new PrintWriter(
            new FileOutputStream(
                outputBaseFileName + instanceNumber + ".txt",
                false),
            true);
        
        setName(getClass().getName() + "-" + instanceNumber);
        
        // The header has seven columns. randomSleep() writes the first two and timeRequest() the
        // remaining five, so each row needs both calls in that order.
        this.simDataWriter.println(
                "Simulator ID"                 + RESULTS_SEPARATOR +
                "Sleep (ms)"                   + RESULTS_SEPARATOR +
                "Response Date"                + RESULTS_SEPARATOR +
                "Time Response Received"       + RESULTS_SEPARATOR +
                "Valet Name"                   + RESULTS_SEPARATOR +
                "Processing Time (ms)"         + RESULTS_SEPARATOR +
                "Exception Received"
        );
    }
    
    /**
     * This method is used to time sending the request depending on 
     *  the behaviour defined in the sendRequest method.  Exceptions thrown
     *  by sendRequest are caught and their class name is written to the
     *  simulation log.
     *  @param destination  the address to which the request will be sent.
     *  @param request  the data object that will be sent.
     *  @return Object The object from the sendRequest method.
     */
    protected Object timeRequest(Object destination, Object request)
    {
        Object response = null;
        String exceptionString = "";
        String requestName = Util.getSimpleClassName(request.getClass());

        this.beforeRequest = System.currentTimeMillis();
        
        try 
        {
            response = sendRequest(destination, request);
        }
        catch (Exception e)
        {
            // A failed send is still timed and logged. The row gets the exception's simple class
            // name and the response stays null.
            exceptionString = Util.getSimpleClassName(e.getClass());
        }
        
        this.afterRequest = System.currentTimeMillis();
        long responseTime = afterRequest - beforeRequest;
        
        Date responseDate = new Date(afterRequest);
        
        // This finishes the row that randomSleep() began, with date, epoch millis, request class,
        // elapsed ms and exception.
        simDataWriter.println(
            formatter.format(responseDate) + RESULTS_SEPARATOR +
            "" + this.afterRequest + RESULTS_SEPARATOR +
            requestName + RESULTS_SEPARATOR +
            responseTime + RESULTS_SEPARATOR +
            exceptionString
        );
        
        System.out.println("Request from client " + this.uid + " took " + responseTime + " ms");

        return response;
    }

    /**
     *  This is the default method for sending a request to a server.
     *  The default implementation sends nothing and returns null.
     *  Override this method to send requests over sockets or RMI.  Subclasses are
     *  responsible for walking the response to extract simulation data and 
     *  write it to the simulation log themselves.
     *  @param destination ValetReceiver of destination for request.
     *  @param request Request valet.
     *  @return Object with the results of the send.
     *  @throws Exception For any failure in any part of the sending process.
     */
    protected Object sendRequest(Object destination, Object request) throws Exception
    {
        Object response = null;

        return response;        
    }
    
    /**
     * This method determines the appropriate action depending on the type of
     *  response.  Subclasses override it to extract necessary data from the
     *  response based on its object type and write these items to the simulation log.
     */
    protected void processResponse(Object response)
    {
        // Trivial implementation looks at nothing.
    }
    
    /**
     *  Sleep method that will sleep for an average time of aveDelay.  The minimum
     *  is zero and the maximum is 2*aveDelay.  All times are written to the
     *  simulation log.
     *  @return The amount of time the thread slept in milliseconds.
     */
    protected long randomSleep()
    {
        long sleepTime = 0;
        
        try
        {
            // The delay is uniform over 0 up to 2 * aveDelay, truncated to whole ms. For example,
            // aveDelay 1000 gives 0 to 1999 ms, averaging about 1000.
            int delay = new Double(2 * Math.random() * aveDelay).intValue();

            this.beforeSleep = System.currentTimeMillis();
            sleep(delay);
        }
        catch (InterruptedException exc)
        { 
            
        }
        finally 
        {
            // The end time is recorded even when interrupted, so the logged sleep is the time
            // actually spent.
            this.afterSleep = System.currentTimeMillis();
        }
        
        sleepTime = this.afterSleep - this.beforeSleep;

        // No newline is written here. The row is left open for timeRequest() to complete.
        this.simDataWriter.print(this.uid + RESULTS_SEPARATOR + sleepTime + RESULTS_SEPARATOR);

        return sleepTime;
    }
    
    /**
     *  Write the properties of this simulator to a properties output file.
     */
    protected static void printProperties()
    {
        String strProps = null;
        PrintWriter propertiesWriter = null;
        try
        {
            // The timestamp in the name gives each run its own properties file instead of
            // overwriting the last one.
            propertiesWriter =
                new PrintWriter(
                    new FileOutputStream(
                        outputBaseFileName + System.currentTimeMillis() + ".properties",
                        false),
                    true);
            strProps = Util.getSortedMap(properties);
            propertiesWriter.println( "=================== Properties ====================" );
            propertiesWriter.println( strProps );
            propertiesWriter.println( "======================================" );
        }
        catch (IOException e)
        {
            System.out.println("run, Exception = " + e);
            e.printStackTrace();
        }
        finally
        {
            if (propertiesWriter != null)
            {
                propertiesWriter.close();
            }
        }
    }

    /**
     * This method is called by the simulator when it has completed its
     * task.
     */
    protected void finishSimulation()
    {
        this.simDataWriter.close();
        
        System.out.println("LoadSimulator.finishSimulation: " + this);

        numberOfSimulatorsFinished++;
        // The static counter is shared by all simulators. The JVM exits once the finished count
        // reaches the number started.
        if ( numberOfSimulatorsFinished >= numSimulators)
        {
            System.exit(0);
        }

    }



    /**
     *  Returns the next request object to process.  The request object 
     *  must be of the type that is recognized by the sendRequest method.
     *  The data objects must also be recognized by the timeRequest and
     *  processResponse methods. This base returns an ObjectValet carrying the index.
     *  Extract the relevant data from the request into relevant class 
     *  properties as needed for the sendRequest, timeRequest, and 
     *  processResponse methods.  Subclasses will theorectically need to know
     *  about and process each type of request and response.
     *  @return The next request object to process.
     */
    protected Object getNextRequest(int index)
    {
        Object request  = new ObjectValet(Integer.valueOf(index));

        return request;
    }

    /**
     * This method executes the client loading simulation run component. 
     */    
    public void run()
    {
        
        System.out.println("run, this = " + this);
        
        Object server = null;
        
        try
        {
            Object request;
            Object response;
            
            // After configure(), the static default of 1 applies unless overridden. The fallback
            // of 25 is used only when the property is absent from System properties.
            int requestsPerSimulator = Integer.getInteger(NUM_REQUESTS_KEY, 25).intValue();
            
            for (int i = 0; i < requestsPerSimulator; i++)
            {
                randomSleep();
                
                // Since i stays below requestsPerSimulator, the index is simply i.
                request = getNextRequest(i % requestsPerSimulator);
        
                response = timeRequest(server, request);
                
                processResponse(response);
                
                this.simDataWriter.println("----------------");
                
                // Each request's rows are flushed before the next sleep, so the log stays current
                // during long runs.
                this.simDataWriter.flush();
            }
        }
        catch (Exception e)
        {
            System.out.println("run, Exception = " + e);
            e.printStackTrace();
        }
        finally
        {
            this.simDataWriter.close();
        }
    }

    /**
     *  This method initiates the common properties for the load simulators:
     *  it loads the properties file, merges in the system properties and
     *  installs the result as the system properties.
     *        
     */
    protected static void configure()
    {
        FileInputStream inputProps = null;
        try
        {
            inputProps = new FileInputStream("loadSimulator.properties");
            // A missing or unreadable file is ignored, and the static defaults stand.
            properties.load(inputProps);
            inputProps.close();
        }
        catch (Exception pe)
        {
            // probably ok if we are here, the default properties may be just what is needed.
            if (inputProps != null)
            {
                try
                {
                    inputProps.close();
                }
                catch (IOException ce)
                {
                }
            }
        }

        // System properties are copied last, so -D values override both the file and the defaults.
        properties.putAll(System.getProperties());
        // This installs the merged set so that System.getProperty and Integer.getInteger see the
        // file values.
        System.setProperties(properties);
    }
    /**
     *   Retrieves the version control revision number.
     *   @return revision number
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     *   Returns a string representation of the object.
     *
     *   @return String representation of the object
     */
    public String toString()
    {                                   
        // build result string
        StringBuilder strResult =
            new StringBuilder("Class:  ")
                .append(getClass().getName())
                .append("(Revision ")
                .append(getRevisionNumber())
                .append(")@")
                .append(hashCode())
                .append("\tuid = ").append(this.uid)
                ;
        // pass back result
        return(strResult.toString());
    }    
    
    /**
     *  This method starts several load simulators. The logic specified in this 
     *  method and in the run method should be abstracted into simulator 
     *  subclasses. This method should only be used as a usage example.
     *  @param  args    String[] not used.
     */
    public static void main(String[] args)
    {
        LoadSimulator simulator = null;
        
        try
        {
            configure();
            
            printProperties();

            numSimulators = Integer.getInteger(NUM_SIMULATORS_KEY,1).intValue();
            
            for (int i = 0; i < numSimulators; i++)
            {
                // Each simulator writes to its own data file, named by instance number.
                simulator = new LoadSimulator(i);
                simulator.start();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
