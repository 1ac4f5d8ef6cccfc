package oracle.retail.stores.foundation.manager.sim;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

import javax.swing.SwingUtilities;

import oracle.retail.stores.foundation.manager.ifc.ui.UILetterSourceIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

import org.apache.log4j.Logger;

/**
 * This Serializable Adapter class is to be used when a UI API 
 * specifies methods that return a value.
 */
public class SimUIValet implements ValetIfc
{       
    /**
     * Fixed stream identifier. Changing it makes previously serialized SimUIValet instances fail
     * to deserialize.
     */
    static final long serialVersionUID = -4662569445670811251L;
    
    private static Logger logger = Logger.getLogger(SimUIValet.class);

    protected Exception thisExc;


    //--------------------------------------------------------------------------------------
    /**
     Helper class for implementing the UIValet bridge pattern. 
     <p>
     Converts either a method specifying one or more return values, and one or more parameters.
     Converts either an application proxy call to a UIManager call.
     Converts to a UISubsystemIfc according to the specified opcode.
    **/
    //--------------------------------------------------------------------------------------
    protected class UIValetImpl implements Runnable, Serializable
    //--------------------------------------------------------------------------------------
    {
        private static final long serialVersionUID = -7547707085160461467L;

        //----------------------------------------------------------------------------------
        /**
         The return value. May be null. 
         **/
        //----------------------------------------------------------------------------------
        protected Object ret;

        //----------------------------------------------------------------------------------
        /**
         Gets the return value. May be null.
         @return ret the return value
         **/
        //----------------------------------------------------------------------------------
        public Object getReturnValue()
        //----------------------------------------------------------------------------------
        {
            return ret;
        }

        //----------------------------------------------------------------------------------
        /**
         Converts the ValetIfc methods to the UISubsystem calls
         as specified by the opcode.
         **/
        //----------------------------------------------------------------------------------
        public void run()
        //----------------------------------------------------------------------------------
        {
            // Runs on the Swing event thread. Every failure is caught and parked in uiException
            // rather than thrown, so execute() can rethrow the original exception on the calling
            // thread instead of receiving it wrapped by invokeAndWait.
            try
            {
                SimUIManagerIfc  ui = null;

                //========= only cast uisub once !!!!!!! ================
                if (uisub == null)
                {          
                    throw new NullPointerException
                        ("UITechnicianIfc does not define UISubsystem.");
                }
                if (uisub instanceof SimUIManagerIfc)
                {
                    ui = (SimUIManagerIfc) uisub;
                }
                else
                {          
                    throw new IllegalStateException
                        ("UISubsystem does not implement SimUIManagerIfc");
                }
                
                // Cleared on every run so a value left by an earlier call on this reused impl is
                // never handed back.
                ret = null;
                // Arguments are consumed head first, so callers must enqueue them in parameter
                // order. For 10002 that is String, String[], String. Each opcode here must keep
                // the name given to it in toString().
                switch(opcode)
                {
                    //-------------------------------------------------
                    case 10000:
                    {
                        // The queue must hold a MailboxAddress at its head. An empty queue or a
                        // wrong type throws here and ends in the exit path of execute().
                        MailboxAddress mbxadr = (MailboxAddress)args.remove();

                            //--- call the ClientApp API-----------------
                        ((UILetterSourceIfc)ui).addLetterListener(mbxadr);
                        break;
                    }
                    //-------------------------------------------------
                    case 10001:
                    {
                        MailboxAddress mbxadr = (MailboxAddress) args.remove();

                            //--- call the ClientApp API-----------------
                        ((UILetterSourceIfc)ui).removeLetterListener(mbxadr);
                        break;
                    }
                    //-------------------------------------------------
                    case 10002:
                    {
                            //--- call the ClientApp API-----------------
                        ui.displaySimScreen(  (String)   args.remove()
                                             ,(String[]) args.remove()
                                             ,(String)   args.remove());
                        break;
                    }
                    default:
                    {
                        throw new IllegalArgumentException
                        ("Illegal opcode in  SimUIValet:"+opcode);
                    }
                } //end switch
            }
            catch(Exception exc)
            {
                // The stack trace is not logged here; the exception is logged by execute() after
                // the rethrow.
                logger.error("UISubsystem Exception!");
                uiException = exc;
            }
        }
    }
    //--------------------------------------------------------------------------------------

    // implementation object
    protected UIValetImpl impl = new UIValetImpl();
    
    /**
     The opcode of the method to be executed. This information is used in the run() method.
     **/
    protected int opcode;

    /**
     The UISubsystem to receive the calls.
     **/
    protected UISubsystemIfc uisub;

    /**
     An exception object thrown by the Swing (AWT) thread where we cache it temporarily for the caller thread to access, and throw.
     **/
    protected Exception uiException;

    /**
     A queue of arguments that make up the parameters to be sent to the UISubsystem on
     the execute call. The queue should contain the parameters in the order that they will
     appear in the method call.
     **/
    public Queue<Object> args = new LinkedList<Object>();

    // ------------------------------------------------------------------------------------
    /**
     Conforms to <b> ValetIfc.</b> If anything goes wrong the system will not recover.
     **/
     //-------------------------------------------------------------------------------------
    public Serializable execute(Object o)
    //-------------------------------------------------------------------------------------
    {
        // throw exception only on local side
        if (o == null)
        {
             throw (new NullPointerException("SimUIValet.execute() Object is null"));
        }
        if (! (o instanceof UITechnicianIfc))
        {
             throw (new IllegalArgumentException("SimUIValet.execute(): "+
                                             "Object o is not of type UITechnicianIfc"));
        }
        // Assigned before invokeAndWait so that the event-thread run() acts on this caller's
        // subsystem.
        uisub = ((UITechnicianIfc)o).getUISubsystem();
        Object ret = null;
        try
        {
            // Cleared first so an exception from an earlier call cannot be mistaken for one from
            // this call.
            uiException = null;
            // Blocks until impl.run() has finished on the event thread. Must not be called from
            // the event dispatch thread itself, where invokeAndWait throws an Error that the catch
            // below does not handle.
            SwingUtilities.invokeAndWait(impl);
            ret = impl.getReturnValue(); //could be null
            if (uiException != null)
            {   // re-throw on caller
                // Routes a UI failure into the same exit path as an interrupted or failed
                // invokeAndWait.
                throw uiException;
            }
        } // end try()
        catch (Exception exc)
        {
            // Any failure, including an interrupt while waiting, logs, pauses two seconds, then
            // ends the JVM with status -1.
            logger.error("" + exc + "");
            logger.error("System is exiting.");
            logger.error("NOTE: When Exception Handling is added to 2.5, "+
                                     "the UISubsystem will not kill the system "+
                                     "but will instead throw a checked UIException "+
                                     "that must be caught at the application level.");
            try { Thread.sleep(2000); } catch (InterruptedException e) {} // give logger priority to output
            System.exit(-1);
        }
        finally
        {
            // Always cleared, so the valet can be reused after a successful call.
            uiException = null;
        }
        // A null return passes the cast. A non-serializable value throws ClassCastException.
        return((Serializable)ret);
    }

    //-------------------------------------------------------------------------------------
    /**
     Sets the opcode for this instance
     @param opcode the opcode for this instance
     **/
    // ------------------------------------------------------------------------------------
    public void setOpcode(int opcode)
    //-------------------------------------------------------------------------------------
    {
        //Clear queue here. This allows us to reuse this object later.
        args.clear();
        // Set the opcode before adding arguments, because the clear above discards anything queued
        // earlier.
        this.opcode = opcode;
    }

    /**
     * Must stay in step with the switch in run(). An unknown opcode is appended directly, e.g. 42
     * gives "opcode not found42".
     */
    public String toString()
    //-------------------------------------------------------------------------------------
    {
        if (opcode == 10000)
        {
            return "addListener()";
        }
        if (opcode == 10001)
        {
            return "removeListener()";
        }
        if(opcode == 10002)
        {
            return "displaySimScreen";
        }
        return "opcode not found"+opcode;
    }
    
}
