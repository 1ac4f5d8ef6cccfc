package oracle.retail.stores.foundation.manager.parameter;

import java.util.Vector;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;
import javax.naming.Name;

import oracle.retail.stores.foundation.manager.ifc.parameter.SelectorIfc;
import oracle.retail.stores.foundation.tour.dtd.ParamScriptIfc;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Java class implementing ordered group of CategoryAlternatives.
 */
public class Selector implements SelectorIfc, ParamScriptIfc
{
    static final long serialVersionUID = 5769081007588770304L;
    /**
     * Revision number for this class
     */
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
     * Instance of logger
     */
    private static final Logger logger = Logger.getLogger( Selector.class );

    /**
     * Name of this selector
     */
    String name = null;

    //------------------------------------------------------------------------
    /**
     * CategoryAlternative names (e.g. mode.on_line) representing components
     * and alternatives in this selector.
     */
    protected Vector categoryAlternatives = new Vector();

    //------------------------------------------------------------------------
    /**
     * Load count for this selector - used to manage buffer synchronization.
     */
    protected long loadCount = 0;

    /**
     * Sets flag showing whether categories have been defined for this selector.
     */
    protected boolean categoriesDefined = false;

    //------------------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------------------

    /**
     * Default constructor.
     */
    public Selector()
    {
    }

    /**
     * Constructs a Selector from its XML element.
     */
    public Selector(Element selectorElement)
    {
        // Categories loaded here do not set categoriesDefined, so update() still throws until
        // setCategoryAlternatives is called.
        name = selectorElement.getAttribute("name");
        Element[] xmlSources = XMLUtility.getChildElements(selectorElement, "SOURCE");
        Element sourceElement = null;
        String category = null;
        String alternative = null;
        CategoryAlternative catAlt = null;
        for (int i = 0; i < xmlSources.length; i++)
        {
            sourceElement = xmlSources[i];
            category = sourceElement.getAttribute("categoryname");
            alternative = sourceElement.getAttribute("alternativename");
            try
            {
                // Each SOURCE becomes category.alternative, such as mode.on_line, in document
                // order.
                catAlt = new CategoryAlternative(category, alternative);
                categoryAlternatives.addElement(catAlt);
            }
            catch (InvalidNameException e)
            {
                // A source whose names cannot form a CategoryAlternative is logged and left out,
                // so the selector is shorter than the XML list.
                logger.error("Can not create CategoryAlternative from " + category + " and " + alternative + "");
            }
        }
    }

    //------------------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------------------

    /**
     * Returns the list of category names and the current alternative for
     * the corresponding category.
     *
     * @return Array of CompoundNames
     * @throws oracle.retail.stores.foundation.manager.parameter.ParameterException
     */
    public CompoundName[] getCategoryAlternatives() throws ParameterException
    {
        // Returns a fresh array each call; callers may reorder it without affecting this selector,
        // but the name objects are shared.
        CompoundName[] tmpArray = new CompoundName[categoryAlternatives.size()];
        categoryAlternatives.copyInto(tmpArray);
        return tmpArray;
    }

    /**
     * Returns the CategoryAlternative name with the given category.
     *
     * For example, if the selector contained mode.offline, and category was mode, this
     * method would return the CompoundName mode.offline.
     */
    public CompoundName getCategoryAlternative(String category)
    {
        CompoundName catAlt = null;
        CompoundName result = null;
        // Only the first component is compared, and the first match wins; null is returned when no
        // entry has the category.
        for (int i = 0; i < categoryAlternatives.size(); i++)
        {
            catAlt = (CompoundName)categoryAlternatives.elementAt(i);
            if (catAlt.get(0).equals(category))
            {
                result = catAlt;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the load count of this selector, used to manage
     * synchronization between callers and the configuration manager.
     */
    public long getLoadCount() { return loadCount; }

    /**
     * Sets the load count for this selector.
     * @param loadCount Time stamp counter.
     * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException Thrown if
     * the new load count is not greater than the current one.
     */
    public void setLoadCount(long loadCount) throws ParameterException
    {
        // The new count must be strictly greater: setting 5 when the count is already 5 throws.
        // Settings.setLoadCount accepts an equal value.
        if (this.loadCount >= loadCount)
        {
            throw new ParameterException("Load count must always increase");
        }
        this.loadCount = loadCount;
    }

    /**
     * Updates the current alternative for the specified category.  If the
     * category is invalid, i.e. it was not found in the list of original categories,
     * a ParameterException is thrown.
     *
     * @param name CategoryAlternative, for example: mode.offline.
     *
     * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException Thrown if the specified
     *   category was not in the original list of categoryAlternatives.
     */
    public void update(Name name) throws ParameterException
    {
        // update() only replaces entries; the category list must first be fixed once through
        // setCategoryAlternatives.
        if (!categoriesDefined)
        {
            throw new ParameterException("Categories have not been defined for this selector.");
        }
        boolean found = false;
        for (int i = 0; i < categoryAlternatives.size(); i++)
        {
            CompoundName oldName = (CompoundName)categoryAlternatives.elementAt(i);
            // Matches on category only, so mode.on_line is replaced by mode.offline in the same
            // position and the order is kept.
            if (oldName.get(0).equals(name.get(0)))
            {
                categoryAlternatives.setElementAt(name, i);
                found = true;
                break;
            }
        }
        if (!found)
        {
            throw new ParameterException("Invalid category for name: " + name);
        }
    }

    /**
     * Force the selector to have the given category and alternative names.
     * Requires that a JNDI CompoundName be passed in.
     *
     * @param categories CompoundName[] Names in JNDI {@link javax.naming.CompoundName }
     *     format representing system components (categories) and configuration (alternatives).
     *     For example: mode.on_line.
     *
     * @exception oracle.retail.stores.foundation.manager.parameter.ParameterException Thrown on
     * an attempt to set categoryAlternatives more than once for one instance of selector.
     */
    public void setCategoryAlternatives(CompoundName[] categories) throws ParameterException
    {
        // One-shot: categories may be defined once per instance, and every later call throws.
        if (categoriesDefined)
        {
            throw new ParameterException("Attempting to re-define categories for this selector.");
        }
        categoriesDefined = true;
        // Replaces any entries loaded from XML, so only the passed array defines this selector.
        categoryAlternatives = new Vector();
        for (int i = 0; i < categories.length; i++)
        {
            categoryAlternatives.addElement(categories[i]);
        }

    } // end setCategoryAlternatives(CompoundName[])

    /**
     * Returns the name for this selector.
     *
     * @return name Name of the selector.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns size of this Selector
     *
     * @return int Size of this Selector.
     */
    public int size()
    {
        return categoryAlternatives.size();
    }

    /**
     * The copy has no name and a load count of 0, but its categories are already defined, so it
     * can be updated and not redefined.
     */
    public SelectorIfc copy() throws ParameterException
    {
       Selector s = new Selector();
       // update() replaces vector slots, so changes to the copy do not show up in this selector.
       s.setCategoryAlternatives(getCategoryAlternatives());
       return s;
    }


    /**
     * Returns the revision number of this class. The revision number is
     * supplied by the source control system.
     *
     * @return String representing the revision number of this class.
     */
    public static String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    /**
     * Returns string representation of Selector.
     *
     * @return String representation of Selector.
     */
    public String toString()
    {
        StringBuffer strResult = new StringBuffer(100);
        strResult.append("Class: Selector (Revision ");
        strResult.append(getRevisionNumber())
        .append(") @");
        strResult.append(hashCode());
        Name[] tmpCategoryAlternatives;
        try
        {
            strResult.append("\nCategoryAlternatives:\n");
            tmpCategoryAlternatives = getCategoryAlternatives();
            for (int i = 0; i < tmpCategoryAlternatives.length; i++)
            {
                strResult.append(tmpCategoryAlternatives[i].toString());
                strResult.append("\n");
            }
        }
        catch (ParameterException e)
        {
            strResult.append("Unable to generate string representation: ");
            strResult.append(Util.throwableToString(e));
        }
        return(strResult.toString());
    }
}
