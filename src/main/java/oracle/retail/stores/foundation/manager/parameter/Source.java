package oracle.retail.stores.foundation.manager.parameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SourceIfc;
import oracle.retail.stores.foundation.manager.xml.InvalidXmlException;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <P>
 * The Source class encapsulates the settings groups contained by a parameter
 * file. Each Settings class contains a settings group such as
 * Deployment
 * Node-specific Parameters
 * Device Communication Parameters
 * Hardware Devices to Activate/Deactivate
 * etc.
 * Each Settings member contains an array of Parameter objects.
 * </p>
 *
 */
public class Source implements SourceIfc, ParamSourceScriptIfc, Cloneable
{
    //--------------------------------------------------------------------------
    // $$>>>> DEF CLASS
    //--------------------------------------------------------------------------

    /**
     * The logger to which log messages will be sent.
     */
    private static Logger logger = Logger.getLogger(Source.class);

    /**
     * revision number
     */
    public static String revisionNumber = "$Revision: /main/13 $";

    /**
     * Default name if not supplied
     */
    protected static final String ANONYMOUS = "Anonymous";

    /**
     * String conveninently set to the platform-specific end-of-line delimiter.
     */
    protected static final String EOL = System.getProperty("line.separator");
    //--------------------------------------------------------------------------
    // $$^^^^ end DEF CONSTANTS
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // $$>>>> DEF VARIABLES
    //--------------------------------------------------------------------------

    /**
     * Collection of Settings objects.
     */
    protected Hashtable settingsTable = new Hashtable(1);

    /**
     * The current iteration of the parameter script
     */
    protected long loadCount = 0;

    /**
     * The name of this parameter script
     */
    protected String name = null;

    /**
     * The name of the properties file from which the file name is parsed.
     */
    protected String parameterFileName = null;

    // set elements for XML server/client data

    /**
     * The xml version
     */
    protected String xmlVersion = "1.0";

    /**
     * The external ID
     */
    protected String externalID = "classpath://oracle/retail/stores/foundation/tour/dtd/paramsourcescript.dtd";

    /**
     * The name of the XML DOM document root element
     */
    protected String docTagName = "PARAMETER";

    //--------------------------------------------------------------------------
    // $$^^^^ end DEF VARIABLES
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // $$>>>> DEF CONSTRUCTORS
    //--------------------------------------------------------------------------

    /**
     * Constructs an empty Source
     */
    public Source()
    {
    }

    /**
     * Create a Source from an XML DOM element.
    **/
    public Source(Document xmlDocument) throws ParameterException
    {
        // Any failure while reading the document, including one raised while building a Settings
        // group, is rethrown as a ParameterException that carries only the original exception's
        // text.
        try
        {
            // The document's external ID is kept so toXML writes the same DTD reference back out.
            externalID = XMLUtility.getExternalID(xmlDocument);
            Element sourceElement = xmlDocument.getDocumentElement();
            // DOM getAttribute returns an empty string, not null, when the attribute is absent.
            // toXML then writes such a Source with the name "Anonymous".
            setName(sourceElement.getAttribute("name"));

            Settings group;
            Element groupElement;
            String groupName;
            Element[] xmlGroups = XMLUtility.getChildElements(sourceElement,"GROUP");
            for (int i = 0; i < xmlGroups.length; i++)
            {
                groupElement = xmlGroups[i];
                group = new Settings(groupElement);
                groupName = group.getName();
                // Groups are keyed by the name each Settings reports. A later GROUP with the same
                // name replaces an earlier one. A null name makes Hashtable.put throw, and the
                // catch below turns that into a ParameterException.
                setSettings(groupName, group);
            } // next child node (GROUP element)
        }
        catch (Exception e)
        {
            throw new ParameterException( "Source(Document): " + e.toString());
        }
    } // end Source(Document)

    /**
     * <P>
     * The serialized property list is required to have the form name=value,
     * where name is the name of the parameter script followed by the name
     * of the Settings object separated by the ":" character.  The value is
     * the string value for a Parameter.  To lookup data values contained in
     * a Parameter object, use Source.getSettings(name).getParameter(name) to
     * retrieve the Parameter object, then Parameter.getValueString() or
     * Parameter.getValueObject().
     * </p>
     *
     * @param settingsPackage settings package name
     * @param props a Properties object containing property values.
     */
    public Source(
            String settingsPackage,
            Properties props)
        throws ParameterException
    {
        // All properties become one Settings group, stored under settingsPackage. A null
        // settingsPackage makes the Hashtable reject the entry.
        Settings settings = new Settings(props);
        setSettings(settingsPackage, settings);
    }
    //--------------------------------------------------------------------------
    // $$^^^^ end DEF CONSTRUCTORS
    //--------------------------------------------------------------------------


    //--------------------------------------------------------------------------
    // $$>>>> DEF METHODS
    //--------------------------------------------------------------------------

    /**
     * Performs a shallow copy of this Source.
     *
     * @throws CloneNotSupportedException
     *
     * @return a copy of this Source.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies only the fields, so the copy refers to the same settingsTable
        // Hashtable as this Source. A group stored through either Source is seen by both.
        return super.clone();
    }

    /**
     * @return Name of this source
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the name of the parameter file from which this Source was read.
     *
     * @return name of the parameter file from which this Source was read.
     */
    public String getParameterFileName()
    {
        return parameterFileName;
    }

    /**
     * Sets the name of the parameter file from which this Source was read.
     *
     * @param name name of the parameter file from which this Source was read.
     */
    public void setParameterFileName(String name) {
        parameterFileName = name;
    }

    /**
     * Returns the current iteration of this parameter script.
     *
     * @return the current iteration of this parameter script.
     */
    public long getLoadCount()
    {
        return loadCount;
    }
    //---------------------------------------------------------------------
    /**
     * Sets the current iteration of this parameter script.
     * This implicitly sets the load count on all contained
     * settings groups (set/getParameter() support this automatically).
     *
     * @throws ParameterException
     */
    public void setLoadCount(long loadCount) throws ParameterException
    {
        // An equal value is accepted; only a decrease is rejected. On rejection neither this
        // Source nor any group is changed.
        if (loadCount < this.loadCount) {
            throw
              new ParameterException(
                "Loadcount must always increase: " +
                "currentLoadCount=" + this.loadCount +
                ", loadCount=" + loadCount
              );
        }
        // Groups are updated before this Source's own count. If a group throws partway through,
        // earlier groups already hold the new count while this Source keeps the old one.
        Enumeration enumer = settingsTable.keys();
        String key = null;
        SettingsIfc s;
        while (enumer.hasMoreElements()) {
            key = (String)enumer.nextElement();
            s = (SettingsIfc)settingsTable.get(key);
            s.setLoadCount(loadCount);
        }
        this.loadCount = loadCount;

    }
    //---------------------------------------------------------------------
    /**
     * Retrieves the settings referenced by name.
     * @return a Settings Object
     * @throws ParameterException
     */
    public SettingsIfc getSettings(String settingsPackage)
        throws ParameterException
    {
        // A null name makes Hashtable.get throw NullPointerException instead of the
        // ParameterException below.
        SettingsIfc settings = (SettingsIfc)settingsTable.get(settingsPackage);
        if (settings == null)
        {
            throw
              new ParameterException(
                "Requested settings package does not exist." +
                "\nRequested settings package:\n" + settingsPackage
              );
        }
        return settings;

    }
    //---------------------------------------------------------------------
    /**
     * Conveninence method that walks through
     * each Settings object, searching for
     * a parameter by name.  Potentially time-consuming.
     *
     * @return the newly located parameter
     * @throws ParameterException if it doesn't find one.
     */
    public ParameterIfc getParameter(String name) throws ParameterException
    {
        // The Settings object that possesses the requested parameter
        ParameterIfc parameter = null;

        // Hashtable enumeration order is unspecified. If several groups hold a parameter with this
        // name, which one is returned is not defined. The search stops at the first match.
        Enumeration groups = settingsTable.elements();
        SettingsIfc group = null;
        while (groups.hasMoreElements() && parameter == null)
        {
            group = (SettingsIfc)groups.nextElement();
            parameter = group.getParameterNoException(name);
        }
        if (parameter == null)
        {
            throw new ParameterException("Requested parameter " + name + " does not exist");
        }
        return parameter;

    }

    //---------------------------------------------------------------------
    /**
     * Creates a new Source containing the Settings objects of this Source.<BR>
     *
     *
     * @precondition groupNames != null
     *
     * @return A new Source containing the Settings objects.
     * @throws ParameterException
     */
    public SourceIfc getMultipleSettings(String[] groupNames)
        throws ParameterException
    {
        Source newSource = new Source();                    // The Source to contain the requested Settings objects.
        Vector failedSources = new Vector();                // A list of settings packages that did not exist.

        if (settingsTable == null) {
            String msg = "Settings table is null";
            logger.error(msg);
            throw new ParameterException(msg);
        }
        SettingsIfc settings;                               // The Settings group in the Source to be retrieved.
        String groupName = null;
        for (int i = 0; i < groupNames.length; i++)
        {
            groupName = groupNames[i];
            settings = (SettingsIfc)settingsTable.get(groupName);
            if (settings == null)
            {
                failedSources.addElement(groupName);
                continue;
            }
            // The new Source stores references to the same Settings objects, not copies of them.
            newSource.setSettings(groupName, settings);
        }

        // report any settings packages that could not be found
        if (failedSources.size() > 0)
        {
            throw
              new ParameterException(
                "Some or all of the requested settings packages do not exist.\n" +
                "Requested settings packages:\n" +
                groupNames + "\n" +
                "Failed settings packages:\n" +
                failedSources
              );
        }

        // carry over this source's load count
        newSource.setLoadCount(getLoadCount());
        return newSource;
    }

    /**
     * Returns an enumeration of the settings packages in the object.
     *
     * @return an enumeration of the settings packages in the object.
     * @throws ParameterException
     */
    public Enumeration getSettingsKeys()
        throws ParameterException
    {
        return settingsTable.keys();
    }

    //-------------------------------------------------------------------------
    /**
	 * @return a String array of the supplied packages which are not
	 * contained in (not loaded from) the source.
     */
    public String[] getMissingPackages(String[] settingsPackages) throws ParameterException
    {
        Vector tmpVector = new Vector();
        String[] strArray = null;
        // The result keeps the input order and any duplicates. An empty input gives an empty
        // array, never null.
        for (int i = 0; i < settingsPackages.length; i++) {
            if (!settingsTable.containsKey(settingsPackages[i])) {
                tmpVector.addElement(settingsPackages[i]);
            }
        }
        strArray = new String[tmpVector.size()];
        tmpVector.copyInto(strArray);

        return strArray;
    }

    //-------------------------------------------------------------------------
    /**
      Sets the name of the parameter script.

      @param name name of the parameter file
    */
    public void setName(String name)
    {
        this.name = name;
    }

    //---------------------------------------------------------------------
    /**
     * Adds a settings to this Source.
     * @throws ParameterException
     */
    public void setSettings(String groupName, SettingsIfc settings)
        throws ParameterException
    {
        // Any group already stored under groupName is replaced. Neither argument may be null,
        // because Hashtable accepts no null keys or values.
        settingsTable.put(groupName, settings);
    }

    //-------------------------------------------------------------------------
    /**
     * Returns the Source as a properties file.
     * The Strings are named so that they can be reconstituted into a Source
     * by passing them to the Source constructor.  That is, the Strings will
     * have the form name=value, where name is the name of the Source
     * followed by the name of the Settings object contained in the
     * Source separated by the ":" character.  The value is the string value
     * for a Parameter in the Settings object.
     *
     * @return properties contained in a string
     */
    public String toProperties() {
        // Each group's text is appended as is, in Hashtable enumeration order, with nothing added
        // between groups.
        StringBuffer buf = new StringBuffer();
        Enumeration settingsEnum = settingsTable.elements();
        Settings settings = null;
        while (settingsEnum.hasMoreElements())
        {
            // Every stored group must be a Settings instance; any other SettingsIfc makes this
            // cast throw ClassCastException.
            settings = (Settings)settingsEnum.nextElement();
            buf.append(settings.toProperties());
        }

        return buf.toString();
    }
    //-------------------------------------------------------------------------
    /**
     * Writes the results of this Source to the parameter script from which
     * it was read.
     *
     * @exception ParameterException if the source cannot be written.
     */
    public void writeSourceAsProperties() throws ParameterException {
        // parameterFileName must be set before this call. Building the File happens outside the
        // try, so a null name is not turned into a ParameterException.
        File file = new File(parameterFileName);
        try {
            // Opening the stream truncates any existing file.
            FileOutputStream ostream = new FileOutputStream(file);
            PrintWriter writer = new PrintWriter(ostream);
            // PrintWriter does not throw on write failures, so only opening the file can reach the
            // catch below.
            writer.println(toProperties());
            writer.close();
        } catch (IOException e) {
            throw new ParameterException("Unable to save parameter file " + parameterFileName);
        }
    }
    //-------------------------------------------------------------------------
    /**
     * Writes the results of this Source to the XML parameter script from which
     * it was read.
     *
     * @exception ParameterException if the source cannot be written.
     */
    public void writeSourceAsXML() throws ParameterException {
        File file = new File(parameterFileName);
        String xmlSrc = null;
        try
        {
            // The XML is built before the file is opened, so a generation failure leaves the
            // existing file untouched.
            xmlSrc = toXML();
            FileOutputStream ostream = new FileOutputStream(file);
            PrintWriter writer = new PrintWriter(ostream);
            writer.println(xmlSrc);
            writer.close();
        }
        catch (InvalidXmlException exml)
        {
            throw
              new ParameterException(
                "Source.writeSourceAsXML() - " +
                "unable to generate XML string: " + exml.toString()
              );
        }
        catch (IOException e) {
            throw new ParameterException("Unable to save parameter file " + parameterFileName);
        }
    }

    /**
     * Returns a new copy of this source, merged with a second source.  The following scoring rules apply to collisions:
     * <UL>
     * <LI> All Settings objects not contained in this Source but contained in the mergeeSource are copied into the result.
     * <LI> All Settings objects contained in this Source but not contained in the mergee are copied into the result.
     * <LI> Settings objects contained in both are merged using Settings.merge(mergee.getSettings(key))
     * </UL>
     *
     * @param mergeeSource
     * @return a new Source instance merged with mergeeSource.
     * @throws ParameterException
     * @see oracle.retail.stores.foundation.manager.parameter.Settings#merge(SettingsIfc)
     */
    public SourceIfc merge(SourceIfc mergeeSource)
        throws ParameterException {
        Source newSource = null;
        try {
            // Source implements Cloneable, so Object.clone itself does not throw here.
            newSource = (Source)this.clone();
        } catch (Exception e) {
            // e = clone not supported
            // Hmm.  This shouldn't happen, but call the default constructor if it does.
            newSource = new Source();
        }
        // Matched keys are removed from this separate copy of the table, so the second loop sees
        // only groups the mergee lacks. Example: this Source has A and B, and the mergee has B and
        // C. The first loop stores merged B and the mergee's C. The copy is left with A, which the
        // second loop stores.
        Hashtable thisTableClone = (Hashtable)settingsTable.clone();
        Enumeration e = mergeeSource.getSettingsKeys();
        String mergeeKey;
        SettingsIfc mergeeSettings;
        SettingsIfc theseSettings;
        while ( e.hasMoreElements() ) {
            mergeeKey = (String)e.nextElement();
            mergeeSettings = mergeeSource.getSettings(mergeeKey);
            theseSettings = (SettingsIfc)thisTableClone.get(mergeeKey);
            // mergeeKey represents a settings package that is contained by both this source and the mergee source.
            if (theseSettings != null) {
                // This Source's group receives the call and the mergee's group is the argument,
                // which makes the Settings.merge rules apply.
                mergeeSettings = theseSettings.merge( mergeeSettings );
                thisTableClone.remove(mergeeKey);
            }
            newSource.setSettings(mergeeKey, mergeeSettings);
        }
        // Recall:  We removed from this table any Settings objects merged from the mergee.
        e = thisTableClone.keys();
        String key;
        while ( e.hasMoreElements() ) {
            key = (String)e.nextElement();
            newSource.setSettings(key, (SettingsIfc)thisTableClone.get(key));
        }
        return newSource;
    }

    /**
     * Returns a new copy of this source, which has been overwritten with a second source.  The following scoring rules
     * apply to collisions:
     * <UL>
     * <LI> All Settings objects not contained in this Source but contained in the dominantSource are copied into the result.
     * <LI> All Settings objects contained in this Source but not contained in the dominant are copied into the result.
     * <LI> Settings objects contained in both are merged using Settings.overwrite(dominantSource.getSettings(key))
     * </UL>
     *
     * @param dominantSource
     * @return a new Source instance with dominantSource settings superceding this instance.
     * @throws ParameterException
     * @see Settings#overwrite(SettingsIfc)
     */
    public SourceIfc overwrite(SourceIfc dominantSource)
        throws ParameterException {
        Source newSource = null;
        try {
            // Groups that exist only in this Source come along through the clone; the loop below
            // only visits the dominant Source's keys.
            newSource = (Source)this.clone();
            newSource.settingsTable = (Hashtable)settingsTable.clone();
            // clone has been called successfully; the code below returns a Source.
            Enumeration e = dominantSource.getSettingsKeys();
            String dominantKey;
            SettingsIfc dominantSettings;
            SettingsIfc theseSettings;
            while ( e.hasMoreElements() ) {
                dominantKey = (String)e.nextElement();
                dominantSettings = dominantSource.getSettings(dominantKey);
                theseSettings = (SettingsIfc)settingsTable.get(dominantKey);
                // dominantKey represents a settings package that is contained by both this source and the dominant source.
                if (theseSettings != null) {
                    // The dominant group is passed as the argument so that its values supersede
                    // this Source's values.
                    dominantSettings = theseSettings.overwrite( dominantSettings );
                }
                newSource.setSettings(dominantKey, dominantSettings);
            }
        } catch (CloneNotSupportedException e) {
            // e = clone not supported
            // nothing happens here; null is returned.
        }
        return newSource;
    }

    //-------------------------------------------------------------------------
    /**
     * Returns the source (with all of its Settings elements) in XML string
     * form.
     * @return the source (with all of its Settings elements) in XML string
     * form.
     */
    public String toXML()
        throws InvalidXmlException
    {
        try
        {
            // The root element is always named SOURCE and carries the external ID read with the
            // document, or the default DTD reference.
            Document doc = XMLUtility.createDocument("SOURCE", externalID, true);
            Element docRoot = doc.getDocumentElement();
            // A null or empty name is written as "Anonymous", so the name attribute is always
            // present.
            if ((name != null) && (!name.equals("")))
            {
                docRoot.setAttribute("name", name);
            }
            else
            {
                docRoot.setAttribute("name", ANONYMOUS);
            }

            Settings group = null;
            Enumeration groupEnum = settingsTable.elements();
            while (groupEnum.hasMoreElements())
            {
                // A group that is not a Settings instance throws ClassCastException here. The
                // catch below reports it as an InvalidXmlException.
                group = (Settings)groupEnum.nextElement();
                docRoot.appendChild(group.toDOMElement(doc));
            } // next group element
	        return (XMLUtility.buildXMLString(doc));
        }
        catch (Exception eoth)
        {
            throw new InvalidXmlException( "Source.toXML() - " + eoth.toString());
        }
    }

    /**
     * Returns the revision number of the class.
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // Return the revision number of the class
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //--------------------------------------------------------------------------
    /**
        Returns a string representation of this object.

        @return String representation of this object
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        String strResult = "+------- beginning of Source " + name + EOL +
                           "Class: Source (Revision " +
                           getRevisionNumber() + ")" + "@" + hashCode() + EOL +
                           "\tName:\t" + name + EOL +
                           "\tparameterFileName:\t" + parameterFileName + EOL;

        try {
            Enumeration enumer = settingsTable.keys();
            String groupName = null;
            SettingsIfc settings = null;
            while (enumer.hasMoreElements()) {
                groupName = (String)enumer.nextElement();
                settings = getSettings(groupName);
                strResult += settings.toString();
            }
            strResult += "-------- end of Source " + name + EOL;
        } catch (ParameterException e) {
            // On failure the end marker is not appended, and the text so far is kept with the
            // error after it.
            strResult +=
               "Unable to generate string representation: " +
                Util.throwableToString(e);
        }

        return(strResult);
    } // end toString()
    //--------------------------------------------------------------------------
    // $$^^^^ end DEF METHODS
    //--------------------------------------------------------------------------

} // end class Source
