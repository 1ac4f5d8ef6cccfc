package oracle.retail.stores.foundation.tour.tourcam;

import oracle.retail.stores.foundation.tour.engine.Region;

//----------------------------------------------------------------------------
/**
    The tape interface defines the contract of all Tape implementations. The 
    tape object maintains a series of frames used to support the totebag.
    <P>
    @see     oracle.retail.stores.foundation.tour.tourcam.TotebagIfc
**/
//----------------------------------------------------------------------------
public interface TapeIfc extends java.io.Serializable
{
    //----------------------------------------------------------------------------
    /**
        Restore the VariableHeader given a Region.
        <P>
        @param  the Region to retrieve from
    **/
    //----------------------------------------------------------------------------
    public void restore(Region region);

    //----------------------------------------------------------------------------
    /**
        Rewind a frame.
        <P>
        @return    the rewound frame, or null if no frame exists
    **/
    //----------------------------------------------------------------------------
    public FrameIfc rewindFrame();

    //----------------------------------------------------------------------------
    /**
        Add a frame to the tape.
        <P>
        @param    a frame to add to the tape
    **/
    //----------------------------------------------------------------------------
    public void addFrame(FrameIfc frame);

    //----------------------------------------------------------------------------
    /**
        is tape empty
        <P>
        @return    true if the tape is empty
    **/
    //----------------------------------------------------------------------------
    public boolean isEmpty();
}
