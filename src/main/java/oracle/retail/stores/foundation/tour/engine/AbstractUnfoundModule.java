package oracle.retail.stores.foundation.tour.engine;

import oracle.retail.stores.foundation.tour.service.ServiceIfc;

/** Abstract class for unfound modules.
 *
 *  This class holds the fully qualified name of the unfound module
 *  as well the getClassName and toString() methods which implement
 *  the UnfoundIfc.
 *
 *  A classes that fails to load is created as an Unfound, which contains
 *  the string of the class name that could not be loaded.
 *
 */
public class AbstractUnfoundModule implements UnfoundIfc
{
    public static final String revisionNumber = "$Revision: /rgbustores_13.4x_generic_branch/1 $";
// ------------------------------------------------------------------------
//    variables
// ------------------------------------------------------------------------
    private String className;

// ------------------------------------------------------------------------
//    constructors
// ------------------------------------------------------------------------
    protected AbstractUnfoundModule(ServiceIfc service, String name)
    {
        // Every construction registers the name with the service, so a failed load is recorded
        // there as a side effect. The service must not be null.
        className = name;
        service.addUnfoundClass(name);
    }

// ------------------------------------------------------------------------
//    public methods
// ------------------------------------------------------------------------
    /**
     * Get class name.
     *
     * @return name of unfound class
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Get string representation of module.
     *
     * @return String representation of module.
     */
    @Override
    public String toString()
    {
        // The result is the runtime class name (the subclass, not this class), a colon, the
        // missing class name, a newline and the unparsed revision string.
        StringBuffer strResult = new StringBuffer();
        strResult.append(getClass().getName());
        strResult.append(":");
        strResult.append(className);
        strResult.append("\n");
        strResult.append(revisionNumber);
        return strResult.toString();
    } // toString()

} // AbstractUnfoundModule
