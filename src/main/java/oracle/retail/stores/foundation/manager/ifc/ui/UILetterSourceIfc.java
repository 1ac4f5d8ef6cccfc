package oracle.retail.stores.foundation.manager.ifc.ui;

import oracle.retail.stores.foundation.manager.gui.UIException;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.service.LetterSourceIfc;

//----------------------------------------------------------------------------------
/**
    Thiis extension to LetterSourceIfc declares the signatures for methods that 
    add and remove listeners to/from this object.  If the UI implementation 
    needs to be augmented with interface-specific listeners, it should have 
    its own LetterSourceIfc which extends this one and declares methods in that 
    one. The goal is to enable UI technicians to distinguish among EventListener 
    implementations posted to the UI, while keeping UI-related stuff out of 
    the Foundation package.<P> 
**/
//----------------------------------------------------------------------------------
public interface UILetterSourceIfc extends LetterSourceIfc
{
    //------------------------------------------------------------------------------
    /**
        Add a UI-specific listener. <P>
        @param listener adds a UI listener to the display screen
        @exception UIException
    **/
    //------------------------------------------------------------------------------
    public void addLetterListener(MailboxAddress listener) throws UIException;
    //------------------------------------------------------------------------------
    /**
        remove a UI-specific listener. <P>
        @param listener removes a UI listener from the display screen
        @exception UIException
    **/
    //------------------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress listener) throws UIException;
}
