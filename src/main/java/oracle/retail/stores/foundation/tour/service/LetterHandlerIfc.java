package oracle.retail.stores.foundation.tour.service;

import oracle.retail.stores.foundation.tour.ifc.LetterIfc;

//--------------------------------------------------------------------------
/**
   This interface should be implemented by all the agents that need to deliver
   letters.
  **/
//--------------------------------------------------------------------------
public interface LetterHandlerIfc
{
    /**
        Performs the task when implementer receives a Letter.
        @param letter a letter to deliver
    **/
    // ----------------------------------------------------------------------
    public void deliver(LetterIfc letter);
}
