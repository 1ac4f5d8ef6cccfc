package oracle.retail.stores.foundation.tour.tourcam;

import java.util.Stack;

import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//----------------------------------------------------------------------------
/**
    The tape object maintains a series of frames. A tape is used by the
    following servcie managers.
    <P>
    @see     oracle.retail.stores.foundation.tour.tourcam.Frame
**/
//----------------------------------------------------------------------------
public class Tape
{
    /**
     * Log4j logger
     */
    public static final Logger logger =  Logger.getLogger(Tape.class);

    /**
        revision number supplied by configuration management
    **/
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
        the collection of frames
    **/
    private Stack<Frame> frames = null;

    /** these members are used to assist in debug logs**/
    private static int maximumTapeSize;

    //----------------------------------------------------------------------------
    /**
        Tape constructor.
        <P>
    **/
    //----------------------------------------------------------------------------
    public Tape()
    {
        // A stack, so the frame added last is the first one rewound.
        frames = new Stack<>();
    }

    //----------------------------------------------------------------------------
    /**
        Rewind a frame.
        <P>
        @return    the rewound frame, or null if no frame exists
    **/
    //----------------------------------------------------------------------------
    public Frame rewindFrame()
    {
        Frame frame = null;
        // An empty tape returns null instead of letting Stack.pop throw EmptyStackException;
        // callers must check for null.
        if (!frames.isEmpty())
        {
            frame = frames.pop();
        }

        return frame;
    }

    /**
        Add a frame to the tape.
        <P>
        @param    a frame to add to the tape
    **/
    //----------------------------------------------------------------------------
    public void addFrame(Frame frame)
    {
        frames.push(frame);

        // The size is only computed when debug logging is on, so the high-water mark is not
        // tracked otherwise.
        if(logger.isDebugEnabled())
        {
            int frameSize = frames.size();
            // maximumTapeSize is static and shared by every Tape. Only a new high across all tapes
            // is logged: sizes 1, 2, 3 each log once, and a later size of 2 on any tape does not.
            if(frameSize > maximumTapeSize)
            {
                maximumTapeSize = frameSize;
                logger.debug("Maximum frame size: " + frames.size() + ", after adding frame "
                        + (frame.getRoad() == null ? null : frame.getRoad().getName()));
            }
        }
    }

    //----------------------------------------------------------------------------
    /**
        is tape empty
        <P>
        @return    true if the tape is empty
    **/
    //----------------------------------------------------------------------------
    public boolean isEmpty()
    {
        return frames.isEmpty();
    }

    //----------------------------------------------------------------------------
    /**
      Display the contents of this object.
      <p>
      @return  contents display
    **/
    //----------------------------------------------------------------------------
    @Override
    public String toString()
    {
        // start with the Class name and hashCode
        String strResult = new String("Class:  Tape (Revision " +
            getRevisionNumber() + ")" + hashCode());
        strResult += "frames: \n";
        // Stack.toString lists the frames from oldest to newest, using each Frame.toString.
        strResult += frames.toString();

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
        Tape clsTape = new Tape();
        System.out.println(clsTape.toString());
    }
}
