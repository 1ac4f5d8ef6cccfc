package oracle.retail.stores.foundation.tour.tourcam;

import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.engine.Region;
import oracle.retail.stores.foundation.tour.engine.Road;

//----------------------------------------------------------------------------
/**
    The frame object maintains a pointer to the road, and snapshot for a given
    Region.  The frame is supported by a tape object.
    <P>
    @see     oracle.retail.stores.foundation.tour.tourcam.TapeIfc
**/
//----------------------------------------------------------------------------
public interface FrameIfc extends java.io.Serializable
{
    //----------------------------------------------------------------------------
    /**
        Restore the VariableHeader given a Region.
        <P>
        @param  the Region to retreive from
    **/
    //----------------------------------------------------------------------------
    public void restore(Region region);

    //----------------------------------------------------------------------------
    /**
        gets the name of the service
        @return     the name of the service
    **/
    //----------------------------------------------------------------------------
    public String getServiceName();

    //----------------------------------------------------------------------------
    /**
        gets the name of the road
        @return     the name of the road
    **/
    //----------------------------------------------------------------------------
    public String getRoadName();

    //----------------------------------------------------------------------------
    /**
        Get the road that was used.
        <P>
        @return    the road used
    **/
    //----------------------------------------------------------------------------
    public Road getRoad();

    //----------------------------------------------------------------------------
    /**
        Get the frame snapshot.
        <P>
        @return    the frame snapshot
    **/
    //----------------------------------------------------------------------------
    public SnapshotIfc getSnapshot();

    //----------------------------------------------------------------------------
    /**
        Set the frame snapshot.
        <P>
        @param the  frame snapshot
    **/
    //----------------------------------------------------------------------------
    public void setSnapshot(SnapshotIfc snapshot);

    //----------------------------------------------------------------------------
    /**
        Set the index flag.
        <P>
        @param the index flag to index on road completion
    **/
    //----------------------------------------------------------------------------
    public void setIndex(boolean index);

    //----------------------------------------------------------------------------
    /**
        Get the index flag.
        <P>
        @return the index flag to index on road completion
    **/
    //----------------------------------------------------------------------------
    public boolean getIndex();
}
