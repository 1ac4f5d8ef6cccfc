package oracle.retail.stores.foundation.tour.engine;

import java.util.HashMap;

import oracle.retail.stores.common.utility.StringUtils;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.application.FinalLetterWithBackup;
import oracle.retail.stores.foundation.tour.application.LaneActionAdapter;
import oracle.retail.stores.foundation.tour.application.tourcam.SnapshotIfc;
import oracle.retail.stores.foundation.tour.ifc.BusIfc;
import oracle.retail.stores.foundation.tour.service.AbstractCrewMember;
import oracle.retail.stores.foundation.tour.service.Bus;
import oracle.retail.stores.foundation.tour.tourcam.Frame;
import oracle.retail.stores.foundation.tour.tourcam.Tape;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * A Road is a Lane leading from one Site to another.
 * <P>
 * Aside from regular Roads, which advance or discard the tape, there are
 * roads which lead from a Site to a BACKUP pseudo-site and rewind or splice
 * the tape.
 */
public class Road extends Lane
{
    /**
     * The class serial version UID.
     */
    static final long serialVersionUID = 1512042639434880198L;

    /**
     * The revision number constant.
     */
    public static final String revisionNumber = "$Revision: /main/20 $";

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(Road.class);

    /**
     * The tape action has not been determined yet
     */
    public static final String TAPE_UNKNOWN = "UNKNOWN";
    /**
     * This road just goes forward
     */
    public static final String TAPE_ADVANCE = "ADVANCE";
    /**
     * This road discards the Bus's Tape
     */
    public static final String TAPE_DISCARD = "DISCARD";
    /**
     * This road originates at a Site, but returns to the previous forward road's origin
     */
    public static final String TAPE_REWIND = "REWIND";
    /**
     * This road originates at a Site, but goes back without restoring snapshots.
     */
    public static final String TAPE_SPLICE = "SPLICE";

    /**
     * Action to perform to the Tape
     */
    private String tapeAction = null;

    /**
     * Flag to record a snapshot.
     */
    private boolean recordSnapshot = false;
    /**
     * Flag to set an index.
     */
    private boolean indexTape = false;
    /**
     * Named index to set for the snapshot.
     */
    private String namedIndex = null;

    /**
     * Forward or backup.
     */
    private boolean forward = false;

    /**
     * Constant for backup mode which stops at last index, if found.
     */
    private static final int BACK_TO_LAST_INDEXED = 1;
    /**
     * Constant for backup mode which stops at named index, if found.
     */
    private static final int BACK_TO_NAMED_INDEX = 2;
    /**
     * Constant for backup mode which always stops at destination.
     */
    private static final int BACK_TO_NAMED_SITE = 3;

    /**
     * Backup mode
     */
    private int backupMode = 0;

    /**
     * Flag to discard tape
     */
    private boolean discardTape = false;
    /**
     * flag indicating that the TC is on
     */
    private boolean tourCam = false;
    /**
     * Flag to restore snapshots while backing up.
     */
    private boolean rewind = false;


    /**
     * Construct a pseudo-road.
     *
     * @param destName the name of destination
     * @param svc the Map containing this road
     */
    public Road(String destName, Map svc)
    {
        super(destName, svc);

        // The TourCam setting is read once, here; roadClear and traversal use this cached value
        // rather than asking the service again.
        tourCam = ((Map)svc).getService().isTourCamOn();
    }

    /*  -------------------- XML Loading -----------------------  */
    /**
     * Constructs a Road using a DOM Element from the Site Map XML.
     * <PRE>
     * <LANE origin="Undefined" destination="Tourmap.getNewInstance" laneaction="Ignored" tape="DISCARD" index="ON">
     * </PRE>
     * @param    strServiceName     the name of service
     * @param    xmlLane            is the DOM from the XML file.
     * @param     packageTable  is the table mapping class names to packages.
     * @param    m  the Map associated with this Lane
     */
    Road(String strServiceName, Element xmlLane, HashMap<String, String> packageTable, Map m)
    {
        super(strServiceName, xmlLane, packageTable, m);

        tourCam = map.getService().isTourCamOn();

        // DOM getAttribute returns an empty string for a missing attribute, so the empty check
        // below is what maps an absent tape attribute to UNKNOWN. attachDestination resolves
        // UNKNOWN later.
        if(xmlLane.getAttribute("tape")!=null)
             tapeAction = xmlLane.getAttribute("tape").intern();
        if(StringUtils.isEmpty(tapeAction))
            tapeAction = TAPE_UNKNOWN;

        String strIndexTape = xmlLane.getAttribute("index");
        // Only the exact value "ON" enables indexing; "on" or "true" leave it off.
        if(strIndexTape != null && strIndexTape.equals("ON"))
            indexTape = true;

        namedIndex = xmlLane.getAttribute("namedIndex");
        if("".equals(namedIndex))
            namedIndex = null;

        String strRecordSnapshot = xmlLane.getAttribute("record");
        // As with index, only the exact value "ON" turns recording on.
        if(strRecordSnapshot != null && strRecordSnapshot.equals("ON"))
            recordSnapshot = true;
    }

    /*  -------------------- Accessors/Mutators ----------------  */
    /**
     * Return the origin of this road
     * @return the origin SiteVertex instance
     */
    public SiteVertex getOrigin()
    {
        return(origin);
    }

    /**
     * Returns the tape action
     * @return   the value of the Road's Tape action
     */
    public String getTapeAction()
    {
        return(tapeAction);
    }

    /**
     * Set the tape action.
     * @param   newTapeAction       action to take against the tape
     */
    public void setTape(String newTapeAction)
    {
        setTapeAction(newTapeAction);
    }

    /**
     * Set the tape action, which must be one of the TAPE_ constants.
     * @param   newTapeAction       action to take against the tape
     */
    public void setTapeAction(String newTapeAction)
    {
        // This only stores the action. forward, rewind and backupMode are derived from it in
        // attachDestination, so changing it after attachment does not change how the road
        // traverses. A null argument fails here with a NullPointerException.
        tapeAction = newTapeAction.intern();
        if(!TAPE_ADVANCE.equals(tapeAction)
            && !TAPE_DISCARD.equals(tapeAction)
            && !TAPE_REWIND.equals(tapeAction)
            && !TAPE_SPLICE.equals(tapeAction)
            && !TAPE_UNKNOWN.equals(tapeAction))
        {
            throw new IllegalArgumentException("Road " + name + " with manually set tape attribute must be"
                    +" set to either:\n " + TAPE_ADVANCE + ", "
                    + TAPE_DISCARD + ", "
                    + TAPE_REWIND + ", "
                    + TAPE_SPLICE + " or "
                    + TAPE_UNKNOWN + ".\n"
                    + "The value " + tapeAction + " was specified.");
        }
    }


    /**
     * set whether the road will make the top of the tape an index.
     * @param   value   true if the tape is to be indexed
     */
    public void setIndex(boolean value)
    {
        indexTape = value;
    }


    /**
     * Get the indexTape flag.
     * @return   true, if the tape will be indexed
     */
    public boolean getIndex()
    {
        return(indexTape);
    }


    /**
     * Set the namedIndex value
     * @param   ni  name to be given to topframe index on tape
     */
    public void setNamedIndex(String ni)
    {
        namedIndex = ni;
    }


    /**
     * Get the namedIndex value of the tape
     * @return   the name of the tape's index
     */
    public String getNamedIndex()
    {
        return(namedIndex);
    }


    /**
     * set whether the road will make a Snapshot and store it in the frame.
     * @param   value   true if record is to be made
     */
    public void setRecord(boolean value)
    {
        recordSnapshot = value;
    }



    /*  -------------------- Implemented Methods ----------------  */

    /**
     * Attach the specified SiteVertex to this Road to use as a
     * destination or PseudoSite and cache some information about
     * what it is.
     * @param    siteVertex  object to set as new destination
     */
    @Override
    public void attachDestination(SiteVertex siteVertex)
    {
        super.attachDestination(siteVertex);

        // Only a PseudoSite whose action is "BACKUP" makes this a backup road. Every other
        // destination, including other pseudo-sites, takes the application-site path.
        if(destination instanceof PseudoSite
            && ((PseudoSite)destination).getAction().equals("BACKUP"))
        {
            attachToBackupSite();
        }
        else
        {
            attachToApplicationSite();
        }
    }

    /**
     * Completes the customization of the tape action of the Road
     * once the destination is specified as another site.
     */
    private void attachToApplicationSite()
    {
        // if the action is unknown and it goes to an application Site then
        // make it ADVANCE
        if(tapeAction.equals(TAPE_UNKNOWN))
        {
            // An unspecified action toward a real site defaults to a plain forward road.
            tapeAction = TAPE_ADVANCE;
        }
        if(tapeAction.equals(TAPE_ADVANCE))
        {
            // ADVANCE keeps the index, namedIndex and record settings from the XML, because the
            // frame this road adds will carry them.
            forward = true;
            discardTape = false;
            rewind = false;
        }
        else if(tapeAction.equals(TAPE_DISCARD))
        {
            // A discarding road replaces the tape and adds no frame, so index and record settings
            // would have no effect and are cleared.
            forward = true;
            recordSnapshot = false;
            indexTape = false;
            namedIndex = null;
            discardTape = true;
            rewind = false;
        }
        else if(tapeAction.equals(TAPE_REWIND))
        {
            // if we're trying to rewind to Final, then just do a DISCARD
            if (destination.getName().equals("Final"))
            {
                setTapeAction(TAPE_DISCARD);
                // The recursive call lands in the DISCARD branch and ends there, because the
                // action is no longer REWIND.
                attachToApplicationSite();
            }
            // for the normal case, handle as a BACKUP and REWIND
            else
            {
                // Rewinding to an ordinary site backs up frame by frame until the bus reaches this
                // road's destination, restoring each frame's snapshot on the way.
                forward = false;
                recordSnapshot = false;
                indexTape = false;
                discardTape = false;
                rewind = true;
                backupMode = BACK_TO_NAMED_SITE;

                // Backward traversal never runs this road's own lane action. A real one would
                // silently be ignored, so it is rejected when the road is attached.
                if(!(laneAction instanceof LaneActionAdapter))
                {
                    throw new IllegalStateException("Road " + name
                                    + " with tape attribute REWIND must not have a laneaction.");
                }
            }
        }
        else if(tapeAction.equals(TAPE_SPLICE))
        {
            // SPLICE moves back like REWIND but leaves rewind false, so no snapshots are restored.
            forward = false;
            recordSnapshot = false;
            indexTape = false;
            discardTape = false;
            rewind = false;
            backupMode = BACK_TO_NAMED_SITE;

            if(!(laneAction instanceof LaneActionAdapter))
            {
                throw new IllegalStateException("Road " + name
                                + " with tape attribute SPLICE must not have a laneaction.");
            }
        }
    }

    /**
     * Completes customization of the tape action based on the specified
     * destination pseudo-site.
     */
    private void attachToBackupSite()
    {
        // Backup roads never add a frame, so recording and indexing are always off.
        forward = false;
        recordSnapshot = false;
        indexTape = false;
        discardTape = false;

        // The pseudo-site's name picks the stopping rule. "NamedIndex" stops at the frame carrying
        // this road's namedIndex; any other name stops at the first indexed frame found.
        if(destination.getName().equals("NamedIndex"))
        {
            backupMode = BACK_TO_NAMED_INDEX;
        }
        else
        {
            backupMode = BACK_TO_LAST_INDEXED;
        }

        if(tapeAction.equals(TAPE_UNKNOWN))
        {
            tapeAction = TAPE_REWIND;
        }
        if(tapeAction.equals(TAPE_REWIND))
        {
            rewind = true;
        }
        else if(tapeAction.equals(TAPE_SPLICE))
        {
            rewind = false;
        }

        // ADVANCE or DISCARD toward BACKUP reaches here and is rejected.
        if(tapeAction.equals(TAPE_REWIND) || tapeAction.equals(TAPE_SPLICE))
        {
            // Do nothing
        }
        else
        {
            throw new IllegalStateException("Road " + name
                    + " with destination BACKUP must have a tape "
                    + " attribute set to either " + TAPE_REWIND + " or "
                    + TAPE_SPLICE + ".\n"
                    + "The value " + tapeAction + " was specified.");
        }

        if(!(laneAction instanceof LaneActionAdapter))
        {
            throw new IllegalStateException("Road " + name
                            + " with destination BACKUP must not have a laneaction.");
        }
    }

    /**
     * inquire whether the road is clear to travel for the specified service
     * @param   b the bus which wants to drive this road.
     * @return  LaneAccess status value for this lane.
     */
    @Override
    public LaneAccess roadClear(BusIfc b)
    {
        // get the road parameters for the debug message
        String roadParameters = getRoadParameters();

        if(logger.isDebugEnabled()) logger.debug("Road " + name + " is running roadClear(). Road parameters are " + roadParameters);

        LaneAccess result = LaneAccess.Clear;

        // A backward road needs the tape, so with TourCam off it is reported as ReverseNotAllowed
        // and the lane's own check is never consulted.
        if(!forward && !tourCam)
        {
            result = LaneAccess.ReverseNotAllowed;
        }
        else
        {
            result = super.roadClear(b);
        }

        // report results of check at info level
        if(result == LaneAccess.Clear)
        {
            if(logger.isInfoEnabled()) logger.info("Road " + name + " is clear.  Road parameters are " + roadParameters);
        }
        else if(logger.isDebugEnabled()) logger.debug("Road "+name+ " is blocked");

        return result;
    }


    /**
     * actuates traversal along this Road
     * @param    b   Bus for which traversal is occurring
     */
    @Override
    public void traverse(BusIfc b)
    {
        // forward is false until attachDestination sets it, so an unattached road takes the
        // backward path.
        if(forward)
        {
            traverseForward(b);
        }
        else
        {
            traverseBackward(b);
        }
    }


    /**
     * Assembles the important attributes of this road into a string and returns
     * them.
     *
     * @return string representing the road parameters
     */
    private String getRoadParameters()
    {
        StringBuffer roadParameters = new StringBuffer("(Direction: ");
        if(forward)
        {
            roadParameters.append("forward");
        }
        else
        {
            roadParameters.append("backward");
        }
        roadParameters.append(", TourCam: ");
        if(tourCam)
        {
            roadParameters.append("on");
        }
        else
        {
            roadParameters.append("off");
        }
        roadParameters.append(", Destination: ");
        if(forward)
        {
            roadParameters.append(destination.getName());
        }
        else
        {
            roadParameters.append(getBackupDestinationString());
        }
        if(tourCam)
        {
            roadParameters.append(", Tape action: ");
                        
            // determine what the tape action is
            if(forward)
            {
                if(discardTape)
                {
                    roadParameters.append("Discard");
                }
                else
                {
                    roadParameters.append("Advance");
                }
            }
            else
            {
                if(rewind)
                {
                    roadParameters.append("Rewind");
                }
                else
                {
                    roadParameters.append("Splice");
                }
            }
                        
            if(forward)
            {
                roadParameters.append(", Index: ");
                if(indexTape)
                {
                    roadParameters.append("on");
                }
                else
                {
                    roadParameters.append("off");
                }
                                
                roadParameters.append(", Named index: ");
                if(namedIndex != null)
                {
                    roadParameters.append(namedIndex);
                }
                else
                {
                    roadParameters.append("<none>");
                }
                                
                roadParameters.append(", Record: ");
                if(recordSnapshot)
                {
                    roadParameters.append("on");
                }
                else
                {
                    roadParameters.append("off");
                }
            }
        }
        roadParameters.append(")");

        // return the road parameters
        return roadParameters.toString();
    }

    /**
     * actuates traversal along this Road
     * @param  b  Bus for which traversal is occurring
     */
    private void traverseForward(BusIfc b)
    {
        // get the road parameters for the debug message
        if(logger.isInfoEnabled()) logger.info("Road " + name + " is traversing forward. " + getRoadParameters());

        AbstractCrewMember crew = ((Bus)b).getDriverSeat();
        SiteVertex currentSite = crew.getCurrentSite();
        Tape tape = null;

        // The bus must be standing at this road's origin. Otherwise depart would run on a site the
        // road does not lead from.
        if(currentSite != origin)
        {
            throw new IllegalStateException("Attempting to leave along a road whose origin does not match currentSite.");
        }

        // collect any mail and deliver it
        b.holdMail();

        long startTime = System.currentTimeMillis();

        currentSite.depart(b);

        long stopTime = System.currentTimeMillis();

        if(logger.isDebugEnabled()) logger.debug("Depart method on " + currentSite.getName() + " called in " + Long.toString(stopTime-startTime)+" ms");

        b.processMail();

        b.fireLaneAction(laneAction);

        // The crew is moved before the tape is touched and before the lane action's traverse and
        // the destination's arrive, so those calls already see the bus at the destination.
        currentSite = destination;
        crew.setCurrentSite(currentSite);

        if(tourCam == true)
        {
            if(discardTape)
            {
                if(logger.isDebugEnabled()) logger.debug("Road is creating new tape");
                // DISCARD starts a fresh empty tape and adds no frame for this road, so no later
                // backup can go back past this point.
                tape = new Tape();
                crew.setTape(tape);
            }
            else
            {
                tape = crew.getTape();

                // The frame remembers this road. Backing up uses it to find the origin to return
                // to and the lane action whose backup restores the snapshot.
                Frame frame = new Frame(this);

                if(indexTape)
                {
                    if(logger.isDebugEnabled()) logger.debug("Road is setting frame as index");
                    frame.setIndex(true);
                }
                else
                {
                    frame.setIndex(false);
                }

                if(recordSnapshot)
                {
                    if(logger.isDebugEnabled()) logger.debug("Road is recording snapshot");

                    // The snapshot is taken after depart and before the lane action and arrive
                    // run. If it is null, the exception is thrown with the crew already set to the
                    // destination.
                    SnapshotIfc snapshot = crew.makeSnapshot();
                    if(snapshot != null)
                    {
                        frame.setSnapshot(snapshot);
                    }
                    else
                    {
                        throw new IllegalStateException("Unable to retrieve requested snapshot.");
                    }
                }
                tape.addFrame(frame);
            }
        }

        startTime = System.currentTimeMillis();

        // The check compares exact class names, so only the plain adapter is skipped; a subclass
        // of LaneActionAdapter still has its traverse called.
        if(!laneAction.getClass().getName().equals(LaneActionAdapter.class.getName()))
        {
            laneAction.traverse(b);
        }

        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled()) logger.debug("Traverse method on " + name + " called in " + Long.toString(stopTime-startTime)+" ms");

        b.holdMail();

        startTime = System.currentTimeMillis();

        currentSite.arrive(b);

        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled()) logger.debug("Arrive method on " + currentSite.getName() + " called in " + Long.toString(stopTime-startTime)+" ms");

        b.processMail();
    }


    /**
     * Return a string describing the destination of the backup tape operation.
     */
    private String getBackupDestinationString()
    {
        String destStr = null;
        // For a forward road backupMode stays 0, so no case matches and null is returned.
        switch(backupMode)
        {
        case BACK_TO_LAST_INDEXED:
            destStr = "last index";
            break;
        case BACK_TO_NAMED_INDEX:
            destStr = "named index " + namedIndex;
            break;
        case BACK_TO_NAMED_SITE:
            destStr = "site " + destination.getName();
            break;
        }
        return destStr;
    }


    /**
     * actuates traversal along this Road
     * @param   b  Bus for which traversal is occurring
     */
    private void traverseBackward(BusIfc b)
    {

        String msg = getBackupDestinationString();
        if(logger.isDebugEnabled()) logger.debug("Road " + name + " is traversing back to " + msg);

        // roadClear already refuses backward roads when TourCam is off, so this is reached only if
        // traverse is called without that check.
        if(!tourCam)
        {
            throw new IllegalStateException("We are in a backup road when the TourCam is off. We should not be here.");
        }

        AbstractCrewMember crew = (((Bus)b).getDriverSeat());
        Tape tape = crew.getTape();
        SiteVertex currentSite = crew.getCurrentSite();

        if(currentSite != origin)
        {
            throw new IllegalStateException("Attempting to leave along a road whose origin does not match currentSite.");
        }

        // if the tape is already empty, there is nothing to do.
        // destination mode implies the rewinding beyond the start of tape
        if(backupMode != BACK_TO_NAMED_SITE && tape.isEmpty())
        {
            if(logger.isDebugEnabled()) logger.debug("Road finds empty tape. Does nothing.");
            return;
        }

        // collect any mail and deliver it
        b.holdMail();

        long startTime = System.currentTimeMillis();

        // The site being left undoes its own work before any frame is rewound.
        currentSite.undo(b);

        long stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled()) logger.debug("Undo method called in " + Long.toString(stopTime-startTime)+" ms");

        b.processMail();

        // now start rewinding the tape to the destination (either simple rewind,
        // next indexed frame, or named index).
        Frame frame = null;
        // Each pass removes one frame, optionally restores its snapshot, moves the bus to that
        // frame's origin, and only then tests the stop rule. The matching frame is therefore
        // consumed too. Example: if the frames rewound are C→D, then B→C, then A→B, and only A→B
        // was indexed, last-indexed mode leaves the bus at A.
        boolean found = false;

        // start check for finished rewinding
        while(!tape.isEmpty() && !found)
        {
            // grab the next frame of the tape, which represents the site action that we have to undo
            if(logger.isDebugEnabled()) logger.debug("Road rewinds tape one frame.");
            frame = tape.rewindFrame();

            // stop at the road leading back to the initial site
            if( (frame.getRoad().getName()).equals("initial") )
            {
                if(logger.isDebugEnabled()) logger.debug("Frame's road goes back to initial site.");

                Bus bus = (Bus)b;
                if( bus.isParentsTapeEmpty() )
                {
                    // this should never be used, but in case somebody writes
                    // an XML test with a backup to beginning of current tape,
                    // we should make it do something sane and deterministic
                    if(logger.isDebugEnabled()) logger.debug("Parent's tape is empty.");
                    break;
                }

                // Named-index mode does not stop here. It moves to the initial road's origin and
                // keeps going until the tape is empty, then hands off to the parent below.
                if( backupMode == BACK_TO_NAMED_SITE
                    || backupMode == BACK_TO_LAST_INDEXED )
                {
                    if(logger.isDebugEnabled()) logger.debug("Stopping backup since we are backing up to named site or last indexed site.");
                    break;
                }
            }

            // if this was a rewind, we have to restore the snapshot
            if(rewind)
            {
                if(logger.isDebugEnabled()) logger.debug("Road restores snapshot.");

                // here, frame.getRoad() will go backwards, and its lane action will get fired
                startTime = System.currentTimeMillis();
                // Snapshots are restored through the lane action of the road that recorded the
                // frame, not this road's own lane action.
                frame.getRoad().backup(b, frame.getSnapshot());
                stopTime = System.currentTimeMillis();
                if(logger.isInfoEnabled()) logger.info("Backup method called in " + Long.toString(stopTime-startTime)+" ms");
            }

            if(logger.isDebugEnabled()) logger.debug("Road backs bus up.");

            // move the bus back along current frame's road
            currentSite = frame.getRoad().getOrigin();

            b.fireUndoToSite(currentSite);

            crew.setCurrentSite(currentSite);

            switch(backupMode)
            {
                case BACK_TO_NAMED_INDEX:
                    found = (namedIndex!=null && namedIndex.equals(frame.getNamedIndex()));
                    break;
                case BACK_TO_NAMED_SITE:
                    // Sites are compared by identity, not by name.
                    found = (currentSite == destination);
                    break;
                case BACK_TO_LAST_INDEXED:
                    found = frame.getIndex();
                    break;
            }
        }

        // if we are doing a named site backup and we did not end up at the
        // destination, then move the bus and pretend it has arrived by calling
        // undoToSite
        if (backupMode == BACK_TO_NAMED_SITE
                && currentSite != destination)
        {
            currentSite = destination;
            b.fireUndoToSite(currentSite);
            crew.setCurrentSite(currentSite);
        }

        // that's it for rewinding. Now tell the Site to supply a value for the
        // lane guard to anticipate whether the next Road is clear.
        b.holdMail();

        startTime = System.currentTimeMillis();

        // reset runs on whichever site the bus ended at, so that site can prepare for the next
        // road check.
        currentSite.reset(b);

        stopTime = System.currentTimeMillis();
        if(logger.isDebugEnabled()) logger.debug("Reset method called in " + Long.toString(stopTime-startTime)+" ms");

        b.processMail();

        // when backing up to a named index and there is more tape in the
        // parent, mail a letter so the parent can continue backing up
        Bus bus = (Bus)b;
        // The letter goes out only when the named index was not found on this tape and the
        // parent's tape has frames. The parent receives the same tape action and name.
        if( backupMode == BACK_TO_NAMED_INDEX
               && !found
               && bus.isParentsTapeEmpty() == false )
        {
            b.mail(new FinalLetterWithBackup(tapeAction, namedIndex), BusIfc.CURRENT);
        }

    }


    /**
     * actuates retracing along this Road
     * @param   b  Bus for which operation is occurring
     * @param   s  restored snapshot data object
     */
    private void backup(BusIfc b, SnapshotIfc s)
    {
        // The backup event fires before the lane action restores the snapshot.
        b.fireBackupAction(laneAction);
        laneAction.backup(b,s);
    }


    /* -------------------- meta-info ----------------------------- */
    /**
     * Return useful debugging details
     *
     * @return   Debugging String representing this Road
     */
    @Override
    public String toString()
    {
        boolean bVerbose = true;
        StringBuilder strResult = new StringBuilder("Class:  Road (Revision ");

        strResult.append(getRevisionNumber());
        strResult.append(") name [").append(name).append("] " );

        strResult.append( hashCode() );
        if( bVerbose )
        {
            strResult.append("\nname=").append(getName());
            strResult.append("\ntrigger=").append(trigger);

            strResult.append("\ntourCam=").append(tourCam);
            strResult.append("\nforward=").append(forward);
            strResult.append("\nrecordSnapshot=").append(recordSnapshot);
            strResult.append("\nindexTape=").append(indexTape);
            strResult.append("\nbackupMode=").append(backupMode);
            strResult.append("\ntapeAction=").append(tapeAction);
            strResult.append("\ndiscardTape=").append(discardTape);
            strResult.append("\nrewind=").append(rewind);

            strResult.append("\noriginName=").append(origin.getName());
            strResult.append("\ndestinationName=").append(destination.getName());
        }

        return(strResult.toString());
    }

    /**
     * retrieves the source code revision number.
     *
     * @return    the revision number
     */
    @Override
    public String getRevisionNumber()
    {
        return(Util.parseRevisionNumber(revisionNumber));
    }
}
