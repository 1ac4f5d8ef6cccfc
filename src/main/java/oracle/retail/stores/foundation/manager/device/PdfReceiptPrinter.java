package oracle.retail.stores.foundation.manager.device;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.StringTokenizer;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import oracle.retail.stores.foundation.tour.gate.Gateway;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.log4j.Logger;

/**
 * This class accepts formatted text and prints it to a PDF.
 */
public class PdfReceiptPrinter
    extends AbstractReceiptPrinter
{
    /** logger */
    private static final Logger logger = Logger.getLogger(PdfReceiptPrinter.class);
    /** print buffer size */
    protected int printBufferSize = 4000;
    /** buffer to hold data prior to printing */
    protected StringBuilder buffer;
    /** FOP Factory */
    private static FopFactory factory = FopFactory.newInstance(new File(".").toURI());

    /** name of file containing document to print */
    protected String pdfName;
    /** StringBuilder used to compose PDF document */
    protected StringBuilder pdfDoc;
    /** maximum number of characters on a row to print */
    protected int receiptLineSize = 42;
    /** font size to use when creating receipts. */
    protected String receiptFontSize =  Gateway.getProperty("application", "ereceipt.font.size", "9pt");
    /** font family to use when creating receipts. */
    protected String receiptFontFamily =  Gateway.getProperty("application", "ereceipt.font.family", "Courier");

    /**
     * Constructor
     *
     * @param pdfName
     */
    public PdfReceiptPrinter(String pdfName)
    {
        // Initialize print buffer
        buffer = new StringBuilder(getPrintBufferSize());
        // Define the ruler interval used for creating receipts/reports
        this.setRulerInterval(20);
        // Turn on the print buffering.
        setPrintBufferingEnabled(true);
        // Each job rebuilds pdfDoc in startJob; this empty builder only keeps the field non-null
        // before the first job.
        this.pdfName = pdfName;
        this.pdfDoc = new StringBuilder();
        
        // The path is relative, so it resolves against the process working directory, not this
        // class or the config loader.
        File userConfigFile = new File("../config/ereceiptfontconfig.xml");
        try 
        {
            // The factory is static, so every new printer reapplies this file to the one FOP
            // factory that all instances share.
            factory = FopFactory.newInstance(userConfigFile);
        }
        catch (Exception e) 
        {
            // A missing or bad font config is only logged; receipts are then rendered with FOP's
            // default fonts.
            logger.warn("Failed to set FOP Configuration", e);
        }
    }
    
    /**
     * Define the buffer size.
     * @param value the print buffer size
     */
    @Override
    public void setPrintBufferSize(int value)
    {
        printBufferSize = value;
        // ensureCapacity only grows the buffer; -1 (no size limit, see printToBuffer) leaves it as
        // it is.
        buffer.ensureCapacity(printBufferSize);
    }

    /**
     * Return the buffer size
     * @return int print buffer size
     */
    public int getPrintBufferSize()
    {
        return printBufferSize;
    }

    /**
     * Start print job and clear print buffer.
     * 
     */
    @Override
    public void startJob() throws DeviceException
    {
        // call the base class initialize method
        super.startJob();

        // clear the print buffer
        buffer.setLength(0);
        lineCount = 0;
        
        // Dropping the previous document means each job yields only its own PDF, even if the last
        // job never reached endJob.
        this.pdfDoc = new StringBuilder();
        pdfDoc.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>"); //$NON-NLS-1$
        // Font family and size come from application properties and go into the attributes
        // unescaped, so they must hold no double quote.
        pdfDoc.append("<fo:root font-family=" + '"' + receiptFontFamily + '"' + " font-size=" + '"' + receiptFontSize + '"' + " text-align=" + '"' + "center" + '"'+" xmlns:fo=\"http://www.w3.org/1999/XSL/Format\">");
        pdfDoc.append("<fo:layout-master-set>");
        pdfDoc.append("<fo:simple-page-master master-name="+'"'+"right"+'"');
        pdfDoc.append("        margin-left="+'"'+"40pt"+'"'+" margin-top="+'"'+"25pt"+'"'+" margin-bottom="+'"'+"25pt"+'"'+" margin-right="+'"'+"50pt"+'"'+">");
        pdfDoc.append("        <fo:region-body margin-bottom="+'"'+"50pt"+'"'+"/>");
        pdfDoc.append("        <fo:region-after extent="+'"'+"25pt"+'"'+"/>");
        pdfDoc.append("</fo:simple-page-master>");
        pdfDoc.append("<fo:simple-page-master master-name="+'"'+"left"+'"');
        pdfDoc.append("        margin-top="+'"'+"75pt"+'"'+" margin-bottom="+'"'+"25pt"+'"'+" margin-right="+'"'+"100pt"+'"'+">");
        pdfDoc.append("        <fo:region-body margin-bottom="+'"'+"50pt"+'"'+"/>");
        pdfDoc.append("        <fo:region-after extent="+'"'+"25pt"+'"'+"/>");
        pdfDoc.append("</fo:simple-page-master>");
        pdfDoc.append("<fo:page-sequence-master master-name="+'"'+"psmOddEven"+'"'+" >");
        pdfDoc.append("        <fo:repeatable-page-master-alternatives>");
        pdfDoc.append("                <fo:conditional-page-master-reference master-reference="+'"'+"right"+'"');
        pdfDoc.append("                        page-position="+'"'+"any"+'"'+" />");
        pdfDoc.append("                <fo:conditional-page-master-reference master-reference="+'"'+"left"+'"');
        pdfDoc.append("                        odd-or-even="+'"'+"even"+'"'+" />");
        pdfDoc.append("                <fo:conditional-page-master-reference master-reference="+'"'+"right"+'"');
        pdfDoc.append("                        odd-or-even="+'"'+"odd"+'"'+" />");
        pdfDoc.append("                <!-- recommended fallback procedure -->");
        pdfDoc.append("                <fo:conditional-page-master-reference master-reference="+'"'+"right"+'"'+" />");
        pdfDoc.append("        </fo:repeatable-page-master-alternatives>");
        pdfDoc.append("</fo:page-sequence-master>");
        pdfDoc.append("</fo:layout-master-set>");
        pdfDoc.append("<fo:page-sequence id="+'"'+"N2528"+'"'+" master-reference="+'"'+"psmOddEven"+'"'+">");
        pdfDoc.append("<fo:static-content flow-name="+'"'+"xsl-region-after"+'"'+">");
        pdfDoc.append("        <fo:block text-align-last="+'"'+"center"+'"'+" font-size="+'"'+"10pt"+'"'+">");
        pdfDoc.append("                <fo:page-number/>");
        pdfDoc.append("        </fo:block>");
        pdfDoc.append("</fo:static-content>");
        // The root, page-sequence and flow opened here stay open until endJob appends their
        // closing tags.
        pdfDoc.append("<fo:flow flow-name="+'"'+"xsl-region-body"+'"'+">");                                   
        
    }
    
    /**
     * Print a BarCode.
     *
     * @param barcode The barcode
     * @param barcodeType The barcode type
     */
    public void printBarcode(String barcode, int barcodeType)
          throws DeviceException
    {
        if (!isJobStarted())
        {
          throw new DeviceException("startJob must be called prior to this method.");
        }
        // Flushing first keeps buffered text ahead of the barcode, so the output order matches the
        // call order.
        printBuffer();
        pdfDoc.append("<fo:block text-align="+'"'+"left"+'"'+" white-space-treatment="+'"'+"preserve"+'"'+" white-space-collapse="+'"'+"false"+'"'+">       ");
        pdfDoc.append("<fo:instream-foreign-object>");
        // The message is escaped because it sits inside a double-quoted attribute; null becomes
        // the text "null".
        pdfDoc.append("  <bc:barcode xmlns:bc="+'"'+"http://barcode4j.krysalis.org/ns"+'"'+" message="+'"'+escapeXml(barcode)+'"'+">");
        // Only 108 selects Code 39; 110 and every other value give Code 128.
        if (barcodeType == 108)
        {
            pdfDoc.append("    <bc:code39>");
            pdfDoc.append("         <bc:module-width>0.4mm</bc:module-width>");
            pdfDoc.append("         <bc:height>1.5cm</bc:height>");
            pdfDoc.append("         <bc:human-readable>bottom</bc:human-readable>");
            pdfDoc.append("    </bc:code39>");            
        }
        else if(barcodeType == 110)
        {
            pdfDoc.append("    <bc:code128>");
            pdfDoc.append("         <bc:module-width>0.4mm</bc:module-width>");
            pdfDoc.append("         <bc:height>1.5cm</bc:height>");
            pdfDoc.append("         <bc:human-readable>bottom</bc:human-readable>");
            pdfDoc.append("    </bc:code128>");
        }
        else
        {
            // Unknown barcodeType -- so use code128 by default
            pdfDoc.append("    <bc:code128>");
            pdfDoc.append("         <bc:module-width>0.4mm</bc:module-width>");
            pdfDoc.append("         <bc:height>1.5cm</bc:height>");
            pdfDoc.append("         <bc:human-readable>bottom</bc:human-readable>");
            pdfDoc.append("    </bc:code128>");
        }
        pdfDoc.append("  </bc:barcode>");
        pdfDoc.append("</fo:instream-foreign-object>");
        pdfDoc.append("</fo:block>"); 
    }

    /**
     * This method is used to print a Code 39 barcode.
     *
     * @param barcode The barcode to print
     */
    @Override
    public void printBarcode39(String barcode)
        throws DeviceException
    {
        printBarcode(barcode,108);
    }

    /**
     * This method is used to print a Code 128 barcode.
     *
     * @param barcode The barcode to print
     */
    @Override
    public void printBarcode128(String barcode)
        throws DeviceException
    {
        printBarcode(barcode,110);    }


    /**
     * Print a parsed barcode.
     *
     * @param barcode The barcode.
     */
    @Override
    public void printBarcode128_Parsed(String barcode)
          throws DeviceException
    {
        // 123 matches neither known type, so this falls through to the Code 128 default.
        printBarcode(barcode,123);
        
    }

    /**
     * Print a BitMap image.
     * @param fileName The bitmap file name.
     * @param justification The bitmap justification.
     */
    @Override
    public void printBitmap(String fileName, int justification)
          throws DeviceException
    {
        // The base class runs first and may throw before anything is appended to the document.
        super.printBitmap(fileName,justification);
        printBuffer();
        
        pdfDoc.append("  <fo:block text-align="+'"'+"left"+'"'+" font-size="+ '"'+ receiptFontSize +'"'+" white-space-treatment="+'"'+"preserve"+'"'+" white-space-collapse="+'"'+"false"+'"'+">         ");
        // The file name goes into url() unescaped, so it must contain no double quote or XML
        // markup.
        pdfDoc.append("    <fo:external-graphic scaling="+'"'+"uniform"+'"'+" margin-left="+'"'+"400pt"+'"'+" height="+'"'+"1.5in"+'"'+" width="+'"'+"4in"+'"'+" src="+'"'+"url("+fileName+")"+'"'+"/>");
        pdfDoc.append("  </fo:block>"); 

    }

    /**
     * Print a BitMap image.
     * @param id The bitmap id.
     */
    @Override
    public void printBitmap(int id)
          throws DeviceException
    {
        super.printBitmap(id);
        printBuffer();
        // The name comes from cacheBitmaps and is printed with justification 0; an id that is not
        // cached yields a null name.
        printBitmap(cacheBitmaps.get(Integer.valueOf(id)),0);
    }

    /**
     * Set up the bitmap
     *
     * @param id
     * @param fileName
     * @param justification
     */
    @Override
    public void setBitmap(int id, String fileName, int justification)
        throws DeviceException
    {
        super.setBitmap(id,fileName,justification);
    }

    /** 
     * Cut paper.
     **/
    @Override
    public void cutPaper()
        throws DeviceException
    {
        if (!isJobStarted())
        {
          throw new DeviceException("startJob must be called prior to this method.");
        }

        // send any remaining text to the printer
        printBuffer();
    }

    @Override
    public void write(String text)
       throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }

        printToBuffer(text);
    }

    /**
     * Write text followed by a line return to the receipt.
     * @param text The text.
     * @exception DeviceException
     */
    @Override
    public void writeln(String text)
        throws DeviceException
    {
        if (text == null)
        {
            // Null and empty text both become a single newline, but printBuffer drops empty lines,
            // so neither adds a visible line.
            write("\n");
        }
        else if (text.length() > 0)
        {
            write(text + "\n");
        }
        else
        {
            write("\n");
        }
    }

    /**
     * End the Job
     */
    @Override
    public void endJob() throws DeviceException
    {
        if (!isJobStarted())
        {
          throw new DeviceException("startJob must be called prior to this method.");
        }
        // Text still in the buffer must reach pdfDoc before the closing tags are appended.
        printBuffer();
        
        // Add ending tags
        pdfDoc.append("</fo:flow>");                                      
        pdfDoc.append("</fo:page-sequence>");                             
        pdfDoc.append("</fo:root>");                                    
        
        // define the FO and PDF file names
        File pdffile = new File(this.pdfName+".pdf");
        // The intermediate .fo file is written next to the PDF under the same base name.
        File fofile = new File(this.pdfName+".fo");

        // write the PDF Document to the FO file.
        try
        {
            // use FileOutputStream to write to the file so
            // we can direct the output to be UTF-8.
            try (FileOutputStream fos = new FileOutputStream(fofile);
                 OutputStreamWriter fw = new OutputStreamWriter(fos, "UTF-8"))
            {
                fw.write(pdfDoc.toString());
                // Flushing before conversion ensures FOP reads the complete file, because the
                // writer is still open at this point.
                fw.flush();
                convertFO2PDF(fofile, pdffile);
                // The .fo file is deleted only after a successful conversion; if conversion
                // throws, it stays on disk.
                fofile.delete();
            }
        }
        catch (Exception ex)
        {
            logger.error("Could not end PDF job.", ex);
            // On failure the base endJob is not reached, and the caller gets a DeviceException.
            throw new DeviceException(ex);
        }
        super.endJob();
    }
    
    /**
     * Converts an FO file to a PDF file using Apache FOP
     * @param fo the FO file
     * @param pdf the target PDF file
     * @throws Exception In case of an I/O problem
     */
    private void convertFO2PDF(File fo, File pdf) throws Exception
    {
        OutputStream out = null;
        
        try{
            out = new BufferedOutputStream(new FileOutputStream(pdf));
            
            // Construct fop with desired output format
            Fop fop = PdfReceiptPrinter.factory.newFop("application/pdf", out);
            // Setup XSLT
            TransformerFactory factory = TransformerFactory.newInstance();
            // An identity transform copies the FO file unchanged into FOP's SAX handler, which
            // renders the PDF.
            Transformer transformer = factory.newTransformer(); // identity transformer
            // Setup input stream
            Source src = new StreamSource(fo);
            // Resulting SAX events (the generated FO) must be piped through to FOP
            Result outputTarget = new SAXResult(fop.getDefaultHandler());
            // Start XSLT transformation and FOP processing
            transformer.transform(src, outputTarget);
            out.close();
            out = null;
        } finally{
            try {
            if(out != null) 
                { 
                    // Reached only after a failure; close errors here are only printed, so the
                    // error that ended the transform still reaches the caller.
                    out.close();
                }
            }
            catch (IOException ignore) 
            {
                ignore.printStackTrace();
            }
        }
        
    }   
      
    /**
     * Prints a line of formatted text to the printer buffer.
     *
     * @param s String to print
     */
    public void printToBuffer(String s) throws DeviceException
    {
        if (s != null && s.length() > 0 )
        {
            buffer.append(s);
        }
        // && binds tighter than ||: flush when buffering is off, or when a size limit is set and
        // exceeded. With 4000 the flush happens at 4001 characters.
        if (!isPrintBufferingEnabled() || printBufferSize != -1 && buffer.length() > getPrintBufferSize())
        {
            printBuffer();
        }
    }

    /**
     * Print the receipt buffer
     */
    public void printBuffer() throws DeviceException
    {
        if (buffer.length() > 0)
        {
            // Check for a cut location marker, if there is one drop it and
            // everything after it
            int indexOfCutCommand = buffer.indexOf(ReceiptPrinter.escape("90fP"));
            if (indexOfCutCommand > -1)
            {
                buffer = new StringBuilder(buffer.substring(0,indexOfCutCommand));
            }

            // StringTokenizer skips empty tokens, so consecutive newlines collapse and blank lines
            // produce no block.
            StringTokenizer temp = new StringTokenizer(buffer.toString(),"\n");

            while ( temp.hasMoreTokens() )
            {
                String t1 = temp.nextToken();
                // Split lines longer than the receipt line size into
                // several lines.
                if(t1.length() > this.receiptLineSize )
                {
                    // receiptLineSize must be greater than zero. For example, a 100-character line
                    // at size 42 prints as 42, 42 and 16; exactly 84 prints as 42 and 42.
                    do
                    {
                        String t2 = t1.substring(0,this.receiptLineSize);
                        printFormattedString(t2);
                        t1 = t1.substring(this.receiptLineSize);
                    }
                    while(t1.length()> this.receiptLineSize);
                }
                // print the remaining part of the line
                printFormattedString(t1);
            }

            // clear the receipt buffer
            buffer.setLength(0);
        }

    }

    /**
     * Appends the string as a formatted block to the PDF document.
     *
     * @param str The string
     */

     private void printFormattedString(String str)
    {
        // Each line becomes its own no-wrap block, since lines were already split to
        // receiptLineSize in printBuffer.
        pdfDoc.append("<fo:block text-align="+'"'+"left"+'"'+" font-size="+ '"'+ receiptFontSize +'"'+" linefeed-treatment="+'"'+"preserve"+'"'+"  white-space-collapse="+'"'+"false"+'"'+""+" white-space-treatment="+'"'+"preserve"+'"'+"  wrap-option="+'"'+"no-wrap"+'"'+">");
        pdfDoc.append(escapeXml(str));
        pdfDoc.append("</fo:block>");                                        
        
    }

    /**
     * Escapes the XML special characters of the given text.
     *
     * @param s the text, may be null
     * @return the escaped text, or null if s is null
     */
    private static String escapeXml(String s)
    {
        if (s == null)
        {
            return s;
        }
        // & is replaced first so that the entities added by the later replacements are not escaped
        // a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
     
    @Override
    public void setReceiptLineSize(int receiptLineSize)
    {
        // There is no range check here; printBuffer requires a value greater than zero.
        this.receiptLineSize = receiptLineSize;
    }       
}
