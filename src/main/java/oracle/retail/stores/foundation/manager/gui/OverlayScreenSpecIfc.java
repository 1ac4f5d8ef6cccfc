package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.gui.loader.CatalogIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecIfc;
import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;

/**
 * <code>OverlayScreenSpecIfc</code> describes the metadata for overlay screens
 * such as popups and popup menus.
 */
public interface OverlayScreenSpecIfc extends SpecIfc
{
	/**
	 * Set the name of the default screen
	 * 
	 * @param name name of the default screen
	 */
	public void setDefaultScreenSpecName(String name);

	/**
	 * Get the name of the default screen of the overlay screen
	 * 
	 * @return name of the default screen
	 */
	public String getDefaultScreenSpecName();

	/**
	 * Link this <code>OverlayScreenSpec</code> to its default screen
	 * specification.
	 * 
	 * @param defaultScreenCatalog default screen catalog
	 */
	public void link(CatalogIfc defaultScreenCatalog)
			throws SpecNotFoundException;
}
