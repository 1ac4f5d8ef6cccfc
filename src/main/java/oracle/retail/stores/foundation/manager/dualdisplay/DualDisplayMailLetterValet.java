/*
 * Carries one letter to the dual display technician and, when executed, mails it through that
 * technician's UI subsystem. The letter is set once in the constructor and delivered as it is, and
 * execute always returns null.
 */
package oracle.retail.stores.foundation.manager.dualdisplay;

import java.io.Serializable;

import oracle.retail.stores.foundation.manager.gui.UISubsystem;
import oracle.retail.stores.foundation.manager.ifc.dualdisplay.DualDisplayTechnicianIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

public class DualDisplayMailLetterValet implements ValetIfc
{
    //----------------------------------------------------------------------
    /**
     *      Class constructor.
     *      <P>
     *      @param letter the letter to mail.
     **/
    //----------------------------------------------------------------------
    public DualDisplayMailLetterValet(LetterIfc letter)
    {
        super();
        
        this.letter = letter;
    }

    //----------------------------------------------------------------------
    /**
     * Dispatches a letter to UI subsystem.
     * @param technician  target of valet
     * @exception Exception on error.
     **/
    //----------------------------------------------------------------------
    public Serializable execute(Object technician) throws Exception
    {
        // The subsystem is cast to UISubsystem to reach mail; if the technician or its subsystem
        // is of another type, a ClassCastException leaves execute.
        UISubsystem subsystem =
          (UISubsystem)((DualDisplayTechnicianIfc)technician).getUISubsystem();
        subsystem.mail(letter);

        return(null);
    }

    /**
     * Pins the serialized form version; unlike the sibling valets it is protected, so subclasses
     * can see it.
     */
    protected static final long serialVersionUID = -3489465654158359375L;
    
    //----------------------------------------------------------------------
    /**
       The letter.
    **/
    //----------------------------------------------------------------------
    protected LetterIfc letter;
}
