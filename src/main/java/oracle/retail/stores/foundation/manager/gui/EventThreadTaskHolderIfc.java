package oracle.retail.stores.foundation.manager.gui;

//------------------------------------------------------------------------------
/**
    Marker interface for an intermediate object to hold Runnable code. 
    Examine who implements this interface to find a listing of the 
    wrapper objects used for event thread code.
**/
//------------------------------------------------------------------------------
public interface EventThreadTaskHolderIfc extends Runnable
{
}
