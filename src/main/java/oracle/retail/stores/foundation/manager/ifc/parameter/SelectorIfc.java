package oracle.retail.stores.foundation.manager.ifc.parameter;

import java.io.Serializable;

import javax.naming.CompoundName;
import javax.naming.Name;

import oracle.retail.stores.foundation.manager.parameter.ParameterException;

/**
 * The SelectorIfc is used by a CatalogProfile to select sources from a catalog.
 * This interface provides a Selector object with create and
 * decode functions, name and contents accessors, and a display string.
 * Additionally, it contains a loadCout counter that retains the number of 
 * load operations it has actually performed. This loadCount is used to detect 
 * and reconcile concurrent changes to shared Catalog objects.
 * <P>
 * A Selector selects one portion of a Catalog by generating a string from some 
 * of the State attributes. When this string is used as an array index into the 
 * alternatives vector, it yields an individual Source name.       
 */
public interface SelectorIfc extends Serializable
{
    /**
     * The sole category Code contained in this selector's category
     * string array alternative.
     * This selector is the does nothing selector and is best suited for 
     * registration to Sources that never change.
     */
    final public static String      NO_OP = "NO_OP";


    /**
     * Returns an array of category alternatives, each a <Code>CompoundName</Code>.
     * Each index location maps to a category corresponding to the same index
     * within in each <Code>CompoundName</Code> instance.
     *
     * For example, a selector would be defined over POS by the
     * path categories: "Hardware/PauseScreen,Store/Main,Workstation/0".  
     * Collectively this information locates a precise source; but, at the
     * same time, it represents all possible source locations that could be
     * selected if the right combination of hardware, store, and workstation 
     * needs could be found.
     * @return The sources located by this selector.
     * @throws ParameterException If any selector's information is missing
     * or not initialized.
     */
    CompoundName[] getCategoryAlternatives() throws ParameterException;


    /**
     * Returns the category alternative for the requested scopeSubTree.
     * <Code>NullPointerException</Code> is thrown if the desired categoryAlternative is not present in the selector.
     * <Code>null</Code> is not an acceptable <Code>scopeSubTree</Code> value.
     * @param scopeSubTree
     * @return the category alternatives that belong to the scopeSubTree.
     */
    CompoundName getCategoryAlternative
        (String scopeSubTree);




    /**
     * Retrieves this source trees persisted load count. The ultimate use of
     * this load count is to guarantee load count checking on profiles.
     *
     * @return the persisted load count
     */
     long getLoadCount() ;


    /**
     * Allows a Selector to define the bindings of its fields based on the 
     * source tree under which it is being used.
     */
    void update(Name sourceTreeNode) throws ParameterException ;


    /**
     * Setter provided for migration conversion purposes.
     * @param categoryAlternatives
     */
    void setCategoryAlternatives(CompoundName[] categoryAlternatives)
        throws ParameterException;


    /**
     * This method does a deep clone on the Selector object.
     * @return a copy of this object.
     * @throws ParameterException upon clone or downcast error.
     */
    SelectorIfc copy() throws ParameterException;
}
