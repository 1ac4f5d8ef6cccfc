package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import oracle.retail.stores.common.utility.LocaleMap;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

//------------------------------------------------------------------------------
/**
 * The assignment spec is the model of a bean that is instantiated
 * on a screen. For Swing screens, this class also defines the area of the screen
 * where the bean will reside.
 * 
 **/
//------------------------------------------------------------------------------
@SuppressWarnings("serial")
public class AssignmentSpec implements UIConstantsIfc
{
	private static final long serialVersionUID = -5131378189727536267L;

	//--------------------------------------------------------------------------
	/**
	 * revision number supplied by source-code-control system 
	 **/
	//--------------------------------------------------------------------------
	public static final String revisionNumber = "$Revision: /main/19 $";
	/** logger for the class */
	protected static final Logger logger = Logger
	.getLogger(AssignmentSpec.class);

	//--------------------------------------------------------------------------
	/**
	 * Pseudo-random number generator, seeded with the current time, that
	 * creates the bean assignments' IDs.
	 **/
	//--------------------------------------------------------------------------
	protected static Random randomGenerator = new Random(
			System.currentTimeMillis());
	//--------------------------------------------------------------------------
	/**
	 *The ID of this assignment is the key to look up the bean when it is
	 * later instantiated.
	 **/
	//--------------------------------------------------------------------------
	protected String assignmentID = null;
	//--------------------------------------------------------------------------
	/**
	 * The set of properties specific to this bean on this screen. These
	 * properties over-ride bean specification properties. Configuration is
	 * grouped logically in PropertyTrios. Additional properties are added
	 * with the addBeanProperty() method
	 **/
	//--------------------------------------------------------------------------
	protected Map<String,PropertyTrio> beanProperties = new HashMap<String,PropertyTrio>(1);
	//--------------------------------------------------------------------------
	/**
	 * Identifies the BeanSpec by its spec name, which is used as a key into the
	 * environment.
	 **/
	//--------------------------------------------------------------------------
	protected String beanSpecName = null;
	//---------------------------------------------------------------------------
	/**
	 * Area where this bean will live. If it is blank, the bean must be launched
	 * by another bean. Otherwise, it is launched at bootstrap on the associated
	 * screen area
	 **/
	//---------------------------------------------------------------------------
	protected String areaName = null;

	//--------------------------------------------------------------------------
	/**
	 * Default constructor assigns a unique asset ID. <P>
	 **/
	//--------------------------------------------------------------------------
	public AssignmentSpec()
	{
		// IDs are random 64-bit values, so two specs are very unlikely, but not certain, to get
		// the same ID.
		assignmentID = generateID();
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns bean-specific properties ( i.e., those associated with this
	 * bean on this screen). <P>
	 * @return Map of trios, or the empty map if none are defined
	 **/
	//--------------------------------------------------------------------------
	public Map<String,PropertyTrio> getBeanProperties()
	{
		// Returns the live map, not a copy; changes through it affect every later configureBean.
		return beanProperties;
	}

	//--------------------------------------------------------------------------
	/**
	 * Adds a bean-specific property to the assignment. <P>
	 * @param beanProp
	 **/
	//--------------------------------------------------------------------------
	public void addBeanProperty(PropertyTrio beanProp)
	{
		// Keyed by property name, so a later property with the same name replaces the earlier one.
		// Throws NullPointerException for a null property.
		beanProperties.put(beanProp.getPropName(), beanProp);
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns the name of the BeanSpec for this assignment. <P>
	 * @return String holding bean spec name 
	 **/
	//--------------------------------------------------------------------------
	public String getBeanSpecName()
	{
		return beanSpecName;
	}

	//--------------------------------------------------------------------------
	/**
	 * Sets the name of the BeanSpec for this assignment.
	 * <P>
	 * <b>labels.design:</b><br>
	 * The name of the bean that is bound to the screen
	 * <P>
	 *  @param String holding bean name
	 **/
	//--------------------------------------------------------------------------
	public void setBeanSpecName(String name)
	{
		// Unlike the screen spec setters, null is accepted here and stored as null.
		beanSpecName =  name == null ? null : name.intern();
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns the area where the bean will reside. <P>
	 * @return String identifying the screen area 
	 **/
	//--------------------------------------------------------------------------
	public String getAreaName()
	{
		return areaName;
	}

	//--------------------------------------------------------------------------
	/**
	 * Sets the area of the screen where the bean will live.
	 * <P>
	 * <b>labels.design:</b><br>
	 * The name of the area (eg BODY, TOP, etc)
	 * <P>
	 * @param String  holding screen area name
	 **/
	//--------------------------------------------------------------------------
	public void setAreaName(String name)
	{
		areaName = name == null ? null : name.intern();
	}

	//--------------------------------------------------------------------------
	/**
	 * Creates the bean that is named by the BeanSpec and assigns it to the
	 * area named in the AreaSpec. <P>
	 * @param AreaSpec GUI area name 
	 * @param CatalogIfc catalog of all known beans 
	 * @param UIModelIfc model for the beans on this screen 
	 * @param String name of package where resource bundle is located   
	 * @param DisplaySpec for display specifications
	 * 
	 * @throws UIException  
	 * @throws ConfigurationException  
	 **/
	//--------------------------------------------------------------------------
	public void process(AreaSpec areaSpec, CatalogIfc beanCatalog,
			UIModelIfc model, String resourceName, DisplaySpec displaySpec)
	throws UIException, ConfigurationException
	{
	    // Uses the locale that LocaleMap holds under "UI_LOCALE_KEY".
	    process(areaSpec, beanCatalog, model, resourceName, displaySpec, 
	            LocaleMap.getLocale("UI_LOCALE_KEY"));
	}

	//--------------------------------------------------------------------------
	/**
	 * Creates the bean that is named by the BeanSpec and assigns it to the
	 * area named in the AreaSpec. <P>
	 * @param AreaSpec GUI area name 
	 * @param CatalogIfc catalog of all known beans 
	 * @param UIModelIfc model for the beans on this screen 
	 * @param String name of package where resource bundle is located   
	 * @param DisplaySpec for display specifications
	 * @param Locale locale of the processed screen   
	 * @throws UIException  
	 * @throws ConfigurationException  
	 **/
	//--------------------------------------------------------------------------
	public void process(AreaSpec areaSpec, CatalogIfc beanCatalog,
	        UIModelIfc model, String resourceName, DisplaySpec displaySpec,
	        Locale lcl)
	throws UIException, ConfigurationException
	{
		// get the bean specification from the catalog
		BeanSpec beanSpec = getBeanSpec(beanCatalog);

		// A missing bean spec throws above before any bean or area is touched.
		if (logger.isDebugEnabled())
			logger.debug("Assigning bean '" + beanSpec.getSpecName()
					+ "' to area '" + areaSpec.getAreaName() + "'.");

		// instantiate, configure, and assign the bean
		UIBeanIfc bean = getBean(beanSpec, assignmentID, lcl);
		// Configured before it is placed into the area, so the area never holds a bean without its
		// properties and model. If configuration throws, the area keeps its previous bean.
		configureBean(bean, beanSpec, displaySpec, resourceName, model);
		areaSpec.setBean(bean);
		// Marked active only after it is placed into the area.
		beanSpec.setActive(assignmentID, true);
	}

	//--------------------------------------------------------------------------
	/**
	 * Gets the BeanSpec specified by this screen. <P>
	 * 
	 * @param CatalogIfc beanCatalog catalog where beanSpec exists
	 * @return BeanSpec requested beanSpec
	 * @throws SpecNotFoundException
	 **/
	//--------------------------------------------------------------------------
	private BeanSpec getBeanSpec(CatalogIfc beanCatalog)
	throws SpecNotFoundException
	{
		BeanSpec beanSpec = null;
		try
		{
			// A catalog entry that is not a BeanSpec raises ClassCastException, which the catch
			// below does not handle.
			beanSpec = (BeanSpec) beanCatalog.order(beanSpecName);
		}
		catch (SpecNotFoundException e)
		{
			logger.error("Specification not found for \"" + beanSpecName
					+ "\": " + e.getMessage());
			// Rethrown after logging so callers still see the failure.
			throw e;
		}
		return beanSpec;
	}

	//--------------------------------------------------------------------------
	/**
	 * Used to configure the attachment of a popup menu to a bean on an
	 * existing screen. <P> 
	 * 
	 * @param menuAssignment The assignment of the popup menu bean.
	 * @param model The model which determines the popup menu information. 
	 * @param beanCatalog broader catalog where the assignment spec exists
	 * @param resourceName The resource bundle name (and root environment key) for 
	 *         			this screen.
	 * @param lcl locale to use in processing
	 * @throws ConfigurationException
	  * @throws UIException
	 **/
	//--------------------------------------------------------------------------
	protected void popupMenu(AssignmentSpec menuAssignment, UIModelIfc model, CatalogIfc beanCatalog,
			String resourceName, Locale lcl)
	throws ConfigurationException, UIException
	{
		// get the bean specification from the catalog
		BeanSpec beanSpec = getBeanSpec(beanCatalog);
		// Looked up by the menu assignment's own bean spec name, through the same catalog.
		BeanSpec menuSpec = menuAssignment.getBeanSpec(beanCatalog);

		if (logger.isDebugEnabled())
			logger.debug("Assigning bean '" + menuSpec.getSpecName()
					+ "' to popup menu.");

		// instantiate, configure,
		UIBeanIfc parentBean = getBean(beanSpec, assignmentID, lcl);
		// The menu bean uses the menu assignment's ID. A null display spec means only assignment
		// and bean-spec properties apply. The parent bean is fetched but not reconfigured.
		UIBeanIfc childBean = menuAssignment.getBean(menuSpec, menuAssignment.assignmentID, lcl);
		configureBean(childBean, menuSpec, null, resourceName, model);

		// issue the popup menu
		parentBean.popupMenu(menuSpec.getSpecName(), childBean, model);
	}

	//--------------------------------------------------------------------------
	/**
	 * Verifies that the AssignmentSpec is consistent with the BeanCatalog
	 * and TemplateSpec. Returns a Collection of errors if any are found; 
	 * returns an empty Collection otherwise. <P>
	 * @param beanCatalog
	 * @param templateSpec 
	 * @returns Collection of errors (Strings)
	 **/
	//--------------------------------------------------------------------------
	public Collection<String> verify(CatalogIfc beanCatalog,
			TemplateSpecIfc templateSpec)
	{
		HashSet<String> errors = new HashSet<String>(); 
		// Both checks run independently, so one call can report a missing bean and a missing area
		// together.
		try
		{
			beanCatalog.order(beanSpecName);
		}
		catch (SpecNotFoundException exc)
		{
			errors.add("Bean " + beanSpecName + " not found in Assignment"
					+ areaName);
		}
		if (!templateSpec.containsArea(areaName))
		{
			errors.add("Area " + areaName + " not found in template "
					+ templateSpec.getSpecName());
		}
		return errors;
	}

	//--------------------------------------------------------------------------
	/**
	 * Retrieves the ID assigned to this assignment by this spec, for lookup
	 * within the ScreenSpec. <P> 
	 * 
	 * @return String assignmentID
	 **/
	//--------------------------------------------------------------------------
	public String getID()
	{
		return assignmentID;
	}

	//--------------------------------------------------------------------------
	/**
	 * Retrieves the source-code-control system revision number. <P>
	 * 
	 * @return String representation of revision number
	 **/
	//--------------------------------------------------------------------------
	public String getRevisionNumber()
	{
		// parse the revision number from the full string;
		// revision number supplied by source-code-control system
		return (Util.parseRevisionNumber(revisionNumber));
	}

	//--------------------------------------------------------------------------
	/**
	 * Retrieves the String representation of the assignment spec <P>
	 * 
	 * @return String representation of object
	 **/
	//--------------------------------------------------------------------------
	@Override
	public String toString()
	{
		// set up string buffer
		StringBuilder tmpString = new StringBuilder("AssignmentSpec@");
		tmpString.append(hashCode());
		tmpString.append("[");
		tmpString.append("areaName=");
		tmpString.append(areaName);
		tmpString.append(",");
		tmpString.append("beanSpecName=");
		tmpString.append(beanSpecName);
		tmpString.append("]");

		return (tmpString.toString());
	}

	//--------------------------------------------------------------------------
	/**
	 * Configures the given bean from the bean spec: sets its resource bundle,
	 * applies the merged display, assignment and bean properties, and
	 * attaches the model. <P>
	 * 
	 * @param bean Instance of UIBeanIfc to configure
	 * @param beanSpec BeanSpec currently configuring
	 * @param displaySpec for events on the assignemnt
	 * @param resourceName of related resource bundle 
	 * @param model for the UI
	 * @throws UIException
	 * @throws ConfigurationException
	 **/
	//--------------------------------------------------------------------------
	protected void configureBean(UIBeanIfc bean, BeanSpec beanSpec,
			DisplaySpec displaySpec, String resourceName, UIModelIfc model)
	throws UIException, ConfigurationException
	{
		// Get a bean configurator and set the bean's configuration.
		BeanConfiguratorIfc configurator = beanSpec.getConfigurator();
		// Without a resource name, no bundle is set, and the bean keeps any text already in its
		// properties.
		if (resourceName != null)
		{
			configurator.setResourceBundleFilename(
					beanSpec.getSpecName(), bean, resourceName);
		}

		// Apply the bean properties. The properties are applied in a specific
		// order so that the proper overloading of properties takes place.
		// First get the properties from the DisplaySpec associated with this
		// bean.
		Map<String,PropertyTrio> displayProperties = null;
		if (displaySpec != null)
		{
			displayProperties = displaySpec.getBeanProperties();
		}

		// Second, the bean properties associated with the Assignment spec will
		// have preference over the Display specification.
		Map<String,PropertyTrio> assignProperties = getBeanProperties();

		// Third, the bean spec properties will have preference over the Display
		// specification, and the Assignment specific properties over them.
		Map<String,PropertyTrio> beanSpecificProps = beanSpec.getBeanProperties();

		// Now put all of these properties together so that we have a final
		// set to apply to the bean.
		HashMap<String,PropertyTrio> union = new HashMap<String,PropertyTrio>(1);
		// Later putAll calls overwrite earlier ones, so precedence is display < bean spec <
		// assignment. A "font" set in both the bean spec and the assignment takes the assignment
		// value.
		if (displayProperties != null)
			union.putAll(displayProperties);
		if (beanSpecificProps != null)
			union.putAll(beanSpecificProps);
		if (assignProperties != null)
			union.putAll(assignProperties);

		// Apply properties to the bean
		if (!union.isEmpty())
		{
			// The configurator is not called when no properties are defined anywhere.
			configurator.applyProperties(union, bean);
		}

		// Tie model to bean
		if (model != null)
		{
			configurator.setModel(model, bean);
		}
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Returns a decimal string of a pseudo-random long.
	 * 
	 * @return string holding the generated ID
	 **/
	//--------------------------------------------------------------------------
	private String generateID()
	{
		// get pseudo-random integer
		long intID = randomGenerator.nextLong();
		// Plain decimal form of the long, which may start with "-".
		String stringID = Long.toString(intID);

		// return the string
		return (stringID);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Gets a bean for a BeanSpec. If the Locale is the same of an existing
	 * bean, returns that bean. Otherwise, requests a bean of the
	 * specified Locale.
	 * 
	 * @param beanSpec BeanSpec currently configuring
	 * @param lcl Locale in use 
	 * @param assignmentID unique identifier assigned to bean
	 * @return UIBeanIfc the bean assigned to the beanSpec
	 * @throws ConfigurationException
	 **/
	//--------------------------------------------------------------------------
	private UIBeanIfc getBean(BeanSpec beanSpec, String assignmentID, 
			Locale lcl) throws ConfigurationException
	{
		// get Locale-specific bean - will be local if one exists
		// will be new, empty bean if one is needed
		UIBeanIfc bean = beanSpec.getBean(assignmentID, lcl, false); // do not force new creation 

		// A cached bean is reused only if its component's locale best-matches the requested one. A
		// null component locale forces a rebuild, and a bean without a component is reused as is.
		if (bean != null) // if not new, need to check locale.
		{
			if(bean.getJComponent() != null &&
				(bean.getJComponent().getLocale() == null || // incorrect locale or not correct
				!(LocaleMap.getBestMatch(bean.getJComponent().getLocale()).equals(LocaleMap.getBestMatch(lcl)))))
			{
				// if a bean was returned that does not have one of the requested
				// Locales, remove that bean and get the correct one
				// Although beans and their supporting components may be localized,
				// some components (i.e. screens) may still need to be removed.
				// Also, if a bean is active, it must be deactivated before being removed.
				if (beanSpec.isActive())
				{
					// Checked on the spec as a whole, not on this assignment ID.
					bean.deactivate();
				}
				// Clears only this assignment's cached bean, then forces a new one so the cache is
				// not consulted again.
				beanSpec.clearCache(assignmentID);
				bean = beanSpec.getBean(assignmentID, lcl, true); // force new creation -- skip existence check
			}
		}
		else
		{
			// making a new bean -- want to force new creation to avoid
			// existence check
			bean = beanSpec.getBean(assignmentID, lcl, true); // force new creation 
		}
		return bean;
	}
}
