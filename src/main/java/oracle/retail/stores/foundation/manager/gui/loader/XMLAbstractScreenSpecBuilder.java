package oracle.retail.stores.foundation.manager.gui.loader;

import oracle.retail.stores.foundation.manager.gui.AbstractScreenSpec;
import oracle.retail.stores.foundation.manager.gui.AssignmentSpec;
import oracle.retail.stores.foundation.manager.gui.ConnectionSpec;

import org.apache.log4j.Logger;

/**
 *  Parent class for constructing screen spec classes from the XML as it is
 *  parsed by the SAX parser.
 */
public abstract class XMLAbstractScreenSpecBuilder extends XMLBuilder implements BuilderIfc
{

    /** The serial revision version number */                                
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";

    /** The screen text attribute */
    public static final String ATTR_SCREEN_TEXT = "screenText";

    /** The logger */
    protected static Logger logger = Logger.getLogger(XMLAbstractScreenSpecBuilder.class);

    /**
     *  Adds the specified child to the specified parent. It is assumed
     *  that this method is overridden in inherited classes when the parent
     *  does not accept a child of this type or the child name is not
     *  correctly translated to match the signature of the setter method in
     *  the parent.
     *
     *  @param  parent    AbstractScreenSpec parent element
     *  @param  childName Name of child element
     *  @param  child     Child element (AssignmentSpec, ConnectionSpec, etc)
     */
    public void addChild(Object parent,
                         String childName,
                         Object child)
    {
        // Child names are matched case-sensitively. Unlike the reflective base version, unmatched
        // names are logged and dropped rather than turned into an add method call.
        if (childName.equals("ASSIGNMENT"))
        {
            // A child of any other type throws ClassCastException, which this method does not
            // catch.
            AssignmentSpec assign = (AssignmentSpec)child;
            ((AbstractScreenSpec)parent).addAssignmentSpec(assign);
        }
        else
        if (childName.equals("CONNECTION") || childName.equals("DEVICECONNECTION"))
        {
            // Both connection element kinds go into the same connection list of the screen spec.
            ConnectionSpec connect = (ConnectionSpec)child;
            ((AbstractScreenSpec)parent).addConnectionSpec(connect);
        }
        else
        {
            logger.warn("Unknown child element " + childName + " for " + this + "");
        }
    }

    /**
     *  Sets the specified attribute on the result object with the given name
     *  and value. The attribute value is in string form so the architecture
     *  will be responsible for translating it to the correct parm type.
     *  The following specialized attributes are supported: screenText
     *  @param  attrName     Name of attribute
     *  @param  resourceName Value of attribute
     */
    public void setAttribute(String attrName, String resourceName)
    {
        // screenText is stored as the resource bundle file name; any other attribute goes to the
        // reflective setter of the base class.
        if (attrName.equals(ATTR_SCREEN_TEXT))
        {
            ((AbstractScreenSpec)result).setResourceBundleFilename(resourceName);
        }
        else
        {
            super.setAttribute( attrName, resourceName);
        }
    }
}
