package oracle.retail.stores.foundation.manager.resource;

import java.io.Serializable;
import java.util.Locale;

import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 *  Client side class to retrieve a ResourceBundle.
 **/
public class ResourceBundleValet implements ValetIfc
{
    static final long serialVersionUID = 6497158654890131155L;

    /** ResourceBundle retrieved by this valet **/
    protected SerializableResourceBundle resourceBundle;

    /** ResourceBundle to retrieve **/
    protected String bundleName;

    /** Locale of ResourceBundle to retrieve **/
    protected Locale locale;

    /** Error returned by Technician, if any **/
    protected String valetError;

    /**
     * Constructor.
     *
     * @param name Name of bundle to retrieve
     * @param loc Locale of bundle to retrieve
     */
    public ResourceBundleValet(String name, Locale loc)
    {
        // A null locale is accepted and passed on unchanged to the technician.
        bundleName = name;
        locale = loc;
    }

    /**
     * Executes operations on the ResourceTechnician valet side.
     * Stores ResourceBundle as a member variable.  Calling ResourceManager
     * can access it via getResourceBundle() method.
     *
     * @param object The calling object.
     * @return The Valet.
     */
    public Serializable execute(Object object)
    {
        // This runs on the technician side. The valet returns itself, so the bundle travels back
        // to the caller inside it, which is why the field must hold a serializable bundle.
        if (object instanceof ResourceTechnician)
        {
            ResourceTechnician tech = (ResourceTechnician)object;
            resourceBundle = tech.getResourceBundle(bundleName, locale);
        }
        else
        {
            // Any other caller is rejected before anything is fetched.
            throw new IllegalStateException("Calling object must be a ResourceTechnician.");
        }
        return(this);
    }

    /**
     * Gets the ResourceBundle.
     *
     * @return The retrieved ResourceBundle
     */
    public SerializableResourceBundle getResourceBundle()
    {
        // Null until execute has run.
        return(resourceBundle);
    }

    /**
     * Gets the Error (String).
     *
     * @return The error that the Technician ran into, if any
     */
    public String getValetError()
    {
        return(valetError);
    }

    /**
     * Executable for ResourceBundleValet.
     *
     * @param args Command line arguments.
     */
    public static void main(String args[])
    {
        ResourceBundleValet clsResourceBundleValet = new ResourceBundleValet("Empty",null);
        System.out.println(clsResourceBundleValet.toString());
    }

    /**
     * Return string descriptor of object.
     *
     * @return String representation of object.
     */
    public String toString()
    {
        // Result string
        String strResult =
        "Class:  ResourceBundleValet " + bundleName + " (Revision " + getRevisionNumber() + ")";

        // Return result
        return(strResult);
    }

    /**
     * Retrieve the instance revision.
     * <p>
     * @return version number
     */
    public String getRevisionNumber()
    {
        // Record revisions:
        return("$Revision: /rgbustores_13.4x_generic_branch/1 $");
    }
}
