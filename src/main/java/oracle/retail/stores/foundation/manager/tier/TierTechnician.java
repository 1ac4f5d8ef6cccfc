package oracle.retail.stores.foundation.manager.tier;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.Name;
import javax.naming.NamingException;

import oracle.retail.stores.foundation.jmx.FoundationNotificationIfc;
import oracle.retail.stores.foundation.manager.ifc.TierTechnicianIfc;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.application.FinalLetter;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.manager.ManagerData;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.tour.service.Bus;
import oracle.retail.stores.foundation.tour.service.Service;
import oracle.retail.stores.foundation.tour.service.ServiceIfc;
import oracle.retail.stores.foundation.tour.service.UnfoundClassesException;
import oracle.retail.stores.foundation.utility.ResourceLoader;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * The TierTechnician has responsibilty to start a local
 * bus, shutdown() a local bus and lookup() a local bus.
 */
public class TierTechnician extends Technician
implements TierTechnicianIfc, FoundationNotificationIfc
{
    public static String revisionNumber = "$Revision: /main/17 $";
    /** 
     * Collection of buses keyed by their $ID.  A tier only contains
     * buses which are added to it or created on it.
     */
    protected Hashtable<String, BusIfc> buses; 
    /**
     * Collection of services keyed by script name.
     */
    protected Map<String, ServiceIfc> services;

    /**
     * The name of a service to load for each tour passed to this
     * <code>TierTechnician</code>.
     */
    protected String commonServiceName = null;

    /**
     * The name of the service to load at start up.
     */
    protected String startServiceName = null;
     /**
     * Mailbox Address of the bus that is running the application
     * service, or <code>null</code> if none has been started on this tier.
     */
    protected MailboxAddress applicationAddress;

    /**
     * True if this tier is used to run the application service.
     */
    protected boolean applicationTechnician;

    /**
     * Manager data keyed by manager name, passed to the start service.
     */
    protected Map<String, ManagerData> managerData = null;
       
   /** 
    * Hashtable of cached objects. The key is the logical name of the object, and the
    * element is the object to cache.
    */
    protected Hashtable<Name, Serializable> cache = null;

    /**
     * File which contains a list of XML tour files to be preloaded by each bus
     * in this <code>TierTechnician</code>.
     */
    protected String preloadTourDirectory = null;

   /**
     * Construct Tier technician.
     */
    public TierTechnician()
    {
         super();
         setExport(false);
         buses = new Hashtable<>(0);
         services = new HashMap<>(0);
         managerData = new HashMap<>(0);
         cache = new Hashtable<>(0);
         applicationAddress = null;
    }

   /**
    * Receive notification that the named child is finished and may be
    * terminated by the parent.
    *
    * @param   bus           the bus that is done
    */
   public void childIsDone(Bus bus)
   {
     // get the address of the bus
     MailboxAddress busAddress = (MailboxAddress)bus.getAddress();

       // get just the $ID part of the address
     String busID = (String) busAddress.get(getAddress().size());

     // remove the bus from our buses lookup cache
     synchronized (buses)
     {
          // The key is the $ID component only, which is the one directly after this tier's own
          // address. For example, with a three-part tier address and a four-part bus address, it
          // is the component at index 3.
          buses.remove(busID);
     }
     if (logger.isDebugEnabled()) logger.debug("Removed bus " + busAddress + "");

     // check that it got removed
     if (buses.contains(bus))
     {
          // Hashtable.contains searches values, not keys, so this confirms no other $ID still maps
          // to the same bus.
          throw new IllegalStateException("Bus has not been removed from TierTechnician: " + busAddress.toString());
     }
     // The dispatcher is stopped only when the finished bus is the one recorded as running the
     // application service and this tier is flagged as the application tier. Other buses ending
     // leave the dispatcher running.
     if (busAddress.equals(applicationAddress) && isApplication())
     {
         Gateway.getDispatcher().shutdown();
     }
   }

   /**
    * Send a FinalLetter to the bus.
    *
    * @param   bus         the bus to end
    */
   public void endService(Bus bus)
   {
         // The FinalLetter is queued on the bus's current mailbox like any other letter, so the
         // bus ends after the letters already ahead of it.
         bus.mail(new FinalLetter(), BusIfc.CURRENT);
   }
     
   /*
    * Determines if this tier is used for the application tier
    * @returns true if application tier else false
    */
   public boolean isApplication()
   {
        return(applicationTechnician);
   }
   
   /**
    * Lookup a bus using logical name "busName".
    * @param busName name of the bus
    * @return the bus
    * @throws <code>NamingException</code> if the bus is not found
    */
   public Bus lookup(String busName)
           throws NamingException
   {
        // The key is the bare $ID, not the full mailbox address. A missing bus raises
        // NamingException, so this method never returns null.
        Bus b = (Bus)buses.get(busName);
        if (b == null)
        {
             throw new NamingException();
        }
        return(b);
   }

   /**
    * Returns all buses.
    *
    * @return  an array containing zero or more instances of BusIfc
    * @see     BusIfc
    */
   public BusIfc[] getBuses()
   {
      // The array is a snapshot; buses added or removed later do not change it.
      BusIfc[] busArray = (BusIfc[])buses.values().toArray(new BusIfc[buses.size()]);
      return busArray;
   }

   /**
    * Sets the name of the common service to load at start up.
    * @param name The name of the common service.
    */
   public void setCommonServiceName(String name)
   {
      commonServiceName = name;
   }

   /**
    * Sets the name of the service to load at start up.
    * @param name The name of the start up service.
    */
   public void setStartServiceName(String name)
   {
      startServiceName = name;
   }

   /**
    * Gets the name of the file containing the list of tour scripts to be
    * preloaded by each bus.
    * @return tour directory
    */
   public String getPreloadTourDirectory()
   {
       return preloadTourDirectory;
   }

   /**
    * Sets the name of the file containing the list of tour scripts to be
    * preloaded by each bus.
    * @param tourDirectory tour directory
    */
   public void setPreloadTourDirectory(String tourDirectory)
   {
       preloadTourDirectory = tourDirectory;
   }

   /**
    * Gets a cached service based on the script name. If not
    * found, reads the xml script and creates and caches
    * a service.
    * @param xmlFileName the name of the script file.
    * @throws InvalidXmlException
    * @throws UnfoundClassesException
    */
   protected ServiceIfc getService(String xmlFileName)
   throws InvalidXmlException, UnfoundClassesException
   {
      if (logger.isInfoEnabled()) logger.info("TierTechnician.getService("+xmlFileName+")");
      ServiceIfc service = null;
      
      service = (ServiceIfc) services.get(xmlFileName);
      if (service == null)
      {
         // Lookup order is the service cache, then a serialized copy of the service, then the XML
         // script. Every result is cached under the script name, so later calls for the same name
         // return the same instance.
         File file = Service.locateSerializedService(xmlFileName);
         if (file.isFile())
         {
            try
            {
               // try to load it
               service = Service.readObject(file.getAbsolutePath());
            }
            catch (IOException ioe)
            {
               // if we can not deserialize it, process the XML instead
            }
         }

         if (service == null)
         {
            // no serialized service available, process the XML instead
            service = new Service();
            service.configureService(xmlFileName);
            
            // The common service is never merged into itself. It is merged into others only when
            // they are built from XML, not when they are deserialized. If the common service is
            // not cached yet, nothing is merged, which is why startUp loads it first.
            if (!xmlFileName.equals(commonServiceName))
            {
                // add in the common service stuff
                ServiceIfc commonService = (ServiceIfc) services.get(commonServiceName);
                if (commonService != null)
                {
                    service.configureService(commonService);
                }
            }
         }

         services.put(xmlFileName, service);
      }
      return service;
   }

	/**
	 * Sets the manager data parameters. If the data already exists,
	 * merges the new data with the existing data.
	 * 
	 * @param data
	 */
	public void setManagerData(String data)
	{
	    addManagerData(managerData, data);
	}
	

	/**
	 * Adds a set of manager data parameters into the input Map.
	 * @param managerData Manager Data map into which data is added
	 * @param data Manager Data parameter string
	 */
	public static void addManagerData(Map<String, ManagerData> managerData, String data)
	{

		StringTokenizer pairsTokenizer = 
			new StringTokenizer(
				data,
				",");
		// Input must be exactly three comma-separated pairs in a fixed order, for example
		// "name=pos,managerpropname=port,managerpropvalue=1099". Any other count is ignored
		// silently. A value holding "," or "=" changes the token counts and breaks the parse.
		if (pairsTokenizer.countTokens() == 3)
		{
			ManagerData mgrData = null;
			String managerName = null;
			String managerPropName = null;
			String managerPropValue = null;
			StringTokenizer propTokens;

			propTokens =
				new StringTokenizer(
					pairsTokenizer.nextToken(),
					"=");
			// A pair without exactly one "=" leaves its field null, and processing still
			// continues.
			if (propTokens.countTokens() == 2)
			{
				managerName = parsePropertyTokens(propTokens, "name");
			}
			propTokens =
				new StringTokenizer(
					pairsTokenizer.nextToken(),
					"=");
			if (propTokens.countTokens() == 2)
			{
				managerPropName = parsePropertyTokens(propTokens, "managerpropname");
			}
			propTokens =
				new StringTokenizer(
					pairsTokenizer.nextToken(),
					"=");
			if (propTokens.countTokens() == 2)
			{
				managerPropValue = parsePropertyTokens(propTokens, "managerpropvalue");
			}
			// Repeated calls for the same manager name add properties to one ManagerData instead
			// of replacing it, which is how separate parameters merge.
			mgrData = (ManagerData) managerData.get(managerName);
			if (mgrData == null)
			{
			    mgrData = new ManagerData(managerName);
			    managerData.put(managerName, mgrData);
			}
			mgrData.addProperty(managerPropName, managerPropValue);
		}
	}

	/**
	 * Retrieves the values from a name-value pair.
	 * @param tokens name-value pair tokens
	 * @param label Manager Data token label
	 * @return token value
	 */
	public static String parsePropertyTokens(StringTokenizer tokens, String label)
	{
		String propertyValue = null;
		// The label match is exact and case-sensitive. On a mismatch the value token is left
		// unread and null is returned, so a pair in the wrong position yields a null field.
		String propLabel = tokens.nextToken();
		if (propLabel.equals(label))
		{
			propertyValue = tokens.nextToken();
		}
		return propertyValue;
	}
   
   /*
    * Starts service
    */
   public MailboxAddress startService(StartServiceLetter ssl)
   {
      return startService(ssl, false);
   }
   
   /*
    * Starts service
    */
   protected MailboxAddress startService(StartServiceLetter ssl, boolean appSvc)
   {
        MailboxAddress address = null;
        try
        {
             ServiceIfc startService = getService(ssl.getServiceName());
             if (startService == null)
             {
                 throw new IllegalStateException( "Tier " + getName() + ": Could not create ServiceIfc " + ssl.getServiceName());
             }

             // create bus to run service
             ssl.setAddress(BusIfc.CURRENT, getAddress());
             // The start letter is first addressed to this tier, so the bus it creates gets an
             // address under this tier's address. The check below relies on that prefix to extract
             // the $ID.
             Bus b = (Bus) startService.createBus(ssl);

             address = b.getAddress();
             
             // The application address is recorded as soon as the bus address is known, ahead of
             // the prefix check.
             if (appSvc)
             {
                 applicationAddress = address;
             }
             if (address.startsWith(getAddress()) == false)
             {
                 throw new IllegalStateException("Tier "+getName()+": Bus has invalid address");
             }

             // get just the $ID part of the address
             String busID = (String) address.get(getAddress().size());
             
             // cache the bus by $ID
             buses.put(busID, b);
             // The bus is cached and linked to this tier before start(). Letters routed through
             // mail() and the later childIsDone callback can therefore find it once it runs.
             b.setTierTechnician(this);
             b.start();
        }
        catch (InvalidXmlException excp)
        {
             // The checked script and class errors are rethrown unchecked, so callers of
             // startService see only IllegalStateException.
             throw new IllegalStateException("Tier "+getName()+": Unable to process TourScript.\n" + Util.throwableToString(excp));
        }
        catch (UnfoundClassesException excp)
        {
             throw new IllegalStateException("Tier "+getName()+": Unable to create all classes.\n" + Util.throwableToString(excp));
        }
        return address;
    }
    
    /*
     * Called when the technician is started. Loads the common service,
     * preloads tour scripts and starts the start service.
     * @throws ConfigurationException
     */
    public void startUp()
    throws ConfigurationException
    {
        // The order matters. The common service is loaded first so that preloaded scripts and the
        // start service built from XML get merged with it. Preloading happens before the start
        // service runs.
        super.startUp();
        if (logger.isInfoEnabled()) logger.info("TierTechnician starting. Name="+getName() + ", commonServiceName=" + commonServiceName + ", startServiceName=" + startServiceName);
        if (commonServiceName != null)
        {
            try
            {
                // read in the common service XML to prevent the first request from having to read this XML
                getService(commonServiceName);
            }
            catch (Exception e)
            {
                throw new ConfigurationException("Unable to start common service: " + commonServiceName, e);
            }
        }

        if (preloadTourDirectory != null)
        {
            processPreloadTourDirectory();
        }

        if (startServiceName != null)
        {
            try
            {
                StartServiceLetter ssl = new StartServiceLetter();
                ssl.setServiceName(startServiceName);

                // set the manager data
                // use map instead of copying
                ssl.setManagerData(managerData);
                
                // The target tier is component 1 of this tier's mailbox address.
                String appTier = ((MailboxAddress)getAddress()).get(1);
                ssl.setTargetTier(appTier);
                applicationAddress = startService(ssl, true);
            }
            catch (Exception e)
            {
                // Any failure while starting, including the unchecked ones thrown by startService,
                // becomes a ConfigurationException.
                throw new ConfigurationException("Unable to start service: " + startServiceName, e);
            }
        }
    }

    /**
     * Processes the preload tour directory from the preloadTourDirectory field
     * and preloads the XML tour scripts in all buses of this
     * <code>TierTechnician</code>.
     */
    private void processPreloadTourDirectory()
    {
        ResourceLoader loader = new ResourceLoader();
        InputStream stream;
        try
        {
            // The resource lists one tour script name per line, and each is read and cached
            // through getService. Read errors only log a warning. A script that fails to parse or
            // load stops startup with IllegalStateException.
            stream = loader.getInputStream(preloadTourDirectory);
            try
            (
                stream;
            )

            {
                if (stream == null)
                {
                    logger.warn("Could not find specified preload tour directory: " + preloadTourDirectory + "");
                }
                else
                {
                    InputStreamReader reader = new InputStreamReader(stream);
                    BufferedReader
                    services = new BufferedReader(reader);
                    String line;
                    while ((line = services.readLine()) != null)
                    {
                        getService(line);
                    }

                    services.close();
                    reader.close();
                }
            }
        }
        catch (IOException ioe)
        {
            logger.warn("Could not access specified preload tour directory: " + preloadTourDirectory + "");
        }
        catch (InvalidXmlException excp)
        {
            throw new IllegalStateException("Tier " + getName() + ": Unable to process TourScript.\n" + Util.throwableToString(excp));
        }
        catch (UnfoundClassesException excp)
        {
            throw new IllegalStateException("Tier " + getName() + ": Unable to create all classes.\n" + Util.throwableToString(excp));
        }
    }
    
    /**
     * Mails the Letter to a Bus which is managed by this <code>Technician</code>.
     * @param   envelope the envelope to unwrap
     * @return  null
     * @see     MailboxAddress
     */
    public Serializable mail(Envelope envelope)
    {
         Serializable retObj = null;

         MailboxAddress envelopeAddress = envelope.getAddress();
         MailboxAddress myAddress = (MailboxAddress)getAddress();
         
         // Only envelopes addressed under this tier are accepted. The component right after the
         // tier address selects the bus.
         if (envelopeAddress.startsWith(myAddress))
         {
              String busID = null;
             try
             {
                // get just the $ID part
                busID = (String) envelopeAddress.get(myAddress.size());

                // get the bus
                Bus bus = lookup(busID);
             
                if (bus == null)
                {
                     // something is horribly wrong
                     throw new IllegalStateException("Tier "+getName()+": Bus "+busID+" cannot be found.");
                }
             
                // deliver the thing to the bus, ignore any return
                // value since its always null from a service and
                // any retry is done at Gateway.dispatch()
                bus.deliver(envelope.getLetter());
             }
             catch (NamingException ne)
             {
                // A $ID with no cached bus comes back from lookup as a NamingException and is
                // reported here.
                throw new IllegalStateException("Tier "+getName()+": Suffix does not match." + 
                    Util.throwableToString(ne));
             }
         }
         else
         {
             // we do not know who to mail this to
             throw new IllegalStateException("Tier "+getName()+": Cannot mail letter to this tier.");
         }
         // No value is ever assigned, so this always returns null.
         return retObj;
    }

   /**
    * Sets whether this tier will be used for the application tier
    * @param bool, true if this is the application tier, otherwise false
    */
   public void setApplication(boolean bool)
   {
       applicationTechnician = bool;
   }

   /**
    * Gets a cached object from the specified name.
    * @param name The logical name of the object to get.
    */
   public Serializable getCachedObject(Name name)
   {
      // Returns null when nothing is cached under the name.
      return (Serializable) cache.get(name);
   }

   /**
    * Caches the specified object.
    * @param name The logical name of the object.
    * @param value The object to cache. Must be <code>Serializable</code>.
    */
   public void setCachedObject(Name name, Serializable value)
   {
      // Hashtable rejects null, so a null name or value throws NullPointerException.
      cache.put(name, value);
   }
   
    /**
     * Shuts down all buses of this tier and fires notifications
     * about the shutdown.
     */
    public void shutdown()
    {
        // set the running state
        raiseNotification("shutdown.begin", "TierTechnician shutdown started");
    	Enumeration<BusIfc> ebuses;
    	
        try
        {
	    	ebuses = buses.elements();
	        while (ebuses.hasMoreElements())
	        {
	             // Each bus is shut down under its own lock, and its failure is only logged and
	             // reported. One bus failing does not stop the rest.
	             BusIfc bus = (BusIfc)ebuses.nextElement();
	             try
	             {
		             synchronized (bus)
		             {
                            ((Bus)bus).shutdown();
		             }
	             }
	             catch (Throwable ebus)
	             {
	            	logger.error("Tier "+getName()+": Bus - "+bus+" exception shutting down: " + ebus);
	                raiseNotification("shutdown.error", "Bus - "+bus+": " +ebus);
	             }
	             finally
	             {
		                if (logger.isInfoEnabled()) logger.info("Tier "+getName()+": Bus - "+bus+" shutdown.");
		         }
	        }
        }
        catch (Throwable eth)
        {
            eth.printStackTrace();
            System.out.println(eth);
            System.out.println("**************************************");
        }
        finally
        {
	        // The base shutdown and the completion notification run even when walking the buses
	        // fails.
	        super.shutdown();
	        raiseNotification("shutdown.completed", "TierTechnician shutdown completed");	        
        }
    }

    /**
     * Returns a string representation of this object with the class name,
     * revision number and hash code.  This method is provided in the event
     * that this class needs debugging.
     *
     * @return  String representation of this object
     */
    public String toString()
    {
        boolean bVerbose = false;
        String strResult  = new String("Class:  TierTechnician (Revision " +
                                       getRevisionNumber() + ")" + hashCode());

        if (bVerbose)
        {
            Class<?>    theClass = this.getClass();
            Class<?>    fieldType = null;
            String           fieldName = "";
            Object           fieldValue = null;

            while (theClass != null)
            {
                Field[] fields = theClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++)
                {
                    fieldType = fields[i].getType();
                    fieldName = fields[i].getName();
                    try
                    {
                        fieldValue = fields[i].get(this);
                    }
                    catch (IllegalAccessException ex)
                    {
                        fieldValue = "*no access*";
                    }
                    if (Util.isSimpleClass(fieldType))
                    {
                        strResult += "\n\t" + fieldName + ":\t" + fieldValue;
                    }
                    else
                    {
                        if (fieldValue == null)
                        {
                            strResult += "\n\t" + fieldName + ":\t" + "(null)";
                        }
                        else
                        {
                            strResult += "\n\t" + fieldName + ":\t" + fieldType.getName() + "@" + fieldValue.hashCode();
                        }
                    }
                }
                theClass = theClass.getSuperclass();
            }
        }

        // pass back result
        return(strResult);
    }

    /**
     * Returns the revision number of the class.
     *
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // parse the revision number;  prune dollar signs, remove embedded
        // blanks, and parse out tag, if present
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Prints the string representation of a new TierTechnician.
     */
    public static void main(String argv[])
    {
        TierTechnician clsTierTechnician = new TierTechnician();
        System.out.println(clsTierTechnician.toString());
    }
}
