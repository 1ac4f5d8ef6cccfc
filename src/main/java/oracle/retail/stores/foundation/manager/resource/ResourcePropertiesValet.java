package oracle.retail.stores.foundation.manager.resource;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.Properties;

import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.tour.manager.ValetIfc;

/**
 * The ResourcePropertiesValet is used to retrieve Properties objects from an
 * implementation of ResourceManagerIfc.
 * <P>
 */
public class ResourcePropertiesValet implements ValetIfc
{
    /** Serial Version UID */
    static final long serialVersionUID = -3182085608062608979L;

    /**
     * The Properties object to return.
     */
    protected Properties properties;

    /**
     * The name or base name of the Properties object. For language-specific
     * properties, this is the base name. For generic properties, the base name
     * will be the same as the name.
     */
    protected String propertiesName;

    /**
     * Constructs a ResourcePropertiesValet instance.
     * <P>
     *
     * @param name The name or base name of the Properties object.
     */
    public ResourcePropertiesValet(String name)
    {
        // The name is only used at execute time, so it must be set before the valet is
        // transported.
        propertiesName = name;
    }

    /**
     * Obtains the Properties object using the type and name that were
     * identified at the time this instance was constructed.
     * <P>
     *
     * @param object The object that will be the provider of the Properties
     *            object.
     * @return A reference to itself (which contains the Properties object)
     *         after the Properties is retrieved.
     * @throws IllegalStateException if the object passed was not a
     *             ResourceTechnician
     * @throws MissingResourceException if the Properties object could not be
     *             obtained
     */
    public Serializable execute(Object object)
    {
        if (object instanceof ResourceTechnician)
        {
            ResourceTechnician tech = (ResourceTechnician) object;
            // The result is stored on this valet, so callers read it through getProperties on the
            // returned instance.
            properties = tech.getProperties(propertiesName);
            // A null from the technician becomes MissingResourceException keyed by the name, so a
            // normal return from execute always leaves a non-null Properties.
            if (properties == null)
            {
                throw new MissingResourceException("Properties \""
                        + propertiesName
                        + "\" not returned by ResourceTechnician.", null,
                        propertiesName);
            }
        }
        else
        {
            // Any other provider type is rejected outright rather than returning a valet with no
            // Properties.
            throw new IllegalStateException(
                    "Calling object must be a ResourceTechnician.");
        }

        return this;
    }

    /**
     * Retrieves the Properties object after it has been set by the execute
     * method.
     * <P>
     *
     * @return A Properties object, or null if not yet set.
     */
    public Properties getProperties()
    {
        return properties;
    }

    /**
     * Returns a string representation of this object.
     * <P>
     *
     * @return String representation of object
     */
    public String toString()
    {
        // result string
        return "ResourcePropertiesValet[propertiesName=" + propertiesName
                + " ]";
    }

    /**
     * Returns the revision number.
     * <P>
     *
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // parse revision number
        return Util.parseRevisionNumber("$Revision: /main/12 $");
    }
}
