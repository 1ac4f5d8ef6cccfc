package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * <code>OverlayScreenSpec</code> is an overlay such as a popup or popup menu.
 * Values not set on the overlay are taken from its linked
 * <code>DefaultScreenSpec</code>.
 */
public class OverlayScreenSpec extends AbstractScreenSpec implements
		UIConstantsIfc, OverlayScreenSpecIfc
{
    /**
	 * revision number
	 */
	public static final String revisionNumber = "$Revision: /main/13 $";

	/**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 6425138043446162129L;

	/**
	 * Logger
	 */
	protected static Logger logger = Logger.getLogger(OverlayScreenSpec.class);

	/**
	 * name of the default screen
	 */
	protected String defaultScreenSpecName = null;

	/**
	 * the default screen
	 */
	protected DefaultScreenSpec defaultScreenSpec = null;

	/**
	 * At runtime, this map contains a Map of fully processes assignments from
	 * the overridden default screen and the metadata for this screen.
	 */
	protected Map<String, AssignmentSpec> combinedAssignments = null;
	
	//---------------------------------------------------------------------
	/**
	 * Store off the name of the default screen.
	 * 
	 * @param name name of the default screen
	 */
	@Override
	public void setDefaultScreenSpecName(String name)
	{
		// Interned so that equal screen names share one String instance. A null name throws here.
		defaultScreenSpecName = name.intern();
	}

	//---------------------------------------------------------------------
	/**
	 * Gets the name of the default screen.
	 * 
	 * @return name of the default screen.
	 */
	@Override
	public String getDefaultScreenSpecName()
	{
		return defaultScreenSpecName;
	}
	
	//---------------------------------------------------------------------
	/**
	 * Link this <code>OverlayScreenSpec</code> to its default screen
	 * specification.
	 * 
	 * @param defaultScreenCatalog default screen catalog
	 */
	@Override
	public void link(CatalogIfc defaultScreenCatalog)
			throws SpecNotFoundException
	{
		// Throws SpecNotFoundException when the catalog has nothing under the stored name. The
		// cast expects the catalog to hold DefaultScreenSpec entries. Until this runs, the getters
		// below have no default screen to fall back on.
		defaultScreenSpec = (DefaultScreenSpec) defaultScreenCatalog
				.order(defaultScreenSpecName);
	}

	//---------------------------------------------------------------------
	/**
	 * Get the name of the class that represents the model for this simple
	 * screen. If the model class name is not null, return it; otherwise,
	 * delegate to the linked <code>DefaultScreenSpec</code>.
	 * 
	 * @return default name of the class that represents the model
	 */
	@Override
	public String getModelClassName()
	{
		String retValue = modelClassName;
		// The overlay's own value wins. The default screen is asked only when this value is null
		// and link has already run; before linking, null is returned.
		if (retValue == null && defaultScreenSpec != null)
		{
			retValue = defaultScreenSpec.getModelClassName();
		}
		return retValue;
	}

	//---------------------------------------------------------------------
	/**
	 * Get the package of the model class that represents the model for this
	 * simple screen. If the model package is not null, return it; otherwise,
	 * delegate to the linked <code>DefaultScreenSpec</code>.
	 * 
	 * @return model class package
	 */
	@Override
	public String getModelPackage()
	{
		String retValue = modelPackage;
		// Same fallback rule as the model class name: the overlay's value first, then the linked
		// default screen's.
		if (retValue == null && defaultScreenSpec != null)
		{
			retValue = defaultScreenSpec.getModelPackage();
		}
		return retValue;
	}

	//---------------------------------------------------------------------
	/**
	 * Gets the <code>UIModelIfc</code> passed to the display device.
	 * 
	 * @return <code>UIModelIfc</code> for this screen.
	 * 
	 * @exception UIException thrown when UIModel cannot be created.
	 */
	@Override
	public UIModelIfc getModel() throws UIException
	{
		// The model is created once and cached. Later calls return the same instance even if the
		// package or class name changes afterwards.
		if (screenModel == null)
		{
			// Both parts may come from the default screen when the overlay leaves them unset.
			String fullClassName = 
				JavaClassSpec.buildFullClassName(
					getModelPackage(),
					getModelClassName()); 

			try
			{
	            if (logger.isDebugEnabled()) logger.debug(fullClassName);
				Object obj = ReflectionUtility.createClass(fullClassName);

				// Assure that the class being loaded implements UIModelIfc.
				if (!(obj instanceof UIModelIfc))
				{
					String typeString = UIModelIfc.class.getName();
					throw new ConfigurationException(fullClassName
							+ " does not implement " + typeString + ".");
				}
				screenModel = (UIModelIfc) obj;
			}
			catch (Exception exc)
			{
				// Any failure is reported as UIException with the cause attached, including the
				// interface check above and class loading. screenModel stays null, so the next
				// call tries again.
				throw new UIException("Error creating default screen model.",
						exc);
			}
		}
		return screenModel;
	}

	//---------------------------------------------------------------------
	/**
	 * Gets the assignments for this screen.
	 * 
	 * @return the assignments for this screen.
	 */
	public Collection<AssignmentSpec> getCombinedAssignments()
			throws SpecNotFoundException
	{
		// Built once and cached until clearCombinedAssignments runs. Later changes to either
		// screen's assignments are not seen until then.
		if (combinedAssignments == null)
		{
			if (defaultScreenSpec != null)
			{
				// The default screen's assignments are passed first and this overlay's second.
				combinedAssignments = AssignmentTool.buildCombinedAssignments(
						defaultScreenSpec.getAssignments(), this
								.getAssignments());
			}
			else
			{
				// Not linked yet: only this overlay's assignments are built, and nothing is cached.
				return AssignmentTool.buildCombinedAssignments(
						Collections.<AssignmentSpec>emptyList(), this.getAssignments()).values();
			}
		}
		return combinedAssignments.values();
	}

	//---------------------------------------------------------------------
	/**
	 * Clear the built combined assignments between this
	 * <code>OverlayScreenSpec</code> and its linked
	 * <code>DefaultScreenSpec</code>.
	 */
	public void clearCombinedAssignments()
	{
		// Makes the next getCombinedAssignments call rebuild from both screens' current
		// assignments.
		combinedAssignments = null;
	}

	//---------------------------------------------------------------------
	/**
	 * Check the default screen, the template spec, the <code>Display</code>, for
	 * the combination of assignments in this OverlayScreenSpec and its default
	 * screen.
	 * 
	 * @param beanCatalog catalog for beans
	 * @param overlayScreenCatalog catalog for overlay screens
	 * @param defaultScreenCatalog catalog for default screens
	 * @param displayCatalog catalog for Display
	 * @param templateCatalog catalog for templates
	 * @return list of errors; if none, list is empty
	 */
	@Override
	public Collection<String> verify(CatalogIfc beanCatalog,
			CatalogIfc overlayScreenCatalog, CatalogIfc defaultScreenCatalog,
			CatalogIfc displayCatalog, CatalogIfc templateCatalog)
			throws ConfigurationException
	{
		// The base class's errors come first, and every check below adds to the same collection.
		Collection<String> errors = super.verify(beanCatalog, overlayScreenCatalog, defaultScreenCatalog, displayCatalog, templateCatalog);

		TemplateSpec templateSpec = null;
		try
		{
			// A missing template is recorded as an error rather than thrown. templateSpec then
			// stays null, so the assignment checks are skipped.
			try
			{
				templateSpec = (TemplateSpec) templateCatalog
						.order(defaultScreenSpec.getTemplateSpecName());
			}
			catch (SpecNotFoundException snfe)
			{
				errors.add("Template \""
						+ defaultScreenSpec.getTemplateSpecName()
						+ "\" not found in screen \"" + defaultScreenSpecName
						+ "\".");
			}
			if (templateSpec != null)
			{
				// Each combined assignment is checked against the default screen's template.
				Iterator<AssignmentSpec> assignIter = getCombinedAssignments().iterator();
				while (assignIter.hasNext())
				{
					AssignmentSpec assignSpec = assignIter.next();
					errors.addAll(assignSpec.verify(beanCatalog, templateSpec));
				}
			}
			
        	// check connections for integrity
        	Iterator<ConnectionSpec> connectIter = getConnections().iterator();
        	ConnectionSpec connection = null;
        	while (connectIter.hasNext())
        	{
        		connection = connectIter.next();
        		errors.addAll(connection.verify(beanCatalog));
        	}
		}
		catch (Exception e)
		{
			// Any other failure is added as an error text instead of being thrown. Once that
			// happens, the remaining assignment and connection checks are skipped.
			errors.add(Util.throwableToString(e));
		}
		return errors;
	}
}
