package oracle.retail.stores.foundation.manager.gui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.retail.stores.foundation.manager.gui.loader.SpecNotFoundException;

/**
 * This class allows creation of AssignmentSpec maps that are a combination of
 * two collections of AssignmentSpecs.  For instance, platform AssignmentSpec
 * maps can be constructed and combined when the platform apps require a common
 * framework with different collections of AssignmentSpecs.
 **/
public class AssignmentTool
{

    /**
     * Defines the revision number of the class.
     */
    public static final String revisionNumber = "$Revision: /main/12 $";

    /**
     * Combines two collections (cannot be Maps) of AssignmentSpecs into a single
     * map, the keys being area names.  Collection argument is used in order to
     * allow the generic map to contain AssignmentSpecs with identical area names;
     * these generic maps could not be combined into a map because their duplicate
     * name keys.
     *
     * @param defaultAssignments defines Collection of the default AssignmentSpec.
     * This Collection may not be a map or it is possible to lose some AssignmentSpecs from
     * the new, combined Map.
     * @param overlayAssignments defines Collection of the overlay AssignmentSpec.
     * @return The combined Map of AssignmentSpecs, where the key for each
     * AssignmentSpec is the area name.
     * @throws SpecNotFoundException declared for callers; not thrown by this implementation.
     */
    public static Map<String, AssignmentSpec> buildCombinedAssignments(Collection<AssignmentSpec> defaultAssignments,
            Collection<AssignmentSpec> overlayAssignments)
    throws SpecNotFoundException
    {
        // Needs to implement a merge process when duplicate area names are
        // found.  The overlay assignments will override the platform
        // assignments.
        HashMap<String, AssignmentSpec> newCombinedAssignments = new HashMap<String, AssignmentSpec>(1);
        // first add all the default (generic) assignments to combined
        // assignments
        Iterator<AssignmentSpec> iter = defaultAssignments.iterator();
        // Default specs go in first, keyed by area name. If two defaults share an area name, the
        // later one in iteration order replaces the earlier.
        while (iter.hasNext())
        {
            AssignmentSpec nextAssn = iter.next();
            newCombinedAssignments.put(nextAssn.getAreaName(), nextAssn);
        }
        // second, go through the overlays and when a collision occurs, combine
        // the overlay with
        // the default assignment.  If there is no collision, the combined
        // assignment is the
        // new assignment.
        iter = overlayAssignments.iterator();
        AssignmentSpec overlayAssn = null;
        while (iter.hasNext())
        {
            AssignmentSpec nextAssn = iter.next();
            // The lookup sees whatever is in the map now. So a second overlay with the same area
            // name merges with the result of the first overlay, not with the original default.
            AssignmentSpec defaultAssn =
                newCombinedAssignments.get(nextAssn.getAreaName());
            // On a collision a new spec is built, so neither input spec object is replaced by the
            // other.
            if (defaultAssn != null)
            {
                // if there is a default assignment for the overlay, combine
                // with this area name
                overlayAssn = new AssignmentSpec();
                overlayAssn.setAreaName(nextAssn.getAreaName());
                // Only the area name, bean spec name and bean properties are carried into the
                // merged spec; the bean spec name comes from the overlay.
                overlayAssn.setBeanSpecName(nextAssn.getBeanSpecName());

                // get default assignment properties
                Map<String, PropertyTrio> beanProps = defaultAssn.getBeanProperties();
                // Default properties are copied first so that the overlay's putAll below wins for
                // any property name both define.
                overlayAssn.getBeanProperties().putAll(beanProps);
                // get overlay properties
                beanProps =  nextAssn.getBeanProperties();
                overlayAssn.getBeanProperties().putAll(beanProps);
            }
            else
            {
                // if the overlay assignment name is not within the platform
                // assignment list, it just goes
                // into the array list without modification.
                overlayAssn = nextAssn;
            }
            // The overlay result replaces the default under the same area name. Without a
            // collision the overlay spec object itself is stored, not a copy.
            newCombinedAssignments.put(overlayAssn.getAreaName(), overlayAssn);
        }
        return newCombinedAssignments;

    }

    /**
     * Tests each assignment spec for a matching name. Returns null if none
     * found.
     * 
     * @param areaName
     *            area name to search for
     * @param assignments
     *            collection to search
     * @return the first matching assignment spec, or null
     */
    protected static AssignmentSpec getMatchingAssignmentSpec(String areaName,  Collection<AssignmentSpec> assignments)
    {
        Iterator<AssignmentSpec> iter = assignments.iterator();
        AssignmentSpec nextAssignment = null;
        AssignmentSpec foundAssignment = null;

        // Stops at the first match, so later specs with the same area name are never returned. An
        // empty collection returns null. areaName must not be null when the collection has
        // elements, since equals is called on it.
        while (iter.hasNext() && foundAssignment == null)
        {
            nextAssignment = iter.next();
            if (areaName.equals(nextAssignment.getAreaName()))
            {
                foundAssignment = nextAssignment;
            }
        }
        return foundAssignment;
    }

}
