package oracle.retail.stores.foundation.manager.ui.jfc;

import java.util.EventObject;

//--------------------------------------------------------------------------
/**
    All the component events are delegated to the connector.
    <P>
    @see BeanListener
**/
//--------------------------------------------------------------------------
public class BeanEvent extends EventObject
{
    /**
     * Fixed so serialized events stay compatible across recompiles.
     */
    static final long serialVersionUID = -1065409644422730788L;

    //----------------------------------------------------------------------
    /**
        Constructor
        @param source the object on which the event occurs 
    **/
    //----------------------------------------------------------------------
    public BeanEvent(Object source)
    {
        // EventObject throws IllegalArgumentException on a null source.
        super(source);
    }

}
