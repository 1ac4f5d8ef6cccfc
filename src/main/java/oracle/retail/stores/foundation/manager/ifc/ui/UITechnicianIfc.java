package oracle.retail.stores.foundation.manager.ifc.ui;

import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.manager.TechnicianIfc;

//----------------------------------------------------------------------------------
/**
 * UITechnician is a user-sepcific interface to the site interface's data 
 * management. It is responsible for low-level direction of all data entry and 
 * navigation from/to the core logic. The goal is to keep interface-specific 
 * stuff out of the TourMaps, Pilots, and Actors where it belongs, while at the 
 * same time keeping GUI stuff out of the Foundation package that acts as the 
 * base.<P>
 **/
//----------------------------------------------------------------------------------

public interface UITechnicianIfc extends TechnicianIfc, UILetterSourceIfc
{
    /** 
        type name of this technician
    **/
    public static final String type = "UITechnician";
    public static final String TYPE = type;

    //------------------------------------------------------------------------------
    /**
        Get the UISubsystem with which this technician is associated.<P>
        @return UISubsystemIfc
    **/
    //------------------------------------------------------------------------------
    public UISubsystemIfc getUISubsystem();

    public void mail(LetterIfc letter, MailboxAddress destination);

}
