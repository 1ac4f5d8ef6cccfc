package oracle.retail.stores.foundation.manager.parameter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.retail.stores.foundation.manager.ifc.parameter.ParameterIfc;
import oracle.retail.stores.foundation.manager.ifc.parameter.SettingsIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamSourceScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 *
 * Here's a typical retrieval:
 *
 * <pre>
 *  long value = ((Long)settings.getParameter("RetryInterval").getValue()).longvalue();
 * </pre>
 *
 */
public class Settings implements ParamSourceScriptIfc, SettingsIfc, Cloneable
{
    static final long serialVersionUID = 5892610932714476769L;

    private static Logger logger = Logger.getLogger(Settings.class);

    public static String revisionNumber = "$Revision: /main/14 $";

    /**
     * Line separator used when generating the properties text for a Settings group.
     */
    protected final static String EOL = System.getProperty("line.separator");

    /**
     * Starts at 0; setLoadCount allows only equal or larger values afterwards.
     */
    protected long loadCount = 0;

    /**
     * Maps names to parameters
     */
    protected Hashtable<String, ParameterIfc> parameters = new Hashtable<String, ParameterIfc>(1);

    /**
     * Gives this group a unique name within a source.
     */
    protected String name = "DefaultSettingsPackage";

    /**
     * Set to true if the paramters are to be hidden (not made available to the user).
     */
    protected boolean hidden = false;

    /**
     * Default constructor.
     */
    public Settings()
    {
    }

    /**
     * Another way to construct a Settings.  Each property participates as a Parameter
     * object in a Parameters object.
     */
    public Settings (Properties properties) throws ParameterException
    {
        String values = null;
        for (Enumeration<Object> e = properties.keys() ; e.hasMoreElements() ;)
        {
            String key = (String)e.nextElement();
            values = (String)properties.get(key);
            //Assume all properties files will be of the Vector form
            // e.g. pre.key=value_1;value_2;value_3;value_4;...
            Parameter parameter = new Parameter();
            parameter.setName(key);
            StringTokenizer st = null;
            // A value like "a;b;c" gives three tokens, each passed to setValue in order; an empty
            // value gives no tokens, so setValue is never called.
            st = new StringTokenizer(values,";");
            while (st.hasMoreTokens())
            {
                String value = st.nextToken();
                parameter.setValue(value);
            }
            setParameter(key, parameter);
            // Cleared after storing so freshly loaded parameters do not count as user changes.
            parameter.setModified(false);
        }
    }

    /**
     * Constructs a Settings object from XML
     */
    public Settings(Element groupElement) throws ParameterException
    {
        name = groupElement.getAttribute("name");
        // Only "Y" or "y" hides the group; a missing attribute reads as an empty string and leaves
        // it visible.
        hidden =  "Y".equalsIgnoreCase(groupElement.getAttribute("hidden"));

        Element[] xmlParameters = XMLUtility.getChildElements(groupElement,"PARAMETER");
        Element parameterElement = null;
        for (int i = 0; i < xmlParameters.length; i++)
        {
            parameterElement = xmlParameters[i];
            Parameter parameter = new Parameter(parameterElement);
            String parameterName = parameter.getName();
            // A later PARAMETER with the same name replaces the earlier one in the map.
            parameters.put(parameterName, parameter);
            parameter.setModified(false);
        }
    }

   /**
    * Returns the parameter value for the given key.
    *
    * @precondition validate
    * @param parameterName String name of parameter
    * @return Serializable Value of parameter.
    * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException Thrown if no such
    * parameter could be found.
    */
    public Serializable[] getParameterValues(String parameterName) throws ParameterException
    {
        return getParameter(parameterName).getValues();
    }


    /**
     * Returns a ParameterIfc object. This method makes no assumptions about the component
     * values of the Vector.
     *
     * @precondition validate
     * @param parameterName String Name of the parameter.
     * @return Parameter containing parameter value.
     * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException Thrown if no such parameter can be found.
     */
    public ParameterIfc getParameter(String parameterName) throws ParameterException
    {
        ParameterIfc parameter = (ParameterIfc)parameters.get(parameterName);
        if (parameter == null)
        {
            // Code 3 marks a missing parameter; use getParameterNoException to get null instead.
            throw new ParameterException(3, "Parameter " + parameterName + " is not available in group " + name);
        }
        return parameter;
    }

    /**
     * Returns a ParameterIfc object. This method makes no assumptions about the component
     * values of the Vector.
     *
     * @precondition validate
     * @param parameterName String Name of the parameter.
     * @return Parameter containing parameter value, or null if no such parameter can be found.
     */
    public ParameterIfc getParameterNoException(String parameterName)
    {
        ParameterIfc parameter = (ParameterIfc)parameters.get(parameterName);
        return parameter;
    }

    /**
     * Returns the parameters in this Settings.
     *
     * @return Parameters in this Settings.
     */
    public Vector<ParameterIfc> getParameters()
    {
        // A new vector each call, in hash order rather than load order; the parameter objects
        // themselves are shared.
        Vector<ParameterIfc> tmpParameters = new Vector<ParameterIfc>( parameters.values() );
        return tmpParameters;
    }

   /**
    * Adds the given parameter to the parameters base, replacing any existing
    * parameter with the same name.
    *
    * @param parameterName String name for the parameter.
    * @param parameter Parameter to be stored.
    */
    public void setParameter(String parameterName, ParameterIfc parameter) throws ParameterException
    {
        // Hashtable rejects a null name or parameter with NullPointerException.
        parameters.put(parameterName, parameter);
    }

   /**
    * Removes the given parameter from the parameters base.
    *
    * @param parameterName String name for the parameter.
    */
    public void removeParameter(String parameterName) throws ParameterException
    {
        parameters.remove(parameterName);
    }

    /**
     * Returns the load count of these settings, used to manage
     * synchronization between callers and the configuration manager.
     */
    public long getLoadCount()
    {
        return loadCount;
    }

    /**
     * Returns an enumeration of keys identifying NamedParameters.
     *
     * @precondition validate
     */
    public Enumeration<String> getParameterKeys()
    {
        return parameters.keys();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Returns the name of the Settings.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Generate a boolean showing whether this Setting group should be hidden
     * from the user.
     *
     * @return boolean showing whether the Settings group should be hidden from
     *   the user.
     */
    public boolean isHidden()
    {
        return hidden;
    }

    /**
     * Sets a boolean value showing whether this Setting group is to be hidden
     * from the user.
     *
     * @param hiddenFlag boolean showing whether the group is hidden.
     */
    public void setHidden(boolean hiddenFlag)
    {
        hidden = hiddenFlag;
    }

    /**
     * Sets the load count; it may not decrease.
     */
    public void setLoadCount(long loadCount) throws ParameterException
    {
        // Equal counts are accepted; only a decrease throws, e.g. 4 after 5.
        if (loadCount < this.loadCount)
        {
            throw new ParameterException("Load count must always increase");
        }
        this.loadCount = loadCount;
    }

    /**
     * Overlays the provided settings on top of the current.  If both Settings
     * have parameters with the same name, the overlay Setting parameter will
     * be listed, unless the parameter in this Settings is final.  If there is
     * a parameter in this Settings that is not in the overlay, it will remain.
     *
     * @precondition overlay not null
     * @param overlay Settings to be used as overlay.
     * @return Settings combining two overlayed Settings objects
     */
    public SettingsIfc merge(SettingsIfc overlay) throws ParameterException
    {
        Settings mergedSettings = null;
        if (logger.isDebugEnabled()) logger.debug("Settings.merge, overlaying " + name + " with " + overlay.getName() + "");
        mergedSettings = new Settings();
        mergedSettings.setName(name);
        ParameterIfc matchingParam = null;
        // Works on a shallow copy of the map so removals below leave this Settings unchanged;
        // parameter objects are shared.
        Hashtable<String, ParameterIfc> clonedParams = (Hashtable<String, ParameterIfc>) parameters.clone();

        // Example: this {A final=1, B=2, C=3} merged with overlay {A=9, B=8, D=7} gives A=1, B=8,
        // C=3, D=7.
        for (Enumeration<String> e = overlay.getParameterKeys(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            matchingParam = (ParameterIfc)clonedParams.get(key);
            if ((matchingParam != null) && (!matchingParam.isFinal()) )
            {
                mergedSettings.setParameter(key, overlay.getParameter(key));
                // Removed so the leftovers pass does not put the base value back over the overlay
                // value.
                clonedParams.remove(key);
            }
            else if ((matchingParam != null) && (matchingParam.isFinal()))
            {
                // if parameter is final, include it in merged parameters with
                //   the value of the existing parameter.  ignore the value in
                //   the overlay
                mergedSettings.setParameter(key, matchingParam);
                clonedParams.remove(key);
            }
            else
            {
                // Overlay parameters with no counterpart here are added as new entries.
                mergedSettings.setParameter(key, overlay.getParameter(key));
            }
        }
        // Whatever is still in the copy exists only in this Settings and is kept unchanged.
        Enumeration<String> leftovers = clonedParams.keys();

        while (leftovers.hasMoreElements())
        {
            String key = (String)leftovers.nextElement();
            mergedSettings.setParameter(key, clonedParams.get(key));
        }
        // The result keeps this name but has load count 0 and hidden false whatever the inputs
        // were.
        return(mergedSettings);
    }

    /**
     * Returns a Settings overwritten with the settings from the overlay enumeration.
     *
     * @precondition overlay not null
     */
    public SettingsIfc overwrite(SettingsIfc overlay) throws ParameterException
    {
        if (logger.isDebugEnabled()) logger.debug("Settings.overwrite, overwriting " + name + " with " + overlay.getName() + "");
        Settings combinedSettings = null;
        Enumeration<String> e = overlay.getParameterKeys();

        try
        {
            combinedSettings = (Settings)this.clone();
            combinedSettings.parameters = (Hashtable<String, ParameterIfc>) parameters.clone();
            combinedSettings.setName(name);
            // Unlike merge, overlay parameters replace same-named ones even when the existing
            // parameter is final.
            while (e.hasMoreElements())
            {
                String key = (String)e.nextElement();
                combinedSettings.setParameter(key, overlay.getParameter(key));
            }
        }
        catch (CloneNotSupportedException exc)
        {

        }
        return(combinedSettings);
    }

    public Element toDOMElement(Document doc) throws ParameterException
    {
        Element groupRoot = doc.createElement("GROUP");
        // The element is created before this check, but nothing is returned for a null or empty
        // name.
        if ( (name == null) || (name.equals("")) )
        {
            throw new ParameterException("Attempted to save nameless Settings " + this.toString());
        }
        groupRoot.setAttribute("name", name);
        // Written as Y or N so the Element constructor reads the flag back the same way.
        if ( hidden)
            groupRoot.setAttribute("hidden", "Y");
        else
            groupRoot.setAttribute("hidden", "N");

        Enumeration<ParameterIfc> paramEnum = parameters.elements();
        Parameter param = null;
        while (paramEnum.hasMoreElements())
        {
            // Every stored parameter must be a Parameter; any other ParameterIfc throws
            // ClassCastException.
            param = (Parameter)paramEnum.nextElement();
            groupRoot.appendChild( param.toDOMElement(doc) );
        }
        return groupRoot;
    }

    public String toProperties()
    {
        StringBuilder strResult = new StringBuilder();
        Enumeration<ParameterIfc> paramEnum = parameters.elements();
        Parameter param = null;
        // Starts with a comment block such as "#", "# GroupName", "#" so each group is marked in
        // the properties text.
        strResult.append(EOL + "#" + EOL + "# " + name + EOL + "#" + EOL);
        while (paramEnum.hasMoreElements())
        {
            param = (Parameter)paramEnum.nextElement();
            strResult.append(param.toProperties());
        }
        strResult.append(EOL);
        return strResult.toString();
    }

    /**
     * Returns the revision number of this class. The revision number is
     * supplied by the source control system.
     *
     * @return String representing the revision number of this class.
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Returns string representation of this Settings.
     */
    public String toString()
    {
        StringBuilder strResult = new StringBuilder().append("+------- beginning of Settings ").append(name).append(EOL)
        .append("Class: ").append(getClass().getName())
        .append(" (Revision ")
        .append(getRevisionNumber())
        .append(")@")
        .append(hashCode())
        .append(EOL)
        .append("Name:")
        .append("\t")
        .append(getName())
                .append(EOL);

        try
        {
            ParameterIfc param = null;
            // Keys come from the map itself, so getParameter finds each one unless the map changes
            // during the loop.
            for (String paramKey : this.parameters.keySet())
            {
                param = getParameter(paramKey);
                strResult.append(param);
            }
            strResult.append("-------- end of Settings ").append(name).append(EOL);
        }
        catch (ParameterException e)
        {
            strResult.append("Unable to generate string representation: ");
            strResult.append(Util.throwableToString(e));
        }
        return(strResult.toString());
    }

} // end class Settings
