package oracle.retail.stores.foundation.manager.parameter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import javax.naming.Name;

import oracle.retail.stores.foundation.manager.ifc.XMLManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceLoaderIfc;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.ResourceLoader;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * This class is used to load a Parameter Source from an XML based file
 */
public class SourceLoaderXML implements SourceLoaderIfc
{
    /**
     * log4j logging facility
     */
    private static final Logger logger = Logger.getLogger(SourceLoaderXML.class);

    /** Path delimiters. <P> */
    public static final String DELIMITERS = ":;,";

    /**
     * Search path list. <P>
     */
    protected String searchPath = "";

    /**
     * Default Constructor <P>
     */
    public SourceLoaderXML()
    {
    }


   /**
     * Retrieves search path.
     *
     * @return Search path for resources.
     */
    public String getSearchPath()
    {
        return searchPath;
    }

    /**
     * Sets the search paths. Multiple paths may be separated by using the
     * path separators (":,;").
     *
     * @param path Search path.
     */
    public void setSearchPath(String path)
    {
        // The value is split on any of ':', ';' or ',', so a Windows drive path such as "C:/pos"
        // splits into the two entries "C" and "/pos".
        searchPath = path;
    }


    /**
     * getDocument method for XML files
     *
     * @param partialFileName
     * @param xmlMgr
     * @return XML Document
     */
    public Document getDocument(String partialFileName, XMLManagerIfc xmlMgr)
    {
        // Results variable
        Document doc = null;

        // Tokenize the path separated stringList and begin searching.
        String searchPathComponent = null;
        // StringTokenizer drops empty tokens, so an empty search path yields no tokens and this
        // method returns null without calling the XML manager.
        StringTokenizer searchPathTokens =
                new StringTokenizer(getSearchPath(), DELIMITERS);

        // Loop continues until a file is found or the last search
        // path is searched.
        while (doc == null && searchPathTokens.hasMoreTokens())
        {
            searchPathComponent = searchPathTokens.nextToken();

            // Concatenate the search path component and partial file
            // name to form a potential file name for this path.
            String fileName = searchPathComponent + "/" + partialFileName;

            // Change any Windows "\" to "/"
            fileName = fileName.replace('\\', '/');

            // Attempt to locate the file with the current path.
            doc = xmlMgr.getXMLTree(fileName, searchPathTokens.hasMoreTokens());

            // If not found, check the classpath for the file.
            if (doc == null)
            {
                if(logger.isDebugEnabled())logger.debug("Could not find parameter file \"" + fileName  + "\" on file path. Trying classpath.");
                // The second argument is true while further search entries remain and false on the
                // last one, for both the file attempt and the classpath attempt.
                doc = xmlMgr.getXMLTree("classpath://" + fileName, searchPathTokens.hasMoreTokens());
            }
        }

        // Null when no search entry produced a document.
        return doc;

    }

    /**
    * Helper method to handle general tasks associated with reading XML
    * documents as found on the search paths.
    *
    * @param name Partial file name of XML document.
    * @return Document object contatining XML document.
    */
    protected Document getXMLDocument(String name)
    {
        // Get the XML Manager
        XMLManagerIfc xmlMgr;
        // The XML manager is looked up from the dispatcher on every call rather than held in a
        // field.
        xmlMgr = (XMLManagerIfc)Gateway.getDispatcher().getManager("XMLManager");

        // Get the ParamScript xml file
        if(logger.isDebugEnabled())logger.debug("Getting ParamScript xml file: \"" + name + "\"");
        Document xmlDocument = getDocument(name, xmlMgr);

        return xmlDocument;
    }

    /**
     * Loads a Parameter Source from an XML based file
     *
     * @param name Name of source to load(Application/Site pair)
     * @return Parameter Source requested
     * @exception ParameterException Unable to load requested Source
     */
    public SourceIfc loadSource(Name name) throws ParameterException
    {
        // Assemble the desired file spec
        String fileSpec = name.get(0) + "/" + name.get(1) + ".xml";

        // Only the first two name components are used, so POS and store give "POS/store.xml".
        // javax.naming.Name.get throws ArrayIndexOutOfBoundsException when the name has fewer than
        // two components.
        return loadSource(fileSpec);
    }

    /**
     * Loads a Parameter Source from an XML based file
     *
     * @param sourceName Name of source to load(Application/Site pair)
     * @return Parameter Source requested
     * @exception ParameterException Unable to load requested Source
     */
    public Source loadSource(String sourceName) throws ParameterException
    {
        // A missing document is reported as a ParameterException, so this method never returns
        // null.
        Source source = null;

        // Get the document, which represents the XML tree of the source file
        Document xmlDocument = getXMLDocument(sourceName);

        // If the document is not found,
        if(xmlDocument==null)
        {
            // throw a ParameterException
            throw new ParameterException("No xmlDocument in paramSourceScript: " + sourceName);
        }
        // Otherwise, process the ParamScript
        else
        {
            // Any exception raised while building the Source is logged and rethrown as a
            // ParameterException with code 0 that keeps the cause.
            try
            {
                source = new Source(xmlDocument);
            }
            catch (Exception e)
            {
                String errorMessage = "Unable to create source from XML file " + sourceName;
                logger.error(errorMessage, e);
                throw new ParameterException(0, errorMessage, e);
            }

        }
        return source;
    }

    /**
     * Saves the supplied source to a file.
     *
     * @param name Name of source to save(Application/Site pair)
     * @param source Parameter Source to be saved.
     * @throws ParameterException Unable to save the Source.
     */
    public void saveSource(Name name, SourceIfc source)
      throws ParameterException
    {
        if (logger.isInfoEnabled()) logger.info("SourceLoaderXML.saveSource, source = " + source);
        String nse = null;
        // Assemble the desired file spec.
        String fileSpec = name.get(0) + "/" + name.get(1) + ".xml";

        // Obtain the search paths from the resource loader.
        ResourceLoader loader = new ResourceLoader();
        // The delimiters become the regex character class "[:;,]". Unlike the tokenizer in
        // getDocument, split keeps leading and inner empty entries. An empty search path gives a
        // one-element array, so paths[0] always exists.
        String[] paths = getSearchPath().split("[" + DELIMITERS + "]");
        loader.setSearchPaths(paths);

        File file = null;
        // An IllegalArgumentException from the lookup is handled the same as a file that is not on
        // the path.
        try
        {
            // See if the parameter file exists on the search path.
            file = loader.findFile(fileSpec);
        }
        catch (IllegalArgumentException iae)
        {
            // Do nothing.
        }

        // If the file does not exist on the path, create it.
        if (file == null)
        {
            // A new file always goes under the first search path entry, with the directories named
            // in fileSpec created beneath it.
            logger.warn("The parameter XML file was not found at " + "" +
                              fileSpec + ". Attempting to create new file.");
            // Write out the new file to the first search path.
            file = new File(paths[0], fileSpec);
        }

        // Ensure directories exist.
        file.getParentFile().mkdirs();

        // Overwrite the file with the new contents.
        try
        {
            // Open output stream to file.
            try( FileOutputStream ostream = new FileOutputStream(file) )
            {
                // Open writer to file.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(ostream, "UTF-8"));

                // Write the XML.
                String xml = source.toXML();
                // FileOutputStream was opened without append, so this replaces any previous
                // content of the file.
                writer.write(xml);
                // Closing the writer flushes its buffer into the stream. The later
                // try-with-resources close of the same stream has no further effect.
                writer.close();
            }
        }
        catch (FileNotFoundException fe)
        {
            // FileNotFoundException and UnsupportedEncodingException are subclasses of
            // IOException, so these handlers must stay ahead of the IOException one. Every save
            // failure maps to code 2.
            nse = "XML file \"" + fileSpec + "\" not found in path";
            throw new ParameterException(2,
                    nse, fe);
        }
        catch (InvalidXmlException ixmle)
        {
            nse = "Invalid XML file \"" + fileSpec + "\" found in path";
            throw new ParameterException(2,
                    nse, ixmle);
        }
        catch (UnsupportedEncodingException use)
        {
            nse = "XML file \"" + fileSpec + "\" using unsupported encoding.";
            throw new ParameterException(2,
                    nse, use);
        }
        catch (IOException ie)
        {
            nse = "XML file \"" + fileSpec + "\" io error.";
            throw new ParameterException(2,
                    nse, ie);
        }
    }
}
