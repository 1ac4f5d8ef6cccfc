package oracle.retail.stores.foundation.manager.gui.loader;

import java.util.HashMap;

import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.Util;

/**
 * The UIXMLBuilder provides a handler for UI related element/nodes.
 *
 */
@SuppressWarnings("serial")
public class UIXMLBuilder extends XMLBuilder implements BuilderIfc, UILoaderIfc
{

    /** Revision number supplied by source control */
    public static final String revisionNumber = "$Revision: /main/11 $";

    /** The package prefix of all UI specification classes. */
    public static final String UIPACKAGE = "oracle.retail.stores.foundation.manager.gui.";

    /** A table mapping XML element names to UI specification class names. */
    protected HashMap classTable = new HashMap(1);

    /** The element name used to generate UI objects. */
    protected String elementName = null;

    /**
     *  Constructor that populates the internal class table.
     */
    public UIXMLBuilder()
    {
        // This runs while the superclass constructor is still active, so an override sees this
        // class's classTable but not its own subclass fields, which are not yet initialized.
        setupClassTable();
    }

    /**
     * Builds the "classTable" class attribute, a hashmap containing class names
     * keyed by element name. This method should be overridden in order to add,
     * modify or remove values.
     */
    protected void setupClassTable()
    {
        classTable.put("AREA",             UIPACKAGE + "AreaSpec");
        classTable.put("ASSIGNMENT",       UIPACKAGE + "AssignmentSpec");
        classTable.put("BEAN",             UIPACKAGE + "BeanSpec");
        classTable.put("DEVICECONNECTION", UIPACKAGE + "DeviceConnectionSpec");
        classTable.put("DISPLAY",          UIPACKAGE + "DisplaySpec");
        classTable.put("CONNECTION",       UIPACKAGE + "ConnectionSpec");
        classTable.put("DEFAULTSCREEN",    UIPACKAGE + "DefaultScreenSpec");
        classTable.put("FIELD",            UIPACKAGE + "FieldSpec");
        classTable.put("OVERLAYSCREEN",    UIPACKAGE + "OverlayScreenSpec");
        classTable.put("TEMPLATE",         UIPACKAGE + "TemplateSpec");
        classTable.put("PROPERTY",         UIPACKAGE + "PropertyTrio");

        // Bean properties use the same property class
        classTable.put("BEANPROPERTY",         UIPACKAGE + "PropertyTrio");
    }

    //---------------------------------------------------------------------
    /**
     * Instantiate a UI object and store in class attribute "result"
     * of the superclass XMLBuilder
     */
    public void create()
    {
        // The lookup is an exact, case-sensitive match on the name last passed to setNodeName. An
        // unmapped or null name creates nothing.
        String className = (String)classTable.get(elementName);

        if (className != null)
        {
            // get result instantiated
            try
            {
                // If instantiation fails, the exception is logged and not rethrown, so result is
                // not assigned here.
                result = ReflectionUtility.createClass(className);
            }
            catch(ClassNotFoundException exc)
            {
                logger.fatal( "Class " + className +
                              " not found for element " + elementName + "");
            }
            catch(InstantiationException exc)
            {
                logger.fatal( "Instantiation error on " + className + "");
            }
            catch(IllegalAccessException exc)
            {
                   logger.fatal( "Illegal access to " + className + "");
            }
        }
    }

    //--------------------------------------------------------------------------
    /** 
        Caches the name of the XML element and sets it internally. <P>
        @param aName the name of the XML element that was parsed.
    */
    public void setNodeName(String aName)
    {
        // This must be called before create, which reads the cached name.
        elementName = aName;
    }

    //--------------------------------------------------------------------------
    /**
     * Returns the revision number of this class.
     **/
    public String getRevisionNumber()
    {
        return Util.parseRevisionNumber(revisionNumber);
    }

    //---------------------------------------------------------------------
    /**
     * @return String representation of object
     */
    public String toString()
    {
        // Yields text of the form "Class:  <class name> (Revision <rev>) @<hashCode>".
        StringBuffer tmpString = new StringBuffer("Class:  " + getClass().getName() + " (Revision ");

        tmpString.append(getRevisionNumber()).append(") @").append(hashCode());

        return(tmpString.toString());
    }
}
