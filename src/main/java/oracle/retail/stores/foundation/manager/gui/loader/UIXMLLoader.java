package oracle.retail.stores.foundation.manager.gui.loader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.retail.stores.foundation.manager.gui.OverlayScreenSpecIfc;
import oracle.retail.stores.foundation.manager.gui.UIConstantsIfc;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.utility.FilePath;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Recursively instantiates SpecIfc objects from XML files or directories.
 * <P>
 * The root element of a screen configuration file is either one of the
 * element groups (SCREENS, BEANS, TEMPLATES, DISPLAYS, POPUPMENUS, UICFG),
 * whose children are treated as individual specifications, or a single
 * specification element. INCLUDE elements under the root name further files
 * to load through their <CODE>filename</CODE> attribute.
 * <P>
 * The element mapping to the builder table is handled by the method
 * <CODE>setupBuilderTable()</CODE>.
 * 
 * @see AbstractLoader
 */
public class UIXMLLoader extends AbstractLoader implements LoaderIfc, UILoaderIfc, UIConstantsIfc
{
    
    
    static final long serialVersionUID = -4099627183689126501L;

    /**        revision number            */
    public static final String revisionNumber = "$Revision: /main/20 $";

    /**     Common logger            */
    protected static final Logger logger = Logger.getLogger(UIXMLLoader.class);

    /**     Name of the file to write the Catalogs to in serialized form            */
    protected static final String SERIALIZED_CATALOG_FILE = "verifyui.ser";

    /**     The XML INCLUDE tag string            */
    protected static final String INCLUDE = "INCLUDE";

    /**     The XML SCREENS tag string            */
    protected static final String ELEM_SCREENS = "SCREENS";

    /**     The XML BEANS tag string            */
    protected static final String ELEM_BEANS = "BEANS";

    /**     The XML TEMPLATES tag string            */
    protected static final String ELEM_TEMPLATES = "TEMPLATES";

    /**     The XML DISPLAYS tag string            */
    protected static final String ELEM_DISPLAYS = "DISPLAYS";

    /**     The XML POPUPMENUS tag string            */
    protected static final String ELEM_POPUPMENUS = "POPUPMENUS";

    /**     The XML UICFG tag string            */
    protected static final String ELEM_UI_CONFIG = "UICFG";

    /**  Where to write the serialized/deserialized Catalog to            */
    protected static String serialCatalogPathFilename = null;

    /**  The default output path            */
    protected static String workingDir = null;

    /**  What the DISPLAYS specification file is called by default            */
    protected String displayFileName = "displays.xml";

    /**  What the SCREENSPECS file is called by default            */
    protected String screenFileName = "screens.xml";

    /**  What the BEANS specification file is called by default            */
    protected String beanFileName = "beans.xml";

    /**  What the TEMPLATES specification file is called by default            */
    protected String templateFileName = "templates.xml";

    /**  What the UICFG specification file is called by default            */
    protected String uicfgFileName = "uicfg.xml";

    /**     The file names of the specification files            */
    protected String[] fileNames = {uicfgFileName, displayFileName, screenFileName, beanFileName, templateFileName};

    /**     The map of builder objects, with XML tags as keys            */
    protected HashMap<String,BuilderIfc> builderTable = new HashMap<String,BuilderIfc>(17);

    /**     A builder that has no additional attributes set            */
    protected UIXMLBuilder defaultBuilder = new UIXMLBuilder();

    /**  Validity Checker for verification            */
    UIVerificationTester tester = null;

    /** Whether or not the serialized file was read correctly */
    boolean serializedFileRead = false;

    /** Root element names whose children are treated as individual specs. */
    public HashSet<String> elementGroups = new HashSet<String>(5);

    /** The tree of the files read. */
    protected ArrayList<Object> fileTree = null;

    /**
     * Create a XMLLoader object.
     */
    public UIXMLLoader()
    {
        // workingDir and serialCatalogPathFilename are static. Every new loader overwrites them
        // for all instances, and the static readSerializedTester uses whatever the last
        // constructor set.
        workingDir = FilePath.getPathFromProperties("foundation", "workfile.dir", System
                .getProperty("user.dir"));
        if (workingDir != null && workingDir.length() > 0)
        {
            // Example: workingDir /opt/work on a '/' file system gives /opt/work/verifyui.ser.
            serialCatalogPathFilename = workingDir + File.separatorChar + SERIALIZED_CATALOG_FILE;
        }
        else
        {
            // With no working directory, the cache file is resolved against the process's current
            // directory.
            serialCatalogPathFilename = SERIALIZED_CATALOG_FILE;
        }

        // setup the builder table
        setupBuilderTable();

        // make sure the elements are calculated
        assignElementGroups();
    }

    /**
     * Initialize the catalogs for the UIXMLLoader
     */
    @Override
    protected void initCatalogs()
    {
        // These keys are the spec element names. processSpecs looks a catalog up by the element's
        // tag, and verify and linkSpecs look them up by these literals.
        catalogs.put("DEFAULTSCREEN", new Catalog("DEFAULTSCREEN"));
        catalogs.put("OVERLAYSCREEN", new Catalog("OVERLAYSCREEN"));
        catalogs.put("POPUPMENU", new Catalog("POPUPMENU"));
        catalogs.put("DISPLAY", new Catalog("DISPLAY"));
        catalogs.put("BEAN", new Catalog("BEAN"));
        catalogs.put("TEMPLATE", new Catalog("TEMPLATE"));
    }

    /**
     * Setup the table which holds the classes that handle elements in the ui
     * config files. Elements without a specific builder are handled by the
     * default builder.
     * 
     * @see UIXMLBuilder
     */
    protected void setupBuilderTable()
    {
        // setup the standard builders
        builderTable.put("#text", new NullBuilder());
        // Keys are exact, case-sensitive tag names. A tag missing from this table is still built
        // by defaultBuilder, with an error logged.
        builderTable.put("AREA", new XMLAreaSpecBuilder());
        builderTable.put("ASSIGNMENT", new XMLAssignmentSpecBuilder());
        builderTable.put("BEAN", defaultBuilder);
        builderTable.put("BUTTON", new XMLButtonSpecBuilder());
        builderTable.put("CONNECTION", defaultBuilder);

        builderTable.put("DEVICECONNECTION", defaultBuilder);

        builderTable.put("DISPLAY", defaultBuilder);
        builderTable.put("DEFAULTSCREEN", new XMLDefaultScreenSpecBuilder());
        builderTable.put("FIELD", defaultBuilder);

        builderTable.put("OVERLAYSCREEN", new XMLOverlayScreenSpecBuilder());
        builderTable.put("POPUPMENU", new XMLPopupMenuSpecBuilder());
        builderTable.put("TEMPLATE", new XMLTemplateSpecBuilder());
        builderTable.put("PROPERTY", defaultBuilder);
        builderTable.put("BEANPROPERTY", defaultBuilder);
        builderTable.put("BORDERLAYOUT", defaultBuilder);
        builderTable.put("GRIDBAGCONSTRAINTS", new XMLGridBagConstraintsBuilder());
        builderTable.put("INSETS", new XMLInsetsBuilder());
    }

    /**
     * Sets up which root element names in the XML files are element groups
     * whose children are individual specifications.
     */
    protected void assignElementGroups()
    {
        // The children of a root with one of these names become separate specs. Any other root
        // element is itself one spec.
        elementGroups.add(ELEM_SCREENS);
        elementGroups.add(ELEM_BEANS);
        elementGroups.add(ELEM_DISPLAYS);
        elementGroups.add(ELEM_TEMPLATES);
        elementGroups.add(ELEM_UI_CONFIG);
        elementGroups.add(ELEM_POPUPMENUS);
    }

    /**
     * Load the Document of each file and package it with the file name into a
     * Collection. The files are processed in the order in which they are given.
     * If the serialized verification data is still valid, an empty collection
     * is returned.
     * 
     * @param specFileNames list of file names to load
     * @return list of pairs of file name and Document
     * @exception ConfigurationException
     */
    @Override
    protected Collection<List<Object>> getSpecs(String[] specFileNames) throws ConfigurationException
    {
        ArrayList<List<Object>> specs = null;

        // attempt to read in the serialized catalog if the re-verify
        // flag isnt set
        if (System.getProperty("REVERIFY_UI") == null)
        {
            try
            {
                tester = readSerializedTester();
                // This is set only after a successful read. A missing cache file still counts as
                // read, since readSerializedTester then returns a fresh tester, and tester.verify
                // decides whether it holds anything usable.
                serializedFileRead = true;
            }
            catch (Exception e)
            {
                // Any failure, including a corrupt cache or one written by incompatible classes,
                // only downgrades to a full reload. It never aborts the load.
                logger.warn("Failed to read Serialized UI Data File: " + serialCatalogPathFilename);
                logger.warn(e);
            }
        }

        // this serialized was read correctly from disk
        if (serializedFileRead)
        {
            // perform verification
            tester.verify(specFileNames);
        }

        // need to start from scratch
        else
        {
            tester = new UIVerificationTester();
        }

        // everything was verified
        if (serializedFileRead && tester.isVerified())
        {
            // An empty result tells readSpecs to take the catalogs and file tree from the cached
            // tester instead of building them.
            specs = new ArrayList<List<Object>>(0);
        }

        // something failed, reload everything
        else
        {
            String filename = null;
            Document doc = null;
            ArrayList<Object> pair = null;
            specs = new ArrayList<List<Object>>(specFileNames.length);
            for (int i = 0; i < specFileNames.length; i++)
            {
                filename = specFileNames[i];
                try
                {
                    if (logger.isDebugEnabled())
                        logger.debug("Loading XML document from file " + filename);
                    // Files are parsed in the given order. The first unreadable file aborts the
                    // whole load.
                    doc = XMLUtility.getDocument(filename, false, false);
                    pair = new ArrayList<Object>(2);
                    pair.add(filename);
                    pair.add(doc);
                    specs.add(pair);
                }
                catch (InvalidXmlException exc)
                {
                    throw new ConfigurationException("Loader error, cannot read file " + filename, exc);
                }
            }
        }
        return specs;
    }

    /**
     * Populate the catalogs with the SpecIfc objects represented in the data
     * source.
     * 
     * @param dataSource contains a string indicating the data source.
     * @exception ConfigurationException if there any errors processing the
     *                specifications
     */
    @Override
    public void readSpecs(String dataSource) throws ConfigurationException
    {
        // The one-argument form always verifies.
        readSpecs(dataSource, true);
    }

    /**
     * Reads the specifications.
     * 
     * @param dataSource
     * @param performVerification
     * @throws ConfigurationException
     */
    public void readSpecs(String dataSource, boolean performVerification) throws ConfigurationException
    {
    	// get the specs
        ArrayList<List<Object>> specs = new ArrayList<List<Object>>();

        // create the tree of files read
        fileTree = new ArrayList<Object>();

        // nothing has been read from the serialized file for this load yet
        serializedFileRead = false;

        // this better not be null
        if (dataSource == null)
        {
            logger.fatal("Data source attribute not set in " + this + "");
            throw new ConfigurationException("Data source cannot be null in UIXMLLoader.readSpecs method");
        }

        // load from a pre-defined set of files in a directory
        if (new File(dataSource).isDirectory())
        {
            // Only the fixed fileNames are read from a directory. INCLUDE elements are not
            // followed on this path.
            specs.addAll(readSpecsFromDirectory(fileNames, dataSource));
        }

        // load from a single file and the files it includes
        else
        {
            ArrayList<String> dataSources = new ArrayList<String>(1);
            dataSources.add(dataSource);
            // The root file comes first in fileTree, followed by one nested list per file that has
            // includes. Example: a.xml includes b.xml and d.xml, and b.xml includes c.xml. That
            // gives fileTree = [a.xml, [b.xml, [c.xml], d.xml]] and dataSources = [a.xml, b.xml,
            // c.xml, d.xml].
            fileTree.add(dataSource);
            try
            {
                // Every file here is parsed once to find includes and again in getSpecs to load
                // it.
                extractIncludeFiles(dataSource, fileTree, dataSources);
            }
            catch (InvalidXmlException ixe)
            {
                throw new ConfigurationException("Loader error, cannot read file " + dataSource, ixe);
            }
            String[] specDataSources = new String[dataSources.size()];
            specDataSources = dataSources.toArray(specDataSources);
            // This cast holds because getSpecs in this class always returns an ArrayList. An
            // override returning another Collection would fail here.
            specs = (ArrayList<List<Object>>)getSpecs(specDataSources);
        }

        // everything was verified
        if (serializedFileRead && tester.isVerified())
        {
            // update catalogs with old entries
            catalogs = tester.getCatalogs();
            // Cached path: catalogs and file tree are replaced wholesale, and nothing is rebuilt,
            // verified or written back.
            fileTree = tester.getFileTree();
        }

        // something failed, reload everything
        else
        {
            processSpecs(specs);

            // verify the compatibility of the specificatons
            if( performVerification )
            {
                // The cache below is written after verification passes, or when verification was
                // skipped. A later run that hits the cache then skips verification as well.
                verify();
            }
            // keep the catalogs in the tester
            tester.setCatalogs(catalogs);

            // keep track of the files read
            tester.setFileTree(fileTree);

            // write out the serialized tester
            writeSerializedTester(tester);
        }
        // The tester is dropped after every load, so each readSpecs call reads the cache file from
        // disk again.
        tester = null;
    }

    /**
     * Returns an ArrayList containing the list of files read, in the order they
     * were read.
     * 
     * @see #readSpecs(String)
     * @return a collection of the files
     */
    public List<Object> getFileTree()
    {
        // This returns the live list, not a copy. It is null until readSpecs has run.
        return fileTree;
    }

    /**
     * Extract the filenames specified by every INCLUDE tag in the file <CODE>rootFile</CODE>
     * and put them into <CODE>dataSources</CODE>.
     * 
     * @param rootFile is the root filename
     * @param filenameTree to hold the tree of filenames
     * @param dataSources a Collection into which to dump the filename information
     * @throws InvalidXmlException
     */
    protected void extractIncludeFiles(String rootFile, Collection<Object> filenameTree, Collection<String> dataSources)
            throws InvalidXmlException
    {
        Document configDoc = XMLUtility.getDocument(rootFile, false, false);
        Element root = configDoc.getDocumentElement();

        // look under the root for <INCLUDE> tags
        Element[] elements = XMLUtility.getChildElements(root, INCLUDE);
        if (elements != null && elements.length > 0)
        {
            ArrayList<Object> nextIncludeSet = new ArrayList<Object>(elements.length);
            // The list is attached to the tree before it is filled, so nested includes appear
            // inside it in the order they are read.
            filenameTree.add(nextIncludeSet);

            String filename = null;
            for (int i = 0; i < elements.length; i++)
            {
                filename = elements[i].getAttribute("filename");
                dataSources.add(filename);
                nextIncludeSet.add(filename);
                // Depth-first walk. Includes must not form a cycle, since no visited set is kept
                // and a cycle keeps recursing. A file included twice is added to dataSources
                // twice.
                extractIncludeFiles(filename, nextIncludeSet, dataSources);
            }
        }
    }

    /**
     * Calls the builders for each specification.
     * 
     * @param specs the set of spec files combined. each entry in the set is a
     *            list containing two elements: a String with the name of the
     *            file, and a Document from the file.
     * @exception ConfigurationException if a problem occurs during placing
     *                specs in catalogs or building
     */
    protected void processSpecs(Collection<List<Object>> specs) throws ConfigurationException
    {
        // condense all the specifications into a collection of
        // individual spec element
        specs = condense(specs);

        // put element in a list so that we can access them sequentially
        List<List<Object>> elements = new ArrayList<List<Object>>(specs.size());
        // condense returns a HashSet, so specs are processed in hash order, not file order. When a
        // name is duplicated, whichever copy comes second in that order is the one reported.
        elements.addAll(specs);

        // get the elements from the list
        Element nextNode = null;
        CatalogIfc catalog = null;
        String nextNodeName = null;
        SpecIfc processedSpec = null;
        List<Object> pair = null;
        String filename = null;
        for (int i = 0; i < elements.size(); i++)
        {
            pair = elements.get(i);
            nextNode = (Element)pair.get(1);
            filename = (String)pair.get(0);
            nextNodeName = nextNode.getTagName();

            // we don't care about include tags
            if (nextNodeName != null && !nextNodeName.equals(INCLUDE))
            {
                // build the spec
                processedSpec = (SpecIfc)loadSpec(nextNode);

                // set the configuration filename
                processedSpec.setConfigFilename(filename);

                // put the spec into the proper catalog
                try
                {
                    // For an Element, getNodeName equals the tag name. The catalog is chosen by
                    // that name, so tags must match the keys set in initCatalogs.
                    String type = nextNode.getNodeName();

                    catalog = getCatalog(type);
                    // When getCatalog yields no catalog for the tag, the spec is built and then
                    // discarded.
                    if (catalog != null)
                    {
                        addSpecToCatalog(catalog, processedSpec);
                    }
                }
                catch (ConfigurationException ce)
                {
                    throw new ConfigurationException("The processing of specifications was halted while processing specification \""
                            + processedSpec.getSpecName() + "\" on XML element \"" + nextNodeName + "\"", ce);
                }
            }
        }

        // link all overlay spec and it's default screen spec
        linkSpecs("OVERLAYSCREEN");
        // Linking runs only after every spec is in its catalog, so a reference to a default screen
        // works whatever order the files were read in. POPUPMENU specs are linked the same way as
        // overlay screens.
        linkSpecs("POPUPMENU");
    }

    /**
     * Maps an overlay screen to the used default screen.
     * 
     * @param catalogName
     * @throws ConfigurationException
     */
    private void linkSpecs(String catalogName) throws ConfigurationException
    {
        // get the catalogs
        Iterator<SpecIfc> iter = getCatalog(catalogName).getSpecs().iterator();
        OverlayScreenSpecIfc overlayScreenSpec = null;
        while (iter.hasNext())
        {
            // Every spec in a linked catalog must implement OverlayScreenSpecIfc, or this cast
            // fails.
            overlayScreenSpec = (OverlayScreenSpecIfc)iter.next();

            // it is only allowed to map overlay screens to default screens
            try
            {
                // The first overlay or popup whose default screen is missing aborts the whole
                // load.
                overlayScreenSpec.link(getCatalog("DEFAULTSCREEN"));
            }
            catch (SpecNotFoundException ex)
            {
                String errMsg = "Overlay screen specification has no default screen specification";
                throw new ConfigurationException(errMsg, ex);
            }
        }
    }

    /**
     * Add a SpecIfc to a given catalog. Generates ConfigurationExceptions
     * indicating what failed.
     * 
     * @param cat the catalog to assign the SpecIfc to
     * @param spec the spec to add to the catalog
     */
    protected void addSpecToCatalog(CatalogIfc cat, SpecIfc spec) throws ConfigurationException
    {
        Object obj = null;

        // adding the spec to the catalog
        obj = cat.addSpec(spec);

        // duplicate spec found while trying to add it
        if (obj != null)
        {
            // A non-null return from addSpec means a spec of the same name was already in the
            // catalog, so duplicates across all loaded files are rejected.
            throw new ConfigurationException("Specification \"" + spec.getSpecName() + "\" already exists in Catalog");
        }
    }

    /**
     * Sets the attributes on the object being built with this builder.
     * 
     * @param currentNode node holding the tag attributes
     * @param builder the builder being used for the Element
     */
    protected void setAttributes(Node currentNode, BuilderIfc builder)
    {
        NamedNodeMap attrs = currentNode.getAttributes();
        Node node = null;

        // Only Element nodes have attributes. Other node types give null and set nothing.
        if (attrs != null)
        {
            // DOM gives no defined attribute order, so a builder must not depend on the order in
            // which setAttribute calls arrive.
            for (int index = 0; index < attrs.getLength(); index++)
            {
                node = attrs.item(index);
                builder.setAttribute(node.getNodeName(), node.getNodeValue());
            }
        }
    }

    /**
     * Load a SpecIfc from an Element.
     * 
     * @param newNode an Element containing a specification
     * @return the created specification
     * @exception ConfigurationException
     */
    protected Object loadSpec(Element newNode) throws ConfigurationException
    {
        Object newObject = null;
        BuilderIfc builder = (BuilderIfc) builderTable.get(newNode.getNodeName());

        // An unknown tag does not stop the load. It is logged and built generically.
        if (builder == null)
        {
            builder = defaultBuilder;
            logger.error("No handler for NODE: " + newNode.getNodeName() + "");
        }

        // set the node name in the default builder
        if (builder == defaultBuilder)
        {
            // defaultBuilder serves many tags, so the tag name has to be set on it before
            // create(). Otherwise it builds with the name left over from the previous element it
            // handled.
            defaultBuilder.setNodeName(newNode.getNodeName());
        }

        builder.create();
        setAttributes(newNode, builder);
        // The parent's result is taken before recursing because a child handled by the same
        // builder instance calls create() on it again. defaultBuilder is the common case.
        newObject = builder.getResult();

        Element[] children = XMLUtility.getChildElements(newNode);
        Object childObject = null;
        Element childElement = null;
        for (int index = 0; index < children.length; index++)
        {
            childElement = children[index];
            childObject = loadSpec(childElement);
            // The child's tag name is passed along so one builder can tell its kinds of children
            // apart, for example GRIDBAGCONSTRAINTS versus INSETS.
            builder.addChild(newObject, childElement.getNodeName(), childObject);
        }
        return newObject;
    }

    /**
     * Condense several Documents to form a collection of individual elements
     * that will be converted into SpecIfc objects.
     * 
     * @param xmlTrees a Collection containing the DOM Documents
     * @return Collection containing all the elements, without groups
     */
    protected Collection<List<Object>> condense(Collection<List<Object>> xmlTrees)
    {
        // A HashSet drops only pairs that are equal, meaning the same file name and an equal
        // element. Iteration order is not the order of the files.
        Collection<List<Object>> specs = new HashSet<List<Object>>();
        Iterator<List<Object>> iter = xmlTrees.iterator();
        Document doc = null;
        Element nextElement = null;
        String elementName = null;
        String childrenName = null;
        List<Object> pair = null;
        String filename = null;

        // children of the root
        Element[] children = null;

        // arraylist to store the next element
        ArrayList<Object> newAL = null;

        while (iter.hasNext())
        {
            pair = (List<Object>)iter.next();
            filename = (String)pair.get(0);
            doc = (Document)pair.get(1);
            nextElement = doc.getDocumentElement();
            elementName = nextElement.getTagName();

            // get the children of this node
            if (elementGroups.contains(elementName))
            // all nodes taken from these trees are separate the specs will be
            // built from
            {
                children = XMLUtility.getChildElements(nextElement);
                for (int index = 0; index < children.length; index++)
                {
                    childrenName = children[index].getTagName();
                    // we don't care about include tags
                    if (childrenName != null && !childrenName.equals(INCLUDE))
                    {
                        // Each pair carries the file name so a spec can record where it came from.
                        // Example: screens.xml with a SCREENS root and three DEFAULTSCREEN
                        // children yields three pairs, each naming screens.xml.
                        newAL = new ArrayList<Object>(2);
                        newAL.add(filename);
                        newAL.add(children[index]); // the element
                        specs.add(newAL);
                    }
                }
            }

            // the root element is not an element group, so it is a spec itself
            else if (elementName != INCLUDE)
            {
                // The root of a file without a group wrapper becomes a single spec.
                newAL = new ArrayList<Object>(2);
                newAL.add(filename);
                newAL.add(nextElement);
                specs.add(newAL);
            }
        }
        return specs;
    }

    /**
     * Read the serialized form of the UIVerificationTester.
     * 
     * @return object recreated from file
     * @throws ConfigurationException
     */
    public static UIVerificationTester readSerializedTester() throws ConfigurationException
    {
        UIVerificationTester vt;
        try
        {
            // A missing file is not an error here; it yields an empty tester.
            if (new File(serialCatalogPathFilename).exists())
            {
                try (FileInputStream fis = new FileInputStream(serialCatalogPathFilename);
                     BufferedInputStream bis = new BufferedInputStream(fis);
                     ObjectInputStream ois = new ObjectInputStream(bis);)
                {
                    vt = (UIVerificationTester) ois.readObject();
                }
            }
            else
            {
                vt = new UIVerificationTester();
            }

            return vt;
        }
        catch (FileNotFoundException fnfe)
        {
            // This can still happen when the file disappears or cannot be opened after the
            // exists() check.
            throw new ConfigurationException("Failed to find file " + serialCatalogPathFilename, fnfe);
        }
        catch (StreamCorruptedException sce)
        {
            throw new ConfigurationException("ObjectInputStream was corrupted while reading "
                                             + serialCatalogPathFilename, sce);
        }
        catch (IOException ioe)
        {
            throw new ConfigurationException("An error occurred while trying to read file " + serialCatalogPathFilename,
                    ioe);
        }
        catch (ClassNotFoundException cnfe)
        {
            // The stream names a class that is not on the current classpath.
            throw new ConfigurationException("Could not find class", cnfe);
        }

    }

    /**
     * Write the serialized form of the UIVerificationTester.
     * 
     * @param vt
     * @throws ConfigurationException
     */
    public void writeSerializedTester(UIVerificationTester vt) throws ConfigurationException
    {
        File working = new File(workingDir);
        if (working.exists())
        {
            // write the new serialization file
            try (FileOutputStream fos = new FileOutputStream(serialCatalogPathFilename);
                 BufferedOutputStream bos = new BufferedOutputStream(fos);
                 ObjectOutputStream oos = new ObjectOutputStream(bos);)
            {
                oos.writeObject(vt);
            }
            catch (IOException ioe)
            {
                throw new ConfigurationException("Failed to write file " + serialCatalogPathFilename, ioe);
            }
        }
        else
        {
            // The boolean result of mkdirs is not checked. If the directory cannot be created,
            // opening the file below fails with an IOException.
            working.mkdirs();

            // write the new serialization file
            try (FileOutputStream fos = new FileOutputStream(serialCatalogPathFilename);
                 BufferedOutputStream bos = new BufferedOutputStream(fos);
                 ObjectOutputStream oos = new ObjectOutputStream(bos);)
            {
                oos.writeObject(vt);
            }
            catch (SecurityException se)
            {
                throw new ConfigurationException("Failed to create the directories specified in the default output path: "
                        + workingDir, se);
            }
            catch (IOException ioe)
            {
                throw new ConfigurationException("Failed to write file " + serialCatalogPathFilename, ioe);
            }
        }
    }

    /**
     * Perform a complete verification of the specifications loaded into the
     * loader.
     * 
     * @exception ConfigurationException if there are any verification errors in
     *                indicating what went wrong.
     */
    @Override
    public void verify() throws ConfigurationException
    {
        // A set collapses identical messages from different specs. The report order is
        // unspecified.
        HashSet<String> errors = new HashSet<String>();
        CatalogIfc defaultScreenCatalog = getCatalog("DEFAULTSCREEN");
        CatalogIfc overlayScreenCatalog = getCatalog("OVERLAYSCREEN");
        CatalogIfc popupMenuCatalog = getCatalog("POPUPMENU");
        CatalogIfc beanCatalog = getCatalog("BEAN");
        CatalogIfc templateCatalog = getCatalog("TEMPLATE");
        CatalogIfc displayCatalog = getCatalog("DISPLAY");

        // verify BeanSpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying BeanSpecs");   verifyCatalog(errors, beanCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        // verify DisplaySpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying DisplaySpecs");   verifyCatalog(errors, displayCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        // verify TemplateSpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying TemplateSpecs");   verifyCatalog(errors, templateCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        // verify OverlayScreenSpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying OverlayScreenSpecs");   verifyCatalog(errors, overlayScreenCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        // verify PopupMenuSpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying PopupMenuSpecs");   verifyCatalog(errors, popupMenuCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        // verify DefaultScreenSpecs
        if (logger.isDebugEnabled())
            logger.debug("Verifying DefaultScreenSpecs");   verifyCatalog(errors, defaultScreenCatalog, beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

        if (!errors.isEmpty())
        {
            StringBuilder errMsg = new StringBuilder();
            Iterator<String> iter = errors.iterator();
            String nextError = null;
            while (iter.hasNext())
            {
                nextError = iter.next();
                errMsg.append(nextError);
                errMsg.append("\n");
                
                logger.error(nextError);
            }

            // All catalogs are checked before anything is thrown, so one run reports every error
            // together.
            throw new ConfigurationException("Errors encountered while loading the screen configuration files:\n" + errMsg.toString());
        }
    }

    /**
     * Verifies every spec of a catalog against the given catalogs.
     * 
     * @param errors set collecting the verification error messages
     * @param catalog a Catalog of specs for which the test verify() method must
     *            be called
     * @param beanCatalog the catalog of bean specs which will be checked
     *            against for bean references in the catalog specs.
     * @param overlayScreenCatalog the catalog of screen specs which will be
     *            checked for linked screen references in the specs of the given
     *            catalog.
     * @param defaultScreenCatalog the catalog of default screen specs which
     *            will be checked for overlay screen references in the specs of
     *            the given catalog.
     * @param displayCatalog the catalog of display specs which will be checked
     *            for references in the specs of the given catalog.
     * @param templateCatalog the catalog of template specs which will be
     *            checked for references in the specs of the given catalog.
     * @exception ConfigurationException
     */
    protected void verifyCatalog(HashSet<String> errors, CatalogIfc catalog,
                                CatalogIfc beanCatalog, CatalogIfc overlayScreenCatalog,
                                CatalogIfc defaultScreenCatalog, CatalogIfc displayCatalog,
                                CatalogIfc templateCatalog)
        throws ConfigurationException
    {
        // get the catalogs
        Iterator<SpecIfc> iter = catalog.getSpecs().iterator();
        SpecIfc spec = null;
        while (iter.hasNext())
        {
            spec = iter.next();
            // Each spec returns its own error messages. An empty collection means it passed.
            errors.addAll(spec.verify(beanCatalog, overlayScreenCatalog,
                                      defaultScreenCatalog, displayCatalog,
                                      templateCatalog));
        }
    }

    /**
     * Loader Test Class for standalone functionality. Takes in either filenames
     * or directory names as command line parameters.
     */
    public static void main(String args[])
    {
        if (args.length < 1)
        {
            System.out.println("Usage: UIXMLLoader <dataSourceName>");
        }
        else
        {
            System.out.println("Args is " + args[0]);
            UIXMLLoader testLoader = new UIXMLLoader();

            try
            {
                testLoader.readSpecs(args[0]);
                System.out.println("Load successful");
            }
            catch (ConfigurationException ce)
            {
                System.out.println("Exception while trying to read specifications: " + ce.getMessage());
                logger.error(ce);
            }
        }
        // The exit status is 0 whether or not the load succeeded.
        System.exit(0);
    }

    /**
     * Calls the superclass finalizer.
     * 
     * @throws Throwable
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }
}
