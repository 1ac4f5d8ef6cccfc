/*
 * Marks a UI technician for dual display, adding only a type key constant.
 */
package oracle.retail.stores.foundation.manager.ifc.dualdisplay;

import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;

public interface DualDisplayTechnicianIfc extends UITechnicianIfc
{
    /** Technician type key. **/
    public static final String TYPE = "DualDisplayTechnician";
}
