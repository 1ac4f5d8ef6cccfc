package oracle.retail.stores.foundation.manager.gui;

import java.util.EventObject;

/**
 *  The base level change event emitted by a UI bean.
 *  Specializations of this class are used for more specific events.
 **/

public class BeanChangeEvent extends EventObject
{
    /**
     * Fixed serial version, so serialized events stay compatible while this value is unchanged.
     */
    static final long serialVersionUID = 5841901407851239697L;
    /**
     *  The change this event represents.
     **/
    protected String changeType = null;

    /**
     *   
     *  Simple constructor.
     *  
     *  @param  bean             The source of this event
     **/
    public BeanChangeEvent(UIBeanIfc bean)
    {
        super(bean);
    }

    /**
     *  Constructor that takes a String indicating the change type.
     *  
     *  @param  bean             The source of this event
     *  @param  type             Indicates change type
     **/
    public BeanChangeEvent( UIBeanIfc bean, String type)
    {
        this(bean);
        // With the one-argument constructor changeType stays null.
        changeType = type;
    }
    
    /**
     * Returns the source as a UIBeanIfc.
     * 
     * @return the bean
     */
    public UIBeanIfc getBean()
    {
        // The constructors accept only UIBeanIfc, so the cast holds. EventObject's source is
        // transient, so this returns null after deserialization.
        return (UIBeanIfc)source;
    }

    /**
     * Returns the change type of this event.
     * 
     * @return The change type of this event.
     */
    public String getChangeType()
    {
        return changeType;
    }

}
