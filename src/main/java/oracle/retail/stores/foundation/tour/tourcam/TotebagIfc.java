package oracle.retail.stores.foundation.tour.tourcam;

import oracle.retail.stores.foundation.naming.MailboxAddress;

//----------------------------------------------------------------------------
/**
    The totebag interface defines the contract for all totebag implementations.
    <P>
    @see     oracle.retail.stores.foundation.tour.tourcam.FrameIfc
**/
//----------------------------------------------------------------------------
public interface TotebagIfc extends java.io.Serializable
{
    //----------------------------------------------------------------------------
    /**
        Add a tape to the totebag. The Region to be added for is defined by the
        path that the tape is acting upon. A path is defined by the service that
        owns a series of StationStacks.
        <P>
        @param     tape     the tape that was run
        @param     address  the mailbox address of the IMP
        @param     service  the service that owns the station stack
    **/
    //----------------------------------------------------------------------------
    public void addTape(TapeIfc tape, MailboxAddress address, String service);

    //----------------------------------------------------------------------------
    /**
        Remove the tape for a contour.
        <P>
        @param  the remote console IMP
        @param  the contour name
    **/
    //----------------------------------------------------------------------------
    public void removeTape(MailboxAddress address, String pathName);

    //----------------------------------------------------------------------------
    /**
        Empty the totebag. This method can be called after the Totebag has
        been packed on a suspend.
        <P>
    **/
    //----------------------------------------------------------------------------
    public void emptyTotebag();

    //----------------------------------------------------------------------------
    /**
        Get a tape from the totebag.
        <P>
        @param     address  the mailbox address to get a tape for
        @param     service  the service that owns the stack
        @return    the tape retrieved
    **/
    //----------------------------------------------------------------------------
    public TapeIfc getTape(MailboxAddress address, String service);

    //----------------------------------------------------------------------------
    /**
        get blank tape.
        <P>
        @return    a blank tape
    **/
    //----------------------------------------------------------------------------
    public TapeIfc getBlankTape();
}
