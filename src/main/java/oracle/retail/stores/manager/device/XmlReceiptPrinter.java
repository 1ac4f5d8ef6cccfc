package oracle.retail.stores.manager.device;

import java.util.StringTokenizer;

import oracle.retail.stores.foundation.manager.device.AbstractReceiptPrinter;
import oracle.retail.stores.foundation.manager.device.DeviceException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlReceiptPrinter extends AbstractReceiptPrinter 
{
	protected static final String ELEMENT_RECEIPT = "receipt";
	protected static final String ELEMENT_LINE = "line";
	protected static final String ELEMENT_TEXT = "text";
	protected static final String ELEMENT_BARCODE = "barcode";
	protected static final String ELEMENT_IMAGE = "image";
	protected static final String ELEMENT_GROUP = "group";
	protected static final String ELEMENT_HEADER = "header";
	protected static final String ELEMENT_FOOTER = "footer";

	protected static final String ATTRIBUTE_TYPE = "type";
	protected static final String ATTRIBUTE_URL = "url";
	protected static final String ATTRIBUTE_REPEAT = "repeat";
	protected static final String ATTRIBUTE_FIXED_LENGTH = "fixed_length";


    protected StringBuilder xmlString;
    protected Document xmlDocument;
    Element currentElement;
    
    
    /**
     * Constructs a XmlReceiptPrinter object.
     */
    public XmlReceiptPrinter()
    {
        // Default receipt width of 42 characters per line.
        this(42);
    }

    /**
     * Constructs a XmlReceiptPrinter object.
     *
     * @param receiptLineSize the maximum number of characters per receipt line
     */
    public XmlReceiptPrinter(int receiptLineSize)
    {
        this.receiptLineSize = receiptLineSize; 
    }
 
    @Override
    public void startJob()
        throws DeviceException
    {
        // The superclass marks the job started first. The receipt body is then reset for the new
        // job.
        super.startJob();
        createDocumentHeader();
    }
        
    /**
     * Replaces the receipt element of the document with a new, empty one.
     */
    protected void createDocumentHeader(){
        // Expects setXmlDocument to have supplied a template whose document element has a receipt
        // child. Replacing that child discards any output from an earlier job, so each job starts
        // with an empty receipt.
        Element docElement = xmlDocument.getDocumentElement();
        Node oldBody =docElement.getElementsByTagName(ELEMENT_RECEIPT).item(0);
        Node newBody =xmlDocument.createElement(ELEMENT_RECEIPT);
        Element receipt =(Element)newBody;
        
        // Records the fixed-length setting at the time the job starts.
        Attr fixedLenght = xmlDocument.createAttribute(ATTRIBUTE_FIXED_LENGTH);
        fixedLenght.setValue(Boolean.toString(isFixedLengthReceipt()));
        receipt.setAttributeNode(fixedLenght);
        docElement.replaceChild(newBody, oldBody);
        currentElement = receipt;
        

    }
    
    
    /**
     * Signals the beginning of blueprint group printing.  Must be
     * called prior to printing each group (only applies to blueprinted groups).
     */
    @Override
    public void beginBlueprintGroupPrinting()
        throws DeviceException
    {
        super.beginBlueprintGroupPrinting();
        // The new group stays detached from the document until endBlueprintGroupPrinting appends
        // it. Content written in between collects here.
        currentElement = xmlDocument.createElement(ELEMENT_GROUP);

    }

    /**
     * Signals the end of blueprint group printing.  Must be
     * called after printing each group (only applies to blueprinted groups).
     */
    @Override
    public void endBlueprintGroupPrinting()
        throws DeviceException
    {
        super.endBlueprintGroupPrinting();
        // Appends to the first receipt element anywhere in the document. Sections appear in the
        // order their end calls are made.
        Node receiptNode =xmlDocument.getElementsByTagName(ELEMENT_RECEIPT).item(0);
        receiptNode.appendChild(currentElement);
    }

   
    /**
     * Starts a new header.
     *
     * @param isRepeating true if the header can be repeated more than once
     */
    @Override
    public void beginHeaderPrinting(boolean isRepeating)
        throws DeviceException
    {
        super.beginHeaderPrinting(isRepeating);
        // A begin call without a matching end call loses the previous element, because
        // currentElement is overwritten.
        currentElement = xmlDocument.createElement(ELEMENT_HEADER);
        Attr repeatAttribute = xmlDocument.createAttribute(ATTRIBUTE_REPEAT);
        repeatAttribute.setValue(Boolean.toString(isRepeating));
        currentElement.setAttributeNode(repeatAttribute);
        
     
    }

    /**
     * Ends a header.
     */
    @Override
    public void endHeaderPrinting()
        throws DeviceException
    {
        super.endHeaderPrinting();
        Node receiptNode =xmlDocument.getElementsByTagName(ELEMENT_RECEIPT).item(0);
        receiptNode.appendChild(currentElement);
    }

    /**
     * Starts a new footer.
     *
     * @param isRepeating true if the footer can be repeated more than once
     */
    @Override
    public void beginFooterPrinting(boolean isRepeating)
        throws DeviceException
    {
        super.beginFooterPrinting(isRepeating);
        currentElement = xmlDocument.createElement(ELEMENT_FOOTER);

        Attr repeatAttribute = xmlDocument.createAttribute(ATTRIBUTE_REPEAT);
        repeatAttribute.setValue(Boolean.toString(isRepeating));
        currentElement.setAttributeNode(repeatAttribute);
       
    }

    /**
     * Ends a footer.
     */
    @Override
    public void endFooterPrinting()
        throws DeviceException
    {
        super.endFooterPrinting();
        // Without this end call the footer never reaches the document.
        Node receiptNode =xmlDocument.getElementsByTagName(ELEMENT_RECEIPT).item(0);
        receiptNode.appendChild(currentElement); 
    }


    /**
     * Writes a string, splitting it at new line characters and breaking
     * lines longer than the receipt line size.
     *
     * @param text text string
     */
    @Override
    public void write(String text)
        throws DeviceException
    {
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
        
        // Consecutive newlines produce no token, so blank lines are dropped, and text that is
        // empty or only newlines writes nothing.
        StringTokenizer temp = new StringTokenizer(text, "\n");
        String line;
        String remainingLine;
        
        while (temp.hasMoreTokens())
        {
            line = temp.nextToken();
     
            // if it's longer than line size, break it up
            if (line.length() > receiptLineSize)
            {
                do 
                {
                    remainingLine = line.substring(0, receiptLineSize);
                
                    writeln(remainingLine);
                    
                    line = line.substring(receiptLineSize);
                    
                } while(line.length() > receiptLineSize);
            }    
        
            // Writes the last remainder, or the whole line if it was never split.
            writeln(line);
        }
    }

    /**
     * Writes a string as a single receipt line.
     *
     * @param text text string
     */
    @Override
    public void writeln(String text)
        throws DeviceException
    {
    	Element lineElement = xmlDocument.createElement(ELEMENT_LINE);
    	Element textElement = xmlDocument.createElement(ELEMENT_TEXT); 

    	Text lineReceiptText = xmlDocument.createTextNode(text);
    	textElement.appendChild(lineReceiptText);
    	lineElement.appendChild(textElement);
    	// The line goes into whichever group, header or footer element the last begin call
    	// created. Before any begin call in a job, it goes into the receipt element. Unlike write,
    	// this method does not check that a job is started.
    	currentElement.appendChild(lineElement);

    }
      
    /**
     * Prints a specified bitmap with the specified alignment.
     *
     * @param url url of the bitmap to print
     * @param alignment int indicating left, center, or right alignment
     */
    @Override
    public void printBitmap(String url, int alignment)
        throws DeviceException
    {
        super.printBitmap(url, alignment);
    	Element lineElement = xmlDocument.createElement(ELEMENT_LINE);
    	Element textElement = xmlDocument.createElement(ELEMENT_IMAGE);
    	Attr urlAttr = xmlDocument.createAttribute(ATTRIBUTE_URL);
    	urlAttr.setNodeValue(url);
    	textElement.setAttributeNode(urlAttr);
    	lineElement.appendChild(textElement);
    	currentElement.appendChild(lineElement);
    }

    /**
     * Prints a cached bitmap.
     *
     * @param cache id of the cached bitmap
     */
    @Override
    public void printBitmap(int cache)
        throws DeviceException
    {
        super.printBitmap(cache);
      // Resolves the cache id to the URL stored in cacheBitmaps and prints it with alignment 0.
      // Alignment is not written to the XML in either overload.
      String bitmapUrl = ((String)cacheBitmaps.get(Integer.valueOf(cache)));
      printBitmap(bitmapUrl, 0);

    }

     /**
     * Prints a barcode.
     *
     * @param text text string
     * @param type type of barcode
     */
    public void printBarcode(String text, int type)
        throws DeviceException
    {
    	Element lineElement = xmlDocument.createElement(ELEMENT_LINE);
    	Element textElement = xmlDocument.createElement(ELEMENT_BARCODE);
    	Attr barcodeType = xmlDocument.createAttribute(ATTRIBUTE_TYPE);
       	// Only 108, the value printBarcode39 passes, maps to code39. Every other type, including
       	// 110 and 123, is written as code128.
       	if (type == 108) {
       	    barcodeType.setNodeValue("code39");
       	} else {
           barcodeType.setNodeValue("code128");
    	}
       	textElement.setAttributeNode(barcodeType);

    	Text barcodeReceiptText = xmlDocument.createTextNode(text);
    	textElement.appendChild(barcodeReceiptText);
    	lineElement.appendChild(textElement);
    	currentElement.appendChild(lineElement);

    }

   
    /**
     * Signals the end of printing.
     */
    @Override
    public void endJob()
        throws DeviceException
    {
        // Checked before super.endJob so ending a job that never started raises this message.
        if (!isJobStarted())
        {
            throw new DeviceException("startJob must be called prior to this method.");
        }
        super.endJob();
    }  




    @Override
    public void printBarcode128(String text)
    		throws DeviceException
    {
    	printBarcode(text, 110);
    }

    @Override
    public void printBarcode128_Parsed(String parsedString)
    		throws DeviceException
    {
    	printBarcode(parsedString, 123);
    }


    /**
     * Prints a barcode using code 39 barcode format.
     */
    @Override
    public void printBarcode39(String text)
    		throws DeviceException
    {
    	printBarcode(text, 108);
    }


	/**
	 * @return the xml document
	 */
	public Document getXmlDocument() {
		return xmlDocument;
	}



	/**
	 * @param xmlTemplate the xml document to set
	 */
	public void setXmlDocument(Document xmlTemplate) {
		this.xmlDocument = xmlTemplate;
	}

    
}
