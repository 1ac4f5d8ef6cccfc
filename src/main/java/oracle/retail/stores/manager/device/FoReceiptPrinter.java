package oracle.retail.stores.manager.device;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.transform.dom.DOMSource;

import oracle.retail.stores.foundation.manager.device.DeviceException;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;
import oracle.retail.stores.printing.DocumentFormatObject;
import oracle.retail.stores.printing.FoRendererIfc;
import oracle.retail.stores.printing.FopRendererException;
import oracle.retail.stores.printing.IppFactoryIfc;
import oracle.retail.stores.printing.PrintRequestAttributesIfc;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * FoReceiptPrinter class - This class extends XmlReceiptPrinter in order to keep the conversion to XML
 * of the data and then take the XML and transform it into a FO Document to be
 * printed to either a PDF or directly to an IPP Printer.
 */

public class FoReceiptPrinter extends XmlReceiptPrinter
{
    public static final String BEAN_KEY_IPP          = "device_IppReceiptPrinter";
    public static final String BEAN_KEY_EMAIL_IPP    = "device_IppEmailReceiptPrinter";
    public static final String BEAN_KEY_IPP_DEFAULT  = "device_IppReceiptPrinterDefault";
    public static final String BEAN_KEY_IPP_LIST     = "device_IppReceiptPrinterList";
    public static final String BEAN_KEY_ERECEIPT     = "device_EReceiptPrinter";
    
    protected static final Logger logger = Logger.getLogger(FoReceiptPrinter.class);

    //FOP Template
    protected Document fopTemplate;
    
    /**
     * These defaults hold only until setPrintRequestAttributes copies the values from the
     * settings.
     */
    private String foMimeType = "application/postscript";
    private String foFileExtension = "postscript";
    
    //String name of output file
    protected String outputFileName;
    
    //String location for data file
    protected String dataLocation;
    
    //The IPP Printer specific implementation
    protected IppPrinter ippPrinter;
    
    //The FOP Printer Factory
    protected IppFactoryIfc factory;
    
    //If true this will delete the generated data files after printing.
    protected boolean deleteData;
    
    /** used to determine if the receipt is to be rendered after each template or when printer receipt is called**/
    protected boolean renderAtEnd = false;


    /**
     * Constructs FoReceiptPrinter
     */
    public FoReceiptPrinter()
    {
    }
    
    /**
     * Constructor
     * @param receiptLineSize Total characters supported per line
     */
    public FoReceiptPrinter(int receiptLineSize)
    {
        super(receiptLineSize);
    }
    
    
    /**
     * This calls setPrintRequestAttributes, so settings must not be null. An IppPrinter is built
     * here unless the receipt is clean.
     */
    public FoReceiptPrinter(PrintRequestAttributesIfc settings, int receiptLineSize, boolean deleteData)
    {
            super(receiptLineSize);
            this.deleteData = deleteData;
            this.setPrintRequestAttributes(settings);
    }
    
    /**
     * Sets the print request settings
     * @param settings the print request settings
     */
    public void setPrintRequestAttributes(PrintRequestAttributesIfc settings)
    {
        // Clean receipts are kept as PDF files and never printed, so they get no IppPrinter. The
        // settings are still read below for every receipt.
        if(!this.isCleanReceipt()){
            ippPrinter = new IppPrinter(settings);
        }
        this.dataLocation = settings.getDataLocation();
        this.foMimeType = settings.getFoMimeType();
        this.foFileExtension = settings.getFoFileExtension();
        this.factory = settings.getFactoryInstance();
    }
    
    /**
     * Creates the temp print file
     * @throws IOException
     */
    public File createOutputFile() throws IOException
    {
        File outputFile = null;
        
        String fileExtension = this.getFoFileExtension();
        
        // Clean receipt: output name plus ".pdf", with no folder. Otherwise the file goes in
        // dataLocation as name_millis.extension, e.g. "rcpt_1234.ps", so each millisecond gives a
        // new name.
        if(this.isCleanReceipt())
        {
            outputFile = new File(this.getOutputFileName() + ".pdf");
        }
        else
        {
       
            //get the data file location
            File dataLocationFolder = new File(this.getDataLocation());
            
            // The data folder is created on first use, including any missing parent folders.
            if (!dataLocationFolder.exists())
                dataLocationFolder.mkdirs();
    
            //create the file name
            outputFile = new File(dataLocationFolder, this.getOutputFileName() + "_" + 
                    System.currentTimeMillis() + "." +  fileExtension);
        }
                
        // If the file already exists, createNewFile returns false and that same file is reused.
        outputFile.createNewFile();
        
        return outputFile;
    }
    
    /**
     * Getter for IPP Printer
     * @return the IPP printer
     */
    public IppPrinter getIppPrinter()
    {
        return ippPrinter;
    }

    /**
     * Used to print a job
     * @param data Data to print to the printer
     * @exception DeviceException can be thrown.
     * @see oracle.retail.stores.foundation.manager.device.DeviceException
     */
    @Override
    public void printJob(String data) throws DeviceException
    {
        // The order matters. cutPaper renders and prints what write added, and both cutPaper and
        // endJob need the job still started.
        startJob();
        write(data);
        cutPaper();
        endJob();
    }
    
    /**
     * indicates the beginning of the end of a receipt. the printer will convert to paper the text written up to this point 
     */
    @Override
    public void cutPaper() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
        // Every cut renders and prints the receipt written so far.
        this.renderReceipt();
    }
    
    /**
     * Renders the receipt XML through the FOP template, then prints it or
     * keeps it as a PDF for clean receipts.
     *  
     * @throws DeviceException 
     */
    protected void renderReceipt() throws DeviceException
    {
        
        // Nothing happens when the XML has no line element. No file is made, nothing prints, and
        // the document is left as is.
        if(getXmlDocument().getElementsByTagName("line").getLength() > 0)
        {
            try
            {
                if (logger.isDebugEnabled())
                {
                    try
                    {
                        // The XML string is built only when debug logging is on, since building it
                        // costs time.
                        logger.debug("Converted BPT output to XML:\n" + XMLUtility.buildXMLString(getXmlDocument()));
                    }
                    catch (InvalidXmlException e)
                    {
                        logger.debug("Failed to debug receipt XML output.", e);
                    }
                }
                
                DOMSource xml = new DOMSource(getXmlDocument());
                DOMSource xslt = new DOMSource(this.getFopTemplate());
                DocumentFormatObject dfo = new DocumentFormatObject(xml, xslt);

                File output = this.createOutputFile();
                
                // The configured MIME type applies only to printed output. Clean receipts always
                // render as PDF.
                String renderingMimeType = foMimeType;
                
                if(this.isCleanReceipt())
                    renderingMimeType = "application/pdf";
                
                FoRendererIfc renderer = factory.getFORenderer(dfo, output, renderingMimeType);
                renderer.render();
                
                if(!this.isCleanReceipt())
                {
                    // The stream is handed to the printer, which closes it once the job has
                    // finished.
                    ippPrinter.setPrintData(new BufferedInputStream(new FileInputStream(output)));
                    ippPrinter.print();
                }
                
                // The file is deleted only after print returns, and print waits for the job to
                // end. Clean receipt PDFs are never deleted here.
                if(deleteData && !this.isCleanReceipt())
                {
                    output.delete();
                }
            }
            catch(IOException ioe)
            {
                // IO and FOP failures surface as DeviceException, and the header is not recreated
                // after them.
                logger.error("Error printing document ", ioe);
                throw new DeviceException(ioe);
            }
            catch(FopRendererException fope)
            {
                logger.error("Error printing document ", fope);
                throw new DeviceException(fope);
            }
            
            // Reached only after a successful render. An empty document skips this.
            createDocumentHeader();
        }
    }
    
    /**
     * ends the current job
     */
    @Override
    public void endJob() throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
        // Clean receipts with renderAtEnd get one more render before the job closes. renderReceipt
        // does nothing if no line elements remain.
        if(this.isCleanReceipt() && this.isRenderAtEnd())
        {
            this.renderReceipt();
        }
        super.endJob();
    }

    /**
     * @return the fopTemplate
     */
    public Document getFopTemplate()
    {
        return fopTemplate;
    }

    /**
     * @param fopTemplate the fopTemplate to set
     */
    public void setFopTemplate(Document fopTemplate)
    {
        this.fopTemplate = fopTemplate;
    }

    /**
     * @return the outputFileName
     */
    public String getOutputFileName()
    {
        return outputFileName;
    }

    /**
     * @param outputFileName the outputFileName to set
     */
    public void setOutputFileName(String outputFileName)
    {
        this.outputFileName = outputFileName;
    }
    
    /**
     * @return the dataLocation
     */
    public String getDataLocation()
    {
        return dataLocation;
    }

    /**
     * @param dataLocation the dataLocation to set
     */
    public void setDataLocation(String dataLocation)
    {
        this.dataLocation = dataLocation;
    }

    /**
     * @return the deleteData flag
     */
    public boolean isDeleteData()
    {
        return deleteData;
    }

    /**
     * @param deleteData the deleteData flag to set 
     */
    public void setDeleteData(boolean deleteData)
    {
        this.deleteData = deleteData;
    }

    /**
     * @return the factory
     */
    public IppFactoryIfc getFactory()
    {
        return factory;
    }

    /**
     * @param factory the factory to set
     */
    public void setFactory(IppFactoryIfc factory)
    {
        this.factory = factory;
    }

    /**
     * @param ippPrinter the ippPrinter to set
     */
    public void setIppPrinter(IppPrinter ippPrinter)
    {
        this.ippPrinter = ippPrinter;
    }

    /**
     * @return the foFileExtension
     */
    public String getFoFileExtension()
    {
        return foFileExtension;
    }
    /**
     * @param foFileExtension the foFileExtension to set
     */
    public void setFoFileExtension(String foFileExtension)
    {
        this.foFileExtension = foFileExtension;
    }
    /**
     * @return the foMimeType
     */
    public String getFoMimeType()
    {
        return foMimeType;
    }
    /**
     * @param foMimeType the foMimeType to set
     */
    public void setFoMimeType(String foMimeType)
    {
        this.foMimeType = foMimeType;
    }

    /**
     * @return the renderAtEnd
     */
    public boolean isRenderAtEnd()
    {
        return renderAtEnd;
    }

    /**
     * @param renderAtEnd the renderAtEnd to set
     */
    public void setRenderAtEnd(boolean renderAtEnd)
    {
        this.renderAtEnd = renderAtEnd;
    }

}
