package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * Bean for popupMenu's specification
 */
public class PopupMenuSpec extends OverlayScreenSpec implements ScreenSpecIfc
{
	
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -1263455451055523605L;

	/**
	 * Perform whatever behavior is required to install itself as the
	 * current (usually popup menu) controller on this screen.
	 * 
	 * @param activeScreen the active screen
	 * @throws UIException for errors
	 * @throws ConfigurationException for errors
	 */
	public void install(Screen activeScreen)
			throws UIException,
				ConfigurationException
	{
		// For each of this menu's assignments, find an area with the same name in the active
		// screen's template. The active screen's assignment for that area is then handed this
		// menu's assignment, model, bean catalog, resource name and locale. Assignments with no
		// matching area are ignored.
		Iterator<AssignmentSpec> assignIter;
		AssignmentSpec assignment;
		AssignmentSpec activeAssignemnt;
		AreaSpec area;
		String assignmentAreaName;

		assignIter = getAssignments().iterator();
		while(assignIter.hasNext())
		{
			assignment = assignIter.next();
			assignmentAreaName = assignment.getAreaName();
			Iterator<AreaSpec> iter = activeScreen.templateSpec.getAreaSpecs();
			while(iter.hasNext())
			{
				area =  iter.next();
				if (assignmentAreaName.equals(area.getAreaName()))
				{
					activeAssignemnt = activeScreen.getAssignmentSpec(assignmentAreaName);
					// getModel creates the model on first use, so every matched area receives the
					// same model instance.
					activeAssignemnt.popupMenu(
						assignment,
						getModel(),
						activeScreen.beanCatalog,
						resourceName,
						activeScreen.getLocale());
				}
			}
		}
	}
	
	/**
	 * Check that the display specification of this popup menu exists.
	 * Assignments are not checked.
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
		// A set, so a repeated message is reported once. Only the display spec is checked here;
		// the base class checks are not run.
		HashSet<String> errors = new HashSet<String>();
		
		String displaySpecName;
		
		displaySpecName = getDisplaySpecName();
		try
		{
			if(displaySpecName != null)
			{
				// The returned spec is not used; only whether the lookup succeeds matters. With no
				// display name set, no error is added.
				displayCatalog.order(displaySpecName);
			}
		}
		catch (SpecNotFoundException exc)
		{
			errors.add("Display Specification not found for \""
					+ displaySpecName + "\".");
		}
		return errors;
	}


	
}
