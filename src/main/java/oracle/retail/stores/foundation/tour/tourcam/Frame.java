package oracle.retail.stores.foundation.tour.tourcam;

import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.engine.Road;
import oracle.retail.stores.foundation.utility.Util;

//----------------------------------------------------------------------------
/**
    The frame object maintains a pointer to the road, and snapshot for a given
    Region.  The frame is supported by a tape object.
    <P>
    @see     oracle.retail.stores.foundation.tour.tourcam.Tape
**/
//----------------------------------------------------------------------------
public class Frame
{
    /**
        revision number supplied by configuration management
    **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
        the service name
    **/
    private String serviceName = null;

    /**
        the road name
    **/
    private String roadName = null;

    /**
        the road
    **/
    private Road road = null;

    /**
        the snapshot that was taken
    **/
    private SnapshotIfc snapshot = null;

    /**
        a flag to say whether or not to index the road once a frame is removed
        from the tape in a totebag
    **/
    private boolean index = false;

    /**
       the namedIdex name
    **/
    private String namedIndex = null;

    //----------------------------------------------------------------------------
    /**
        Frame constructor.
    **/
    //----------------------------------------------------------------------------
    private Frame()
    {}

    //----------------------------------------------------------------------------
    /**
        Frame constructor.
        <P>
        @param road the road used
    **/
    //----------------------------------------------------------------------------
    public Frame(Road road)
    {
        // The road may be null; the frame then keeps index false and namedIndex null.
        this.road = road;

        // Index settings are copied once, when the frame is built. Later changes on the road are
        // not seen here, and the setters below can override the copied values.
        if(road != null)
        {
            this.index = road.getIndex();
            this.namedIndex = road.getNamedIndex();
        }
    }

    //----------------------------------------------------------------------------
    /**
        Set the frame snapshot.
        <P>
        @param snapshot the frame snapshot
    **/
    //----------------------------------------------------------------------------
    public void setSnapshot(SnapshotIfc snapshot)
    {
        // Null until set; a later call replaces the earlier snapshot.
        this.snapshot = snapshot;
    }

    //----------------------------------------------------------------------------
    /**
        Set the index flag.
        <P>
        @param index the index flag
    **/
    //----------------------------------------------------------------------------
    public void setIndex(boolean index)
    {
        // Overrides the value copied from the road in the constructor.
        this.index = index;
    }

    //----------------------------------------------------------------------------
    /**
        Get the index flag.
        <P>
    **/
    //----------------------------------------------------------------------------
    public boolean getIndex()
    {
        return index;
    }

    //----------------------------------------------------------------------------
    /**
        Set the namedIndex.
        <P>
    **/
    //----------------------------------------------------------------------------
    public void setNamedIndex(String index)
    {
        // Overrides the name copied from the road; null is accepted.
        this.namedIndex = index;
    }

    //----------------------------------------------------------------------------
    /**
        Get the namedIndex.
        <P>
    **/
    //----------------------------------------------------------------------------
    public String getNamedIndex()
    {
        return namedIndex;
    }

    //----------------------------------------------------------------------------
    /**
        gets the name of the service
        @return     the name of the service
        @throws     NullPointerException if not implemented
    **/
    //----------------------------------------------------------------------------
    public String getServiceName()
    {
        throw new NullPointerException("This method is not implemented.  It is required for suspend/resume.");
    }

    //----------------------------------------------------------------------------
    /**
        gets the name of the road
        @return     the name of the road
        @throws     NullPointerException if not implemented
    **/
    //----------------------------------------------------------------------------
    public String getRoadName()
    {
        throw new NullPointerException("This method is not implemented.  It is required for suspend/resume.");
    }

    //----------------------------------------------------------------------------
    /**
        Get the road that was used
        <P>
        @return     the road that was used
    **/
    //----------------------------------------------------------------------------
    public Road getRoad()
    {
        // Null when the frame was built with a null road or through the private constructor.
        return road;
    }

    //----------------------------------------------------------------------------
    /**
        Get the frame snapshot.
        <P>
        @return    the frame snapshot
    **/
    //----------------------------------------------------------------------------
    public SnapshotIfc getSnapshot()
    {
        return snapshot;
    }

    //----------------------------------------------------------------------------
    /**
      Display the contents of this object.
      <p>
      @return  contents display

    **/
    //----------------------------------------------------------------------------
    public String toString()
    {
        // Fixed at true, so road and snapshot are always appended.
        boolean bVerbose = true;

        // start with the Class name and hashCode
        String strResult = new String("Class:  Frame (Revision " +
            getRevisionNumber() + ")" + hashCode());

        if (bVerbose)
        {
            // String concatenation prints a null road or snapshot as "null" rather than throwing.
            strResult += "\nroad=" + road;
            strResult += "\nsnapshot=" + snapshot;
        }

        return(strResult);
    }

    //----------------------------------------------------------------------------
    /**
      Retrieves the revision number.
      @return  the parsed revision number.
    **/
    //----------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }

    //----------------------------------------------------------------------------
    /**
      method exists as a convenience for simple unit testing.
    **/
    //----------------------------------------------------------------------------
    public static void main( String[] args)
    {
        // The private constructor leaves every field null or false, so this prints road=null and
        // snapshot=null.
        Frame clsFrame = new Frame();
        System.out.println(clsFrame.toString());
    }
}
