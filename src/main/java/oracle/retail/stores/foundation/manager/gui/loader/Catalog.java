package oracle.retail.stores.foundation.manager.gui.loader;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.retail.stores.foundation.manager.gui.UIConstantsIfc;
import oracle.retail.stores.foundation.utility.Util;

import org.apache.log4j.Logger;

/**
 * Utility class that stores Specs
 * 
 */
public class Catalog implements CatalogIfc, UIConstantsIfc
{
    /** revision number supplied by source code control */
    public static final String revisionNumber = "$Revision: /main/13 $";

    /** logging */
    protected static final Logger logger = Logger.getLogger(Catalog.class);

    /**
     * Catalogs are Serializable through CatalogIfc; keep this value while the serialized form
     * stays compatible.
     */
    static final long serialVersionUID = 5218107502917333847L;

    /**
     *  Catalog name
     */
    protected String catalogName = "Unnamed Catalog";

    /**
     *  Listing of Specs
     */
    protected Map<String,SpecIfc> listing = new HashMap<String,SpecIfc>(1);

    /**
     *  Constructor
     */
    public Catalog()
    {
        super();
    }

    /**
     * Instantiate a catalog with a catalog name
     *
     *  @param name - catalog name
     */
    public Catalog(String name)
    {
        this();
        // this() runs the field initializers first, so the given name replaces "Unnamed Catalog";
        // a null name is kept as null.
        catalogName = name;
    }

    /**
     * Add a Spec to the Catalog
     *
     *  @param spec - the spec to add
     *  @return the spec previously stored under the same name, or null
     */
    public Object addSpec(SpecIfc spec)
    {
        Object obj = null;
        // A null spec is ignored and returns null. Specs are keyed by name, so a second spec with
        // the same name replaces the first and returns it.
        if (spec != null)
        {
            if (logger.isDebugEnabled()) logger.debug("Adding specification '" + spec.getSpecName() + "' to " + catalogName + ".");
            obj = listing.put(spec.getSpecName(), spec);
        }
        return obj;
    }

    /**
     *
     * Remove a Spec from the Catalog.
     * @param spec
     * @exception SpecNotFoundException
     */
    public void removeSpec(SpecIfc spec) throws SpecNotFoundException
    {
        // A null spec is ignored without an exception.
        if (spec != null)
        {
            if (logger.isDebugEnabled()) logger.debug("Removing specification " + spec.getSpecName() + " from " + catalogName + ".");

            // Lookup is by name only, so any spec object carrying a stored name removes the stored
            // entry.
            SpecIfc tempSpec = listing.get(spec.getSpecName());

            if (tempSpec == null)
            {
                throw new SpecNotFoundException("Spec " + spec.getSpecName() + " not found in Catalog");
            }
            else
            {
                listing.remove(spec.getSpecName());
            }
        }
    }

    /**
     * Check to see if a named spec is in this catalog
     * @param specName
     * @return true if found
     */
    public boolean containsSpec(String specName)
    {
        return listing.containsKey(specName);
    }

    /**
     * Order a named spec out from the Catalog <P>
     *  @param specName String constant of the Spec's name
     *  @return spec
     *  @throws SpecNotFoundException
     */
    public SpecIfc order(String specName) throws SpecNotFoundException
    {
        if (logger.isDebugEnabled()) logger.debug("Ordering specification '" + specName + "' from " + catalogName + ".");

        SpecIfc spec = listing.get(specName);

        // A missing name is reported by exception, never by a null return.
        if (spec == null)
        {
            throw new SpecNotFoundException("Spec " + specName + " not found in Catalog");
        }

        return spec;
    }

    /**
     * Retrieve all of the specs available in the catalog
     * 
     * @return A Collection of Specs.
     */
    public Collection<SpecIfc> getSpecs()
    {
        // This is a live view of the map: later additions and removals show through it, removing
        // from it removes from the catalog, and its order is not defined.
        return listing.values();
    }

    /**
     * Retrieves the revision number
     * @return String representation of revision number
     */
    public String getRevisionNumber()
    {
        // parse out $Revision: /main/13 $ tags
        return(Util.parseRevisionNumber(revisionNumber));
    }

    /**
     * Retrieves the toString method
     * @return String representation
     */
    public String toString()
    {
        // build a StringBuffer to hold the attributes of my class
        StringBuilder tmpString = Util.classToStringHeader("Catalog",
                                                         getRevisionNumber(),
                                                         hashCode());

        // return our buffer
        return(tmpString.toString());
    }

}
