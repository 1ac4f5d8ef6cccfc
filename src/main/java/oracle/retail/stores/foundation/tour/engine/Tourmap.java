package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;
import java.util.Locale;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//--------------------------------------------------------------------------
/**
  File: Tourmap.java
  <P>
  This utility reads the tourmap files and converts them into tables
  for use by the application. Specifically, it converts logical service
  names into service filenames and collects the overlays for each tour.
  <P>
  Setting strict mode to true requires that a requested service name
  is contained in the tourmap, otherwise a runtime exception will be
  thrown.
**/
//--------------------------------------------------------------------------
public class Tourmap
{
    /**
       Logger reference
    **/
    private static final Logger logger =
      Logger.getLogger(Tourmap.class);

    /**
       Mapping table of application service name to filename.
    **/
    protected HashMap<String, String> nameToFile = null;

    /**
       Mapping table of service filename to application service name.
    **/
    protected HashMap<String, String> fileToName = null;

    /**
       Collection of overlays
    **/
    protected HashMap<String, ServiceOverlay> overlays = null;

    /**
       strict flag
    **/
    protected boolean strict = false;

    /**
       This property is used to decide whether or not to use strict
       mode. Strict mode will prevent any call to getServiceFile with
       a startServiceName that doesn't exist in the tourmap file to be
       dispatched.
    **/
    public static final String TOURMAP_STRICT_PROPERTY = "tourmap.strict";

    /**
       This optional property is used to load additional tourmap files, e.g.
       tourmap.files=file://conf/tourmap.xml,file://conf/custom_tourmap.xml
    **/
    public static final String TOURMAP_FILES_PROPERTY = "tourmap.files";

    /**
       Singleton
    **/
    protected static Tourmap singleton;

    //----------------------------------------------------------------------
    /**
       Constructor processes the tourmap files in the given order; later
       files override or add tour entries.

       @param  files  The tourmap files to read.
    **/
    //----------------------------------------------------------------------
    protected Tourmap(String[] files)
    {
        // Only "true", in any letter case, turns strict mode on. A missing property falls back to
        // "false".
        String strictValue =
          Gateway.getProperty("foundation",
              Tourmap.TOURMAP_STRICT_PROPERTY, "false");

        if (strictValue != null && strictValue.equalsIgnoreCase("true"))
        {
            strict = true;
        }

        logger.info(Tourmap.TOURMAP_STRICT_PROPERTY + " is set to " + strict);

        // All three tables exist before any file is read. An empty file list leaves them empty, so
        // every lookup misses.
        nameToFile = new HashMap<String, String>(1);
        fileToName = new HashMap<String, String>(1);
        overlays = new HashMap<String, ServiceOverlay>(1);

        // Files are applied in list order. A later file's file entry for a tour name replaces the
        // earlier mapping. Overlays from every file gather in the same ServiceOverlay for that
        // tour.
        for (int i = 0; i < files.length; i++)
        {
            initTourMap(files[i]);
        }
    }

    //----------------------------------------------------------------------
    /**
       Get an instance of this class.  This instance will read the
       framework property Tourmap.TOURMAP_FILES_PROPERTY. Each file in the
       comma separated list is processed to build up the tourmap data.

       @return an instance of this class that is valid for the entire JVM
    **/
    //----------------------------------------------------------------------
    public static synchronized Tourmap getInstance()
    {
        // The method is synchronized, so only one instance is built even if several threads ask
        // first. The files are read once, and later property changes have no effect.
        if (singleton == null)
        {
            String[] files = getTourmapFiles();

            singleton = new Tourmap(files);
        }

        return singleton;
    }

    //---------------------------------------------------------------------
    /**
       Returns the tourmap files to process.

       @return the tourmap file names
    **/
    //---------------------------------------------------------------------
    public static String[] getTourmapFiles()
    {
        String commaList =
          Gateway.getProperty("foundation", Tourmap.TOURMAP_FILES_PROPERTY,
                  "classpath://tourmap.xml");

        return Util.split(commaList, ",");
    }

    //----------------------------------------------------------------------
    /**
       Read a tourmap file.
       @param   xmlFile   The xml file to process.
    **/
    //----------------------------------------------------------------------
    private void initTourMap(String xmlFile)
    {
        logger.info("parsing tourmap file " + xmlFile);

        Document tourmapDocument = null;

        try
        {
            // A null document skips this file. A parse error is logged and also skips only this
            // file, so the remaining files are still read.
            tourmapDocument = XMLUtility.getDocument(xmlFile);

            if (tourmapDocument == null)
            {
                return;
            }

            // DOM returns "" for a missing attribute, so a root without country is treated as
            // valid for every locale.
            String country = this.getCountryAttribute(tourmapDocument);

            // only read the files for the default locale.
            if (useThisCountry(country))
            {
                NodeList list = tourmapDocument.getElementsByTagName("tour");

                // for each tour in the map...
                for (int i = 0; i < list.getLength(); i++)
                {
                    Element mapelement = (Element) list.item(i);
                    String mapName = mapelement.getAttribute("name");

                    // add in the file for each...
                    String fileName = null;
                    // This search covers all descendants, not only direct children, and only the
                    // first file element is used. An empty file element stores a null file name.
                    NodeList fileList = mapelement.getElementsByTagName("file");

                    if (fileList != null && fileList.getLength() > 0)
                    {
                        Node childNode = fileList.item(0).getFirstChild();
                        if (childNode != null)
                        {
                            fileName = childNode.getNodeValue();
                        }

                        if (logger.isDebugEnabled())
                        {
                            logger.debug("Tour map added for logical name \"" +
                                         mapName + "\". File:\"" + fileName +
                                         "\".");
                        }

                        nameToFile.put(mapName, fileName);
                        // Reverse mapping: if two tours name the same file, the last one read wins
                        // here.
                        fileToName.put(fileName, mapName);
                    }

                    // There is one overlay object per tour name. It is created once and then
                    // extended by each later file that lists the same tour.
                    ServiceOverlay overlayMap = overlays.get(mapName);
                    if (overlayMap == null)
                    {
                        overlayMap = new ServiceOverlay();
                        overlays.put(mapName, overlayMap);
                    }

                    addOverlays(mapelement, overlayMap);
                }
            }
            else
            {
                logger.debug("Skipping file with country code '" + country +
                             "' as is does not match default locale");
            }
        }
        catch (InvalidXmlException e)
        {
            logger.error("Error parsing tour map file \"" + xmlFile + "\".",
                         e);
        }
    }

    //----------------------------------------------------------------------
    /**
       Add overlays to a particular map

       @param mapElement the mapElement to process
       @param overlay overlay definitions
    **/
    //----------------------------------------------------------------------
    private void addOverlays(Element mapElement,
            ServiceOverlay overlay)
    {
        // for an overlay specification, this will be the short form of the
        // filename
        String mapName = mapElement.getAttribute("name");

        // for each child of the tour node...
        NodeList kids = mapElement.getChildNodes();
        // Only direct children are scanned here. The file element itself is skipped below.
        int length = kids.getLength();
        for (int i = 0; i < length; i++)
        {
            Node n = kids.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                Element elm = (Element) n;

                String elementType = elm.getNodeName();

                // the file element is not an overlay
                if (elementType == null || !elementType.equals("file"))
                {
                    // Three forms are accepted: name with useaction, class with replacewith, or
                    // the element name with its text. A missing attribute reads as "", not null,
                    // so an element with name but no useaction registers an empty class name.
                    String id = null;
                    String className = null;

                    // Search for the xml compatible attributes
                    if (elm.hasAttribute("name"))
                    {
                        id = elm.getAttribute("name");

                        className = elm.getAttribute("useaction");
                    }
                    else if (elm.hasAttribute("class"))
                    {
                        id = elm.getAttribute("class");

                        className = elm.getAttribute("replacewith");
                    }
                    // for non xml compatible files
                    else
                    {
                        id = elementType;

                        className = elm.getTextContent();
                    }

                    // if we have both an id and a class name
                    if (id != null && className != null)
                    {
                        // The key is the element's own name, matched case-sensitively.
                        // TransferStation looks shuttles up under "SHUTTLE", so only an element
                        // named exactly that overrides a shuttle.
                        overlay.addOverlay(elementType, id, className);

                        // for debugging.
                        if (logger.isDebugEnabled())
                        {
                            logger.debug("found " + elementType +
                                         " override in tour '" + mapName +
                                         "'." + " Replace '" + id + "' with " +
                                         "class " + className);
                        }
                    }
                }
            }
        }
    }

    //----------------------------------------------------------------------
    /**
       helper method that reads the country attribute of the root element
       of the document.

       @param doc an XML document
       @return the 'country' attribute of the root element.
    **/
    //----------------------------------------------------------------------
    private String getCountryAttribute(Document doc)
    {
        Element root = doc.getDocumentElement();
        String locale = root.getAttribute("country");

        return locale;
    }

    //----------------------------------------------------------------------
    /**
       returns true if the supplied country matches the country of the
       default locale

       @param country The value of the 'country' attribute of the root
              element of the document.
       @return true if the country either matches the default locale's
               country or if the document is not locale specific (no country
               attribute).
    **/
    //----------------------------------------------------------------------
    private boolean useThisCountry(String country)
    {
        boolean ok = true;

        // Example: country="US" is read only when the country of locale_Default is "US". An empty
        // country always passes.
        if (!country.equals(""))
        {
            Locale dflt = LocaleMap.getLocale("locale_Default");

            ok = dflt.getCountry().equals(country);
        }

        return ok;
    }

    //----------------------------------------------------------------------
    /**
       Retrieve a file name to be dispatched for a matching service
       name.

       If the service name cannot be found, then behavior is defined by
       the setting of TOURMAP_STRICT_PROPERTY. If strict is set to true,
       then a RuntimeException will be thrown; otherwise, the service
       name will be returned.

       @param  startServiceNameStr  The name of the matching service.
       @return the file name of the service.
    **/
    //----------------------------------------------------------------------
    public String getServiceFile(String startServiceNameStr)
    {
        // Without strict mode, an unknown name is returned unchanged and treated as the file name
        // itself.
        String retval = startServiceNameStr;

        // if the nameToFile mapping table is null, then the tourmap
        // did not exist
        if (nameToFile == null)
        {
            if (strict)
            {
                RuntimeException re =
                  new RuntimeException(
                    "no tourmap.xml found but key 'tourmap.strict' is set to true");
                logger.fatal("", re);
                throw re;
            }
        }
        else
        {
            // A null value stored from an empty file element counts as not found here.
            String lookup = nameToFile.get(startServiceNameStr);
            if (lookup != null)
            {
                retval = lookup;
            }
            else if (strict)
            {
                RuntimeException re =
                  new RuntimeException("service name '" + startServiceNameStr +
                                       "' is not in tourmap.xml");
                logger.fatal("", re);
                throw re;
            }
        }

        return retval;
    }

    //----------------------------------------------------------------------
    /**
       Returns a ServiceOverlay keyed by the given service file.

       @param fileName the file name of the file to get overlays for.
       @return the overlays of the service, or null if the file is not
               in the tourmap.
    **/
    //----------------------------------------------------------------------
    public ServiceOverlay getServiceOverlay(String fileName)
    {
        // The lookup goes file name to logical name, then logical name to overlays. The key must
        // match the text of the tourmap's file element exactly.
        String logicalName = fileToName.get(fileName);

        return (logicalName == null ? null : overlays.get(logicalName));
    }

}
