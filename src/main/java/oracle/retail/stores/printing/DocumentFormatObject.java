package oracle.retail.stores.printing;

import javax.xml.transform.Source;

/**
 * DocumentFormatObject pairs the XML data of a document with the XSLT
 * stylesheet that turns that data into XSL formatting objects. A renderer
 * reads both when it renders the document.
 */
public class DocumentFormatObject
{
    /**
     * The XML data of the document.
     */
    protected Source xml;

    /**
     * The XSLT stylesheet that produces formatting objects from the XML.
     */
    protected Source xslt;

    /**
     * Constructs a document from its XML data and its stylesheet.
     * @param xml the XML data of the document
     * @param xslt the XSLT stylesheet that produces formatting objects from the XML
     */
    public DocumentFormatObject(Source xml, Source xslt)
    {
        this.xml = xml;
        this.xslt = xslt;
    }

    /**
     * @return the XML data of the document
     */
    public Source getXml()
    {
        return xml;
    }

    /**
     * @param xml the XML data of the document to set
     */
    public void setXml(Source xml)
    {
        this.xml = xml;
    }

    /**
     * @return the XSLT stylesheet that produces formatting objects from the XML
     */
    public Source getXslt()
    {
        return xslt;
    }

    /**
     * @param xslt the XSLT stylesheet to set
     */
    public void setXslt(Source xslt)
    {
        this.xslt = xslt;
    }
}
