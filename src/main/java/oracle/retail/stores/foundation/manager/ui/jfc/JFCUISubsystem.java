package oracle.retail.stores.foundation.manager.ui.jfc;

import oracle.retail.stores.foundation.manager.ui.UIScreenIfc;
import oracle.retail.stores.foundation.manager.ui.UITopPanelIfc;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.service.SessionBusIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

//--------------------------------------------------------------------------
/**
   The UI subsystem is based on the JFC lightweight framework for GUI development.
**/
//--------------------------------------------------------------------------
public class JFCUISubsystem extends oracle.retail.stores.foundation.manager.ui.UISubsystem implements oracle.retail.stores.foundation.manager.ifc.UIManagerIfc, oracle.retail.stores.foundation.manager.ui.BaseUIManagerIfc
{                                    // begin class JFCUISubsystem
    /** the logger */
    private static final Logger logger = Logger.getLogger(JFCUISubsystem.class);

    /**
     * revision number supplied by version control
     **/
    public static final String revisionNumber = "$Revision: /main/12 $";

    //----------------------------------------------------------------------
    /**
       This is the model used by this UI subsystem. It controls screen
       interaction, and hides the complexities of inter-screen communication.
    **/
    //----------------------------------------------------------------------
    protected oracle.retail.stores.foundation.manager.ui.UIModelIfc model;
    //----------------------------------------------------------------------
    /**
       Indicates that this UIManagerIfc has already been started.  This
       class can only be started once.
    **/
    //----------------------------------------------------------------------
    protected boolean alreadyStarted;
    //----------------------------------------------------------------------
    /**
       Indicates whether a window frame is to be created.  If false, a
       JWindow will be created.  If true, a JFrame will be created.
    **/
    //----------------------------------------------------------------------
    protected boolean frameUsed;
    //----------------------------------------------------------------------
    /**
       Name of class that will be instantiated to handle the model.
    **/
    //----------------------------------------------------------------------
    protected String modelClass;
    //----------------------------------------------------------------------
    /**
       The address of this dispatcher.
    **/
    //----------------------------------------------------------------------
    protected MailboxAddress address;

    //----------------------------------------------------------------------
    /**
        bus this object is on
    **/
    //----------------------------------------------------------------------
    protected SessionBusIfc bus;
    //----------------------------------------------------------------------
    /**
      name of this subsystem
    **/
    //----------------------------------------------------------------------
    protected String name;

    //----------------------------------------------------------------------
    /**
      Preferred window height.
    **/
    //----------------------------------------------------------------------
    protected int windowHeight = DEFAULT_HEIGHT;
    //----------------------------------------------------------------------
    /**
      Preferred window width.
    **/
    //----------------------------------------------------------------------
    protected int windowWidth = DEFAULT_WIDTH;

    //----------------------------------------------------------------------
    /**
         This is the singleton instance of the POS UI Subsystem.
    **/
    //----------------------------------------------------------------------
    protected static JFCUISubsystem instance = null;
    //----------------------------------------------------------------------
    /**
         This mutex is for protecting access to the instance static variable.
    **/
    //----------------------------------------------------------------------
    protected static Object instanceLock = new Integer(42);
    //----------------------------------------------------------------------
    /**
      Preferred window height.
    **/
    //----------------------------------------------------------------------
    protected static final int DEFAULT_HEIGHT = 480;
    //----------------------------------------------------------------------
    /**
      Preferred window width.
    **/
    //----------------------------------------------------------------------
    protected static final int DEFAULT_WIDTH = 640;

    //----------------------------------------------------------------------
    /**
       Initializes members of this class to default values.
    **/
    //----------------------------------------------------------------------
    public JFCUISubsystem()
    //----------------------------------------------------------------------
    {                                   // begin JFCUISubsystem()
        // The model class name is empty, so setModelClass() must be called before start().
        // initialize() loads the model by this name.
        this("");
    }                                   // end JFCUISubsystem()
    //----------------------------------------------------------------------
    /**
       Initializes members of this class to passed in values.
       <P>
       @param modelClass class to instantiate to handle
                         screen navigation.
    **/
    //----------------------------------------------------------------------
    public JFCUISubsystem(String modelClass)
    //----------------------------------------------------------------------
    {                                   // begin JFCUISubsystem()
        //------------------------------------------------------------------
        // Only one instance of this subsystem may be created.
        //------------------------------------------------------------------
        synchronized(instanceLock)
        {
            // Only one instance is allowed. A second construction throws IllegalStateException,
            // and nothing in this class clears instance again.
            if (instance != null)
            {
                throw new IllegalStateException("There can be only one UI subsystem.");
            }
            // instance is set before the fields below are initialised.
            instance = this;
        }

        address = null;
        bus = null;
        name = null;
        alreadyStarted = false;
        frameUsed = false;
        this.modelClass = modelClass;
    }                                   // end JFCUISubsystem()
    //---------------------------------------------------------------------------
    /**
       Obtains configuration information from the model.
    **/
    //---------------------------------------------------------------------------
    protected void configure()
    //---------------------------------------------------------------------------
    {                                   // begin configure()
        // The model must be configured before its properties are read. Only the exact strings
        // "true" and "false" change frameUsed. A missing or different value keeps the current
        // setting: false by default, or whatever setFrameUsed() set.
        model.configure();
        String frameUsedProperty =
        model.getProperties().getProperty("ApplicationFrame.frameUsed");
        if ("true".equals(frameUsedProperty))
        {
            frameUsed = true;
        }
        else
        if ("false".equals(frameUsedProperty))
        {
            frameUsed = false;
        }
    }                                   // end configure()
    //----------------------------------------------------------------------
    /**
         Disables the top panel so that no further input is accepted
         while a letter is being delivered.
    **/
    //----------------------------------------------------------------------
    protected void disableInput()
    //----------------------------------------------------------------------
    {                                   // begin disableInput()
                                        // get top panel
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen =
        model.getScreen("top.panel.screen.id");
        // This runs on the calling thread, not through invokeAndWait. enableLetter() undoes it on
        // the Swing thread.
        screen.setEnabled(false);
    }                                   // end disableInput()
    //---------------------------------------------------------------------
    /**
       This method enables the top panel on the SWING thread. It is used
       after an event has been processed such that the UI subsystem can
       accept a new request.
       <P>
    **/
    //---------------------------------------------------------------------
    public void enableLetter()
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------
    {                                   // begin enableLetter()
                                        // validate Top Panel
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen = model.getScreen("top.panel.screen.id");
        // A missing top panel is reported with error code 0. The other failures in this method use
        // code 4.
        if (screen == null)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to enable: couldn't find top panel.", 0);
        };

        //------------------------------------------------------------------
        // This inner class is used to pass along the passed in screen.
        //------------------------------------------------------------------
    class Enabler implements Runnable
        {
        UIScreenIfc screen;
            Enabler(UIScreenIfc screen)
            {
                this.screen = screen;
            }
        public void run()
        {
            screen.setEnabled(true);
        }
    };

        //------------------------------------------------------------------
        // Create a runnable and invoke it on SWING thread.
        //------------------------------------------------------------------
        Enabler r = new Enabler(screen);
        try
        {
            // This blocks until the panel is enabled. SwingUtilities.invokeAndWait throws an Error
            // when called on the event dispatch thread itself, so callers must be on another
            // thread.
            javax.swing.SwingUtilities.invokeAndWait(r);
        }
        catch (java.lang.reflect.InvocationTargetException excp)
        {
            // The exception thrown inside run() is unwrapped, so the UIException carries the real
            // cause.
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to enable.", excp.getTargetException(), 4);
        }
        catch (InterruptedException excp)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to enable.", excp, 4);
        }
    }                                   // end enableLetter()
    //----------------------------------------------------------------------
    /**
       Returns the address of this dispatcher.
       <P>
       @return Returns the address of this dispatcher.
    **/
    //----------------------------------------------------------------------
    public oracle.retail.stores.foundation.naming.MailboxAddress getAddress()
    //----------------------------------------------------------------------
    {
        // The address is built once and then cached. Example: the dispatcher's address components,
        // followed by one VMID string.
        if (address == null)
        {
            DispatcherIfc d =
                oracle.retail.stores.foundation.tour.gate.Gateway.getDispatcher();
            try
            {
                // The address is assigned before it is filled. If adding fails, the partly filled
                // address stays cached and is returned on every later call.
                address = new oracle.retail.stores.foundation.naming.MailboxAddress();
                // With no dispatcher, a fixed marker string takes the place of the dispatcher's
                // components.
                if (d != null)
                    address.addAll(d.getAddress());
                else
                    address.add("NODISPATCHER FOUND");
                // A VMID is unique to this JVM, so the address differs from that of any other
                // process.
                java.rmi.dgc.VMID vmid = new java.rmi.dgc.VMID();
                address.add(vmid.toString());
            }
            catch(javax.naming.InvalidNameException e)
            {
            // The error is only logged, and the method still returns the address built so far.
            logger.error("JFCUISubsystem(): " + e + "");
            }
        }

        return address;
    }
    //--------------------------------------------------------------------------
    /**
       Returns the bus this is present on.
       @return the bus this is present on
    **/
    //--------------------------------------------------------------------------
    public SessionBusIfc getBus()
    //--------------------------------------------------------------------------
    {
        return(bus);
    } // end getBus()
    //--------------------------------------------------------------------------
    /**
       Returns whether this object available processing requests
       from other prcoesses. 
       <p><strong>Method returns Boolean.FALSE</strong>
       @returns whether this object available processing requests
                from other prcoesses
    **/
    //--------------------------------------------------------------------------
    public Boolean getExport()
    //--------------------------------------------------------------------------
    {
        // This subsystem is never exported, whatever was passed to setExport().
        return(Boolean.FALSE);
    }
    //--------------------------------------------------------------------------
    /**
       Returns whether this object available processing requests
       from other processes. This object is never exported.
       @returns false
    **/
    //--------------------------------------------------------------------------
    public boolean isExport()
    //--------------------------------------------------------------------------
    {
        return(false);
    }
    //----------------------------------------------------------------------
    /**
       Returns the instance of this singleton.
       <P>
       @return the instance of this singleton.
    **/
    //----------------------------------------------------------------------
    public static JFCUISubsystem getInstance()
    //----------------------------------------------------------------------
    {                                   // begin getInstance()
        // Returns null until a constructor has run.
        return(instance);
    }                                   // end getInstance()
    //---------------------------------------------------------------------
    /**
       This method retrieves a bean based model contained in the specified
       screen. This occurs when it needs to get the a model, after a
       dialog screen has returned.
       <P>
       <B>Pre-Condition(s)</B>
       <UL>
       <LI>screenId is a fully qualified id of the form (a.b.c.d)
       <LI>The top panel, the parent of the panel identified by screenId
           must be visible.
       </UL>
       <B>Post-Condition(s)</B>
       <UL>
       <LI>none
       </UL>
       @param screenId ID of the screen containing our model.
    **/
    //---------------------------------------------------------------------
    public java.io.Serializable getModel(String screenId)
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------
    {                                   // begin getModel()
                                        // find screen
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen  = model.getScreen(screenId);
        if (screen == null)
        {
            // An unknown screen id gives error code 0. Failures on the Swing thread give code 4.
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to find screen: " + screenId, 0);
        };
                                        // get model
        class ModelGetter implements Runnable
        {
            oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen;
            java.io.Serializable results = null;

            ModelGetter(oracle.retail.stores.foundation.manager.ui.UIScreenIfc s)
            {
                this.screen = s;
            }

            public void run()
            {
                // This runs on the Swing thread. results is read only after invokeAndWait has
                // returned.
                results = screen.getModel();
                return;
            };
        };

        //------------------------------------------------------------------
        // Create a runnable and invoke it on SWING thread.
        //------------------------------------------------------------------
        ModelGetter r = new ModelGetter(screen);
        try
        {
            javax.swing.SwingUtilities.invokeAndWait(r);
        }
        catch (java.lang.reflect.InvocationTargetException excp)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't get model for: " + screenId, excp.getTargetException(), 4);
        }
        catch (InterruptedException excp)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't get model for:" + screenId, excp, 4);
        };
        // Null when the screen's component does not supply a model.
        return(r.results);
    }                                   // end getModel()
    //----------------------------------------------------------------------
    /**
        Returns the name of this uimanager, for debugging purposes
        <P>
        @return name of this object
    **/
    //----------------------------------------------------------------------
    public String getName()
    //----------------------------------------------------------------------
    {   return(name); }
    //---------------------------------------------------------------------
    /**
       Retrieves the revision number of the baseline that this class
       is built from.
       <P>
       @return String representation of revision number.
    **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    //---------------------------------------------------------------------
    {                                   // begin class revisionNumber()
                                        // return string
        return(Util.parseRevisionNumber(revisionNumber));
    }                                   // end class revisionNumber()
    //---------------------------------------------------------------------------
    /**
       This method loads the UIModel class named by modelClass and
       instantiates it with the configuration file name.
       @exception java.lang.ClassNotFoundException UIModel not in class path
       @exception java.lang.NoSuchMethodException Class does not have expected
                                                  constructor.
       @exception java.lang.IllegalAccessException Client is not allowed to
                                                  run this constructor.
       @exception java.lang.InstantiationException Public abstract class
                 cannot be instantiated.
       @exception java.lang.reflect.InvocationTargetException Error from called
                                                              method.
    **/
    //---------------------------------------------------------------------------
    protected void initialize()
    throws java.lang.ClassNotFoundException,
    java.lang.NoSuchMethodException,
    java.lang.IllegalAccessException,
    java.lang.InstantiationException,
    java.lang.reflect.InvocationTargetException
    //---------------------------------------------------------------------------
    {                                   // begin initialize()
                                        // obtain class representing default
                                        // screen class
        Class c = Class.forName(modelClass);
                                        // get constructor for class
        Class[] constructorParamTypes = new Class[1];
        // The model class must have a public constructor that takes a single String, the
        // configuration file name.
        constructorParamTypes[0] = String.class;
        java.lang.reflect.Constructor constructor = c.getConstructor(constructorParamTypes);
                                        // instantiate object
        Object[] params = new Object[1];
        params[0] = configFilename;
        // A class that does not implement UIModelIfc throws ClassCastException here. start()
        // catches this along with everything else.
        model = (oracle.retail.stores.foundation.manager.ui.UIModelIfc)constructor.newInstance(params);
    }                                   // end initialize()
    //---------------------------------------------------------------------
    /**
       This method invokes the specified method on the passed in bean.
       <P>
       @param obj          The object on which the method will be invoked.
       @param methodName   The method to be invoked.
       @param paramTypes   Parameter types for method.
       @param args         Actual arguments for method.
       @return Return value for invoked method.
       @exception java.lang.ClassCastException Exception from method called
                                               because object does not have
                                               the specified method or the
                                               specified method does not take
                                               a string parameter.
    **/
    //---------------------------------------------------------------------
    protected Object invokeMethod(Object obj, String methodName, Class[] paramTypes, Object[] args)
    throws java.lang.ClassCastException
    //---------------------------------------------------------------------
    {                                  // begin invokeMethod()
                                       // find the method
        Object rv = null;
        try
        {
            // getMethod finds only public methods, including inherited ones, whose parameter types
            // match paramTypes exactly.
            java.lang.reflect.Method method = obj.getClass().getMethod(methodName, paramTypes);

            //------------------------------------------------------------------
            // This inner class invokes the method and keeps its return value.
            //------------------------------------------------------------------
            class InvokeMethod implements Runnable
            {
                protected java.lang.reflect.Method method;
                protected Object obj;
                protected Object[] args;
                protected Object rv;

                InvokeMethod(java.lang.reflect.Method method, Object obj, Object[] args)
                {
                    this.method = method;
                    this.obj = obj;
                    this.args = args;
                }

                public Object getReturnValue()
                {
                    return(rv);
                }
                public void run()
                {
                    try
                    {
                        // The method runs on the Swing thread. Every reflective failure is
                        // rethrown unchecked as ClassCastException, which invokeAndWait then wraps
                        // in InvocationTargetException.
                        rv = method.invoke(obj, args);
                    }
                    catch (java.lang.IllegalAccessException excp)
                    {
                        throw new java.lang.ClassCastException(excp.toString());
                    }
                    catch (java.lang.IllegalArgumentException excp)
                    {
                        throw new java.lang.ClassCastException(excp.toString());
                    }
                    catch (java.lang.reflect.InvocationTargetException excp)
                    {
                        throw new java.lang.ClassCastException(excp.toString());
                    }
                };
            };

            //------------------------------------------------------------------
            // Create a runnable and invoke it on SWING thread.
            //------------------------------------------------------------------
            InvokeMethod r = new InvokeMethod(method, obj, args);
            // Blocks the calling thread until the method has run. The return value is read only
            // after this returns.
            javax.swing.SwingUtilities.invokeAndWait(r);
            rv = r.getReturnValue();
        }
        catch (java.lang.SecurityException excp)
        {
            throw new java.lang.ClassCastException(excp.toString());
        }
        catch (java.lang.NoSuchMethodException excp)
        {
            throw new java.lang.ClassCastException(excp.toString());
        }
        catch (java.lang.reflect.InvocationTargetException excp)
        {
            // This catches the ClassCastException thrown inside run(). The message therefore nests
            // the original reflective error's text.
            throw new java.lang.ClassCastException(excp.toString());
        }
        catch (InterruptedException excp)
        {
            // An interrupt is logged and then also reported as a ClassCastException, which is the
            // only exception this method declares.
            logger.error("Method " + methodName + " interrupted.");
            throw new java.lang.ClassCastException(excp.toString());
        };
        return(rv);
    }                                  // end invokeMethod()
    //---------------------------------------------------------------------
    /**
       Returns whether this application is to use a JFrame (true) or
       a JWindow (false).
       <P>
       @return whether this application is to use a JFrame (true) or
               a JWindow (false).
    **/
    //--------------------------------------------
    public boolean isFrameUsed()
    //--------------------------------------------
    {                                  // begin isFrameUsed()
        return(frameUsed);
    }                                  // end isFrameUsed()
    //----------------------------------------------------------------------
    /**
         This is the JFC subsystem's entry point. We override this method to
         first disable incoming input and then send the letter onward.

         @param     l       letter to deliver in future.
    **/
    //----------------------------------------------------------------------
    public void mail(LetterIfc l)
    //----------------------------------------------------------------------
    {                                   // begin mail()
        // Input is disabled before the letter is passed on, so nothing new is accepted during
        // delivery. enableLetter() re-enables it afterwards.
        disableInput();
        super.mail(l);
    }                                   // end mail()
    //--------------------------------------------------------------------------
    /**
       Sets the bus this is present on.
       @param bus
    **/
    //--------------------------------------------------------------------------
    public void setBus(SessionBusIfc bus)
    //--------------------------------------------------------------------------
    {
        this.bus = bus;
    } // end setBus()
    //--------------------------------------------------------------------------
    /**
       Sets whether this object available processing requests
       from other processes. This object cannot be exported; a
       warning is logged if export is requested.
       @param b whether export is requested
    **/
    //--------------------------------------------------------------------------
    public void setExport(boolean b)
    //--------------------------------------------------------------------------
    {
        // An export request only logs a warning. getExport() and isExport() still report false.
        if (b)
            logger.warn("Cannot export " + JFCUISubsystem.class.getName() + "");
    } // end setExport()
    //---------------------------------------------------------------------
    /**
       Specifies whether this application is to use a JFrame (true) or
       a JWindow (false).
       <P>
       @param frameUsed Whether this application is to use a JFrame (true) or
                        a JWindow (false).
    **/
    //--------------------------------------------
    public void setFrameUsed(boolean frameUsed)
    //--------------------------------------------
    {                                  // begin setFrameUsed()
        this.frameUsed = frameUsed;
    }                                  // end setFrameUsed()
    //---------------------------------------------------------------------
    /**
       This method sets up the system model for the specified bean.
       <P>
       @param screenId     Fully qualified name of screen, on which the
                           bean model is to be set.
       @param beanModel    The model to be set on the screen.
       @exception oracle.retail.stores.foundation.manager.ui.UIException thrown by ui
                  utility methods.
    **/
    //---------------------------------------------------------------------
    public void setModel(String screenId, java.io.Serializable beanModel)
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------
    {                                   // begin setModel()
                                        // find screen
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen  = model.getScreen(screenId);
        if (screen == null)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to set model on: " + screenId, 0);
        };
                                        // set model
        class SetModel implements Runnable
        {
            protected oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen;
            protected java.io.Serializable beanModel;

            SetModel(oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen, java.io.Serializable beanModel)
            {
                this.screen = screen;
                this.beanModel = beanModel;
            }
            public void run()
            {
                screen.setModel(beanModel);
            };
        };

        //------------------------------------------------------------------
        // This run() method is executed on the SWING thread.
        //------------------------------------------------------------------
        SetModel r = new SetModel(screen, beanModel);
        try
        {
            javax.swing.SwingUtilities.invokeAndWait(r);
        }
        catch (java.lang.reflect.InvocationTargetException excp)
        {
            Throwable target = excp.getTargetException();

            // A ClassCastException raised while setting the model gives error code 3. Any other
            // failure gives code 4.
            if(target instanceof ClassCastException)
                throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't set model for: " + screenId, target, 3);
            else
                throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't set model for: " + screenId, target, 4);
        }
        catch (InterruptedException excp)
        {
            // An interrupted wait is reported with code 4. The model may or may not have been set.
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't set model for:" + screenId, excp, 4);
        };
    }                                   // end setModel()
    //---------------------------------------------------------------------
    /**
         Sets the name of the class that will be instantiated to handle the model.
         @param modelClass The class to instantiate to handle
                           screen navigation.
    **/
    //---------------------------------------------------------------------
    public void setModelClass(String modelClass)
    //---------------------------------------------------------------------
    {                                  // begin setModelClass()
        this.modelClass = modelClass;
    }                                  // end setModelClass()
    //--------------------------------------------------------------------------
    /**
       Sets name of subsystem.
       @param name
    **/
    //--------------------------------------------------------------------------
    public void setName(String name)
    //--------------------------------------------------------------------------
    {   this.name=name; }


    //---------------------------------------------------------------------------
    /**
       Creates and shows the main application frame.
    **/
    //---------------------------------------------------------------------------
    protected void showFrame()
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------------
    {                                  // begin showFrame()
                                       // create appropriate top window
        java.awt.Window window;
        // frameUsed must already hold its final value. start() calls configure() before
        // showFrame() for this reason.
        if (isFrameUsed())
        {
            window = new javax.swing.JFrame();
        }
        else
        {
            window = new javax.swing.JWindow();
        }
                                       // get top panel
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc topPanel = model.getScreen("top.panel.screen.id");

                                       // set top level JFC component
        if (java.beans.Beans.isInstanceOf(topPanel, JFCScreenIfc.class))
        {
        // Only a top panel that implements JFCScreenIfc can supply a component. Otherwise the
        // window is shown empty and only an error is logged.
        javax.swing.JComponent topComp =
                ((JFCScreenIfc)java.beans.Beans.getInstanceOf(topPanel, JFCScreenIfc.class)).getComponent();

        ((javax.swing.RootPaneContainer)java.beans.Beans.getInstanceOf(window, javax.swing.RootPaneContainer.class)).getContentPane().add(topComp);
        }
        else
        {
        logger.error("Top panel is not compatible with " + JFCUISubsystem.class.getName() + "");
        }
                                       // set window size
        window.setSize(windowWidth, windowHeight);
                                       // build a listener that performs exiting.
        java.awt.event.WindowListener l =
        new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent e)
            {
                // Closing the window ends the JVM with status 0. No shutdown() or dispatcher
                // notification runs first.
                System.exit(0);
            }
        };
        // The window is sized and given its listener before it is shown. The top panel is then
        // displayed through showScreen().
        window.addWindowListener(l);
                                       // show window
        window.show();
                                       // show top panel
        showScreen("top.panel.screen.id");
    } // end showFrame()
    //---------------------------------------------------------------------
    /**
       This method sets the model on the specified screen and then
       displays it.
       <P>
       <B>Pre-Condition(s)</B>
       <UL>
       <LI>screenId is a fully qualified id of the form (a.b.c.d)
       <LI>The top panel, the parent of the panel identified by screenId
           must be visible.
       </UL>
       <B>Post-Condition(s)</B>
       <UL>
       <LI>none
       </UL>
       @param screenId The screen to be shown. Expected form (a.b.c.d).
       @param model    The model to set on the screen before it is shown.
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId, java.io.Serializable model)
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------
    {                                  // begin showScreen()
                                       // set model
        setModel(screenId, model);
                                       // show screen
        showScreen(screenId);
    }                                  // end showScreen()
    //---------------------------------------------------------------------
    /**
       This method displays the specified screen.
       <P>
       <B>Pre-Condition(s)</B>
       <UL>
       <LI>screenId is a fully qualified id of the form (a.b.c.d)
       <LI>The top panel, the parent of the panel identified by screenId
           must be visible.
       </UL>
       <B>Post-Condition(s)</B>
       <UL>
       <LI>none
       </UL>

       @param screenId fully qualified name of the screen. Expected form
                       (a.b.c.d). Also known as the root ID
    **/
    //---------------------------------------------------------------------
    public void showScreen(String screenId)
    throws oracle.retail.stores.foundation.manager.ui.UIException
    //---------------------------------------------------------------------
    {                                   // begin showScreen()
                                        // find screen
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc screen = model.getScreen(screenId);
        // Both the requested screen and the top panel must exist. Either one missing gives error
        // code 0 before any Swing work is done.
        if (screen == null)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to show screen: " + screenId, 0);
        };
                                        // validate Top Panel
        oracle.retail.stores.foundation.manager.ui.UIScreenIfc topScreen = model.getScreen("top.panel.screen.id");
        if (topScreen == null)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Unable to show screen: " + screenId + ". Top Panel not found.", 0);
        };

        try
        {
            // A top panel that is not a UITopPanelIfc fails here with ClassCastException. That is
            // logged and reported as error code 3.
            oracle.retail.stores.foundation.manager.ui.UITopPanelIfc topPanel = (oracle.retail.stores.foundation.manager.ui.UITopPanelIfc)java.beans.Beans.getInstanceOf(topScreen, oracle.retail.stores.foundation.manager.ui.UITopPanelIfc.class);

            //---------------------------------------------------------------------
            // This inner class shows the passed in screen in the top panel.
            //---------------------------------------------------------------------
        class ScreenShower implements Runnable
            {
            UIScreenIfc screen;
            UITopPanelIfc topPanel;
                ScreenShower(UIScreenIfc screen, UITopPanelIfc topPanel)
                {
                    this.screen = screen;
                    this.topPanel = topPanel;
                }
                public void run()
                {
                    // This runs on the Swing thread. The screen puts itself into the top panel.
                    screen.show(topPanel);
                }
        };

            //------------------------------------------------------------------
            // Create a runnable and invoke it on SWING thread.
            //------------------------------------------------------------------
            Runnable r = new ScreenShower(screen, topPanel);
            javax.swing.SwingUtilities.invokeAndWait(r);
        }
        catch (java.lang.reflect.InvocationTargetException excp)
        {
            Throwable target = excp.getTargetException();
            // Failures inside show() are unwrapped and reported with error code 4.
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't show screen: " + screenId, excp.getTargetException(), 4);
        }
        catch (InterruptedException excp)
        {
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't show screen:" + screenId, excp, 4);
        }
        catch (java.lang.ClassCastException excp)
        {
            logger.error("The top panel must be of type " + oracle.retail.stores.foundation.manager.ui.UITopPanelIfc.class.getName() + " but is of type" +
            "" + topScreen.getClass().getName() + "");
            throw new oracle.retail.stores.foundation.manager.ui.UIException("Couldn't show screen: " + screenId, excp, 3);
        };
    } // end showScreen()
    //----------------------------------------------------------------------
    /**
       Notifies the dispatcher that this child is done.<P>
    **/
    //----------------------------------------------------------------------
    public void shutdown()
    //----------------------------------------------------------------------
    {                               // begin shutdown()
        // Tells the dispatcher this child has finished. Nothing else is torn down here.
        Gateway.getDispatcher().childIsDone(this);
    }                               // end shutdown()
    //----------------------------------------------------------------------
    /**
       This method initializes and configures the model and then shows
       the application frame. It may only be called once.<P>
    **/
    //----------------------------------------------------------------------
    public synchronized void start()
    //----------------------------------------------------------------------
    {
    // This is synchronized, and the flag is set before any work. A second call throws
    // IllegalStateException even if the first start failed part way.
    if(alreadyStarted)
    {
        throw new IllegalStateException("POS UI Subystem already started.");
    }

    alreadyStarted=true;
    try
    {
                                            // initialize the ui operation
        initialize();
        // The order matters. initialize() creates the model, configure() needs that model and sets
        // frameUsed, and showFrame() reads frameUsed.
        configure();
                                            // show frame
        showFrame();
        if (logger.isInfoEnabled()) logger.info("POS UI Subsystem initialization valid and complete.");
    }
    catch(java.lang.reflect.InvocationTargetException excp)
    {
        excp.getTargetException().printStackTrace();
        // The cause's stack trace is printed, and its text is rethrown as an unchecked
        // NullPointerException. The original exception is not attached as the cause.
        throw new java.lang.NullPointerException(excp.getTargetException().toString());
    }
    catch(Exception excp)
    {
        excp.printStackTrace();
        // Every other failure, including UIException from showFrame(), is converted the same way.
        throw new java.lang.NullPointerException(excp.toString());
    }
    } // end start()
    //---------------------------------------------------------------------
    /**
        Starts this subsystem by calling start().
    **/
    //---------------------------------------------------------------------
    public void startUp()
    //---------------------------------------------------------------------
    {
        // Delegates to start(), so calling this twice also throws IllegalStateException.
        start();
    }

    /**
     * Returns null; this subsystem keeps no session data.
     */
    public java.util.Hashtable getSessionData()
    //---------------------------------------------------------------------
    {
        // Always null.
        return null;
    }


}                                    // end class JFCUISubsystem
