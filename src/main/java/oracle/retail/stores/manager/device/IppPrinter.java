package oracle.retail.stores.manager.device;

import java.io.IOException;
import java.io.InputStream;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.event.PrintJobAdapter;
import javax.print.event.PrintJobEvent;

import oracle.retail.stores.printing.IppFactoryIfc;
import oracle.retail.stores.printing.PrintAttributeHelper;
import oracle.retail.stores.printing.PrintRequestAttributesIfc;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class IppPrinter 
{
	private static final Logger logger = Logger.getLogger(IppPrinter.class);
	private PrintService service;
	private DocFlavor flavor;
	private InputStream printData;
	private PrintRequestAttributesIfc settings;
	private PrintAttributeHelper helper = new PrintAttributeHelper();

	// Xml document 
	protected StringBuilder xmlDoc;
	
	private static final String mediaPrefix = "Custom_Media.";
	
	
	/**
	 * Constructor
	 * @param settings the print request settings
	 * 
	 */
	public IppPrinter(PrintRequestAttributesIfc settings)
	{
	    IppFactoryIfc factory = settings.getFactoryInstance();
	    
	    // The print service and flavor are fixed for this instance, from the name, locale and
	    // print MIME type in the settings.
	    service = factory.getPrinterService(settings.getPrintServiceName(),
	            settings.getLocale(), settings.getPrintMimeType());
		flavor = factory.getFlavor(settings.getPrintMimeType());
		this.settings = settings;
		
		 // Create String Buffer
		 xmlDoc = new StringBuilder();
	}

	/**
	 * Print the inputStream
	 * @throws IOException if the job cannot be printed
	 */
	public void print() throws IOException
	{
		try
		{	
			// setPrintData must be called before each print, because the stream is closed at the
			// end of every call.
			DocPrintJob job = service.createPrintJob();

			DocAttributeSet daset = getDocAttributes();			
			Doc doc = new SimpleDoc(printData, flavor, daset);
			PrintJobWatcher pjDone = new PrintJobWatcher(job);
			
			PrintRequestAttributeSet praset = getPrintRequestAttributes();
			
			job.print(doc, praset);
			// Blocks until the job reports one of its end events. The stream must stay open while
			// the job reads it.
			pjDone.waitForDone();
			if (pjDone.failed)
			{
				throw new PrintException("The print job failed or was canceled");
			}

		}
		catch(Exception e)
		{
			// Errors are logged and passed on, so the caller can tell a failed print from a good
			// one.
			if(e.getMessage() != null && e.getMessage().contains("invalid flavor"))
			{
				logger.error("Printer :" + service.getName() + 
						" does not support flavor: " + flavor.getMimeType(), e);
			}
			else
			{
				logger.error("Error printing to: " + service.getName(), e);
			}
			throw new IOException("Error printing to: " + service.getName(), e);
		}
		finally
		{
			try
			{
				// The stream is closed on every path, and errors on close are ignored.
				printData.close();
			}
			catch(IOException ignore)
			{
			}
		}
	}

	/**
	 * Get the document attributes that are appropriate to the print settings
	 * @return Document Attributes
	 */
	protected DocAttributeSet getDocAttributes()
	{
			DocAttributeSet attributes = new HashDocAttributeSet();

			if(StringUtils.isNotEmpty(settings.getOrientation()))
				attributes.add(helper.getOrientation(settings.getOrientation()));
			if(StringUtils.isNotEmpty(settings.getQuality()))
				attributes.add(helper.getQuality(settings.getQuality()));
	
			return attributes;
	}

	/**
	 * get the printer attributes that are appropriate to the print settings
	 * @return Printer attributes
	 */
	protected PrintRequestAttributeSet getPrintRequestAttributes()
	{
		PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		
		attributes.add(helper.getCopies(settings.getCopies()));
		attributes.add(helper.getSheetCollate(settings.isSheetCollate()));
		
		if(StringUtils.isNotEmpty(settings.getSides()))
			attributes.add(helper.getSides(settings.getSides()));
		if(StringUtils.isNotEmpty(settings.getMediaSize()))
		{
	        try 
	        {
	            // If the helper rejects the size, the service's own MediaSizeName values are
	            // searched by exact name.
	            attributes.add(helper.getMedia(settings.getMediaSize()));
			}
	        catch(UnsupportedOperationException e)
		    {
	            // fall back to a media size name the print service itself supports
	            String mediaSizeName = settings.getMediaSize();
		        boolean isSupported = false;
	            
	            for ( Media media : (Media[])service.getSupportedAttributeValues(Media.class, null, null) )
	            {
	                if (media instanceof MediaSizeName)
	                {
	                    if (mediaSizeName.equals(media.toString()))
	                    {
	                        attributes.add(media);
	                        isSupported = true;
	                        break;
	                    }
	                }
	            }
		        
		        if(!isSupported)
		        { 
		            // Thrown inside print's try, so it is logged there and the job is not sent.
		            throw new UnsupportedOperationException("Unsupported MediaSize Setting: " + mediaSizeName + " for printer: " + service.getName());
		        }
		    }
		}
		if(StringUtils.isNotEmpty(settings.getMediaTray()))
		{
			// Size and tray both go through getMedia. An attribute set keeps one value per
			// category, so if both are Media values the tray replaces the size.
			attributes.add(helper.getMedia(settings.getMediaTray()));
		}
		
		return attributes;
	}
	
	/**
	 * Waits for a print job to finish before its input stream is closed
	 **/
	protected class PrintJobWatcher
	{
		// true iff it is safe to close the print job's input stream
		boolean done = false;

		// true if the job was canceled or failed
		boolean failed = false;

		PrintJobWatcher(DocPrintJob job)
		{
			// Add a listener to the print job
			job.addPrintJobListener(new PrintJobAdapter() 
			{
				@Override
				public void printJobCanceled(PrintJobEvent pje)
				{
					failed = true;
					allDone();
				}
				
				@Override
				public void printJobCompleted(PrintJobEvent pje)
				{
					allDone();
				}
				
				@Override
				public void printJobFailed(PrintJobEvent pje)
				{
					failed = true;
					allDone();
				}
				
				@Override
				public void printJobNoMoreEvents(PrintJobEvent pje)
				{
					allDone();
				}
				
				// Cancel, complete, fail or no more events all count as finished, and the first
				// one to arrive releases the waiter.
				void allDone()
				{
					synchronized (PrintJobWatcher.this) 
					{
						// done is set under the watcher's lock before notify. A wait that starts
						// after this returns at once.
						done = true;
						PrintJobWatcher.this.notify();
					}
				}
			});
		}
		/*
		 * Give the PrintJob time to complete prior to closing the
		 * input stream since we are using a stream-converted
		 * Source not a MultiDoc that has the input stream 
		 * as part of the Doc data.  
		 */
		protected synchronized void waitForDone() 
		{
			// An interrupt does not end the wait; the interrupt status is restored once the job is done.
			boolean interrupted = false;
			while (!done) 
			{
				try 
				{
					wait();
				} 
				catch (InterruptedException e) 
				{
					interrupted = true;
				}
			}
			if (interrupted)
			{
				Thread.currentThread().interrupt();
			}
		}	
	}


	/**
	 * @return the printData
	 */
	public InputStream getPrintData()
	{
		return printData;
	}


	/**
	 * @param printData the printData to set
	 */
	public void setPrintData(InputStream printData)
	{
		this.printData = printData;
	}


    /**
     * @return the settings
     */
    public PrintRequestAttributesIfc getSettings()
    {
        return settings;
    }


}
