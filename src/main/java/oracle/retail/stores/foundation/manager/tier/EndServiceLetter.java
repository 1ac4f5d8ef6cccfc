package oracle.retail.stores.foundation.manager.tier;

import java.io.Serializable;
import java.util.Hashtable;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.application.Letter;
import oracle.retail.stores.foundation.tour.ifc.ShuttleIfc;
import oracle.retail.stores.foundation.tour.manager.SessionReturnDataIfc;

/**
 *  Standard mail sent from the TierTechnicianIfc to the
 *  Service service that stated the Job indicating the exit of the service.
 */
public class EndServiceLetter
extends Letter
implements SessionReturnDataIfc
{
    /**
     * Keep this value unchanged so serialized letters stay readable across builds.
     */
    static final long serialVersionUID = 3313492365832003388L;
    /** 
     * The revision number for this class.
     */    
    public final static String revisionNumber = "$Revision: /main/12 $";
    /** 
     * the name of this letter.
     */    
    public final static String NAME = "EndServiceLetter";
    /** 
     * property to hold the next shuttle upon a service ending.
     */    
    protected ShuttleIfc shuttle;
    /** 
     * the name of the letter that this letter is in response to.
     */    
    protected String name = NAME;
    /** 
     * a hashtable to store the mememto of the childs state.
     */    
    protected Hashtable<String,Serializable> childState = null;

    /**
     *    Constructs a EndService letter with default attributes.
     *
     */
    public EndServiceLetter()
    {
        // The letter name defaults to NAME until setParentLetter() overrides it.
        super(NAME);
        // Hashtable rejects null keys and values. Passing null to setProperty() throws
        // NullPointerException, and so does getProperty(null).
        childState = new Hashtable<String,Serializable>(1);
    }

    /**
     * Returns the shuttle on which to relaunch the service.
     * @return ShuttleIfc shuttle
     */
    public ShuttleIfc getShuttle()
    {
        return(shuttle);
    }

    /**
     * Set the shuttle on which to send the shuttle on the parent
     * service. 
     */
    public void setShuttle(ShuttleIfc s)
    {
        shuttle = s;
    }

    /**
     * Sets the name of the letter to respond to.
     * @param s the letter name
     */
    public void setParentLetter(String s)
    {
        // This writes the name field inherited from Letter, not the name field declared in this
        // class. That field stays NAME.
        super.name = s;
    }

    /**
     * Sets property to be passed back to the parent service.
     * @param propName
     * @param val
     */
    public void setProperty(String propName, Serializable val)
    {
        // This replaces any value already stored under the same name.
        childState.put(propName, val);
    }

    /**
     * Gets property from the parent service.
     * @param propName
     * @return
     */
    public Serializable getProperty(String propName)
    {
        // Returns null when the child never set this property.
        return childState.get(propName);
    }

    /**
     * Retrieves the source control revision number.
     * 
     * @return String representation of the variable revisionNumber
     */
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }
}
