package oracle.retail.stores.foundation.manager.ui;

import java.lang.reflect.Field;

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

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------
/**
    Implementation class for UI technician. If no UI classes are required,
    then assign a null UI class by adding
    <CODE>&lt;UICLASS class=&quot;&quot; package=&quot;&quot; /&gt;</CODE>
    to the configuration document.
    <P>
**/
//------------------------------------------------------------------------------
public class UITechnician extends Technician
    implements NestedClassIfc, UITechnicianIfc
{
    /**
    log4j logger configuration
**/
    static private Logger logger = Logger.getLogger(UITechnician.class);
    
    /*
        revision number supplied by source-code-control system
    */
    public static String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    //--------------------------------------------------------------------------
    /**
        UI Subsystem for this technician.
    **/
    //--------------------------------------------------------------------------
    protected UISubsystemIfc uiSubsystem = null;

    //--------------------------------------------------------------------------
    /**
        UI class name.
    **/
    //--------------------------------------------------------------------------
    protected String uiClassName = null;

    //--------------------------------------------------------------------------
    /**
        UI package name.
    **/
    //--------------------------------------------------------------------------
    protected String uiPackageName = null;

    //--------------------------------------------------------------------------
    /**
        Default constructor.
    **/
    //--------------------------------------------------------------------------
    public UITechnician()
    {
        // don't want UI to be exported to application
        setExport(false);
    }

    //--------------------------------------------------------------------------
    /**
        Method to set UI class name.

        @param  uiClass Name to use as name of UI class.
    **/
    //--------------------------------------------------------------------------
    public void setUIClass(String uiClass)
    {
        uiClassName = uiClass;
    }

    //--------------------------------------------------------------------------
    /**
        Method to set UI package name.

        @param  uiPackage Name to use as name of UI package.
    **/
    //--------------------------------------------------------------------------
    public void setUIPackage(String uiPackage)
    {
        uiPackageName = uiPackage;
    }

    //--------------------------------------------------------------------------
    /**
        Starts the UI Technician. The superclass version will be called which
        ensures that the configuration information is processed.
        However, Technicians must also call start of all nested classes.

        @exception  ConfigurationException
    **/
    //--------------------------------------------------------------------------
    public void startUp() throws ConfigurationException
    {
        // Configuration is processed first, then the nested subsystem is started. When no UI
        // subsystem was created, the technician runs without one.
        super.startUp();
        if (uiSubsystem != null)
        {
            uiSubsystem.start();
        }
    }
    
    //--------------------------------------------------------------------------
    /**
        Method to return the UI Subsystem.

        @return  the UISubsystemIfc implementation.
    **/
    //--------------------------------------------------------------------------
    public UISubsystemIfc getUISubsystem()
    {
        return (uiSubsystem);
    }

    //--------------------------------------------------------------------------
    /**
        Delegate method.

        @param  llAddress  the mailbox address to deliver to.

        @exception UIException
    **/
    //--------------------------------------------------------------------------
    public void addLetterListener(MailboxAddress llAddress)
        throws oracle.retail.stores.foundation.manager.gui.UIException
    {
        // Reports a missing subsystem as a UIException rather than a NullPointerException.
        if (uiSubsystem == null)
        {
            throw new oracle.retail.stores.foundation.manager.gui.UIException("UI Subsystem has not been initialized.");
        }
        uiSubsystem.addLetterListener(llAddress);
    }

    //--------------------------------------------------------------------------
    /**
        Delegate method.

        @param  llAddress  the mailbox address to remove.

        @exception UIException
    **/
    //--------------------------------------------------------------------------
    public void removeLetterListener(MailboxAddress llAddress)
        throws oracle.retail.stores.foundation.manager.gui.UIException
    {
        // Same guard as addLetterListener.
        if (uiSubsystem == null)
        {
            throw new oracle.retail.stores.foundation.manager.gui.UIException("UI Subsystem has not been initialized.");
        }
        uiSubsystem.removeLetterListener(llAddress);
    }

    //--------------------------------------------------------------------------
    /**
        Create UISubsystem instances.
        @param  list An array of elements to create.  This method creates a
        UI subsystem for each element passed in the array and sets its
        properties.
    **/
    //--------------------------------------------------------------------------
    public void createClass (Element[] list)
    {
        // Each element creates a new subsystem, and the field keeps only the last one that was
        // assigned. An empty list leaves uiSubsystem unchanged.
        for (int i = 0; i < list.length; i++)
        {
            Element elem = list[i];
            try
            {
                // DOM getAttribute returns an empty string, not null, when the attribute is
                // absent.
                String className = elem.getAttribute("class");
                String packageName = elem.getAttribute("package");
                if (logger.isDebugEnabled()) logger.debug( "UITechnician.createClass:  Creating class:  " + packageName + "." + className + "");
                Object obj = ReflectionUtility.createClass(packageName, className);
                // The field is assigned before any property is set. A later property failure
                // leaves a partly configured instance here. A failed cast leaves the previous
                // value in place.
                uiSubsystem = (UISubsystemIfc) obj;
                // Set the UI Technician for this class.
                uiSubsystem.setUITechnician(this);

                // identify the required properties
                Element[] propList = XMLUtility.getChildElements(elem, "CLASSPROPERTY");

                if (logger.isDebugEnabled()) logger.debug( "UITechnician.createClass:  Number Of Properties:  " + (new Integer(propList.length)) + "");
                // add ui properties
                for (int j=0; j < propList.length; j++)
                {
                    Element prop = propList[j];
                    // get the property (config file) name
                    String propname = prop.getAttribute("propname");
                    // get the property value
                    String propvalue = prop.getAttribute("propvalue");
                    String proptype = prop.getAttribute("proptype");

                    if (logger.isDebugEnabled()) logger.debug( "UITechnician.createClass:  Setting Property:  " + (propname + "(" + proptype + ") = " + propvalue + " on class: " + packageName + "." + className) + "");
                    // Properties are applied in document order. A failure skips the remaining
                    // properties of this element only.
                    ReflectionUtility.setProperty(obj, propname, proptype, propvalue);
                }
            }
            catch (Exception ex)
            {
                // Errors are logged and not rethrown, so the loop goes on with the next element
                // and createClass never fails outward.
                logger.error( "UITechnician.createClass:  Exception Received:  " + ex + "");
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
        Overrides parent implementation.  Sends the parameter in a letter to
        a UI Destination.
        @param letter the letter to be sent
        @param destAddress address to receive letter
     **/
    //--------------------------------------------------------------------------
    public void mail(LetterIfc letter, MailboxAddress destAddress)
    {
        // The letter is not delivered directly. It is wrapped with its destination and handed to
        // the tier manager.
        Envelope env = new Envelope ( letter, destAddress );
        DispatcherIfc d = Gateway.getDispatcher();

        // The tier manager is looked up by name on every call.
        TierManagerIfc tm = (TierManagerIfc)d.getManager("TIERMANAGER");
        tm.mail(env);
    }

    //--------------------------------------------------------------------------
    /**
        Retrieves the source-code-control system revision number.
        @return String representation of revision number
    **/
    //--------------------------------------------------------------------------
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    //--------------------------------------------------------------------------
    /**
        Returns a string representation of this object.
        @return String representation of object
    **/
    //--------------------------------------------------------------------------
    public String toString()
    {
        // set verbose output to true for more information
        boolean verbose = false;

        // output variable
        String strResult = new String("Class: UITechnician (Revision " +
                                      getRevisionNumber() + ") @" +
                                      hashCode());

        // verbose is fixed to false, so only the class, revision and hash code are returned.
        if (verbose)
        {
            Class theClass = this.getClass();
            Class fieldType = null;
            String fieldName = "";
            Object value = null;

            // iterate class hierarchy
            while (theClass  != null)
            {
                // get array of fields
                Field[] field = theClass.getDeclaredFields();

                // iterate fields
                for (int i = 0; i < field.length; i++)
                {
                    // get class type
                    fieldType = field[i].getType();

                    // get field name
                    fieldName = field[i].getName();

                    // get field's current value
                    try
                    {
                        // Fields this class cannot access reflectively are shown as "*no access*"
                        // instead of failing.
                        value = field[i].get(this);
                    }
                    catch(IllegalAccessException ex)
                    {
                        // value cannot be accessed
                        value = "*no access*";
                    }
                    // Simple types print their value. Other objects print only their type and hash
                    // code, so nested objects are not expanded.
                    if( Util.isSimpleClass(fieldType))
                    {
                        // print out current field
                        strResult = strResult + "\n\t" + fieldName + ":\t" + value;
                    }
                    else
                    {
                        if (value == null)
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t(null)";
                        }
                        else if (value == null)
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t(null)";
                        }
                        else
                        {
                            strResult = strResult + "\n\t" + fieldName + ":\t" + fieldType.getName() + " @" + value.hashCode();
                        }
                    }
                }

                // move up to parent type
                theClass = theClass.getSuperclass();
            }
        }

        // pass back result
        return(strResult);
    }
    
    //----------------------------------------------------------------------------------
    /**
        This driver is provided as a convenience when unit testing.
        
        @param  args  ignored.
    **/
    //----------------------------------------------------------------------------------
    public static void main(String[] args)
    {
        // Prints only the short toString form, because verbose output is off.
        UITechnician clsUITechnician = new UITechnician();
        System.out.println(clsUITechnician.toString());
    }
}
