package oracle.retail.stores.foundation.manager.gui;

import oracle.retail.stores.foundation.manager.ifc.TierManagerIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UISubsystemIfc;
import oracle.retail.stores.foundation.manager.ifc.ui.UITechnicianIfc;
import oracle.retail.stores.foundation.manager.tier.Envelope;
import oracle.retail.stores.foundation.naming.MailboxAddress;
import oracle.retail.stores.foundation.tour.gate.DispatcherIfc;
import oracle.retail.stores.foundation.tour.gate.Gateway;
import oracle.retail.stores.foundation.tour.gate.NestedClassIfc;
import oracle.retail.stores.foundation.tour.ifc.LetterIfc;
import oracle.retail.stores.foundation.tour.manager.Technician;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.w3c.dom.Element;

/**
    This technician handles UI related valets.
**/
public class UITechnician extends Technician
                          implements NestedClassIfc, UITechnicianIfc
{
    /**
        revision number supplied by source control system
    **/
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /**
        UI subsystem.
    **/
    private UISubsystemIfc uiSubsystem = null;

    /**
        class file name
    **/
    private String uiClassName = null;

    /**
        Name of the UI package to use.
    **/
    private String uiPackageName = null;

    //---------------------------------------------------------------------
    /**
        UITechnician constructor.
        <P>
    **/
    //---------------------------------------------------------------------
    public UITechnician()
    {
        super();

        // we don't export UI calls
        setExport(false);
    }

    //---------------------------------------------------------------------
    /**
        Sets the UI class file name.
        @param uiClass UI class file name
    **/
    //---------------------------------------------------------------------
    public void setUIClass(String uiClass)
    {
        // Within this class it is read only by toString.
        uiClassName = uiClass;
    }

    //---------------------------------------------------------------------
    /**
        Sets the UI package name.
        @param uiPackage UI package name
    **/
    //---------------------------------------------------------------------
    public void setUIPackage(String uiPackage)
    {
        // Within this class it is read only by toString.
        uiPackageName = uiPackage;
    }

    //---------------------------------------------------------------------
    /**
        Finishes the start up sequence of the UI Technician.
    **/
    //---------------------------------------------------------------------
    public void startUp() throws ConfigurationException
    {
        // The base start-up runs first, then the subsystem is started. A missing subsystem aborts
        // start-up; that happens when createClass was never called or no entry reached the
        // assignment.
        super.startUp();
        if (uiSubsystem != null)
        {
            uiSubsystem.start();
        }
        else
        {
            throw new ConfigurationException("UISubsystem has not been " +
                                             "configured.");
        }
    }

    //---------------------------------------------------------------------
    /**
        Returns the subsystem which implements the bridge between the tier
        managers and the framework.
        <P>
        @return The sytem which implemented the UI framework.
    **/
    //---------------------------------------------------------------------
    public UISubsystemIfc getUISubsystem()
    {
        return uiSubsystem;
    }

    //---------------------------------------------------------------------
    /**
        Adds a letter listener to the current UISubsystem.
        @param addr            the address where the incoming letters will be
                               sent
        @throws UIException      when there is an error adding the letter
                               listener.
    **/
    //---------------------------------------------------------------------
    public void addLetterListener(MailboxAddress addr)
      throws UIException
    {
        // Letter listeners need a subsystem, so calls made before createClass succeeds fail with a
        // UIException.
        if (uiSubsystem == null)
        {
            throw new UIException("UI Subsystem has not been initialized.");
        }
        uiSubsystem.addLetterListener(addr);
    }

    //---------------------------------------------------------------------
    /**
        Removes a letter listener to the current UISubsystem.
        @param addr            the address of the letter listener to be removed.
        @throws UIException      when there is an error removing the letter
                               listener.
    **/
    //---------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress addr)
      throws UIException
    {
        if (uiSubsystem == null)
        {
            throw new UIException("UI Subsystem has not been initialized.");
        }
        uiSubsystem.removeLetterListener(addr);
    }

    //---------------------------------------------------------------------
    /**
        Instantiates UI subsystem class files and sets properties
        as specified in the configuration. Errors are logged.
        <p>
        @param classList array of elements specifing UI classes.
        @throws ConfigurationException declared by the interface
    **/
    //---------------------------------------------------------------------
    public void createClass(org.w3c.dom.Element[] classList)
        throws ConfigurationException
    {
        // loop through list of UI classes
        for (int i = 0; i < classList.length; i++)
        {
            // Each element creates a new subsystem and replaces the field. With several elements,
            // the last one to get past the cast wins.
            Element classElement = classList[i];

            try
            {
                // retrieve class and package name
                String className = classElement.getAttribute("class");
                String packageName = classElement.getAttribute("package");

                // create a class
                if (logger.isInfoEnabled())
                {
                    logger.info("UITechnician.createClass:  Creating class: " +
                                                 packageName +
                                                 "." +
                                                 className);
                }
                // Any failure from here on is caught per element: it is logged and the loop moves
                // to the next element.
                Object obj = ReflectionUtility.createClass(packageName, className);

                // this may need to change if the base technician is used
                // for other things
                uiSubsystem = (UISubsystemIfc)obj;
                uiSubsystem.setUITechnician(this);

                // get array of property elements
                Element[] properties = XMLUtility.getChildElements(classElement, "CLASSPROPERTY");

                if (logger.isInfoEnabled())
                {
                    logger.info("UITechnician.createClass:  Number Of Properties:  " +
                                                 properties.length);
                }

                // loop through properties for the element
                for (int j = 0; j < properties.length; j++)
                {
                    Element property = properties[j];

                    // Properties are applied in document order, each passed to ReflectionUtility
                    // as a name, a type and a string value.
                    String propName = property.getAttribute("propname");
                    String propValue = property.getAttribute("propvalue");
                    String propType = property.getAttribute("proptype");

                    if (logger.isInfoEnabled())
                    {
                        logger.info("UITechnician.createClass:  Setting Property:  " +
                                                     propName + "(" + propType + ") = " + propValue +
                                                     "on class: " + packageName + "." + className);
                    }

                    // set the property on the class
                    ReflectionUtility.setProperty(obj, propName, propType, propValue);
                }
            }
            catch (Exception e)
            {
                // Only the exception's string form is logged, without a stack trace, and
                // configuration continues with the next element.
                logger.error("UITechnician.createClass:  caught Exception:  " + e);
            }
        }
    }

    //---------------------------------------------------------------------
    /**
        Sends the letter to the address provided.
        <P>
        @param letter
        @param address
    **/
    //---------------------------------------------------------------------
    public void mail(LetterIfc letter, MailboxAddress address)
    {
        Envelope envelope = new Envelope(letter, address);

        DispatcherIfc d = Gateway.getDispatcher();
        // The tier manager is looked up through the dispatcher on every call rather than cached.
        TierManagerIfc tm = (TierManagerIfc)d.getManager("TIERMANAGER");
        tm.mail(envelope);
    }

    //---------------------------------------------------------------------
    /**
        Closes any open dialog, then shuts down the technician.
    **/
    //---------------------------------------------------------------------
    public void shutdown()
    {
        // close the dialog before the regular shutdown
        if (uiSubsystem != null && uiSubsystem instanceof BaseUIManagerIfc)
        {
            // Only a subsystem implementing BaseUIManagerIfc has its dialog closed. A UIException
            // there is logged, so the base shutdown below still runs.
            try {((BaseUIManagerIfc)uiSubsystem).closeDialog();}
            catch (UIException ex)
            {
                logger.warn("Error occurred while attempting to close dialog.");
                logger.error(ex);
            }
        }
        super.shutdown();
    }

    //---------------------------------------------------------------------
    /**
        Returns the revision number of the class.
        <P>
        @return the revision number of the class.
    **/
    //---------------------------------------------------------------------
    public String getRevisionNumber()
    {
         return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     Returns a string representation of this object.
     <P>
     @return String representation of object
     */
    public String toString()
    {
        StringBuilder strResult = new StringBuilder("Class: UITechnician (Revision ");
        strResult.append(getRevisionNumber()).append(") @").append(hashCode());
        strResult.append(" [uiClassName=").append(uiClassName);
        strResult.append(",[uiPackageName=").append(uiPackageName);
        strResult.append(",[uiSubsystem=").append(uiSubsystem);
        strResult.append("]");
        // pass back result
        return (strResult.toString());
    }

    //---------------------------------------------------------------------
    /**
        UI technician specific test stub.
        <p>
        @param args
    **/
    //---------------------------------------------------------------------
    public static void main(String args[])
    {
        // No createClass call is made here, so toString reports a null subsystem.
        UITechnician clsUITechnician = new UITechnician();
        System.out.println(clsUITechnician.toString());
    }
}
